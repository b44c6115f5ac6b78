/*
 * Shows the purchase-record list for a plan or a bid, with a header filled from whichever model
 * the intent carried. onCreate sizes a sliding tab indicator, reads type, planInfo and bidInfo
 * from the "initValues" bundle, binds an adapter over the shared records list and starts the first
 * load with flag 104. loadRecords posts the request through xUtils with a RecordsCallback, and
 * handleRecordsResult later reads the activity's response field, rebuilds or extends records and
 * refreshes the adapter. type picks the model throughout: 0 to 3 read planInfo, 4 and 5 read
 * bidInfo.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.TranslateAnimation;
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
import com.valvato.app.adapter.DealListAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.BidInfo;
import com.valvato.app.model.Deal;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: ProjectDetailMoreActivity</p>
 * <p>Description: 计划详情、再融宝详情更多</p>
 */
public class ProjectDetailMoreActivity extends BaseActivity
{
	/**
	 * Screen density, set in onCreate before the first moveIndicator call; the indicator maths
	 * uses it to convert its 15 dp and 30 dp margins to pixels.
	 */
	private float density;
	private TextView titleText, backText, tabIncomeText, tabRepayText, 
						tabOtherText, amountText, rateText, periodText;
	private ImageView indicatorImage;
	LinearLayout tabAllLayout, tabIncomeLayout, tabRepayLayout;
	PullToRefreshListView recordListView;
	private ListView listView;
	
	/**
	 * Stays 0 when the bundle has no type, which sends that case down every planInfo branch.
	 */
	private int type;
	private ProjectInfo planInfo;
	private BidInfo bidInfo;
	private String userId;
	
	//记录列表数据
	boolean hasMore = true;
	String lastRefreshTime = "", lastId;
	/**
	 * Tab currently under the indicator, starting at 1; moveIndicator reads it as the start
	 * position before overwriting it.
	 */
	private int pageIndex = 1;
	/**
	 * Single list instance shared with recordAdapter; handleRecordsResult clears and refills it in
	 * place rather than replacing it.
	 */
	List<Deal> records;
	DealListAdapter recordAdapter;
	/**
	 * Parsed server reply read by handleRecordsResult; a null value leads to the no-response
	 * toast.
	 */
	Map<String, Object> response;
	
	Handler handler = new RecordsHandler(this);
	
