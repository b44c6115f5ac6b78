/*
 * Builds the financial home screen: a notice strip of adverts, a fixed six-entry product grid, and
 * a header with the signed-in user's avatar, balance and asset summary. onCreateView binds the
 * views, fills the grid and posts the advert request, whose answer FinancialLoadCallback handles.
 * It also wires the entry layout and the grid to FinancialClickListener and
 * FinancialItemClickListener. showAdverts reads the response map held in resultMap; it is static
 * and takes the fragment so outside callbacks can drive it. onResume calls refreshUserInfo, which
 * reads the user id and info kept by MyApplication, so the header is rebuilt each time the
 * fragment shows.
 */
package com.valvato.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.TypeListAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.Advertisement;
import com.valvato.app.model.Position;
import com.valvato.app.model.UserInfo;
import com.valvato.app.enums.ProjectType;
import com.valvato.app.util.BitmapUtilsFactory;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.view.Notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinancialFragment extends BaseFragment {

	private PullToRefreshScrollView scrollView;
	private TextView emptyView;
	private TextView titleView;
	private ImageView avatarView;
	private TextView balanceView;
	private TextView assetView;
	private GridView gridView;
	private RelativeLayout entryLayout;
	TypeListAdapter gridAdapter;
	List<Advertisement> advertList;
	/**
	 * Created in onCreateView over advertList, so it exists only after the view has been built.
	 */
	Notice notice;
	private UserInfo user;
	private BitmapUtils bitmapUtils;
	String userId;
	/**
	 * Index response; showAdverts reads resultCode and advertisements from it.
	 */
	Map<String, Object> resultMap;

	// Fills the advert list from the index response and hands it to the notice view
	static void showAdverts(FinancialFragment fragment) {
		try {
			// The list is cleared before any check, so every call empties it. The notice view
			// receives the list only when resultCode is "1".
			fragment.advertList.clear();
			if (fragment.resultMap != null && !"".equals(fragment.resultMap)) {
				if ("1".equals(fragment.resultMap.get("resultCode"))) {
					// A missing advertisements entry gives a null list and a NullPointerException,
					// and an item that isn't a map gives a ClassCastException; both end in the
					// catch and are only logged.
					List list = (List) fragment.resultMap.get("advertisements");
					for (int i = 0; i < list.size(); i++) {
						Map item = (Map) list.get(i);
						Advertisement advert = new Advertisement();
						advert.setF01(StringUtils.valueOf(item.get("F01")));
						advert.setF03(StringUtils.valueOf(item.get("F03")));
						advert.setF04(StringUtils.valueOf(item.get("F04")));
						advert.setDownloadUrl(StringUtils.valueOf(item.get("downloadUrl")));
						advert.setF11(StringUtils.valueOf(item.get("F11")));
						fragment.advertList.add(advert);
					}
					fragment.notice.setAdverts(fragment.advertList);
					return;
				}
				// A map whose resultCode isn't "1" ends here with the load-failed toast, while a
				// null map counts as a network error.
				ToastHelper.showToast(fragment.activity, R.string.load_failed);
			} else {
				ToastHelper.showToast(fragment.activity, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Rebuilds the header from MyApplication. With no user id, or with an id but no stored
	 * UserInfo, the avatar, balance and asset views fall back to placeholder resources. It casts
	 * activity to MainActivity outside any try, so hosting it in another activity would throw from
	 * here. It runs from onResume, after onCreateView has bound the views.
	 */
	public final void refreshUserInfo() {
		userId = (((MyApplication) ((MainActivity) activity).getApplication())
				.getUserId());
		if(StringUtils.isBlank(userId)) {
			avatarView.setImageResource(R.drawable.icon_avatar);
			balanceView.setText(R.string.none);
			assetView.setText(R.string.viewmore);
		} else {
			user = (((MyApplication) ((MainActivity) activity).getApplication())
				.getUserInfo());
		
			if(user == null) {
				avatarView.setImageResource(R.drawable.icon_avatar);
				balanceView.setText(R.string.none);
				assetView.setText(R.string.viewmore);
			} else {
				if(StringUtils.isBlank(user.getAvatar())) {
					avatarView.setImageResource(R.drawable.icon_avatar);
				} else {
					// A non-blank avatar path loses its first character before it is appended to
					// the fixed base address, so "/img/a.png" becomes "img/a.png".
					bitmapUtils.display(avatarView, "http://www.lending.example/"
						+ user.getAvatar().substring(1));
				}
			
				balanceView.setText(user.getBalance());
				
				String assetText = "可用余额"
						+ StringUtils.formatAmount(StringUtils.toDouble(user
								.getAvailableBalance()).doubleValue()) + "元 理财收益"
						+ StringUtils.formatAmount(StringUtils.toDouble(user
								.getFinancialIncome()).doubleValue()) + "元";
				SpannableStringBuilder style = new SpannableStringBuilder(
						assetText);
				// Colours the first amount from just after 额 up to the first 元. If the amounts
				// format as 100.00 and 5.00, 额 is at 3 and the first 元 at 10, so the span 4..10
				// covers "100.00".
				style.setSpan(new ForegroundColorSpan(ToastHelper.getColor(
						activity, R.color.font_weight_red)), assetText
						.indexOf("额") + 1, assetText.indexOf("元"),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Uses lastIndexOf so the span ends at the second 元. In the same example 益 is at
				// 15 and the last 元 at 20, so the span 16..20 covers "5.00".
				style.setSpan(new ForegroundColorSpan(ToastHelper.getColor(
						activity, R.color.font_weight_red)), assetText
						.indexOf("益") + 1, assetText.lastIndexOf("元"),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				assetView.setText(style);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with no parent, so the root view's layout parameters are not applied against
		// any container.
		view = inflater.inflate(R.layout.financial, null);
		activity = getActivity();

		// Each stage has its own try, so a failing lookup is logged and the later stages still
		// run.
		try {
			scrollView = (PullToRefreshScrollView) view
					.findViewById(R.id.scrollView_financial);
			emptyView = (TextView) view
					.findViewById(R.id.text_swipeListEmpty);
			emptyView.setVisibility(View.GONE);
			titleView = (TextView) view.findViewById(R.id.text_swipeListTitle);
			balanceView = (TextView) view.findViewById(R.id.text_balance);
			assetView = (TextView) view.findViewById(R.id.text_asset);
			avatarView = (ImageView) view
					.findViewById(R.id.image_avatar);
			gridView = (GridView) view.findViewById(R.id.grid_financial);
			entryLayout = (RelativeLayout) view
					.findViewById(R.id.layout_entry);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			advertList = new ArrayList<Advertisement>();
			notice=new Notice(activity,view,advertList);

		
		// The grid always holds these six entries, with types 0 to 5 in insertion order, and every
		// entry shares the same layout for title, code and subtitle.
		List<Position> positionList = new ArrayList<Position>();

			Position position = new Position();
			position.setType(0);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type1));
			position.setCode(ProjectType.DEBX.getCode());
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type_desc));
			positionList.add(position);

			position = new Position();
			position.setType(1);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type2));
			position.setCode(ProjectType.MYHXDQHB.getCode());
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type_desc));
			positionList.add(position);

			position = new Position();
			position.setType(2);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type3));
			position.setCode(ProjectType.YCXHBFX.getCode());
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type_desc));
			positionList.add(position);

			// From type 3 on, the code comes from a string resource rather than ProjectType, and
			// each entry has its own subtitle resource.
			position = new Position();
			position.setType(3);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type4));
			position.setCode(ToastHelper.getString(activity,
					R.string.loan_code));
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type4_desc));
			positionList.add(position);

			position = new Position();
			position.setType(4);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type5));
			position.setCode(ToastHelper.getString(activity,
					R.string.loan_code2));
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type5_desc));
			positionList.add(position);

			position = new Position();
			position.setType(5);
			position.setTitle(ToastHelper.getString(activity,
					R.string.financial_type6));
			position.setCode(ToastHelper.getString(activity,
					R.string.loan_code3));
			position.setSubtitle(ToastHelper.getString(activity,
					R.string.financial_type6_desc));
			positionList.add(position);

			gridAdapter=new TypeListAdapter(activity, positionList);
			gridView.setAdapter(gridAdapter);
		
			try {
					// Posts type "2" as a query parameter. The call has its own try, so a failure
					// here still lets the UserInfo and bitmapUtils setup below run.
					RequestParams params = new RequestParams();
					params.addQueryStringParameter("type", "2");
					HttpUtils http = new HttpUtils();
					http.send(HttpRequest.HttpMethod.POST,
							"https://www.lending.example/app/index/index.htm", params,
							new FinancialLoadCallback(this));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			
			// A blank placeholder; refreshUserInfo replaces it with the stored UserInfo when the
			// user is signed in.
			user = new UserInfo();
			// refreshUserInfo needs this to load a non-blank avatar, and onResume runs only after
			// onCreateView has set it.
			this.bitmapUtils = BitmapUtilsFactory.create(activity.getApplicationContext());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			entryLayout.setOnClickListener(new FinancialClickListener(this));
			gridView.setOnItemClickListener(new FinancialItemClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return view;
	}

	/**
	 * Field initialisers run during construction, so the handler exists before onCreateView and
	 * before any callback can use it.
	 */
	Handler handler = new FinancialHandler(this);
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, so a login or balance change made on another screen shows
		// when the user returns.
		this.refreshUserInfo();		
	}

}
