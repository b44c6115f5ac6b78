/*
 * Shows a paged, filterable goods list with a row of nine tabs and a filter panel built from four
 * FilterGroup objects. onCreateView finds the views and wraps the shared name lists in the groups,
 * then initPage registers the tabs, highlights selectedTab, creates the goods and goodTypes lists,
 * sends a type-104 goods request and then a goods-type request for parentTypeId. parseGoods turns
 * resultMap into GoodInfo rows for the adapter; parseGoodTypes turns goodTypeResult into GoodType
 * entries, from which buildFilterLists rebuilds the category names along with the fixed price,
 * sort and rush-type labels. Listeners built with this fragment are attached only after initPage
 * has filled tabViews.
 */
package com.valvato.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.R;
import com.valvato.app.adapter.FilterAdapter;
import com.valvato.app.adapter.GoodsAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.FilterGroup;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.model.GoodType;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {

	public static String[] tabTitles = { "分类", "价格", "排序", "抢购类型" };

	TextView titleView, subtitleView;
	View contentView;
	ExpandableListView filterList;
	FilterAdapter filterAdapter;
	List<Map<String, Object>> filterItems;
	/**
	 * buildFilterLists clears and refills it in the order category, price, sort, rush type, so a
	 * repeated call never stacks duplicate groups.
	 */
	List<FilterGroup> filterGroups = new ArrayList<FilterGroup>();

	/**
	 * The FilterGroups hold these same list objects in names, so buildFilterLists refills them in
	 * place rather than replacing them.
	 */
	ArrayList<String> categoryNames = new ArrayList<String>();
	ArrayList<String> priceRanges = new ArrayList<String>();
	ArrayList<String> sortNames = new ArrayList<String>();
	ArrayList<String> rushTypeNames = new ArrayList<String>();

	FilterGroup categoryGroup, priceGroup, sortGroup, rushTypeGroup;
	private TextView allTabView, phoneTabView, computerTabView, applianceTabView, clothingTabView,
			beautyTabView, foodTabView, babyTabView, sportsTabView;
	private ArrayList<String> tabTitleList;
	ArrayList<TextView> tabViews;
	private TextView emptyView;
	private TextView headerText;
	private ImageView filterToggle;
	PullToRefreshListView refreshList;
	ListView goodsList;
	List<GoodInfo> goods;
	GoodsAdapter goodsAdapter;
	// 接口返回的数据
	Map<String, Object> resultMap;
	boolean hasMore = true;
	String lastId;
	String lastRefreshTime = "";

	FilterSelectCallback filterCallback;

	/**
	 * Nine entries, the same count as the tab views initPage puts into tabViews.
	 */
	String[] goodTypeCodes = { "0", "1", "2", "4", "7", "3", "8", "578", "583" };
	/**
	 * Ten entries, the same count as the rushTypeNames labels buildFilterLists adds; the first
	 * entry is empty.
	 */
	String[] rushTypeCodes = { "", "WLG", "MSG", "ZDG", "XLG", "XSG", "ZYG",
			"SWH", "GPG", "QQG" };
	/**
	 * These filter values start as null and are sent as they stand on every goods request.
	 */
	String goodType;
	String rushType;
	String keyword;
	String sortType;
	String priceRange;
	String parentTypeId;
	List<GoodType> goodTypes;
	Map<String, Object> goodTypeResult;
	/**
	 * Index into tabViews that initPage highlights; 0 is the first tab, allTabView.
	 */
	int selectedTab = 0;

	Handler uiHandler = new ShopHandler(this);

	View.OnClickListener clickListener = new ShopClickListener(this);

	/**
	 * 加载商品
	 */
	final void loadGoods(int requestType) {
		try {
			RequestParams params = new RequestParams();

			// Only request types 104 and 105 send anything; any other value does nothing and logs
			// nothing.
			switch (requestType) {
				case 104 :
				case 105 :
					// 加载更多时带上最后一条的 id
					if (105 == requestType) {
						// Type 105 adds lastId on top of the same filter parameters a type-104
						// load sends.
						params.addQueryStringParameter("lastId", this.lastId);
					}

					params.addQueryStringParameter("goodType", goodType);
					params.addQueryStringParameter("rushType", rushType);
					params.addQueryStringParameter("keyword", keyword);
					params.addQueryStringParameter("sort", sortType);
					params.addQueryStringParameter("priceRange", priceRange);

					HttpUtils http = new HttpUtils();
					http.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/shop/goodsList.htm",
							params, new GoodsRequestCallback(this, requestType));
					break;
				default :
					break;
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	/**
	 * 解析商品列表的返回数据并刷新列表
	 */
	static void parseGoods(ShopFragment fragment, int requestType) {
		try {
			// Message 103 goes to uiHandler before the response is examined, on every path.
			fragment.uiHandler.sendEmptyMessage(103);
			// 首次加载时清空列表
			if (104 == requestType) {
				fragment.goods.clear();
			}
			if (fragment.resultMap != null && !"".equals(fragment.resultMap)) {
				if ("1".equals(fragment.resultMap.get("resultCode"))) {
					// Unlike the other lists here, a missing goodInfos only shows a toast; hasMore
					// and the adapter update still run, so a type-104 load then leaves the list
					// empty.
					List list = (List) fragment.resultMap.get("goodInfos");
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Map map = (Map) list.get(i);
							GoodInfo good = new GoodInfo();
							good.setF01(StringUtils.valueOf(map.get("F01")));
							good.setF02(StringUtils.valueOf(map.get("F02")));
							good.setF07(StringUtils.valueOf(map.get("F07")));
							good.setF09(StringUtils.valueOf(map.get("F09")));
							good.setF22(StringUtils.valueOf(map.get("F22")));
							good.setCurrentTime(StringUtils.valueOf(map.get("currentTime")));
							good.setThumbUrl(StringUtils.valueOf(map.get("thumbUrl")));
							good.setLowPrice(StringUtils.valueOf(map.get("lowPrice")));
							good.setRushType(StringUtils.valueOf(map.get("rushType")));
							fragment.goods.add(good);
						}
					} else {
						ToastHelper.show(fragment.activity, R.string.load_failed);
					}
					// hasMore is true only when isMore is the string "1"; any other value or a
					// missing key sets false.
					if ("1".equals(fragment.resultMap.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					// 加载更多时保留列表位置
					if (104 == requestType) {
						// Setting the adapter again returns a first load to the top, while type
						// 105 only calls setData so the scroll position stays.
						fragment.goodsList.setAdapter(fragment.goodsAdapter);
					}
					fragment.goodsAdapter.setData(fragment.goods);
				} else {
					ToastHelper.show(fragment.activity, R.string.load_failed);
				}
			} else {
				ToastHelper.show(fragment.activity, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	/**
	 * 设置tab的选择状态
	 */
	static void highlightTab(ArrayList<TextView> tabViews, int tabIndex) {
		// The chosen tab gets the select drawable and orange text, every other tab white text on
		// black; an index outside 0 to size minus 1 leaves every tab unselected.
		for (int i = 0; i < tabViews.size(); ++i) {
			if (i == tabIndex) {
				tabViews.get(tabIndex).setTextColor(Color.parseColor("#ff9100"));
				tabViews.get(tabIndex).setBackgroundResource(R.drawable.home_menu_select);
			} else {
				tabViews.get(i).setTextColor(Color.parseColor("#ffffff"));
				tabViews.get(i)
						.setBackgroundColor(Color.parseColor("#000000"));
			}
		}
	}

	public static void noOp() {

	};

	/**
	 * 解析商品类型的返回数据
	 */
	static void parseGoodTypes(ShopFragment fragment) {
		try {
			// goodTypes is cleared before any check, so every failure path leaves it empty and a
			// later buildFilterLists then produces no category names.
			fragment.goodTypes.clear();
			if (fragment.goodTypeResult != null && !"".equals(fragment.goodTypeResult)) {
				if ("1".equals(fragment.goodTypeResult.get("resultCode"))) {
					// Type rows are read from the t6822s key; a missing list falls through to the
					// load-failed toast.
					List list = (List) fragment.goodTypeResult.get("t6822s");
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Map map = (Map) list.get(i);
							GoodType type = new GoodType();
							type.setF01(StringUtils.valueOf(map.get("F01")));
							type.setF02(StringUtils.valueOf(map.get("F02")));
							type.setF03(StringUtils.valueOf(map.get("F03")));
							type.setF04(StringUtils.valueOf(map.get("F04")));
							type.setF05(StringUtils.valueOf(map.get("F05")));
							type.setF06(StringUtils.valueOf(map.get("F06")));
							fragment.goodTypes.add(type);
						}
						// Returning here skips the toast that follows, which only a missing list
						// reaches.
						return;
					}
					ToastHelper.show(fragment.activity, R.string.load_failed);
				} else {
					ToastHelper.show(fragment.activity, R.string.load_failed);
				}
			} else {
				ToastHelper.show(fragment.activity, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	/**
	 * 填充筛选面板的分类、价格、排序和抢购类型选项
	 */
	static void buildFilterLists(ShopFragment fragment) {
		// All five lists are cleared first so the method can run repeatedly; because the groups
		// share these lists, they see the refill at once.
		fragment.categoryNames.clear();
		fragment.priceRanges.clear();
		fragment.sortNames.clear();
		fragment.rushTypeNames.clear();
		fragment.filterGroups.clear();
		// Category labels are the F02 values of goodTypes, in response order, so this only has
		// names after parseGoodTypes succeeds.
		for (int i = 0; i < fragment.goodTypes.size(); i++) {
			fragment.categoryNames.add(fragment.goodTypes.get(i).getF02());
		}
		// Price, sort and rush-type labels are fixed literals rebuilt on every call rather than
		// coming from the server.
		fragment.priceRanges.add("\u9ed8\u8ba4");
		fragment.priceRanges.add("0\u5143-700\u5143");
		fragment.priceRanges.add("700\u5143-1600\u5143");
		fragment.priceRanges.add("1600\u5143-2000\u5143");
		fragment.priceRanges.add("2000\u5143-3000\u5143");
		fragment.priceRanges.add("3000\u5143-4000\u5143");
		fragment.sortNames.add("\u9ed8\u8ba4");
		fragment.sortNames.add("\u9500\u91cf");
		fragment.sortNames.add("\u8bc4\u4ef7");
		fragment.sortNames.add("\u4ef7\u683c\u5347\u5e8f");
		fragment.sortNames.add("\u4ef7\u683c\u964d\u5e8f");
		fragment.rushTypeNames.add("\u5168\u90e8");
		fragment.rushTypeNames.add("\u672a\u6765\u8d2d");
		fragment.rushTypeNames.add("\u79d2\u6740\u8d2d");
		fragment.rushTypeNames.add("\u6574\u70b9\u8d2d");
		fragment.rushTypeNames.add("\u9650\u91cf\u8d2d");
		fragment.rushTypeNames.add("\u9650\u65f6\u8d2d");
		fragment.rushTypeNames.add("\u81ea\u7531\u8d2d");
		fragment.rushTypeNames.add("\u626b\u5c3e\u8d27");
		fragment.rushTypeNames.add("\u5b64\u54c1\u8d2d");
		fragment.rushTypeNames.add("\u5168\u7403\u8d2d");
		// Only the category selection is reset, to the same -1 that onCreateView gives it; the
		// price, sort and rush-type groups keep their selectedIndex.
		fragment.categoryGroup.selectedIndex = -1;
		// The groups are created in onCreateView; if that setup failed, these adds insert null
		// entries.
		fragment.filterGroups.add(fragment.categoryGroup);
		fragment.filterGroups.add(fragment.priceGroup);
		fragment.filterGroups.add(fragment.sortGroup);
		fragment.filterGroups.add(fragment.rushTypeGroup);
	}

	protected final void initPage() {
		try {
			// A view that onCreateView failed to find throws here; the outer catch logs it and
			// skips the rest, including both requests.
			emptyView.setVisibility(View.GONE);
			this.headerText.setText(R.string.main_panel_tab_tean_sell);
			filterToggle.setVisibility(View.VISIBLE);

			tabTitleList = new ArrayList<String>();
			tabViews = new ArrayList<TextView>();
			tabViews.add(allTabView);
			tabViews.add(phoneTabView);
			tabViews.add(computerTabView);
			tabViews.add(applianceTabView);
			tabViews.add(clothingTabView);
			tabViews.add(beautyTabView);
			tabViews.add(foodTabView);
			tabViews.add(babyTabView);
			tabViews.add(sportsTabView);
			// tabTitleList captures each tab's current text in tabViews order, so both lists share
			// the same index.
			for (int i = 0; i < this.tabViews.size(); ++i) {
				this.tabTitleList.add(this.tabViews.get(i).getText().toString());
			}
			highlightTab(this.tabViews, this.selectedTab);

			// goods and goodTypes are created before any request goes out, since parseGoods and
			// parseGoodTypes use them.
			this.goods = new ArrayList<GoodInfo>();
			this.goodTypes = new ArrayList<GoodType>();

			goodsAdapter = new GoodsAdapter(activity, goods);
			goodsList.setAdapter(goodsAdapter);

			// The refreshing indicator is shown before the first goods load, which clears and
			// refills goods.
			refreshList.setRefreshing();
			loadGoods(104);

			// 加载商品类型
			String pid = this.parentTypeId;
			try {
				RequestParams params = new RequestParams();
				// pid is taken from parentTypeId, which starts as null.
				params.addQueryStringParameter("pid", pid);

				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/shop/goodType.htm",
						params, new GoodTypeRequestCallback(this));
				// Both the success and failure paths return at once, so the outer catch only sees
				// errors raised before this request.
				return;
			} catch (Exception e) {
				ErrorLogger.logError(e);
				return;
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against
		// container.
		rootView = inflater.inflate(R.layout.fragment_shop, null);
		activity = this.getActivity();

		try {
			emptyView = (TextView) rootView.findViewById(R.id.text_empty);
			headerText = (TextView) rootView.findViewById(R.id.text_header);
			filterToggle = (ImageView) rootView.findViewById(R.id.img_xiala);

			refreshList = (PullToRefreshListView) rootView
					.findViewById(R.id.shop_refresh_list);
			goodsList = refreshList.getRefreshableView();

			// Each group keeps a reference to its name list, so filling those lists later in
			// buildFilterLists changes what the groups show.
			categoryGroup = new FilterGroup();
			categoryGroup.names = categoryNames;
			categoryGroup.selectedIndex = -1;
			priceGroup = new FilterGroup();
			priceGroup.names = priceRanges;
			sortGroup = new FilterGroup();
			sortGroup.names = sortNames;
			rushTypeGroup = new FilterGroup();
			rushTypeGroup.names = rushTypeNames;

			// Tab views are found in this order, and initPage adds them to tabViews in the same
			// order, matching goodTypeCodes in count.
			allTabView = (TextView) rootView.findViewById(R.id.view_tab_1);
			phoneTabView = (TextView) rootView.findViewById(R.id.view_tab_2);
			computerTabView = (TextView) rootView.findViewById(R.id.view_tab_3);
			applianceTabView = (TextView) rootView.findViewById(R.id.view_tab_4);
			clothingTabView = (TextView) rootView.findViewById(R.id.view_tab_5);
			beautyTabView = (TextView) rootView.findViewById(R.id.view_tab_6);
			foodTabView = (TextView) rootView.findViewById(R.id.view_tab_7);
			babyTabView = (TextView) rootView.findViewById(R.id.view_tab_8);
			sportsTabView = (TextView) rootView.findViewById(R.id.view_tab_9);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}

		// 加载新数据
		initPage();

		// This loop relies on the tabViews list that initPage just created; if initPage failed
		// before building it, the loop throws, is logged, and no listeners here are attached.
		try {
			for (int i = 0; i < this.tabViews.size(); ++i) {
				final TextView tabView = this.tabViews.get(i);
				final ArrayList<TextView> tempTabViews = this.tabViews;

				// Each tab gets its own listener holding this fragment, the shared tabViews list
				// and its own view.
				tabView.setOnClickListener(new ShopTabClickListener(this, tempTabViews, tabView));
			}

			filterToggle.setOnClickListener(new ShopFilterToggleListener(this));

			goodsList.setOnItemClickListener(new ShopItemClickListener(this));

			refreshList.setOnRefreshListener(new ShopRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
