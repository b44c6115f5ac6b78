/*
 * Lists the join records of one plan in a pull-to-refresh list, page by page. initValues reads
 * planId from the "initValues" bundle, creates the planRecords list shared with the adapter,
 * starts the refresh indicator and requests action 104. Action 105 also sends lastRecordId.
 * handleRecordsResult reads the reply from resultMap and clears the list only for a successful
 * 104. It then appends each record and sets hasMore from "isMore".
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.R;
import com.valvato.app.adapter.PlanRecordAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.PlanRecord;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanRecordActivity extends BaseActivity {
	/**
	 * 理财计划产品ID
	 */
	private String planId;

	/**
	 * 变量声明
	 */
	private TextView backView;// 返回

	PullToRefreshListView planRecordList;
	private ListView listView;
	PlanRecordAdapter recordAdapter;
	/**
	 * Raw reply for the latest request, read by handleRecordsResult; a null value is reported as a
	 * network failure.
	 */
	Map<String, Object> resultMap;
	/**
	 * The same list instance goes to the adapter at creation and again through setData after each
	 * successful load.
	 */
	List<PlanRecord> planRecords;
	/**
	 * Sent only with action 105.
	 */
	String lastRecordId;
	String lastRefreshTime = "";
	/**
	 * Set true only when the reply's "isMore" is exactly "1", otherwise false.
	 */
	boolean hasMore = true;

	Handler handler = new RecordHandler(this);

	/**
	 * Posts planId for every action, plus lastRecordId when the action is 105. The action is
	 * passed along with the callback, which hands it back to the result handler.
	 */
	final void requestRecords(final int action) {
		try {
			// 发起请求获取数据
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("planId", planId);

			if (105 == action) {
				params.addQueryStringParameter("lastRecordId", lastRecordId);
			}

			HttpUtils pageHttp = new HttpUtils();
			pageHttp.send(HttpMethod.POST,
					"https://www.finance-app.example/app/financial/yxlc/recordList.htm",
					params, new RecordListCallback(this, action));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理加入记录请求结果，104 时先清空列表
	 */
	static void handleRecordsResult(PlanRecordActivity activity, int action) {
		try {
			// Message 103 goes out before the reply is checked, so it is sent for success, failure
			// and null replies alike.
			activity.handler.sendEmptyMessage(103);
			if (activity.resultMap != null && !"".equals(activity.resultMap)) {
				if ("1".equals(activity.resultMap.get("resultCode"))) {
					// Only a successful 104 load empties the list, so a failed one keeps the shown
					// records.
					if (104 == action) {
						activity.planRecords.clear();
					}
					List recordList = (List) activity.resultMap.get("planRecords");
					// Each entry becomes a PlanRecord with F01 to F06 and username copied as
					// strings.
					for (int index = 0; index < recordList.size(); index++) {
						Map recordMap = (Map) recordList.get(index);
						PlanRecord record = new PlanRecord();
						record.setF01(StringUtils.toStr(recordMap.get("F01")));
						record.setF02(StringUtils.toStr(recordMap.get("F02")));
						record.setF03(StringUtils.toStr(recordMap.get("F03")));
						record.setF04(StringUtils.toStr(recordMap.get("F04")));
						record.setF05(StringUtils.toStr(recordMap.get("F05")));
						record.setF06(StringUtils.toStr(recordMap.get("F06")));
						record.setUsername(StringUtils.toStr(recordMap.get("username")));
						activity.planRecords.add(record);
					}
					if ("1".equals(activity.resultMap.get("isMore"))) {
						activity.hasMore = true;
					} else {
						activity.hasMore = false;
					}
					activity.recordAdapter.setData(activity.planRecords);
					return;
				}
				// A reply with any resultCode other than "1" leaves the list as it was and shows a
				// load-failed toast.
				ToastHelper.show(activity.context, R.string.load_data_failed);
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		initValues();

		bindListeners();
	}

	private void initView() {
		setContentView(R.layout.activity_plan_record);
		try {
			backView = (TextView) this.findViewById(R.id.tv_back);

			planRecordList = (PullToRefreshListView) this
					.findViewById(R.id.lv_list_plan_record);

			listView = planRecordList.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	private void initValues() {
		try {
			Bundle initValues = getIntent().getBundleExtra("initValues");

			if (initValues != null && initValues.containsKey("planId")) {
				planId = initValues.getString("planId");
			}

			planRecords = new ArrayList<PlanRecord>();
			recordAdapter = new PlanRecordAdapter(context,
					planRecords);
			listView.setAdapter(recordAdapter);

			// The refresh indicator is shown before the first-page request 104 is sent.
			planRecordList.setRefreshing();

			requestRecords(104);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	private void bindListeners() {
		try {
			backView.setOnClickListener(new RecordBackClickListener(this));

			planRecordList.setOnRefreshListener(new RecordRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
