/*
 * Shows a pull-to-refresh list of items for one product, and lets the user filter that list and
 * buy debt entries. onCreate builds the views and two popups, reads the product from the launching
 * intent's initValues bundle, picks the list adapter from the product type and starts a fresh load
 * with action 104. requestData sends either the list request or the buy request, and
 * handleListResult and handleBuyResult parse the responses held in listResult and buyResult.
 * typeFilter is shared state: it decides which parsed list is shown and which missing list counts
 * as a failure. showBuyConfirm needs a non-empty userId before it fills in and shows the confirm
 * popup.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.BidAdapter;
import com.valvato.app.adapter.DebtAdapter;
import com.valvato.app.adapter.ProjectFilterAdapter;
import com.valvato.app.adapter.ProgressListAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.BidInfo;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.model.Position;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.model.SelectItem;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the screen state that the listener, handler and callback classes work on; each of them
 * receives this activity in its constructor.
 */
public class ProjectActivity extends BaseActivity {

	/**
	 * Found by R.id.titleText; it gets the back click listener and is the anchor for the centered
	 * confirm popup.
	 */
	private TextView backView;
	TextView titleText;
	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourthTab;
	/**
	 * The filter popup drops down below this layout.
	 */
	private LinearLayout anchorLayout;
	PullToRefreshListView refreshListView;
	ListView listView;

	PopupWindow filterPopup;
	private ListView filterListView;
	ProjectFilterAdapter filterAdapter;
	/**
	 * One list per result kind. Every list response fills all three, but only the list that
	 * matches typeFilter is bound to listView.
	 */
	List<ProjectInfo> planInfos;
	List<BidInfo> bidInfos;
	List<DebtInfo> debtInfos;
	ProgressListAdapter planAdapter;
	BidAdapter bidAdapter;
	DebtAdapter debtAdapter;
	/**
	 * Parsed list response read by handleListResult; a resultCode of "1" means success and isMore
	 * tells whether another page exists.
	 */
	Map<String, Object> listResult;
	Map<String, Object> buyResult;
	/**
	 * Overwritten from the isMore flag of each successful list response.
	 */
	boolean hasMore = true;
	String lastRefreshTime = "";
	/**
	 * Reset to false in handleBuyResult as soon as a buy response is handled, whatever its
	 * outcome.
	 */
	boolean buying = false;

	List<SelectItem> rateOptions;
	List<SelectItem> horizonOptions;
	List<SelectItem> securityOptions;
	List<SelectItem> typeOptions;
	/**
	 * Filter codes sent with every list request. The default 0 equals the id of the option that
	 * loadOptions marks checked in each of these lists.
	 */
	int rateFilter = 0;
	int horizonFilter = 0;
	int securityFilter = 0;
	/**
	 * Has no default here; onCreate copies it from the product type. Types 0–3 show plans, 4 shows
	 * bids and 5 shows debts.
	 */
	int typeFilter;
	/**
	 * Sent only with action 105 requests.
	 */
	String lastId;
	int pageIndex = 0;
	
	private String userId;
	public UserInfo account;
	
	PopupWindow confirmPopup;
	private ImageView popupClose;
	private Button confirmButton;
	private Button cancelButton;
	private ImageView popupIcon;
	private TextView popupTitle;
	private TextView popupMessage;
	/**
	 * Copied from the debt chosen in showBuyConfirm and sent with the buy request (action 1).
	 */
	private String applyId;
	
	private Position product;
	DebtInfo selectedDebt;
	
	/**
	 * handleListResult posts message 103 to this handler before it parses each list response.
	 */
	Handler handler = new ProjectListHandler(this);

