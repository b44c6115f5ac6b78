/*
 * Lists the user's shipping addresses in a pull-to-refresh list, with actions to add an address,
 * delete one or make one the default. sendAddressRequest dispatches on a numeric type: 104 reloads
 * the list, 105 asks for the next page after lastAddressId, 2 deletes and 3 sets the default for
 * selectedAddressId, each sending the user id and session token. The static handlers read the
 * matching result map (listResult, deleteResult or defaultResult), and a successful delete or
 * default change triggers a fresh 104 load. requestInFlight is set before a set-default request
 * and cleared when a delete or default reply is handled. Deletion goes through a confirmation
 * popup built once in onCreate, and showDeleteConfirm records which address it targets.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.AddressAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.AddressType;
import com.valvato.app.model.AddressItem;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心地址管理界面
 */
public class MyAddressActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	private TextView addAddressView;
	PullToRefreshListView refreshListView;
	private ListView listView;
	//footerview
	private View footerView;
	private LinearLayout footerAddLayout;
	AddressAdapter addressAdapter;
	
	/**
	 * Holds the reply of the list request and is read by handleAddressListResult; deleteResult and
	 * defaultResult play the same role for the delete and set-default handlers.
	 */
	Map<String, Object> listResult;
	Map<String, Object> deleteResult;
	Map<String, Object> defaultResult;
	List<AddressItem> addressItems;
	/**
	 * Set from the reply's "isMore" flag after each successful list load.
	 */
	boolean hasMore = true;
	/**
	 * Sent as "lastId" only for type 105 requests.
	 */
	String lastAddressId;
	
	/**
	 * Written by onSetDefaultClick and showDeleteConfirm and read by request types 2 and 3, so it
	 * always refers to the most recently tapped address.
	 */
	private String selectedAddressId;
	
	private String userId;
	String lastRefreshTime = "";
	/**
	 * Set true by onSetDefaultClick and markRequestInFlight, and cleared by the delete and
	 * set-default result handlers.
	 */
	boolean requestInFlight = false;				//同一时间只允许发送一个http请求
	
	PopupWindow confirmPopup;
	private ImageView popupCloseButton;
	private Button confirmButton;
	private Button cancelButton;
	private ImageView popupIcon;
	private TextView popupTitle;
	private TextView popupMessage;
	
	Handler messageHandler = new AddressHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddress);
		
		try {
			backView = (TextView)findViewById(R.id.backButton);
			titleView = (TextView)findViewById(R.id.titletext);
			addAddressView = (TextView)findViewById(R.id.submitbutton);
			
			refreshListView = (PullToRefreshListView)findViewById(R.id.list);
			// The inner ListView is the one that takes the footer and the adapter; the
			// pull-to-refresh wrapper only handles the refresh gesture.
			listView = refreshListView.getRefreshableView();
			
			//为listview增加footer
			LayoutInflater inflater = this.getLayoutInflater();
			footerView = inflater.inflate(R.layout.list_addfooter, null);
			// The footer is added before setAdapter, because on older Android releases ListView
			// throws if a footer is added after an adapter is set.
			listView.addFooterView(footerView);
			//添加新地址button
			footerAddLayout = (LinearLayout)footerView.findViewById(R.id.footeradd);
			
			//确认popup
			DisplayMetrics dm = new DisplayMetrics();
			// The display metrics are read only to size the confirmation popup.
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window1, null);
			popupCloseButton = (ImageView)popupView.findViewById(R.id.close_button);
			confirmButton = (Button)popupView.findViewById(R.id.confirm_button);
			confirmButton.setText("确认");
			cancelButton = (Button)popupView.findViewById(R.id.cancel_button);
			cancelButton.setText("取消");
			cancelButton.setBackgroundColor(ToastHelper.getColor(context, R.color.popup_button_cancel));
			popupIcon = (ImageView)popupView.findViewById(R.id.popup_image);
			popupIcon.setVisibility(View.GONE);
			popupTitle = (TextView)popupView.findViewById(R.id.popup_title);
			popupTitle.setText("提示");
			popupTitle.setTextColor(ToastHelper.getColor(context, R.color.title_popup));
			popupMessage = (TextView)popupView.findViewById(R.id.popup_message);
			popupMessage.setVisibility(View.VISIBLE);
			popupMessage.setTextColor(ToastHelper.getColor(context, R.color.popup_button_cancel));
			
			// The popup width is the screen width minus 200 pixels, for example 1080 becomes 880;
			// the height wraps its content.
			confirmPopup = new PopupWindow(popupView, dm.widthPixels - 200, LayoutParams.WRAP_CONTENT);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.setFocusable(true);
			// A background drawable is set so that, on older Android releases, touches outside the
			// popup and the back key dismiss it.
			confirmPopup.setBackgroundDrawable(new BitmapDrawable());
			confirmPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			//初始化
			titleView.setText(R.string.title_my_address);
			addAddressView.setText(R.string.addaddress);
			addAddressView.setVisibility(Button.VISIBLE);
			
			userId = ((MyApplication) this.getApplication()).getUserId();
			//设置adapter
			addressItems = new ArrayList<AddressItem>();
			addressAdapter = new AddressAdapter(context, addressItems);
			listView.setAdapter(addressAdapter);
			
			// Shows the refresh indicator for the first load, which is started right after.
			refreshListView.setRefreshing();
			
			//request data
			sendAddressRequest(104);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			backView.setOnClickListener(new BackButtonListener(this));
			addAddressView.setOnClickListener(new AddAddressClickListener(this));
			footerAddLayout.setOnClickListener(new FooterAddClickListener(this));
			listView.setOnItemClickListener(new AddressItemClickListener(this));
			refreshListView.setOnRefreshListener(new MyAddressRefreshListener(this));
			
			popupCloseButton.setOnClickListener(new MyAddressPopupCloseListener(this));
			confirmButton.setOnClickListener(new ConfirmDeleteListener(this));
			cancelButton.setOnClickListener(new CancelDeleteListener(this));
			confirmPopup.setOnDismissListener(new MyAddressPopupDismissListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the list each time the activity comes back to the foreground, for example after
		// returning from AddAddressActivity.
		sendAddressRequest(104);
	}
	
	//104刷新列表，105加载更多，2删除地址，3设为默认地址
	final void sendAddressRequest(int type) {
		// Types outside 104, 105, 2 and 3 fall through to default and send nothing.
		try {
			RequestParams params = new RequestParams();
			switch (type) {
			case 104:
			case 105:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", (((MyApplication) MyAddressActivity.this.getApplication()).getToken()));
				// Only type 105 sends the "lastId" paging cursor; 104 always fetches from the
				// start.
				if (105 == type) 
					params.addQueryStringParameter("lastId", lastAddressId);
				HttpUtils httpUtils = new HttpUtils();
				// The type is passed to the callback so the result handler knows whether to clear
				// the list before adding rows.
				httpUtils.send(HttpMethod.POST, "https://www.finance-app.example/app/user/account/myAddress.htm",params, 
						new AddressListCallback(this, type)
				);
				break;
			case 2:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", (((MyApplication) MyAddressActivity.this.getApplication()).getToken()));
				params.addQueryStringParameter("addressId", selectedAddressId);
				HttpUtils deleteHttpUtils = new HttpUtils();
				deleteHttpUtils.send(HttpMethod.POST, "https://www.finance-app.example/app/user/account/deleteAddress.htm", params, 
						new DeleteAddressCallback(this)
				);
				break;
			case 3:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", (((MyApplication) MyAddressActivity.this.getApplication()).getToken()));
				params.addQueryStringParameter("addressId", selectedAddressId);
				HttpUtils defaultHttpUtils = new HttpUtils();
				defaultHttpUtils.send(HttpMethod.POST, "https://www.finance-app.example/app/user/account/setDefaultAddress.htm", params, 
						new SetDefaultCallback(this)
				);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	static void dismissPopup(PopupWindow window) {
		try {
			// Dismisses only a popup that is showing, so calling this twice or with null does
			// nothing.
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	//处理地址列表接口的返回结果，104时先清空已有数据
	static void handleAddressListResult(MyAddressActivity activity, int type) {
		try {
			// Message 103 is sent first, on every reply including failed ones.
			activity.messageHandler.sendEmptyMessage(103);
			if (104 == type) {
				// The list is cleared for 104 before the reply is checked, so a failed refresh
				// still empties addressItems; adapter.setAddresses is reached only on success.
				activity.addressItems.clear();
			}
			if (activity.listResult != null && !"".equals(activity.listResult)) {
				if ("1".equals(activity.listResult.get("resultCode"))) {
					// Each row under "t6343s" is a map with keys F01 to F09: F01 becomes the id,
					// F05 the default flag, and the others are copied as they are. On a 105 page
					// the rows are appended after the existing ones.
					List<?> list = (List<?>) activity.listResult.get("t6343s");
					for (int index = 0; index < list.size(); index++) {
						Map<?, ?> map = (Map<?, ?>) list.get(index);
						AddressItem item = new AddressItem();
						item.setId(StringUtils.toStr(map.get("F01")));
						item.setF02(StringUtils.toStr(map.get("F02")));
						item.setF03(StringUtils.toStr(map.get("F03")));
						item.setF04(StringUtils.toStr(map.get("F04")));
						item.setDefaultFlag(StringUtils.toStr(map.get("F05")));
						item.setF06(StringUtils.toStr(map.get("F06")));
						item.setF07(StringUtils.toStr(map.get("F07")));
						item.setF08(StringUtils.toStr(map.get("F08")));
						item.setF09(StringUtils.toStr(map.get("F09")));
						activity.addressItems.add(item);
					}
					// Only the exact string "1" keeps paging enabled; a missing or different
					// "isMore" value sets hasMore to false.
					if ("1".equals(activity.listResult.get("isMore"))) {
						activity.hasMore = true;
					} else {
						activity.hasMore = false;
					}
					activity.addressAdapter.setAddresses(activity.addressItems);
					// Returning here skips the failure toast below, which is reached only when
					// resultCode is not "1".
					return;
				}
				ToastHelper.showToast(activity.context, R.string.load_failed);
				if ("您还未登录或会话已过期，请重新登录".equals(activity.listResult.get("resultMsg"))) {
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.context.startActivity(intent);
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	//处理删除地址接口的返回结果，成功后刷新列表
	static void handleDeleteResult(MyAddressActivity activity) {
		try {
			// The busy flag is cleared before the reply is checked, so a failed or empty reply
			// still lets the user try again.
			activity.requestInFlight = false;
			if (activity.deleteResult != null && !"".equals(activity.deleteResult)) {
				if ("1".equals(activity.deleteResult.get("resultCode"))) {
					ToastHelper.showToast(activity.context, R.string.delete_success);
					// After a successful delete, the whole list is reloaded from the start with
					// type 104 instead of removing the row locally.
					activity.sendAddressRequest(104);
				} else {
					// Unlike the list handler, this one shows the server's own resultMsg text in
					// the toast.
					String resultMsg = (String) activity.deleteResult.get("resultMsg");
					ToastHelper.showToast(activity.context, resultMsg);
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	//处理设为默认地址接口的返回结果，成功后刷新列表
	static void handleSetDefaultResult(MyAddressActivity activity) {
		try {
			activity.requestInFlight = false;
			if (activity.defaultResult != null && !"".equals(activity.defaultResult)) {
				if ("1".equals(activity.defaultResult.get("resultCode"))) {
					ToastHelper.showToast(activity.context, R.string.set_default_address_success);
					activity.sendAddressRequest(104);
				} else {
					String resultMsg = (String) activity.defaultResult.get("resultMsg");
					ToastHelper.showToast(activity.context, resultMsg);
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	static void openAddAddress(MyAddressActivity activity) {
		Intent intent = new Intent(activity.context, AddAddressActivity.class);
		activity.context.startActivity(intent);
	}
	
	/**
	 * Sets the busy flag that onSetDefaultClick checks and that the delete and set-default
	 * handlers clear.
	 */
	static void markRequestInFlight(MyAddressActivity activity) {
		activity.requestInFlight = true;
	}
	
	/**
	 * The position indexes the adapter's data; an address whose default flag equals the name of
	 * AddressType.S is already the default and sends no request.
	 */
	public final void onSetDefaultClick(int position) {
		AddressItem item = addressAdapter.getAddress(position);
		if (AddressType.S.name().equals(item.getDefaultFlag()))
			ToastHelper.showToast(context, "已是默认地址");
		else {
			// The id is stored before the busy check, so a tap rejected as too many requests still
			// replaces selectedAddressId.
			selectedAddressId = item.getId();
			if (requestInFlight) 
				ToastHelper.showToast(context, R.string.too_many_requests);
			else {
				requestInFlight = true;
				sendAddressRequest(3);
			}
		}
	}
	
	/**
	 * The id of the tapped address is stored before the popup opens, so confirming works on this
	 * address.
	 */
	public final void showDeleteConfirm(int position) {
		selectedAddressId = addressAdapter.getAddress(position).getId();
		popupMessage.setText("确认要删除收货地址吗？");
		if (null != confirmPopup) {
			try {
				if (!confirmPopup.isShowing()) {
					// backView only supplies the window to attach to; the popup is centred on
					// screen with no offset.
					confirmPopup.showAtLocation(backView, Gravity.CENTER, 0, 0);
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					// Lowers the activity window's alpha to 0.5 while the popup is shown.
					lp.alpha = 0.5f;
					getWindow().setAttributes(lp);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}
}
