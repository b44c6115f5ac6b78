/*
 * Shows one financing plan. onCreate binds the layout's views and the rate popup, then initData
 * starts two POST requests: one for the plan detail and one for its transaction records. The
 * responses are stored in detailResponse and recordResponse and drawn by the static methods
 * showPlanDetail and showRecords, which take the activity as an argument and read and write its
 * fields directly. showPlanDetail turns amounts into 亿元, 万元 or 元 text, fractions into percentages,
 * and millisecond or second counts into day, hour and minute text, and it picks the state label
 * from PlanState. Records are either reloaded from the start or appended page by page, and the
 * list is then resized to fit every row.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.PlanRecordAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.EarningsWay;
import com.valvato.app.enums.PlanState;
import com.valvato.app.enums.SecurityWay;
import com.valvato.app.model.PlanCount;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.model.PlanRecord;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every request and render step here catches its own exceptions and passes them to ErrorLogger. A
 * malformed value therefore stops the current step at that point and is logged, and the activity
 * keeps running.
 */
public class PlanDetailActivity extends BaseActivity {

	private TextView backText;

	TextView titleText;

	TextView earningsRateText;

	TextView timeText;

	TextView remainingAmountText;

	TextView remainingAmountUnitText;

	TextView progressText;

	TextView financingAmountText;

	@SuppressWarnings("unused")
	private TextView bidTypeText;

	TextView securityWayText;

	private TextView securityPlanText;

	TextView stateText;

	TextView showTimeLabel;

	TextView showTimeText;

	TextView lockEndTimeText;

	TextView earningsWayText;

	TextView investmentAmountText;

	private TextView powerAttorneyText;

	private TextView financialAgreementText;

	private TextView lastFinancialText;

	TextView introduceText;

	private TextView explainText;

	TextView totalAmountText;

	TextView totalPeopleText;

	TextView fundsUtilizationText;

	TextView totalEarningsText;

	private TextView recordMoreText;

	ProgressBar progressBar;

	ImageView rateImage;

	ImageView introduceImage;

	ImageView effectImage;

	ImageView recordImage;

	private RelativeLayout introduceLayout;

	RelativeLayout introduceTextLayout;

	private RelativeLayout effectLayout;

	RelativeLayout effectTextLayout;

	private RelativeLayout recordLayout;

	RelativeLayout recordTextLayout;

	Button operationButton;

	private Button topButton;

	ScrollView scrollView;

	/**
	 * Rate explanation popup, built once in onCreate and positioned by showRatePopup.
	 */
	PopupWindow popupWindow;

	TextView joinRateText;

	TextView serviceRateText;

	TextView exitRateText;

	/**
	 * Pull-to-refresh wrapper around recordList. adjustListViewHeight sets the layout height of
	 * this wrapper.
	 */
	PullToRefreshListView recordListView;

	ListView recordList;

	PlanRecordAdapter recordAdapter;

	/**
	 * Backing list shared with recordAdapter. showRecords clears it for load type 104 and appends
	 * to it for any other type.
	 */
	List<PlanRecord> records;

	/**
	 * Parsed body of the detail request. It must hold resultCode "1", a planInfo map and a count
	 * map before showPlanDetail renders anything.
	 */
	Map<String, Object> detailResponse;

	/**
	 * Parsed body of the records request. showRecords reads resultCode, the planRecords list and
	 * isMore from it.
	 */
	Map<String, Object> recordResponse;

	/**
	 * Filled field by field by showPlanDetail. initData creates it before the request goes out, so
	 * the setters always have a target.
	 */
	PlanInfo planInfo;

	PlanCount planCount;

	/**
	 * Taken from the initValues bundle. It keeps its null default when the bundle or key is
	 * missing, and every request reuses whatever value it holds.
	 */
	String planId;

	/**
	 * Sent only with load type 105, as the paging cursor for the records request.
	 */
	String lastRecordId;

	/**
	 * Read in initData and read again in onRestart.
	 */
	String userId;

	boolean autoRefresh = true;

	boolean loadingRecords = false;

	boolean pendingRefresh = false;

	/**
	 * Set by showRecords from the response's isMore flag. It is true only when that flag equals
	 * "1".
	 */
	boolean hasMore = true;

	String lastRefreshTime = "";