	/**
	 * Builds the four filter option lists from string arrays. Each item's id is its array index,
	 * so a chosen item's id can be used directly as a filter code.
	 */
	private void loadOptions() {
		String[] rateArr = getResources().getStringArray(R.array.filter_rate);
		rateOptions = new ArrayList<SelectItem>();
		for (int i = 0; i < rateArr.length; i++) {
			SelectItem item = new SelectItem();
			item.setId(i);
			item.setName(rateArr[i]);
			// Rate, horizon and security start with their first option checked.
			if (i == 0) {
				item.setChecked(true);
			}
			rateOptions.add(item);
		}
		String[] horizonArr = getResources().getStringArray(
				R.array.filter_horizon);
		horizonOptions = new ArrayList<SelectItem>();
		for (int i = 0; i < horizonArr.length; i++) {
			SelectItem item = new SelectItem();
			item.setId(i);
			item.setName(horizonArr[i]);
			if (i == 0) {
				item.setChecked(true);
			}
			horizonOptions.add(item);
		}
		String[] securityArr = getResources().getStringArray(
				R.array.filter_security);
		securityOptions = new ArrayList<SelectItem>();
		for (int i = 0; i < securityArr.length; i++) {
			SelectItem item = new SelectItem();
			item.setId(i);
			item.setName(securityArr[i]);
			if (i == 0) {
				item.setChecked(true);
			}
			securityOptions.add(item);
		}
		// Type options start with no checked item.
		String[] typeArr = getResources().getStringArray(R.array.filter_type);
		typeOptions = new ArrayList<SelectItem>();
		for (int i = 0; i < typeArr.length; i++) {
			SelectItem item = new SelectItem();
			item.setId(i);
			item.setName(typeArr[i]);
			typeOptions.add(item);
		}
	}

