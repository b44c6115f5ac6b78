/*
 * Shows the detail screen for one financing item and fills it from a server response. onCreate
 * finds the views, reads the item id and type from the "initValues" bundle, shows the row groups
 * that fit the type, creates empty ProjectInfo and BidInfo holders, and then calls loadDetail,
 * which POSTs the id and type and hands the reply to DetailRequestCallBack. bindInfo reads
 * detailInfo, copies its planInfo or bidInfo map into the holders, and writes every value view,
 * the status text and the invest button state. onRestart refreshes the user id and reloads, and
 * onDestroy cancels the open countdown timer.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.BidStatus;
import com.valvato.app.enums.PlanStatus;
import com.valvato.app.enums.RepayMethod;
import com.valvato.app.model.BidInfo;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.view.RoundProgressBar;

import java.util.Date;
import java.util.Map;

/**
 * Holds the views, the two data holders and the single countdown timer that bindInfo updates on
 * each load.
 */
public class ProjectDetailActivity extends BaseActivity 
{
	RoundProgressBar progressBar;
	private TextView contractLink;
	private TextView titleText;

	TextView progressText;
	TextView annualRateText;
	TextView targetAmountText; 
	TextView totalAmountText;
	TextView periodText;
	TextView periodHintText;
	TextView typeText;
	TextView minAmountText;
	TextView serviceRateText;
	TextView manageRateText;
	TextView contractNameText;
	TextView overdueRateText;
	TextView feeRateText;
	TextView penaltyRateText;
	TextView endDateText;
	TextView remainingAmountText;
	TextView startDateText;	
	TextView referenceText;
	TextView statusText;
	TextView protocolText;
	TextView investorCountText;

	private LinearLayout planRow1;
	private LinearLayout planRow2;
	private LinearLayout planRow3;
	private LinearLayout planRow4;
	
	private LinearLayout infoRow1;
	private LinearLayout infoRow2;
	private LinearLayout infoRow3;
	
	private RelativeLayout planLayout;
	private RelativeLayout bidLayout;
	private RelativeLayout protocolLayout;
	
	Button investButton;
	/**<br>从上一个页面传递过来的产品id*/
	private String projectId;
	/**<br>产品类型*/
	int projectType;
	
	/**
	 * Filled from the response when projectType is 0 to 3; created once in onCreate and
	 * overwritten key by key on every load.
	 */
	ProjectInfo projectInfo;
	/**
	 * Filled from the response when projectType is 4 or 5; like projectInfo, it must exist before
	 * bindInfo runs.
	 */
	BidInfo bidInfo;
	String userId;
	
	/**
	 * Parsed response that bindInfo reads: "resultCode", "planInfo" and "bidInfo" are the keys it
	 * uses; null makes bindInfo show the network error toast.
	 */
	Map<String,Object>detailInfo;
	
	/**
	 * At most one timer is live: bindInfo cancels the previous one before deciding on a new one,
	 * and onDestroy cancels the last.
	 */
	OpenCountDownTimer openTimer;
	
	Handler uiHandler = new UiHandler(this);
	