	/**
	 * 获取交易记录数据
	 * @param flag	数据获取方向 104:默认 105:下拉加载更多
	 */
	final void loadRecords(final int flag)
	{
		try
		{
			// Any exception here, such as planInfo or bidInfo being null for the chosen type, is
			// caught below and logged, and then no request is sent.
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type", type + "");
			if (type == 0 || type == 1 
					|| type == 2 || type == 3)
			{
				// For a type outside 0 to 5 neither branch runs and the request goes out with no
				// id.
				params.addQueryStringParameter("id", planInfo.getId());
			}
			else if (type == 4 || type == 5)
			{
				params.addQueryStringParameter("id", bidInfo.getId());
			}
			//加载更多时，传入最后一条记录ID
			if (105 == flag)
			{
				params.addQueryStringParameter("lastId", lastId);
			}
			HttpUtils httpUtils = new HttpUtils();
			// The call is asynchronous; the callback carries flag so the result handler knows
			// whether to clear or append.
			httpUtils.send(HttpRequest.HttpMethod.POST, 
					"https://api.example/app/financial/recordList.htm", params, 
					new RecordsCallback(this, flag));
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理交易记录返回数据
	 * @param activity	当前页面
	 * @param flag	数据获取方向 104:默认 105:下拉加载更多
	 */
	static void handleRecordsResult(ProjectDetailMoreActivity activity, int flag)
	{
		try
		{
			// Sent before any parsing, so the handler gets it even when the response is missing or
			// reports failure.
			activity.handler.sendEmptyMessage(103);
			if (104 == flag)
			{
				// A default load (104) replaces the list; a load-more (105) keeps the existing
				// rows and appends the new page after them.
				activity.records.clear();
			}
			if (activity.response != null && !"".equals(activity.response))
			{
				if ("1".equals(activity.response.get("resultCode")))
				{
					// tzRecords must be a list of maps; a wrong type throws ClassCastException,
					// which the outer catch logs, leaving records possibly cleared but not
					// refilled.
					List list = (List)activity.response.get("tzRecords");
					if (list != null)
					{
						for (int index = 0; index < list.size(); index++)
						{
							Map map = (Map)list.get(index);
							Deal deal = new Deal();
							deal.setId(StringUtils.toStr(map.get("F01")));
							deal.setId(StringUtils.toStr(map.get("id")));
							deal.setUserName(StringUtils.toStr(map.get("username")));
							deal.setAmount(StringUtils.toStr(map.get("amount")));
							deal.setTime(StringUtils.toStr(map.get("time")));
							activity.records.add(deal);
						}
					}
					// Any isMore value other than the string "1", including a missing key, means
					// no further pages.
					if ("1".equals(activity.response.get("isMore")))
					{
						activity.hasMore = true;
					}
					else
					{
						activity.hasMore = false;
					}
					// Passes the same list the adapter was built with, so it redraws with the
					// cleared or appended rows.
					activity.recordAdapter.setData(activity.records);
				}
				else
				{
					ToastHelper.showToast(activity.context, R.string.load_failed);
				}
			}
			else
			{
				ToastHelper.showToast(activity.context, R.string.no_response);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 移动指示器
	 * @param pageIndex 页下标
	 */
	final void moveIndicator(int pageIndex)
	{
		// Each tab slot is the indicator width w plus 30 dp, split 15 dp per side, so tab p starts
		// at (p-1)*w + (2p-1)*15dp. Example: a 1080-pixel screen at density 3 gives slots of 360,
		// w = 360-90 = 270, tab 1 at 45 and tab 2 at 270+135 = 405, which is 360+45.
		int currentX = (this.pageIndex - 1) * indicatorImage.getWidth() + (this.pageIndex * 2 - 1) * (int)(15 * density);
		int nextX = (pageIndex - 1) * indicatorImage.getWidth() + (pageIndex * 2 - 1) * (int)(15 * density);
		// Translation is relative to the laid-out position and setFillAfter holds it at nextX
		// after the 200 ms run, so each call must start from the stored tab, not from zero.
		TranslateAnimation anim = new TranslateAnimation(currentX, nextX, 0, 0);
		anim.setDuration(200);
		anim.setFillAfter(true);
		indicatorImage.startAnimation(anim);
		this.pageIndex = pageIndex;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_project_detail_more);
		
		//inital views
		try
		{
			backText = (TextView)findViewById(R.id.tab_text1);
			titleText = (TextView)findViewById(R.id.text_title);
			amountText = (TextView)findViewById(R.id.amount_text);
			tabIncomeText = (TextView)findViewById(R.id.tab_text2);
			tabRepayText = (TextView)findViewById(R.id.tab_text3);
			tabOtherText = (TextView)findViewById(R.id.tab_text4);
			rateText = (TextView)findViewById(R.id.rate_text);
			periodText = (TextView)findViewById(R.id.period_text);
			indicatorImage = (ImageView)findViewById(R.id.indicator_image);
			
			//设置指示器宽度
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			density = metrics.density;
			// Indicator width is one third of the screen less 30 dp, matching three tabs with a 15
			// dp margin on each side.
			int itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
			int height = (int)(5 * density);
			RelativeLayout.LayoutParams params = 
					new RelativeLayout.LayoutParams(
							itemWidth - (int)(30 * density), height);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			indicatorImage.setLayoutParams(params);
			// pageIndex is already 1, so this runs from and to 15 dp; at tab 1 the formula ignores
			// the indicator width, which lets it work before layout while getWidth still returns
			// 0.
			this.moveIndicator(1);
			
			tabAllLayout = (LinearLayout)findViewById(R.id.tab_layout_1);
			tabIncomeLayout = (LinearLayout)findViewById(R.id.tab_layout_2);
			tabRepayLayout = (LinearLayout)findViewById(R.id.tab_layout_3);
			recordListView = (PullToRefreshListView)findViewById(R.id.listview);
			// The adapter goes on the inner ListView returned by the pull-to-refresh wrapper, not
			// on the wrapper itself.
			listView = recordListView.getRefreshableView();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		
		//handle intent
		try
		{
			// Each stage of onCreate has its own try, so a failure here still leaves the click and
			// refresh listeners attached below, though records and recordAdapter stay null if it
			// fails before they are created.
			Intent intent = getIntent();
			Bundle values = intent.getBundleExtra("initValues");
			if (values != null)
			{
				if (values.containsKey("type"))
				{
					type = values.getInt("type");
				}
				if (values.containsKey("planInfo"))
				{
					planInfo = (ProjectInfo)values.getSerializable("planInfo");
				}
				if (values.containsKey("bidInfo"))
				{
					bidInfo = (BidInfo)values.getSerializable("bidInfo");
				}
			}
			
			//显示数据
			this.titleText.setText(R.string.buy_record);
			// Types 0 to 2 show the plan name and rate with the layout's default icon; type 3
			// differs only by setting its own left drawable.
			if (type == 0 || type == 1 
					|| type == 2)
			{
				this.amountText.setText(planInfo.getName());
				this.rateText.setText(planInfo.getRateText());
			}
			else if (type == 3)
			{
				this.amountText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_repayment_money, 0, 0, 0);
				this.amountText.setText(planInfo.getName());
				this.rateText.setText(planInfo.getRateText());
			}
			else if (type == 4 || type == 5)
			{
				this.amountText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_repayment_finish, 0, 0, 0);
				this.amountText.setText(bidInfo.getName());
				this.rateText.setText(bidInfo.getRateText());
			}
			
			//load records
			userId = ((MyApplication)getApplication()).getUserId();
			// Created after the header is filled, so a failure while showing the header prevents
			// any record loading.
			records = new ArrayList<Deal>();
			recordAdapter = new DealListAdapter(context, records);
			listView.setAdapter(recordAdapter);
			//show loading indicator
			recordListView.setRefreshing();
			loadRecords(104);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		
		//inital event handlers
		try
		{
			backText.setOnClickListener(new ProjectDetailMoreBackListener(this));
			tabIncomeText.setOnClickListener(new TabIncomeClickListener(this));
			tabRepayText.setOnClickListener(new TabRepayClickListener(this));
			tabOtherText.setOnClickListener(new TabOtherClickListener(this));
			// Pull-to-refresh is handled by BuyRecordRefreshListener, which receives this
			// activity.
			recordListView.setOnRefreshListener(new BuyRecordRefreshListener(this));
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}