	/**
	 * Null-safe and dismisses only a popup that is showing; any exception from dismiss is logged
	 * rather than thrown.
	 */
	static void dismissPopup(PopupWindow popup) {
		try {
			if (null != popup && popup.isShowing()) {
				popup.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 解析列表接口返回的数据并刷新列表
	void handleListResult(int action) {
		try {
			// The message is sent before any parsing, so it goes out even when the response is
			// null or unreadable.
			handler.sendEmptyMessage(103);
			// Action 104 starts over, so all three lists are emptied; any other action appends the
			// new entries to what is already loaded.
			if (104 == action) {
				planInfos.clear();
				bidInfos.clear();
				debtInfos.clear();
			}
			if (listResult != null && !"".equals(listResult)) {
				if ("1".equals(listResult.get("resultCode"))) {
					// Each entry is a map whose values are copied into the model one key at a time
					// as strings; progress is read from the key proess.
					List planList = (List) listResult.get("planInfos");
					if (planList != null) {
						for (int i = 0; i < planList.size(); i++) {
							Map map = (Map) planList.get(i);
							ProjectInfo info = new ProjectInfo();
							info.setF01(StringUtils.asString(map.get("F01")));
							info.setF02(StringUtils.asString(map.get("F02")));
							info.setF03(StringUtils.asString(map.get("F03")));
							info.setF04(StringUtils.asString(map.get("F04")));
							info.setF05(StringUtils.asString(map.get("F05")));
							info.setF06(StringUtils.asString(map.get("F06")));
							info.setF07(StringUtils.asString(map.get("F07")));
							info.setF08(StringUtils.asString(map.get("F08")));
							info.setF09(StringUtils.asString(map.get("F09")));
							info.setF10(StringUtils.asString(map.get("F10")));
							info.setF11(StringUtils.asString(map.get("F11")));
							info.setF13(StringUtils.asString(map.get("F13")));
							info.setF14(StringUtils.asString(map.get("F14")));
							info.setF15(StringUtils.asString(map.get("F15")));
							info.setF16(StringUtils.asString(map.get("F16")));
							info.setF17(StringUtils.asString(map.get("F17")));
							info.setF18(StringUtils.asString(map.get("F18")));
							info.setF19(StringUtils.asString(map.get("F19")));
							info.setF20(StringUtils.asString(map.get("F20")));
							info.setF22(StringUtils.asString(map.get("F22")));
							info.setF23(StringUtils.asString(map.get("F23")));
							info.setF24(StringUtils.asString(map.get("F24")));
							info.setF25(StringUtils.asString(map.get("F25")));
							info.setF26(StringUtils.asString(map.get("F26")));
							info.setF27(StringUtils.asString(map.get("F27")));
							info.setF28(StringUtils.asString(map.get("F28")));
							info.setF29(StringUtils.asString(map.get("F29")));
							info.setBidTypeName(StringUtils.asString(map.get("bidTypeName")));
							info.setCurrentTime(StringUtils.asString(map.get("currentTime")));
							info.setProgress(StringUtils.asString(map.get("proess")));
							planInfos.add(info);
						}
					} else if (0 == typeFilter || 1 == typeFilter
							|| 2 == typeFilter || 3 == typeFilter) {
						ToastHelper.showToast(context, R.string.load_failed);
					}
					List bidList = (List) listResult.get("bidInfos");
					if (bidList != null) {
						for (int i = 0; i < bidList.size(); i++) {
							Map map = (Map) bidList.get(i);
							BidInfo info = new BidInfo();
							info.setF01(StringUtils.asString(map.get("F01")));
							info.setF02(StringUtils.asString(map.get("F02")));
							info.setF03(StringUtils.asString(map.get("F03")));
							info.setF04(StringUtils.asString(map.get("F04")));
							info.setF05(StringUtils.asString(map.get("F05")));
							info.setF06(StringUtils.asString(map.get("F06")));
							info.setF07(StringUtils.asString(map.get("F07")));
							info.setF08(StringUtils.asString(map.get("F08")));
							info.setF09(StringUtils.asString(map.get("F09")));
							info.setF10(StringUtils.asString(map.get("F10")));
							info.setF11(StringUtils.asString(map.get("F11")));
							info.setF13(StringUtils.asString(map.get("F13")));
							info.setF16(StringUtils.asString(map.get("F16")));
							info.setF17(StringUtils.asString(map.get("F17")));
							info.setF18(StringUtils.asString(map.get("F18")));
							info.setF19(StringUtils.asString(map.get("F19")));
							info.setF20(StringUtils.asString(map.get("F20")));
							info.setF21(StringUtils.asString(map.get("F21")));
							info.setF22(StringUtils.asString(map.get("F22")));
							info.setF23(StringUtils.asString(map.get("F23")));
							info.setProgress(StringUtils.asString(map.get("proess")));
							bidInfos.add(info);
						}
					} else if (4 == typeFilter) {
						ToastHelper.showToast(context, R.string.load_failed);
					}
					List debtList = (List) listResult.get("debtInfos");
					if (debtList != null) {
						for (int i = 0; i < debtList.size(); i++) {
							Map map = (Map) debtList.get(i);
							DebtInfo info = new DebtInfo();
							info.setF01(StringUtils.asString(map.get("F01")));
							info.setF02(StringUtils.asString(map.get("F02")));
							info.setF03(StringUtils.asString(map.get("F03")));
							info.setF04(StringUtils.asString(map.get("F04")));
							info.setF05(StringUtils.asString(map.get("F05")));
							info.setF06(StringUtils.asString(map.get("F06")));
							info.setF07(StringUtils.asString(map.get("F07")));
							info.setF08(StringUtils.asString(map.get("F08")));
							info.setF09(StringUtils.asString(map.get("F09")));
							info.setF10(StringUtils.asString(map.get("F10")));
							info.setF11(StringUtils.asString(map.get("F11")));
							info.setF12(StringUtils.asString(map.get("F12")));
							info.setF13(StringUtils.asString(map.get("F13")));
							info.setF14(StringUtils.asString(map.get("F14")));
							info.setF15(StringUtils.asString(map.get("F15")));
							info.setF19(StringUtils.asString(map.get("F19")));
							info.setF20(StringUtils.asString(map.get("F20")));
							info.setF21(StringUtils.asString(map.get("F21")));
							info.setF22(StringUtils.asString(map.get("F22")));
							info.setF23(StringUtils.asString(map.get("F23")));
							info.setF24(StringUtils.asString(map.get("F24")));
							info.setF25(StringUtils.asString(map.get("F25")));
							info.setType(StringUtils.asString(map.get("type")));
							info.setDsbx(StringUtils.asString(map.get("dsbx")));
							debtInfos.add(info);
						}
					} else if (5 == typeFilter) {
						ToastHelper.showToast(context, R.string.load_failed);
					}
					// Any isMore value other than "1", including a missing one, ends paging.
					if ("1".equals(listResult.get("isMore"))) {
						hasMore = true;
					} else {
						hasMore = false;
					}
					// Binds listView to the adapter for the current type. For example, typeFilter
					// 4 shows bidInfos through bidAdapter, while a type outside 0–5 leaves the
					// list unchanged.
					if (0 == typeFilter || 1 == typeFilter
							|| 2 == typeFilter || 3 == typeFilter) {
						listView.setAdapter(planAdapter);
						planAdapter.setData(planInfos);
					} else if (4 == typeFilter) {
						listView.setAdapter(bidAdapter);
						bidAdapter.setData(bidInfos);
					} else if (5 == typeFilter) {
						listView.setAdapter(debtAdapter);
						debtAdapter.setData(debtInfos);
					}
				} else {
					// The server answered, but its resultCode was not "1".
					ToastHelper.showToast(context, R.string.load_failed);
				}
			} else {
				// No response map at all.
				ToastHelper.showToast(context, R.string.request_error);
			}
		} catch (Exception e) {
			// Any parse error, such as an entry that is not a map, is logged; the entries added
			// before it stay in the lists.
			ErrorLogger.log(e);
		}
	}

	/**
	 * Builds and sends one POST request for the given action. 104 and 105 fetch the list with the
	 * current filters, and 105 also passes lastId to ask for the next page. Action 1 buys the debt
	 * in applyId. Any other action sends nothing.
	 */
	void requestData(int action) {
		try {
			RequestParams params = new RequestParams();
			switch (action) {
			case 104:
			case 105:
				if (105 == action) {
					params.addQueryStringParameter("lastId", lastId);
				}
				params.addQueryStringParameter("rate",
						String.valueOf(rateFilter));
				params.addQueryStringParameter("horizon",
						String.valueOf(horizonFilter));
				params.addQueryStringParameter("security",
						String.valueOf(securityFilter));
				params.addQueryStringParameter("type",
						String.valueOf(typeFilter));
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.finance.example/app/financial/list.htm", params,
						new ListCallback(this,action));
				break;
			case 1:
				// The buy request carries the user id, the session token from MyApplication under
				// a fixed parameter name, and the chosen applyId.
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				params.addQueryStringParameter("applyId", applyId);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.finance.example/app/financial/buyDebt.htm", params,
						new BuyDebtCallback(this));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Opens a popup only if it is not already showing. The filter popup drops down under
	 * anchorLayout; any other popup is centered over the window.
	 */
	void showPopup(PopupWindow popup) {
		try {
			if (null != popup && !popup.isShowing()) {
				if (popup == filterPopup) {
					popup.showAsDropDown(anchorLayout);
				} else {
					popup.showAtLocation(backView, Gravity.CENTER, 0, 0);
				}
				// Dims the whole activity window to half opacity while the popup is open.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 处理债权购买接口返回的结果
	void handleBuyResult() {
		try {
			// Cleared first, so a new purchase can start even when the response is missing or
			// reports an error.
			buying = false;
			if (buyResult != null && !"".equals(buyResult)) {
				if ("1".equals(buyResult.get("resultCode"))) {
					ToastHelper.showToast(context, R.string.buy_success);
					// A successful purchase reloads the list from the start, so it reflects the
					// new state.
					requestData(104);
				} else {
					// On failure the server's resultMsg is shown as is. When it equals the
					// server's not-logged-in/session-expired text, the login screen is opened as
					// well.
					String resultMsg = (String) buyResult.get("resultMsg");
					ToastHelper.showMessage(context, resultMsg);
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(context, R.string.request_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public final void showBuyConfirm(int index) {
		// A user who is not logged in is sent to the login flow and never sees the popup.
		if (StringUtils.isEmpty(userId)) {
			requireLogin();
		} else {
			selectedDebt = debtAdapter.getItemData(index);
			// The message text is built first, because the red spans below are placed by looking
			// up characters in it.
			String message = "您此次购买债权为"
					+ StringUtils.formatAmount(StringUtils.parseAmount(
							selectedDebt.getDebtValue()).doubleValue())
					+ "元，需支付金额"
					+ StringUtils.formatAmount(StringUtils.parseAmount(
							selectedDebt.getPayAmount()).doubleValue())
					+ "元，确认购买？";
			SpannableStringBuilder ssb = new SpannableStringBuilder(message);
			// The first red span runs from just after 为 to the first 元, which covers the debt
			// value. The second runs from just after 额 to the last 元, which covers the payment
			// amount. For example, with amounts formatted as 100.00 and 95.00, exactly those two
			// numbers turn red.
			ssb.setSpan(new ForegroundColorSpan(ToastHelper.getColor(context,
					R.color.holo_red)), message.indexOf("为") + 1, message
					.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(ToastHelper.getColor(context,
					R.color.holo_red)), message.indexOf("额") + 1, message
					.lastIndexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			popupMessage.setText(ssb);
			applyId = selectedDebt.getApplyId();
			showPopup(confirmPopup);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project);
		// Setup is split into three try blocks, so a failure in one is logged and the later blocks
		// still run.
		try {
			backView = (TextView) findViewById(R.id.titleText);
			titleText = (TextView) findViewById(R.id.titleText2);
			firstTab = (TextView) findViewById(R.id.firstTab);
			secondTab = (TextView) findViewById(R.id.secondTab);
			thirdTab = (TextView) findViewById(R.id.thirdTab);
			fourthTab = (TextView) findViewById(R.id.fourthTab);
			anchorLayout = (LinearLayout) findViewById(R.id.anchorLayout);
			refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
			listView = refreshListView.getRefreshableView();
			// 筛选项弹框
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			View filterView = LayoutInflater.from(this).inflate(
					R.layout.popup_filter, null);
			filterListView = (ListView) filterView
					.findViewById(R.id.filterListView);
			// The filter popup is as wide as the screen, and its height follows its content.
			filterPopup = new PopupWindow(filterView, metric.widthPixels,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// PopupWindow gets a background drawable so that taps outside the popup, or the back
			// key, can dismiss it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 加载债权购买确认框
			View confirmView = LayoutInflater.from(this).inflate(
					R.layout.popup_confirm, null);
			popupClose = (ImageView) confirmView.findViewById(R.id.popupClose);
			confirmButton = (Button) confirmView
					.findViewById(R.id.confirmButton);
			confirmButton.setText("确认");
			confirmButton.setBackgroundColor(ToastHelper.getColor(context,
					R.color.holo_red));
			cancelButton = (Button) confirmView.findViewById(R.id.cancelButton);
			cancelButton.setText("取消");
			cancelButton
					.setBackgroundColor(ToastHelper.getColor(context, R.color.zhu_cancel));
			popupIcon = (ImageView) confirmView.findViewById(R.id.popupIcon);
			popupIcon.setVisibility(View.GONE);
			popupTitle = (TextView) confirmView.findViewById(R.id.popupTitle);
			popupTitle.setText("债权购买确认");
			popupMessage = (TextView) confirmView
					.findViewById(R.id.popupMessage);
			popupMessage.setVisibility(View.VISIBLE);
			popupMessage.setTextColor(ToastHelper.getColor(context, R.color.zhu_blue_deep));
			// The confirm popup is 200 pixels narrower than the screen.
			confirmPopup = new PopupWindow(confirmView,
					metric.widthPixels - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.setFocusable(true);
			confirmPopup.setBackgroundDrawable(new BitmapDrawable());
			confirmPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			// The product comes from the Serializable under product in the initValues bundle.
			Bundle initValues = getIntent().getBundleExtra("initValues");
			if (null != initValues && initValues.containsKey("product")) {
				product = (Position) initValues.getSerializable("product");
			}
			// The title prefix depends on the product code C, L, D or Z; for any other code the
			// title is left unchanged.
			if ("C".equals(product.getCode())) {
				titleText.setText("财计划-" + product.getName());
			} else if ("L".equals(product.getCode())) {
				titleText.setText("连计划-" + product.getName());
			} else if ("D".equals(product.getCode())) {
				titleText.setText("贷计划-" + product.getName());
			} else if ("Z".equals(product.getCode())) {
				titleText.setText("债计划-" + product.getName());
			}
			typeFilter = product.getType();
			// 获取数据列表
			planInfos = new ArrayList<ProjectInfo>();
			bidInfos = new ArrayList<BidInfo>();
			debtInfos = new ArrayList<DebtInfo>();
			planAdapter = new ProgressListAdapter(context,
					planInfos);
			bidAdapter = new BidAdapter(context, bidInfos);
			debtAdapter = new DebtAdapter(context, debtInfos);
			if (0 == typeFilter
					|| 1 == typeFilter
					|| 2 == typeFilter
					|| 3 == typeFilter) {
				listView.setAdapter(planAdapter);
			} else if (4 == typeFilter) {
				listView.setAdapter(bidAdapter);
			} else if (5 == typeFilter) {
				listView.setAdapter(debtAdapter);
			}
			// Shows the refresh indicator before the first load is sent.
			refreshListView.setRefreshing();
			requestData(104);
			// Options are built after the request because the request reads only the int filter
			// fields. The filter popup starts with the rate options.
			loadOptions();
			filterAdapter = new ProjectFilterAdapter(context, rateOptions);
			filterListView.setAdapter(filterAdapter);
			// 获取登录用户ID
			userId=((MyApplication)getApplication()).getUserId();
			if(!StringUtils.isEmpty(userId)){
				account = ((MyApplication) getApplication())
						.getUserInfo();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			// Each listener gets this activity, so the filter, list and popup handlers can change
			// its fields and call its methods.
			backView.setOnClickListener(new ProjectBackClickListener(this));
			firstTab.setOnClickListener(new RateFilterClickListener(this));
			secondTab.setOnClickListener(new HorizonFilterClickListener(this));
			thirdTab.setOnClickListener(new SecurityFilterClickListener(this));
			fourthTab.setOnClickListener(new TypeFilterClickListener(this));
			filterListView.setOnItemClickListener(new FilterItemClickListener(this));
			listView.setOnItemClickListener(new ListItemClickListener(this));
			// 下拉刷新数据
			refreshListView.setOnRefreshListener(new ProjectListRefreshListener(this));
			popupClose.setOnClickListener(new DebtBuyPopupCloseListener(this));
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			cancelButton.setOnClickListener(new CancelClickListener(this));
			filterPopup.setOnDismissListener(new FilterDismissListener(this));
			confirmPopup.setOnDismissListener(new BuyDismissListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen reloads the list and reads the user id again, so a login done
		// on another screen, such as the one opened from handleBuyResult, takes effect here.
		requestData(104);
		// 获取登录用户ID
		userId = ((MyApplication) getApplication())
				.getUserId();
		if (!StringUtils.isEmpty(userId)) {
			account = ((MyApplication) getApplication())
					.getUserInfo();
		}
	}

}