	/**<br>显示详情数据*/
	static void bindInfo(ProjectDetailActivity activity)
	{
		try
		{
			if(activity.detailInfo != null && !"".equals(activity.detailInfo))
			{
				// Only a resultCode of "1" fills the screen; any other code shows the load failed
				// toast and leaves the views as they were.
				if("1".equals(activity.detailInfo.get("resultCode")))
				{
					// Every value is copied as a string through StringUtils.asString; the typed
					// getters used below read these strings back, so a key the server leaves out
					// affects only the views built from it.
					Map planMap = (Map) activity.detailInfo.get("planInfo");
					if(planMap != null)
					{
						activity.projectInfo.setF01(StringUtils.asString(planMap.get("F01")));
						activity.projectInfo.setF02(StringUtils.asString(planMap.get("F02")));
						activity.projectInfo.setF03(StringUtils.asString(planMap.get("F03")));
						activity.projectInfo.setF04(StringUtils.asString(planMap.get("F04")));
						activity.projectInfo.setF05(StringUtils.asString(planMap.get("F05")));
						activity.projectInfo.setF06(StringUtils.asString(planMap.get("F06")));
						activity.projectInfo.setF07(StringUtils.asString(planMap.get("F07")));
						activity.projectInfo.setF08(StringUtils.asString(planMap.get("F08")));
						activity.projectInfo.setF09(StringUtils.asString(planMap.get("F09")));
						activity.projectInfo.setF10(StringUtils.asString(planMap.get("F10")));
						activity.projectInfo.setF11(StringUtils.asString(planMap.get("F11")));
						activity.projectInfo.setF13(StringUtils.asString(planMap.get("F13")));
						activity.projectInfo.setF14(StringUtils.asString(planMap.get("F14")));
						activity.projectInfo.setF15(StringUtils.asString(planMap.get("F15")));
						activity.projectInfo.setF16(StringUtils.asString(planMap.get("F16")));
						activity.projectInfo.setF17(StringUtils.asString(planMap.get("F17")));
						activity.projectInfo.setF18(StringUtils.asString(planMap.get("F18")));
						activity.projectInfo.setF19(StringUtils.asString(planMap.get("F19")));
						activity.projectInfo.setF20(StringUtils.asString(planMap.get("F20")));
						activity.projectInfo.setF22(StringUtils.asString(planMap.get("F22")));
						activity.projectInfo.setF23(StringUtils.asString(planMap.get("F23")));
						activity.projectInfo.setF24(StringUtils.asString(planMap.get("F24")));
						activity.projectInfo.setF25(StringUtils.asString(planMap.get("F25")));
						activity.projectInfo.setF26(StringUtils.asString(planMap.get("F26")));
						activity.projectInfo.setF27(StringUtils.asString(planMap.get("F27")));
						activity.projectInfo.setF28(StringUtils.asString(planMap.get("F28")));
						activity.projectInfo.setF29(StringUtils.asString(planMap.get("F29")));
						activity.projectInfo.setBidTypeName(StringUtils.asString(planMap.get("bidTypeName")));
						activity.projectInfo.setCurrentTime(StringUtils.asString(planMap.get("currentTime")));
						// The server key is read as spelled ("proess") and stored as the progress
						// value; the same holds for the bid map.
						activity.projectInfo.setProgress(StringUtils.asString(planMap.get("proess")));
						activity.projectInfo.setInvestmentNumber(StringUtils.asString(planMap.get("investmentNumber")));
						activity.projectInfo.setMillonEarning(StringUtils.asString(planMap.get("millonEarning")));
					}
					Map bidMap = (Map) activity.detailInfo.get("bidInfo");
					if(bidMap != null)
					{
						activity.bidInfo.setF01(StringUtils.asString(bidMap.get("F01")));
						activity.bidInfo.setF02(StringUtils.asString(bidMap.get("F02")));
						activity.bidInfo.setF03(StringUtils.asString(bidMap.get("F03")));
						activity.bidInfo.setF04(StringUtils.asString(bidMap.get("F04")));
						activity.bidInfo.setF05(StringUtils.asString(bidMap.get("F05")));
						activity.bidInfo.setF06(StringUtils.asString(bidMap.get("F06")));
						activity.bidInfo.setF07(StringUtils.asString(bidMap.get("F07")));
						activity.bidInfo.setF08(StringUtils.asString(bidMap.get("F08")));
						activity.bidInfo.setF09(StringUtils.asString(bidMap.get("F09")));
						activity.bidInfo.setF10(StringUtils.asString(bidMap.get("F10")));
						activity.bidInfo.setF11(StringUtils.asString(bidMap.get("F11")));
						activity.bidInfo.setF13(StringUtils.asString(bidMap.get("F13")));
						activity.bidInfo.setF16(StringUtils.asString(bidMap.get("F16")));
						activity.bidInfo.setF17(StringUtils.asString(bidMap.get("F17")));
						activity.bidInfo.setF18(StringUtils.asString(bidMap.get("F18")));
						activity.bidInfo.setF19(StringUtils.asString(bidMap.get("F19")));
						activity.bidInfo.setF20(StringUtils.asString(bidMap.get("F20")));
						activity.bidInfo.setF21(StringUtils.asString(bidMap.get("F21")));
						activity.bidInfo.setF22(StringUtils.asString(bidMap.get("F22")));
						activity.bidInfo.setF23(StringUtils.asString(bidMap.get("F23")));
						activity.bidInfo.setServiceRate(StringUtils.asString(bidMap.get("serviceRate")));
						activity.bidInfo.setManageRate(StringUtils.asString(bidMap.get("manageRate")));
						activity.bidInfo.setOverdueRate(StringUtils.asString(bidMap.get("overdueRate")));
						activity.bidInfo.setProgress(StringUtils.asString(bidMap.get("proess")));
						activity.bidInfo.setEndDate(StringUtils.asString(bidMap.get("endDate")));
						activity.bidInfo.setIntroduce(StringUtils.asString(bidMap.get("introduce")));
						activity.bidInfo.setInvestmentNumber(StringUtils.asString(bidMap.get("investmentNumber")));
						activity.bidInfo.setMillonEarning(StringUtils.asString(bidMap.get("millonEarning")));
						activity.bidInfo.setCurrentTime(StringUtils.asString(bidMap.get("currentTime")));
					}
					// A parse failure in here, such as a non-numeric time string reaching
					// Long.parseLong, stops the remaining view updates and is only logged, so
					// views set before the failure show new values and later ones keep old ones.
					try
					{
						// These defaults are what a branch that never assigns a value shows: 0.0
						// renders as "0.0%" or a zero amount, and "" renders as empty text.
						Double progress = 0.0;
						Double annualRate = 0.0;
						Double targetAmount = 0.0;
						Double totalAmount = 0.0;
						String periodHint = "";
						Double minAmount = 0.0;
						Double extraRate = 0.0;
						Double reinvestRate = 0.0;
						String reinvestMode = "";
						Double serviceRate = 0.0;
						Double manageRate = 0.0;
						Double overdueRate = 0.0;
						Double remainingAmount = 0.0;
						String status = "";
						long countDownMillis = 0L;
						String period;
						String endTime;
						String investorCount;
						String protocolName;
						String startDate;
						String typeName;
						
						// Types 0 to 3 read projectInfo, types 4 and 5 read bidInfo, and any other
						// type gets blank strings with all numbers left at zero.
						if(activity.projectType != 0 && activity.projectType != 1 && activity.projectType != 2 && activity.projectType != 3)
						{
							if(activity.projectType != 4 && activity.projectType != 5)
							{
								periodHint = "";
								period = "";
								reinvestMode = "";
								endTime = "";
								investorCount = "";
								protocolName = "";
								status = "";
								startDate = "";
								typeName = "";
								countDownMillis = 0L;
							}
							else
							{
								progress = StringUtils.toDouble(activity.bidInfo.getProgress());
								annualRate = StringUtils.toDouble(activity.bidInfo.getAnnualRate());
								targetAmount = StringUtils.toDouble(activity.bidInfo.getTargetAmount());
								totalAmount = StringUtils.toDouble(activity.bidInfo.getTotalAmount());
								// The period is given in days only when the repay method is YCFQ
								// and the period unit is "S"; every other combination uses the
								// month count with the month suffix.
								if(RepayMethod.YCFQ.name().equals(activity.bidInfo.getRepayMethod())
										&& "S".equals(activity.bidInfo.getPeriodUnit()))
								{
									period = activity.bidInfo.getPeriodDays() + "\u5929";
								}
								else
								{
									period = activity.bidInfo.getPeriodMonths() + "\u4e2a\u6708";
								}
								typeName = activity.bidInfo.getTypeName();
								minAmount = StringUtils.toDouble(activity.bidInfo.getMinAmount());
								serviceRate = StringUtils.toDouble(activity.bidInfo.getServiceRate());
								manageRate = StringUtils.toDouble(activity.bidInfo.getManageRate());
								overdueRate = StringUtils.toDouble(activity.bidInfo.getOverdueRate());
								endTime = activity.bidInfo.getEndTime();
								remainingAmount = StringUtils.toDouble(activity.bidInfo.getRemainingAmount());
								startDate = activity.bidInfo.getStartDate();
								// A status code outside the six matched cases leaves status as "",
								// which later shows empty text and disables the invest button.
								BidStatus bidStatus = BidStatus.fromCode(activity.bidInfo.getStatus());
								if(bidStatus == BidStatus.YFB)
								{
									// Publish and current times are millisecond counts held as
									// strings; their difference is the countdown length handed to
									// the timer.
									countDownMillis = Long.parseLong(activity.bidInfo.getPublishTime()) - Long.parseLong(activity.bidInfo.getCurrentTime());
									status = "\u9884\u552e\u4e2d";
								}
								else if(bidStatus == BidStatus.TBZ)
								{
									status = "\u7533\u8bf7\u4e2d";
								}
								else if(bidStatus == BidStatus.DFK)
								{
									status = "\u5f85\u653e\u6b3e";
								}
								else if(bidStatus == BidStatus.HKZ)
								{
									status = "\u8fd8\u6b3e\u4e2d";
								}
								else if(bidStatus == BidStatus.YDF)
								{
									status = "\u5df2\u57ab\u4ed8";
								}
								else if(bidStatus == BidStatus.YJQ)
								{
									status = "\u5df2\u7ed3\u6e05";
								}
								investorCount = activity.bidInfo.getInvestmentNumber();
								periodHint = "";
								reinvestMode = "";
								// The bid branch leaves extraRate and reinvestRate at 0.0, so
								// those two views show "0.0%".
								protocolName = "\u793a\u4f8b\u5e73\u53f0\u6295\u8d44\u54a8\u8be2\u4e0e\u7ba1\u7406\u670d\u52a1\u534f\u8bae";
							}
						}
						else
						{
							progress = StringUtils.toDouble(activity.projectInfo.getProgress());
							targetAmount = StringUtils.toDouble(activity.projectInfo.getTargetAmount());
							totalAmount = StringUtils.toDouble(activity.projectInfo.getTotalAmount());
							// Plan type "4" adds the extra rate into the shown annual rate, e.g.
							// base 0.08 plus extra 0.01 gives 0.09, shown as "9.0%".
							if("4".equals(activity.projectInfo.getPlanType()))
							{
								annualRate = StringUtils.toDouble(activity.projectInfo.getAnnualRate())
										+ StringUtils.toDouble(activity.projectInfo.getExtraRate());
								// Days are used only for the YCXHBFX method with unit "S";
								// periodHint then carries a one-day hint, otherwise a one-month
								// hint.
								if(RepayMethod.YCXHBFX.name().equals(activity.projectInfo.getRepayMethod())
										&& "S".equals(activity.projectInfo.getPeriodUnit()))
								{
									period = activity.projectInfo.getPeriodDays() + "\u5929";
									periodHint = "1\u5929";
								}
								else
								{
									period = activity.projectInfo.getPeriodMonths() + "\u4e2a\u6708";
									periodHint = "1\u4e2a\u6708";
								}
								extraRate = StringUtils.toDouble(activity.projectInfo.getExtraRate());
								reinvestRate = StringUtils.toDouble(activity.projectInfo.getReinvestRate());
								// The reinvest mode text depends only on the repay method, not on
								// the period unit.
								if(RepayMethod.YCXHBFX.name().equals(activity.projectInfo.getRepayMethod()))
								{
									reinvestMode = "\u672c\u606f\u8fde\u6295";
								}
								else
								{
									reinvestMode = "\u672c\u91d1\u8fde\u6295";
								}
								protocolName = "\u793a\u4f8b\u5e73\u53f0\u8fde\u8ba1\u5212\u534f\u8bae";
							}
							else
							{
								// Other plan types show months, leave periodHint empty, and keep
								// extraRate and reinvestRate at zero.
								annualRate = StringUtils.toDouble(activity.projectInfo.getAnnualRate());
								period = activity.projectInfo.getPeriodMonths() + "\u4e2a\u6708";
								protocolName = "\u793a\u4f8b\u5e73\u53f0\u8d22\u8ba1\u5212\u534f\u8bae";
							}
							typeName = activity.projectInfo.getTypeName();
							minAmount = StringUtils.toDouble(activity.projectInfo.getMinAmount());
							endTime = activity.projectInfo.getEndTime();
							remainingAmount = StringUtils.toDouble(activity.projectInfo.getRemainingAmount());
							startDate = activity.projectInfo.getStartDate();
							PlanStatus planStatus = PlanStatus.fromCode(activity.projectInfo.getStatus());
							// The times are compared as text, which orders them by value only when
							// both strings have the same number of digits; when publish time is
							// ahead of current time the countdown runs, otherwise the item counts
							// as already open.
							if(planStatus == PlanStatus.YFB && activity.projectInfo.getPublishTime().compareTo(activity.projectInfo.getCurrentTime()) > 0)
							{
								countDownMillis = Long.parseLong(activity.projectInfo.getPublishTime()) - Long.parseLong(activity.projectInfo.getCurrentTime());
								status = "\u9884\u552e\u4e2d";
							}
							else if(planStatus == PlanStatus.YFB && activity.projectInfo.getPublishTime().compareTo(activity.projectInfo.getCurrentTime()) <= 0)
							{
								status = "\u7533\u8bf7\u4e2d";
							}
							else if(planStatus == PlanStatus.YSX)
							{
								status = "\u5df2\u6ee1\u989d";
							}
							else if(planStatus == PlanStatus.YJZ)
							{
								status = "\u5df2\u622a\u6b62";
							}
							else if(planStatus == PlanStatus.YJQ)
							{
								status = "\u5df2\u7ed3\u6e05";
							}
							investorCount = activity.projectInfo.getInvestmentNumber();
						}
						
						// progress is a fraction from 0 to 1; e.g. 0.456 sets the bar to 45 (the
						// cast truncates) and the text to "45.6".
						activity.progressBar.setProgress((int) (progress * 100.0));
						activity.progressText.setText("\u7b79\u96c6\u8fdb\u5ea6\n"
								+ StringUtils.format(progress.doubleValue() * 100.0, "#####0.0") + "%");
						
						// annualRate is also a fraction and is shown multiplied by 100. The size
						// span covers only the number before "%", so the label after the line
						// break keeps its normal size.
						String rateText = StringUtils.format(annualRate.doubleValue() * 100.0, "#####0.0") + "%\n\u5e74\u5316\u6536\u76ca\u7387";
						SpannableStringBuilder rateBuilder = new SpannableStringBuilder(rateText);
						rateBuilder.setSpan(new TextAppearanceSpan(null, 0, ToastHelper.getDimensionPixelSize(activity.context, R.dimen.rate_text_large),
								null, null), 0, rateText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						activity.annualRateText.setText(rateBuilder);
						
						// Amounts at or above 1E08 are divided by 1E08 and take the first suffix,
						// amounts from 10000 up to 1E08 are divided by 10000 and take the second,
						// smaller ones are shown whole; e.g. 2,500,000 becomes formatAmount(250)
						// plus the second suffix.
						if(targetAmount >= 1E08)
						{
							activity.targetAmountText.setText(StringUtils.formatAmount(targetAmount.doubleValue() / 1E08) + "\u4ebf\u5143");
						}
						else if(targetAmount >= 10000.0 && targetAmount < 1E08)
						{
							activity.targetAmountText.setText(StringUtils.formatAmount(targetAmount.doubleValue() / 10000.0) + "\u4e07\u5143");
						}
						else
						{
							activity.targetAmountText.setText(StringUtils.formatAmount(targetAmount.doubleValue()) + "\u5143");
						}
						
						// Same three-band scaling as the target amount.
						if(totalAmount >= 1E08)
						{
							activity.totalAmountText.setText(StringUtils.formatAmount(totalAmount.doubleValue() / 1E08) + "\u4ebf\u5143");
						}
						else if(totalAmount >= 10000.0 && totalAmount < 1E08)
						{
							activity.totalAmountText.setText(StringUtils.formatAmount(totalAmount.doubleValue() / 10000.0) + "\u4e07\u5143");
						}
						else
						{
							activity.totalAmountText.setText(StringUtils.formatAmount(totalAmount.doubleValue()) + "\u5143");
						}
						
						activity.periodText.setText(period);
						activity.periodHintText.setText(periodHint);
						activity.typeText.setText(typeName);
						
						// Same three-band scaling again, for the minimum amount.
						if(minAmount >= 1E08)
						{
							activity.minAmountText.setText(StringUtils.formatAmount(minAmount.doubleValue() / 1E08) + "\u4ebf\u5143");
						}
						else if(minAmount >= 10000.0 && minAmount < 1E08)
						{
							activity.minAmountText.setText(StringUtils.formatAmount(minAmount.doubleValue() / 10000.0) + "\u4e07\u5143");
						}
						else
						{
							activity.minAmountText.setText(StringUtils.formatAmount(minAmount.doubleValue()) + "\u5143");
						}
						
						// Each of these views shows the value passed to it, not what its field
						// name suggests: extraRate, reinvestRate, reinvestMode, serviceRate,
						// manageRate, overdueRate, each rate as a fraction times 100.
						activity.serviceRateText.setText(StringUtils.format(extraRate.doubleValue() * 100.0, "#####0.0") + "%");
						activity.manageRateText.setText(StringUtils.format(reinvestRate.doubleValue() * 100.0, "#####0.0") + "%");
						activity.contractNameText.setText(reinvestMode);
						activity.overdueRateText.setText(StringUtils.format(serviceRate.doubleValue() * 100.0, "#####0.0") + "%");
						activity.feeRateText.setText(StringUtils.format(manageRate.doubleValue() * 100.0, "#####0.0") + "%");
						activity.penaltyRateText.setText(StringUtils.format(overdueRate.doubleValue() * 100.0, "#####0.0") + "%");
						// endTime must be a millisecond count in a string; Long.parseLong throws
						// on anything else, ending the update through the inner catch.
						activity.endDateText.setText(StringUtils.formatDate(new Date(Long.parseLong(endTime))));
						// Unlike the other amounts, the remaining amount is never scaled and
						// always gets the plain suffix.
						activity.remainingAmountText.setText(StringUtils.formatAmount(remainingAmount.doubleValue()) + "\u5143");
						activity.startDateText.setText(startDate);
						
						String referenceTitle = "\u53c2\u7167\u300a\u6295\u8d44\u4fdd\u969c\u8ba1\u5212\u300b";
						SpannableStringBuilder referenceBuilder = new SpannableStringBuilder(referenceTitle);
						// The color span starts just after the first occurrence of the marker
						// character, the second character here, so the first two characters keep
						// the default color and the rest turns orange.
						referenceBuilder.setSpan(new ForegroundColorSpan(ToastHelper.getColor(activity.context, R.color.text_orange)),
								referenceTitle.indexOf("\u7167") + 1, referenceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						activity.referenceText.setText(referenceBuilder);
						
						// Only the countdown status starts a timer instead of setting the text
						// directly. countDownMillis is non-zero only in the branches that set that
						// status. A reload cancels the timer an earlier load started.
						if(activity.openTimer != null)
						{
							activity.openTimer.cancel();
						}
						if(!"\u9884\u552e\u4e2d".equals(status))
						{
							activity.statusText.setText(status);
						}
						else
						{
							//预售中:倒计时结束后显示申请中
							activity.openTimer = new OpenCountDownTimer(activity, countDownMillis, activity.context, activity.statusText,
									"\u5f00\u653e\u6295\u8d44\u5012\u8ba1\u65f6\uff1a", "\u7533\u8bf7\u4e2d");
							activity.openTimer.start();
						}
						
						// The button is enabled only for the open status; during the countdown it
						// starts gray and disabled.
						if(!"\u7533\u8bf7\u4e2d".equals(status))
						{
							activity.investButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.gray));
							activity.investButton.setEnabled(false);
						}
						else
						{
							activity.investButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.orange));
							activity.investButton.setEnabled(true);
						}
						
						activity.protocolText.setText(protocolName);
						// investorCount comes straight from the holder, so a missing value is
						// shown as returned by the getter, followed by the suffix.
						activity.investorCountText.setText(investorCount + "\u4eba\n\u5df2\u6295\u8d44");
					}
					catch(Exception e)
					{
						ErrorLogger.log(e);
					}
				}
				else
				{
					ToastHelper.showToast(activity.context, R.string.load_failed);
				}
			}
			else
			{
				// A null detailInfo is treated as a network failure.
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		}
		catch(Exception e)
    	{
			ErrorLogger.log(e);
    	}
	}
	
	/**<br>加载详情*/
	public final void loadDetail()
	{
		try
		{
			// id and type go as query string parameters on a POST; the reply arrives
			// asynchronously through DetailRequestCallBack, so bindInfo never runs inside this
			// method. projectId may be null when the bundle carried no id.
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addQueryStringParameter("id", projectId);
			params.addQueryStringParameter("type", ""+projectType);
			com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
			httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "https://www.lending-platform.example/app/financial/detail.htm", params,
			    new DetailRequestCallBack(this));
		}
		catch(Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	
	/**
	 * Order matters: the layout is set before the views are looked up, and the holders are created
	 * before loadDetail so a reply always has objects to fill. The listeners are attached only
	 * after the request is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projectdetail);		
		try
		{
			progressBar = (RoundProgressBar) this.findViewById(R.id.circleProgressBar);
			contractLink = (TextView) this.findViewById(R.id.projectLink);
			titleText = (TextView) this.findViewById(R.id.title);
			
			progressText = (TextView) this.findViewById(R.id.progress);
			annualRateText = (TextView) this.findViewById(R.id.annualrate);	
			targetAmountText = (TextView) this.findViewById(R.id.targetamount); 
			totalAmountText = (TextView) this.findViewById(R.id.totalamount);
			periodText = (TextView) this.findViewById(R.id.period);
			periodHintText = (TextView) this.findViewById(R.id.periodHint);
			typeText = (TextView) this.findViewById(R.id.projecttype);
			minAmountText = (TextView) this.findViewById(R.id.minamount);
			serviceRateText = (TextView) this.findViewById(R.id.rate_service);
			manageRateText = (TextView) this.findViewById(R.id.rate_manage);
			contractNameText = (TextView) this.findViewById(R.id.contract);
			overdueRateText = (TextView) this.findViewById(R.id.overduerate);
			feeRateText = (TextView) this.findViewById(R.id.ratefee);
			penaltyRateText = (TextView) this.findViewById(R.id.penaltyrate);
			endDateText = (TextView) this.findViewById(R.id.enddate);
			remainingAmountText = (TextView) this.findViewById(R.id.remainingamount);
			startDateText = (TextView) this.findViewById(R.id.startdate);
			referenceText = (TextView) this.findViewById(R.id.referenceInvest);			
			statusText = (TextView) this.findViewById(R.id.status);
			protocolText = (TextView) this.findViewById(R.id.protocol);			
			investorCountText = (TextView) this.findViewById(R.id.investcount);
			
			planRow1 = (LinearLayout) this.findViewById(R.id.plan_row_1);
			planRow2 = (LinearLayout) this.findViewById(R.id.plan_row_2);
			planRow3 = (LinearLayout) this.findViewById(R.id.plan_row_3);
			planRow4 = (LinearLayout) this.findViewById(R.id.plan_row_4);
			
			infoRow1 = (LinearLayout) this.findViewById(R.id.info_row_1);
			infoRow2 = (LinearLayout) this.findViewById(R.id.info_row_2);
			infoRow3 = (LinearLayout) this.findViewById(R.id.info_row_3);
			
			planLayout = (RelativeLayout) this.findViewById(R.id.plan_layout);
			bidLayout = (RelativeLayout) this.findViewById(R.id.audit_layout);
			protocolLayout = (RelativeLayout) this.findViewById(R.id.protocol_layout);
			
			investButton = (Button) this.findViewById(R.id.success_22);			
		}
		catch(Exception e)
		{
			ErrorLogger.log(e);
		}
		
		try
		{
			Intent intent = getIntent();
			// Without the bundle or its keys, projectId stays null and projectType stays 0, which
			// selects the plan branch.
			Bundle bundle = intent.getBundleExtra("initValues");
			if(bundle!=null)
			{
				if(bundle.containsKey("id"))
				{
					projectId = bundle.getString("id");
				}
				if(bundle.containsKey("type"))
				{
					projectType = bundle.getInt("type");
				}
			}			
			titleText.setText(R.string.info_detail);

			// Type 3 reveals the plan rows and types 4 and 5 reveal the info rows; other types
			// keep whatever visibility the layout sets.
			if(projectType==3)
			{
				planRow1.setVisibility(View.VISIBLE);
				planRow2.setVisibility(View.VISIBLE);
				planRow3.setVisibility(View.VISIBLE);
				planRow4.setVisibility(View.VISIBLE);
			}
			else if(projectType==4||projectType==5)
			{
				infoRow1.setVisibility(View.VISIBLE);
				infoRow2.setVisibility(View.VISIBLE);
				infoRow3.setVisibility(View.VISIBLE);
			}	
			
			// Types 0 to 2 get no icon next to the type text; type 3 and types 4 and 5 each get
			// their own drawable.
			if(projectType==0||projectType==1||projectType==2)
			{
				
			}
			else if(projectType==3)
			{
				typeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bid, 0, 0, 0);
			}
			else if(projectType==4||projectType==5)
			{
				typeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ordinary, 0, 0, 0);
			}
			
			// The user id is read before the first load and read again on every restart.
			userId = ((MyApplication)this.getApplication()).getUserId();
			
			projectInfo = new ProjectInfo();
			
			bidInfo = new BidInfo();
			
			loadDetail();
		}
		catch(Exception e)
    	{
			ErrorLogger.log(e);
    	}

		try
		{
			contractLink.setOnClickListener(new ContractLinkClickListener(this));
			
			planLayout.setOnClickListener(new PlanLayoutClickListener(this));
			
			bidLayout.setOnClickListener(new BidLayoutClickListener(this));
			
			protocolLayout.setOnClickListener(new ProtocolLayoutClickListener(this));
			
			investButton.setOnClickListener(new InvestButtonClickListener(this));
		}		
		catch(Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	/**
	 * Reloads whenever the screen comes back from the stopped state, so the status and amounts are
	 * current; bindInfo cancels the old timer before it may start a new one.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		userId = ((MyApplication)this.getApplication()).getUserId();
		loadDetail();
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling before super.onDestroy stops the countdown from writing to the status view
		// after the screen is gone.
		if(openTimer != null)
		{
			openTimer.cancel();
		}
		super.onDestroy();
	}
}