	/**
	 * Runs after the views are bound in onCreate, because it needs recordList and recordListView.
	 * An exception at any step skips the remaining steps and is only logged.
	 */
	private void initData() {
		try {
			Bundle bundle = getIntent().getBundleExtra("initValues");
			if (null != bundle && bundle.containsKey("planId"))
				planId = bundle.getString("planId");

			userId = ((MyApplication) getApplication()).getUserId();
			// Both models must exist before loadPlanDetail, since showPlanDetail only calls
			// setters on them.
			planInfo = new PlanInfo();
			planCount = new PlanCount();
			loadPlanDetail();

			// The adapter gets the same list instance that showRecords later fills.
			records = new ArrayList<PlanRecord>();
			recordAdapter = new PlanRecordAdapter(context, records);
			recordList.setAdapter(recordAdapter);
			// Puts the pull-to-refresh view into its refreshing state while the first page loads.
			// Load type 104 makes showRecords clear the list before adding rows.
			recordListView.setRefreshing();
			loadRecords(104);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Builds a POST with planId as its only query parameter and passes the result to a
	 * PlanDetailCallBack holding this activity. A new HttpUtils is created on every call.
	 */
	private void loadPlanDetail() {
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("planId", planId);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils
					.send(HttpMethod.POST,
							"https://www.lending-platform.example/app/financial/yxlc/detail.htm",
							requestParams, new PlanDetailCallBack(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 根据详情数据刷新页面
	static void showPlanDetail(PlanDetailActivity activity) {
		// Copies the planInfo and count maps into planInfo and planCount, then writes every view
		// from those models. A resultCode other than "1" shows the load-failed toast, and a null
		// response shows the network toast. Map keys are used exactly as the response spells them,
		// including proess and totleMoney.
		try {
			if (activity.detailResponse != null && !"".equals(activity.detailResponse)) {
				if ("1".equals(activity.detailResponse.get("resultCode"))) {
					// If the planInfo or count map is missing, an exception is thrown here and all
					// view updates are skipped; the outer catch logs it.
					Map<?, ?> map = (Map<?, ?>) activity.detailResponse.get("planInfo");
					activity.planInfo.setF01(StringUtils.toStr(map.get("F01")));
					activity.planInfo.setTitle(StringUtils.toStr(map.get("F02")));
					activity.planInfo.setFinancingAmount(StringUtils.toStr(map.get("F03")));
					activity.planInfo.setRemainingAmount(StringUtils.toStr(map.get("F04")));
					activity.planInfo.setEarningsRate(StringUtils.toStr(map.get("F05")));
					activity.planInfo.setState(StringUtils.toStr(map.get("F06")));
					activity.planInfo.setFullTime(StringUtils.toStr(map.get("F07")));
					activity.planInfo.setSaleStartTime(StringUtils.toStr(map.get("F08")));
					activity.planInfo.setSaleEndTime(StringUtils.toStr(map.get("F09")));
					activity.planInfo.setTimeLimit(StringUtils.toStr(map.get("F10")));
					activity.planInfo.setLockEndTime(StringUtils.toStr(map.get("F11")));
					activity.planInfo.setEarningsWay(StringUtils.toStr(map.get("F13")));
					activity.planInfo.setJoinRate(StringUtils.toStr(map.get("F14")));
					activity.planInfo.setServiceRate(StringUtils.toStr(map.get("F15")));
					activity.planInfo.setExitRate(StringUtils.toStr(map.get("F16")));
					activity.planInfo.setIntroduction(StringUtils.toStr(map.get("F17")));
					activity.planInfo.setInvestmentAmount(StringUtils.toStr(map.get("F18")));
					activity.planInfo.setF19(StringUtils.toStr(map.get("F19")));
					activity.planInfo.setSecurityWay(StringUtils.toStr(map.get("F20")));
					activity.planInfo.setF22(StringUtils.toStr(map.get("F22")));
					activity.planInfo.setF23(StringUtils.toStr(map.get("F23")));
					activity.planInfo.setF24(StringUtils.toStr(map.get("F24")));
					activity.planInfo.setBidTypeName(StringUtils.toStr(map.get("bidTypeName")));
					activity.planInfo.setCurrentTime(StringUtils.toStr(map.get("currentTime")));
					activity.planInfo.setProgress(StringUtils.toStr(map.get("proess")));
					Map<?, ?> countMap = (Map<?, ?>) activity.detailResponse.get("count");
					activity.planCount.setTotalMoney(StringUtils.toStr(countMap.get("totleMoney")));
					activity.planCount.setJoinCount(StringUtils.toStr(countMap.get("joinCount")));
					activity.planCount.setMoneyUse(StringUtils.toStr(countMap.get("moneyUse")));
					activity.planCount.setUserEarnMoney(StringUtils.toStr(countMap.get("userEarnMoney")));
					// This inner try means a bad value stops only the view rendering, after the
					// models have already been filled.
					try {
						activity.titleText.setText(activity.planInfo.getTitle());
						// The rate arrives as a fraction. For example, 0.085 becomes 8.5 and is
						// formatted with one decimal as "8.5%".
						Double earningsRate = StringUtils.toDouble(activity.planInfo.getEarningsRate());
						activity.earningsRateText.setText(new StringBuilder(String.valueOf(StringUtils.format(
								earningsRate.doubleValue() * 100.0, "#####0.0"))).append("%").toString());
						activity.timeText.setText(activity.planInfo.getTimeLimit());

						// 剩余金额按亿元、万元、元显示
						Double remainingAmount = StringUtils.toDouble(activity.planInfo.getRemainingAmount());
						// Example: 250000000 is at least 1E08, so the text is formatAmount(2.5)
						// with the unit 亿元. 35000 falls in the middle band and shows
						// formatAmount(3.5) with 万元, and 800 stays in 元. The same three bands are
						// used below for financing amount, investment amount, total money and user
						// earnings.
						if (remainingAmount >= 1E08) {
							activity.remainingAmountText.setText(StringUtils.formatAmount(remainingAmount.doubleValue() / 1E08));
							activity.remainingAmountUnitText.setText("亿元");
						} else if (remainingAmount >= 10000.0 && remainingAmount < 1E08) {
							activity.remainingAmountText.setText(StringUtils.formatAmount(remainingAmount.doubleValue() / 10000.0));
							activity.remainingAmountUnitText.setText("万元");
						} else {
							activity.remainingAmountText.setText(StringUtils.formatAmount(remainingAmount.doubleValue()));
							activity.remainingAmountUnitText.setText("元");
						}

						// Progress is also a fraction. For example, 0.456 gives setProgress(45)
						// because the int cast truncates, while the text formats 45.6 with one
						// decimal.
						Double progress = StringUtils.toDouble(activity.planInfo.getProgress());
						activity.progressBar.setProgress((int) (progress.doubleValue() * 100.0));
						activity.progressText.setText(new StringBuilder(String.valueOf(StringUtils.format(
								progress.doubleValue() * 100.0, "#####0.0"))).append("%").toString());

						Double financingAmount = StringUtils.toDouble(activity.planInfo.getFinancingAmount());
						if (financingAmount >= 1E08) {
							activity.financingAmountText.setText("\uffe5" + StringUtils.formatAmount(financingAmount.doubleValue() / 1E08)
									+ "亿元");
						} else if (financingAmount >= 10000.0 && financingAmount < 1E08) {
							activity.financingAmountText.setText("\uffe5" + StringUtils.formatAmount(financingAmount.doubleValue() / 10000.0)
									+ "万元");
						} else {
							activity.financingAmountText.setText("\uffe5" + StringUtils.formatAmount(financingAmount.doubleValue()) + "元");
						}

						activity.securityWayText.setText(SecurityWay.parse(activity.planInfo.getSecurityWay()).getName());

						// A published plan is split on its sale start time: a start still ahead of
						// the server's currentTime means presale, and otherwise the plan is open
						// for applications. compareTo compares the strings character by character,
						// which matches numeric order only while both timestamps have the same
						// number of digits. States not listed here leave stateText and the button
						// text unchanged.
						PlanState state = PlanState.parse(activity.planInfo.getState());
						if (state == PlanState.YFB && activity.planInfo.getSaleStartTime().compareTo(activity.planInfo.getCurrentTime()) > 0) {
							activity.stateText.setText("预售中");
							activity.operationButton.setText("预售中");
						} else if (state == PlanState.YFB && activity.planInfo.getSaleStartTime().compareTo(activity.planInfo.getCurrentTime()) <= 0) {
							activity.stateText.setText("申请中");
							activity.operationButton.setText("立即申请");
						} else if (state == PlanState.YSX) {
							activity.stateText.setText("已满额");
							activity.operationButton.setText("已满额");
						} else if (state == PlanState.YJZ) {
							activity.stateText.setText("已截止");
							activity.operationButton.setText("已截止");
						} else if (state == PlanState.YJQ) {
							activity.stateText.setText("已结清");
							activity.operationButton.setText("已结清");
						}

						// 毫秒差换算为天、小时、分钟
						if (state == PlanState.YFB && activity.planInfo.getSaleStartTime().compareTo(activity.planInfo.getCurrentTime()) > 0) {
							long remaining = Long.parseLong(activity.planInfo.getSaleStartTime()) - System.currentTimeMillis();
							long days = remaining / 86400000L;
							long hours = (remaining - 86400000L * days) / 3600000L;
							// 1000 times hours times 3600 equals hours times 3600000, which
							// removes the milliseconds already counted as hours.
							long minutes = (remaining - 86400000L * days - 1000L * hours * 3600L) / 60000L;
							activity.showTimeLabel.setText("距离发售");
							activity.showTimeText.setText(new StringBuilder(String.valueOf(days)).append("天").append(hours)
									.append("小时").append(minutes).append("分").toString());
						} else if (state == PlanState.YFB && activity.planInfo.getSaleStartTime().compareTo(activity.planInfo.getCurrentTime()) <= 0) {
							long remaining = Long.parseLong(activity.planInfo.getSaleEndTime()) - System.currentTimeMillis();
							long days = remaining / 86400000L;
							long hours = (remaining - 86400000L * days) / 3600000L;
							long minutes = (remaining - 86400000L * days - 1000L * hours * 3600L) / 60000L;
							activity.showTimeLabel.setText("距离截止");
							activity.showTimeText.setText(new StringBuilder(String.valueOf(days)).append("天").append(hours)
									.append("小时").append(minutes).append("分").toString());
						} else if (state == PlanState.YSX || state == PlanState.YJZ
								|| state == PlanState.YJQ) {
							// 满额用时以秒为单位
							long seconds = Long.parseLong(activity.planInfo.getFullTime());
							// Example: 90061 seconds gives 1 day, then 1 hour out of the remaining
							// 3661, then 1 minute, and the leftover 1 second is appended before 秒.
							long days = seconds / 86400L;
							long hours = (seconds - 86400L * days) / 3600L;
							long minutes = (seconds - 86400L * days - 3600L * hours) / 60L;
							activity.showTimeLabel.setText("满额用时");
							activity.showTimeText.setText(new StringBuilder(String.valueOf(days)).append("天").append(hours)
									.append("小时").append(minutes).append("分")
									.append(seconds - 86400L * days - 3600L * hours - 60L * minutes).append("秒").toString());
						}

						// The lock end time is an epoch-millisecond string. A non-numeric value
						// throws here and leaves every view after this line unset.
						activity.lockEndTimeText.setText(StringUtils.formatDate(new Date(Long.parseLong(activity.planInfo.getLockEndTime()))));
						activity.earningsWayText.setText(EarningsWay.parse(activity.planInfo.getEarningsWay()).getName());

						Double investmentAmount = StringUtils.toDouble(activity.planInfo.getInvestmentAmount());
						if (investmentAmount >= 1E08) {
							activity.investmentAmountText.setText("\uffe5" + StringUtils.formatAmount(investmentAmount.doubleValue() / 1E08)
									+ "亿元");
						} else if (investmentAmount >= 10000.0 && investmentAmount < 1E08) {
							activity.investmentAmountText.setText("\uffe5" + StringUtils.formatAmount(investmentAmount.doubleValue() / 10000.0)
									+ "万元");
						} else {
							activity.investmentAmountText.setText("\uffe5" + StringUtils.formatAmount(investmentAmount.doubleValue()) + "元");
						}

						activity.introduceText.setText("\u3000\u3000" + activity.planInfo.getIntroduction());

						Double totalMoney = StringUtils.toDouble(activity.planCount.getTotalMoney());
						if (totalMoney >= 1E08) {
							activity.totalAmountText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(totalMoney.doubleValue()
									/ 1E08))).append("亿元").toString());
						} else if (totalMoney >= 10000.0 && totalMoney < 1E08) {
							activity.totalAmountText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(totalMoney.doubleValue()
									/ 10000.0))).append("万元").toString());
						} else {
							activity.totalAmountText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(totalMoney.doubleValue())))
									.append("元").toString());
						}
						// joinCount is shown as received, followed by 次.
						activity.totalPeopleText.setText(new StringBuilder(String.valueOf(activity.planCount.getJoinCount())).append("次").toString());
						Double moneyUse = StringUtils.toDouble(activity.planCount.getMoneyUse());
						// The pattern #####0.0## keeps one to three decimals, so a utilization of
						// 0.1234 shows as 12.34%.
						activity.fundsUtilizationText.setText(new StringBuilder(StringUtils.format(moneyUse.doubleValue() * 100.0, "#####0.0##")).append("%")
								.toString());
						Double userEarnMoney = StringUtils.toDouble(activity.planCount.getUserEarnMoney());
						if (userEarnMoney >= 1E08) {
							activity.totalEarningsText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(userEarnMoney.doubleValue()
									/ 1E08))).append("亿元").toString());
						} else if (userEarnMoney >= 10000.0 && userEarnMoney < 1E08) {
							activity.totalEarningsText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(userEarnMoney.doubleValue()
									/ 10000.0))).append("万元").toString());
						} else {
							activity.totalEarningsText.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(userEarnMoney.doubleValue())))
									.append("元").toString());
						}

						// 手续费率
						Double joinRate = StringUtils.toDouble(activity.planInfo.getJoinRate());
						// The fee rates fill the popup's text views. These exist from onCreate
						// onward, even while the popup is hidden.
						activity.joinRateText.setText("加入费率" + StringUtils.format(joinRate.doubleValue() * 100.0, "#####0.0##") + "%");
						Double serviceRate = StringUtils.toDouble(activity.planInfo.getServiceRate());
						activity.serviceRateText.setText("服务费率" + StringUtils.format(serviceRate.doubleValue() * 100.0, "#####0.0##") + "%");
						Double exitRate = StringUtils.toDouble(activity.planInfo.getExitRate());
						activity.exitRateText.setText("退出费率" + StringUtils.format(exitRate.doubleValue() * 100.0, "#####0.0##") + "%");
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				} else {
					ToastHelper.show(activity.context, R.string.load_data_failed);
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Load type 105 adds lastRecordId to ask for the next page; any other type, such as 104, asks
	 * from the start. The callback receives loadType so that showRecords knows whether to clear
	 * the list.
	 */
	private void loadRecords(final int loadType) {
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("planId", planId);
			if (105 == loadType) {
				requestParams.addQueryStringParameter("lastRecordId",
						lastRecordId);
			}

			HttpUtils httpUtils = new HttpUtils();
			httpUtils
					.send(HttpMethod.POST,
							"https://www.lending-platform.example/app/financial/yxlc/recordList.htm",
							requestParams, new PlanDetailRecordCallBack(this, loadType));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Static entry point that lets code holding only an activity reference trigger loadRecords.
	 */
	static void requestRecords(PlanDetailActivity activity, int loadType) {
		activity.loadRecords(loadType);
	}

	// 解析交易记录并刷新列表
	static void showRecords(PlanDetailActivity activity, int loadType) {
		// Sends message 103 to the handler first, so it goes out whether the response succeeds,
		// fails or throws. On resultCode "1", rows are built from the planRecords maps and
		// appended, and the early return skips the failure toast.
		try {
			activity.handler.sendEmptyMessage(103);
			if (activity.recordResponse != null && !"".equals(activity.recordResponse)) {
				if ("1".equals(activity.recordResponse.get("resultCode"))) {
					// Clearing only for 104 makes 105 an append, so a page fetched from
					// lastRecordId lands after the rows already shown.
					if (104 == loadType) {
						activity.records.clear();
					}
					List<?> planRecords = (List<?>) activity.recordResponse.get("planRecords");
					for (int i = 0; i < planRecords.size(); i++) {
						Map<?, ?> map = (Map<?, ?>) planRecords.get(i);
						PlanRecord record = new PlanRecord();
						record.setF01(StringUtils.toStr(map.get("F01")));
						record.setF02(StringUtils.toStr(map.get("F02")));
						record.setF03(StringUtils.toStr(map.get("F03")));
						record.setF04(StringUtils.toStr(map.get("F04")));
						record.setF05(StringUtils.toStr(map.get("F05")));
						record.setF06(StringUtils.toStr(map.get("F06")));
						record.setUsername(StringUtils.toStr(map.get("username")));
						activity.records.add(record);
					}
					// hasMore becomes false for any value other than the string "1", including a
					// missing flag.
					if ("1".equals(activity.recordResponse.get("isMore"))) {
						activity.hasMore = true;
					} else {
						activity.hasMore = false;
					}
					// The list goes to the adapter before measuring, because adjustListViewHeight
					// asks the adapter for each row view and must already see the new rows.
					activity.recordAdapter.setData(activity.records);
					activity.adjustListViewHeight(activity.recordList);
					return;
				}
				ToastHelper.show(activity.context, R.string.load_data_failed);
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 在费率图标旁弹出费率说明
	static void showRatePopup(PlanDetailActivity activity, PopupWindow window) {
		// Does nothing when the window is null or already showing. Otherwise the popup is placed
		// 30dp to the right of and 80dp above the rate icon's top-left corner on screen; at
		// density 2.0 that is 60px right and 160px up.
		try {
			if (window != null && !window.isShowing()) {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				float density = metrics.density;
				int[] location = new int[2];
				activity.rateImage.getLocationOnScreen(location);
				window.showAtLocation(activity.rateImage, Gravity.NO_GRAVITY, location[0] + (int) (30.0F * density),
						location[1] - (int) (density * 80.0F));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 重新计算ListView的高度
	private void adjustListViewHeight(ListView recordList) {
		// Measures every row the adapter builds with unspecified width and height specs
		// (measure(0, 0)), sums the heights and adds one divider between each pair of rows.
		// Example: three rows of 100px with a 2px divider give 300 + 2 * 2 = 304px. The height is
		// set on recordListView, the pull-to-refresh wrapper, not on the inner list passed in.
		try {
			if (null != recordList) {
				ListAdapter adapter = recordList.getAdapter();
				if (adapter == null) {
					return;
				}
				int totalHeight = 0;
				for (int i = 0, len = adapter.getCount(); i < len; i++) {
					View listItem = adapter.getView(i, null, recordList);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = recordListView.getLayoutParams();
				int dividerHeight = recordList.getDividerHeight();
				params.height = totalHeight
						+ (dividerHeight * (adapter.getCount() - 1));
				recordListView.setLayoutParams(params);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Reloads only for a RESULT_OK reply to request code 1 whose initValues bundle has isRefresh
	 * set to true. It then refetches the detail and restarts the records from the first page with
	 * load type 104.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && 1 == requestCode && null != data) {
			Bundle bundle = data.getBundleExtra("initValues");
			if (bundle.getBoolean("isRefresh")) {
				loadPlanDetail();
				loadRecords(104);
			}
		}
	}

	/**
	 * Order matters: the views and rate popup are bound first, initData then uses recordList and
	 * recordListView and sends the requests, and the click, dismiss and refresh listeners are
	 * attached last, each holding the activity. Each phase has its own try, so a failure while
	 * binding still lets initData and the listener setup run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);

		try {
			backText = (TextView) findViewById(R.id.tv_back);
			titleText = (TextView) findViewById(R.id.tv_plan_detail_title);
			earningsRateText = (TextView) findViewById(R.id.tv_plan_detail_earnings_rate);
			timeText = (TextView) findViewById(R.id.tv_plan_detail_time);
			remainingAmountText = (TextView) findViewById(R.id.tv_plan_detail_remaining_amount);
			remainingAmountUnitText = (TextView) findViewById(R.id.tv_plan_detail_remaining_amount_unit);
			progressText = (TextView) findViewById(R.id.tv_plan_detail_progress);
			financingAmountText = (TextView) findViewById(R.id.tv_plan_detail_financing_amount);
			bidTypeText = (TextView) findViewById(R.id.tv_plan_detail_bid_type);
			securityWayText = (TextView) findViewById(R.id.tv_plan_detail_security_way);
			securityPlanText = (TextView) findViewById(R.id.tv_plan_detail_security_plan);
			stateText = (TextView) findViewById(R.id.tv_plan_detail_state);
			showTimeLabel = (TextView) findViewById(R.id.tv_plan_detail_show_time_text);
			showTimeText = (TextView) findViewById(R.id.tv_plan_detail_show_time);
			lockEndTimeText = (TextView) findViewById(R.id.tv_plan_detail_lock_end_time);
			earningsWayText = (TextView) findViewById(R.id.tv_plan_detail_earnings_way);
			investmentAmountText = (TextView) findViewById(R.id.tv_plan_detail_investment_amount);
			powerAttorneyText = (TextView) findViewById(R.id.tv_plan_detail_power_attorney);
			financialAgreementText = (TextView) findViewById(R.id.tv_plan_detail_financial_agreement);
			lastFinancialText = (TextView) findViewById(R.id.tv_plan_detail_last_financial);
			introduceText = (TextView) findViewById(R.id.tv_plan_detail_introduce_text);
			explainText = (TextView) findViewById(R.id.tv_plan_detail_explain);
			totalAmountText = (TextView) findViewById(R.id.tv_plan_detail_total_amount);
			totalPeopleText = (TextView) findViewById(R.id.tv_plan_detail_total_people);
			fundsUtilizationText = (TextView) findViewById(R.id.tv_plan_detail_funds_utilization);
			totalEarningsText = (TextView) findViewById(R.id.tv_plan_detail_total_earnings);
			recordMoreText = (TextView) findViewById(R.id.tv_plan_detail_record_more);

			progressBar = (ProgressBar) findViewById(R.id.pb_plan_detail_progress);

			rateImage = (ImageView) findViewById(R.id.iv_plan_detail_rate);
			introduceImage = (ImageView) findViewById(R.id.iv_plan_detail_introduce);
			effectImage = (ImageView) findViewById(R.id.iv_plan_detail_effect);
			recordImage = (ImageView) findViewById(R.id.iv_plan_detail_record);

			introduceLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_introduce);
			introduceTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_introduce_text);
			effectLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_effect);
			effectTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_effect_text);
			recordLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_record);
			recordTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_record_text);

			operationButton = (Button) findViewById(R.id.btn_plan_detail_operation);
			topButton = (Button) findViewById(R.id.btn_plan_detail_top);

			scrollView = (ScrollView) findViewById(R.id.sv_plan_detail);

			// The popup's content is inflated apart from the activity layout, so its rate text
			// views are looked up on contentView rather than on the activity.
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.popupwindow_rate, null);
			joinRateText = (TextView) contentView
					.findViewById(R.id.tv_popupwindow_rate_join);
			serviceRateText = (TextView) contentView
					.findViewById(R.id.tv_popupwindow_rate_service);
			exitRateText = (TextView) contentView
					.findViewById(R.id.tv_popupwindow_rate_exit);
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// With outside touches enabled, focus enabled and a background drawable set, a touch
			// outside the popup dismisses it, and PlanDetailRateDismissListener then gets the
			// dismissal.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			recordListView = (PullToRefreshListView) findViewById(R.id.lv_list_record);
			// recordList is the inner ListView that holds the adapter, while recordListView is the
			// wrapper used for refresh state and sizing.
			recordList = recordListView.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		initData();

		try {
			backText.setOnClickListener(new PlanDetailBackListener(this));
			securityPlanText.setOnClickListener(new PlanDetailSecurityPlanListener(this));
			rateImage.setOnClickListener(new PlanDetailRateListener(this));
			powerAttorneyText.setOnClickListener(new PlanDetailPowerAttorneyListener(this));
			financialAgreementText.setOnClickListener(new PlanDetailFinancialAgreementListener(this));
			lastFinancialText.setOnClickListener(new PlanDetailLastFinancialListener(this));
			explainText.setOnClickListener(new PlanDetailExplainListener(this));
			introduceLayout.setOnClickListener(new PlanDetailIntroduceListener(this));
			effectLayout.setOnClickListener(new PlanDetailEffectListener(this));
			recordLayout.setOnClickListener(new PlanDetailRecordListener(this));
			recordMoreText.setOnClickListener(new PlanDetailRecordMoreListener(this));
			operationButton.setOnClickListener(new PlanDetailOperationListener(this));
			topButton.setOnClickListener(new PlanDetailTopListener(this));
			popupWindow.setOnDismissListener(new PlanDetailRateDismissListener(this));
			recordListView.setOnRefreshListener(new PlanDetailRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Reads userId from MyApplication again each time the activity comes back after being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		userId = ((MyApplication) getApplication()).getUserId();
	}

	/**
	 * Field initializers run during construction, before onCreate, so handler already exists by
	 * the time initData's requests start. The handler is given this activity.
	 */
	Handler handler = new PlanDetailHandler(this);

}
