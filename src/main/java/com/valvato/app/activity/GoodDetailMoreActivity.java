/*
 * Shows a product's extra information on one screen: an HTML detail page in a WebView and two
 * pull-to-refresh lists, one of purchase records and one of comments. onCreate finds the views and
 * reads the GoodInfo from the intent's "initValues" bundle. It then creates each list together
 * with its adapter and fires the first record request and the first comment request. Each load
 * method posts a request with a callback object that carries the direction. The matching static
 * handle method turns the result map held in a field into model objects, updates the paging flag
 * and pushes the shared list back into its adapter.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.CommentAdapter;
import com.valvato.app.adapter.GoodRecordAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.GoodComment;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.model.GoodRecord;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 产品详情更多信息界面，显示产品详情、抢购记录和评论。
 * 
 */
public class GoodDetailMoreActivity extends BaseActivity {
	
	private TextView backButton;
	private TextView titleText;
	
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	
	LinearLayout tabOneLayout;
	LinearLayout tabTwoLayout;
	LinearLayout tabThreeLayout;
	LinearLayout tabFourLayout;
	
	private ImageView tabIndicator;
	/**
	 * Shows the product detail, which is loaded as an HTML string rather than from a URL.
	 */
	private WebView detailWebView;
	/**
	 * 抢购记录显示布局
	 */
	
	PullToRefreshListView recordPullList;	
	/**
	 * The ListView wrapped by recordPullList; the record adapter is attached to this inner view,
	 * not to the pull wrapper.
	 */
	private ListView recordList;
	
	/**
	 * 产品评论显示布局
	 */
	PullToRefreshListView commentPullList;
	private ListView commentList;
	
	/**
	 * Taken from the launching intent's bundle. It stays null when the bundle or its "goodInfo"
	 * key is missing, and then the detail load and both requests throw and are logged.
	 */
	private GoodInfo goodInfo;
	
	private String userId;
	
	private float density;
	
	
	/**
	 * Server reply for the record list, read by handleRecordResult through the keys resultCode,
	 * goodRecords and isMore.
	 */
	Map<String, Object> recordResult;
	/**
	 * Sent as lastId only when loadRecords is called with 105.
	 */
	String  lastRecordId;
	/**
	 * The same list instance is handed to recordAdapter, and handleRecordResult clears it and
	 * appends to it in place.
	 */
	List<GoodRecord> rushRecords;

	GoodRecordAdapter recordAdapter;
	
	/**
	 * 是否还有更多抢购记录。
	 */
	boolean hasMoreRecords = true;
	
	String placeholder = "";
	
	/**
	 * Server reply for the comment list, read by handleCommentResult through the keys resultCode,
	 * result and isMore.
	 */
	Map<String, Object> commentResult;
	
	/**
	 * Target of the empty messages 103 and 113 that the two result handlers send.
	 */
	Handler handler = new GoodDetailMoreHandler(this);
	
	

	/**
	 * 请求服务端获取抢购记录。
	 * @param pullDirection 下拉刷新方向，当向上拉获取旧的数据时，需要上一个记录的ID。
	 */
	final void loadRecords(final int pullDirection) {
		// Any exception while building or sending the request, such as goodInfo being null, is
		// logged and no request goes out.
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("id", goodInfo.getId());
			// Only direction 105 adds lastId. For example, loadRecords(104) sends just the product
			// id, and loadRecords(105) also sends lastRecordId.
			if ( 105 == pullDirection) {
				//向上拉时，需要提供上一次返回的lastId。
				params.addQueryStringParameter("lastId", lastRecordId);
			}
			HttpUtils httpUtils = new HttpUtils();
			// The callback keeps pullDirection so that the result handler knows whether to replace
			// the rows or append to them.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/shop/recordList.htm", params, new GoodDetailMoreRecordListCallback(this, pullDirection));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理服务端返回的抢购记录数据，并刷新列表。
	 */
	static void handleRecordResult(GoodDetailMoreActivity activity, int pullDirection) {
		try {
			// Sent before any check, so the handler receives 103 on every path, including an empty
			// reply or a parse error.
			activity.handler.sendEmptyMessage(103);
			// For 104 the old rows are dropped before parsing, so the new page replaces them. For
			// 105 rows are appended. If a 104 reply then turns out empty, the list stays empty.
			if (104 == pullDirection) {
				activity.rushRecords.clear();
			}
			if (activity.recordResult != null && !"".equals(activity.recordResult)) {
				// Only the string "1" counts as success; an Integer 1 or any other value leads to
				// the server-error toast.
				if ("1".equals(activity.recordResult.get("resultCode"))) {
					// Each element must be a Map. A non-Map element throws ClassCastException,
					// which is caught and logged, and the rows added before it stay in the list.
					List list = (List) activity.recordResult.get("goodRecords");
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Map map = (Map) list.get(i);
							GoodRecord record = new GoodRecord();
							record.setRushTime(StringUtils.asString(map.get("rushTime")));
							record.setOrderId(StringUtils.asString(map.get("orderId")));
							record.setUsername(StringUtils.asString(map.get("username")));
							record.setMoney(StringUtils.asString(map.get("money")));
							record.setIsSuccess(StringUtils.asString(map.get("isSuccess")));
							activity.rushRecords.add(record);
						}
					}
					// Anything but the string "1", including a missing isMore, turns paging off.
					if ("1".equals(activity.recordResult.get("isMore"))) {
						activity.hasMoreRecords = true;
					} else {
						activity.hasMoreRecords = false;
					}
					// The filled list, which is the same instance the adapter already holds, is
					// passed back so the adapter refreshes.
					activity.recordAdapter.setItems(activity.rushRecords);
				} else {
					ToastHelper.show(activity.context, R.string.server_error);
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	
	/**
	 * 上一次的最后一条评论。
	 */
	String lastCommentId;
	
	List<GoodComment> comments;
	
	CommentAdapter commentAdapter;
	
	/**
	 * 请求服务端获取评论数据。
	 * 
	 */
	final void loadComments(final int scrollDirection) {
		// Failures such as a null goodInfo are logged and no request is sent.
		try {
			RequestParams params = new RequestParams();
			//每次加载评论数据都需要传递产品ID过去。
			params.addQueryStringParameter("goodsId", goodInfo.getId());
			// The very first call never sends lastId, whatever its direction, and only clears the
			// flag. After that, lastId is sent only for direction 112. For example, the onCreate
			// call loadComments(111) clears the flag, and a later loadComments(112) sends
			// lastCommentId.
			if ( firstCommentLoad ) {
				firstCommentLoad = false;
			} else if ( (112 == scrollDirection ) && ! firstCommentLoad) {
				//向下拉刷新数据，或者第一次加载都不需要这个参数。
				params.addQueryStringParameter("lastId", lastCommentId);
			}
			HttpUtils httpUtils = new HttpUtils();
			// The callback keeps scrollDirection so that the handler can choose between replacing
			// and appending.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/shop/commentList.htm", params, new CommentListCallback(this, scrollDirection));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理服务端返回的评论数据，并刷新列表。
	 */
	static void handleCommentResult(GoodDetailMoreActivity activity, int scrollDirection) {
		try {
			// Sent before any check, so 113 reaches the handler on every path.
			activity.handler.sendEmptyMessage(113);
			// Direction 111 replaces the comments with the new page; any other direction appends
			// to them.
			if (111 == scrollDirection) {
				activity.comments.clear();
			}
			if (activity.commentResult != null && !"".equals(activity.commentResult)) {
				if ("1".equals(activity.commentResult.get("resultCode"))) {
					// Comment rows sit under the key "result". F04 and F06 are copied as strings,
					// and F05 is converted with StringUtils.toInt.
					List list = (List) activity.commentResult.get("result");
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Map map = (Map) list.get(i);
							GoodComment comment = new GoodComment();
							comment.setF06(StringUtils.asString(map.get("F06")));
							comment.setName(StringUtils.asString(map.get("name")));
							comment.setF05(StringUtils.toInt(map.get("F05")));
							comment.setF04(StringUtils.asString(map.get("F04")));
							comment.setGoodsName(StringUtils.asString(map.get("goodsName")));
							activity.comments.add(comment);
						}
					}
					// As with records, only the string "1" keeps paging on.
					if ("1".equals(activity.commentResult.get("isMore"))) {
						activity.hasMoreComments = true;
					} else {
						activity.hasMoreComments = false;
					}
					// The same list instance the adapter holds is passed back after filling.
					activity.commentAdapter.setItems(activity.comments);
				} else {
					ToastHelper.show(activity.context, R.string.server_error);
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	
	/**
	 * Tab the indicator currently sits under, numbered from 1; only moveTabIndicator changes it.
	 */
	private int currentTab = 1;
	
	/**
	 * Slides the indicator from the current tab's slot to targetTab's slot, one indicator width
	 * per slot. Example: with an indicator width of 270, currentTab 1 and targetTab 3 give fromX 0
	 * and toX 540, animated over 200 ms.
	 */
	final void moveTabIndicator(final int targetTab) {
		//移动指示器。
		int fromX = (currentTab - 1) * tabIndicator.getWidth();
		int toX = (targetTab - 1) * tabIndicator.getWidth();
		TranslateAnimation ta = new TranslateAnimation(fromX, toX, 0, 0);
		ta.setDuration(200);
		// fillAfter keeps the indicator drawn at the end offset. The next call computes its start
		// from currentTab, so currentTab must be updated after every move.
		ta.setFillAfter(true);
		tabIndicator.startAnimation(ta);
		currentTab = targetTab;
	}
	
	
	
	
	/**
	 * 是否是第一次加载评论数据，如果是第一次加载的话，不需要上一次评论的ID。否则需要加上。
	 */
	private boolean firstCommentLoad = true;
	/**
	 * Set by handleCommentResult from isMore; it starts true so paging is allowed before the first
	 * reply.
	 */
	boolean hasMoreComments = true;
	
	
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_gooddetail_more);
			
			// The three try blocks run independently. If a lookup here fails, the later blocks
			// meet a null field, log the error and go on.
			try {
				backButton = (TextView) findViewById(R.id.tv_back_button);
				titleText = (TextView) findViewById(R.id.tv_title_text);
				
				tabOne = (TextView) findViewById(R.id.tab_order_one);
				tabTwo = (TextView)findViewById(R.id.tab_order_two);
				tabThree = (TextView)findViewById(R.id.tab_order_three);
				tabFour = (TextView) findViewById(R.id.tv_comment_tab_zero);
				detailWebView = (WebView) findViewById(R.id.wv_good_detail_more);
				tabIndicator = (ImageView) findViewById(R.id.iv_order_tab_indicator);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Used below to turn dp sizes into pixels.
				density = dm.density;
				
				int displayWidth = getResources().getDisplayMetrics().widthPixels;
				// Each tab takes one third of the screen. With a 1080 px screen and density 3, the
				// indicator is 360 - 90 = 270 px wide and 15 px tall.
				int singleTabWidth = displayWidth / 3;
				int indicatorHeight = (int) (5.0F * density);
				
				RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(singleTabWidth - (int)(30 * density), indicatorHeight);
				rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tabIndicator.setLayoutParams(rll);
				
				// Runs before layout, while getWidth() still returns 0, so it animates from 0 to 0
				// and only sets currentTab to 1.
				moveTabIndicator(1);
				
				tabOneLayout = (LinearLayout) findViewById(R.id.ll_order_tab_one);
				tabTwoLayout = (LinearLayout) findViewById(R.id.ll_order_tab_two);
				tabThreeLayout = (LinearLayout) findViewById(R.id.ll_order_tab_three);
				tabFourLayout = (LinearLayout) findViewById(R.id.ll_comment_tab_zero);
				recordPullList = (PullToRefreshListView) findViewById(R.id.ls_download_record);
				recordList = recordPullList.getRefreshableView();
				
				commentPullList = (PullToRefreshListView) findViewById(R.id.ls_message_list);
				commentList = commentPullList.getRefreshableView();
			} catch(Exception e) {
				ErrorLogger.log(e);
			}
			
			try {
				/*
				 * 获取传递过来的产品信息。
				 */
				Intent intent = getIntent();
				Bundle bundle =intent.getBundleExtra("initValues");
				// Without the bundle or key, goodInfo stays null. The detail load below then fails
				// inside its own try, and the list setup still runs.
				if (null != bundle && bundle.containsKey("goodInfo")) {
					goodInfo = (GoodInfo) bundle.getSerializable("goodInfo");
				}
				titleText.setText(R.string.title_goodmoredetail);
				try {
					// The detail is handled as HTML text. "/app/" inside it is replaced by an
					// absolute site prefix so that those paths no longer depend on a base URL.
					String fixedUrl = goodInfo.getDetail();				
					fixedUrl = fixedUrl.replace("/app/", "http://www.mall.example/");
					WebSettings settings = detailWebView.getSettings();
					settings.setJavaScriptEnabled(true);
					settings.setTextSize(WebSettings.TextSize.LARGEST);
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(true);
					// With a null base URL, relative references in the markup have nothing to
					// resolve against, which is why the rewrite comes first.
					detailWebView.loadDataWithBaseURL(null, fixedUrl, "text/html", "utf-8", null);
				}  catch(Exception e) {
					ErrorLogger.log(e);
				}
				MyApplication application = (MyApplication) getApplication();
				userId = application.getUserId();

				
				// The list and its adapter are created before the first request, so the result
				// handler always finds them.
				rushRecords = new ArrayList<GoodRecord>();
				recordAdapter = new GoodRecordAdapter(context, rushRecords);
				recordList.setAdapter(recordAdapter);
				// Shows the refreshing header while the first page loads.
				recordPullList.setRefreshing();
				
				comments = new ArrayList<GoodComment>();
				commentAdapter = new CommentAdapter(context, comments);
				commentList.setAdapter(commentAdapter);
				commentPullList.setRefreshing();
				
				// First load of each list: 104 replaces the records, and 111 replaces the comments
				// without sending a lastId.
				loadRecords(104);
				loadComments(111);
					
			} catch(Exception e) {
				ErrorLogger.log(e);
			}
			
			
			// The listeners are attached only after the initial requests have been sent.
			try {
				
				backButton.setOnClickListener(new GoodDetailBackClickListener(this));
				
				tabOne.setOnClickListener(new CommentTabOneClickListener(this));
				
				tabTwo.setOnClickListener(new CommentTabTwoClickListener(this));
				
				tabThree.setOnClickListener(new CommentTabThreeClickListener(this));
				
				tabFour.setOnClickListener(new CommentTabFourClickListener(this));
				
			
				recordPullList.setOnRefreshListener(new GoodDetailMoreRecordRefreshListener(this));
				commentPullList.setOnRefreshListener(new GoodDetailMoreCommentRefreshListener(this));
				
				
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
}
