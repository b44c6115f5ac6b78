/*
 * Shows the detail page of one good and keeps it filled with data from the server. onCreate binds
 * the views, reads the good id from the launching intent and sends a detail request through
 * loadDetail. onRestart sends the request again. showDetail reads the response map held in
 * resultMap. It copies the fields into the shared GoodInfo, fills the price, status, time and
 * color views, restarts the countdown, and rebuilds picList. showColorButtons and showSelectInfo
 * reuse that same good and picList for the color buttons and the selection panel, so they depend
 * on showDetail having run first.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.liangfeizc.flowlayout.FlowLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.GoodStatus;
import com.valvato.app.enums.GoodType;
import com.valvato.app.enums.RushType;
import com.valvato.app.model.GoodImage;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.BitmapUtilsFactory;
import com.valvato.app.util.CommonUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.valvato.app.util.StringUtils;

/**
 * 商品详情
 */
public class GoodDetailActivity extends BaseActivity {

    /**
     * Taken from the "id" entry of the "initValues" bundle in onCreate, and sent by loadDetail as
     * its only request parameter. It stays null when the intent carries no such bundle or entry.
     */
    private String goodId;
    private TextView headerTitleView;
    private TextView rightTitleView;
    private TextView hintView;
    ImageView picView;
    private ImageView shareView;

    TextView typeNameView;
    TextView originalPriceView;
    TextView yhdPriceView;
    TextView ymxPriceView;
    TextView gmPriceView;
    TextView snPriceView;
    TextView lowPriceView;
    TextView minPriceView;
    TextView priceRangeView;
    TextView countdownView;
    TextView ratioView;
    TextView soldCountView;
    TextView shopNameTextView;
    TextView introView;
    TextView startTimeView;
    TextView endTimeView;
    TextView lockTimeView;
    TextView deliverTimeView;
    TextView extraView;
    TextView typeView;
    TextView statusView;

    private ImageView favoriteView;
    Button buyButton;

    TextView subtitleView;
    View dividerView;
    ImageView thumbView;
    EditText quantityEdit;

    LinearLayout tagContainer;
    private ImageView cartView;
    private RelativeLayout headerLayout;
    private TextView shopNameView;
    TextView tagView;
    TextView promoView;
    private RelativeLayout bottomLayout;

    Button addCartButton;
    Button shareButton;

    TextView titleView;
    TextView popupPriceView;

    FlowLayout tagFlowLayout;
    LinearLayout countdownLayout;

    /**
     * Created once in onCreate and reused by every reload. Each successful showDetail calls its
     * setters again with the values from the new response.
     */
    GoodInfo good;
    /**
     * Response map read by showDetail. It looks up "resultCode", "goodInfo" and "t6415s" in it.
     */
    Map<String, Object> resultMap;
    String tagValue;
    /**
     * Cleared at the start of every showDetail and refilled from the "t6415s" list. showSelectInfo
     * takes its first entry as the panel thumbnail.
     */
    List<GoodImage> picList;
    BitmapUtils bitmapUtils;
    String userId;
    TimerTaskHelper timerHelper;
    /**
     * Holds the one timer that may be running. showDetail cancels it before it may start a new
     * one, and onDestroy cancels it when the page closes.
     */
    CountDownTimer countdown;
    /**
     * Set to the first color of the good, both by showDetail and by showColorButtons.
     */
    String selectedTag;
    Handler handler = new GoodDetailHandler(this);

    View.OnClickListener clickListener = new GoodDetailClickListener(this);

    // Fills the good from the detail response and shows it on the page
    static void showDetail(GoodDetailActivity activity) {
        // Clearing first keeps a reload from adding the new images behind those of the previous
        // load.
        try {
            activity.picList.clear();
            // A null map is reported with the network-error toast. Only a resultCode of "1" counts
            // as success; any other code shows the load-failed toast and leaves the views as they
            // were.
            if (activity.resultMap != null && !"".equals(activity.resultMap)) {
                if ("1".equals(activity.resultMap.get("resultCode"))) {
                    // If "goodInfo" is missing, the setters are skipped but the rendering below
                    // still runs on whatever the good already holds.
                    Map goodMap = (Map) activity.resultMap.get("goodInfo");
                    if (goodMap != null) {
                        activity.good.setF01(StringUtils.toStr(goodMap.get("F01")));
                        activity.good.setF02(StringUtils.toStr(goodMap.get("F02")));
                        activity.good.setF03(StringUtils.toStr(goodMap.get("F03")));
                        activity.good.setF04(StringUtils.toStr(goodMap.get("F04")));
                        activity.good.setF05(StringUtils.toStr(goodMap.get("F05")));
                        activity.good.setF06(StringUtils.toStr(goodMap.get("F06")));
                        activity.good.setF07(StringUtils.toStr(goodMap.get("F07")));
                        activity.good.setF08(StringUtils.toStr(goodMap.get("F08")));
                        activity.good.setF09(StringUtils.toStr(goodMap.get("F09")));
                        activity.good.setF10(StringUtils.toStr(goodMap.get("F10")));
                        activity.good.setF11(StringUtils.toStr(goodMap.get("F11")));
                        activity.good.setF13(StringUtils.toStr(goodMap.get("F13")));
                        activity.good.setF14(StringUtils.toStr(goodMap.get("F14")));
                        activity.good.setF15(StringUtils.toStr(goodMap.get("F15")));
                        activity.good.setF16(StringUtils.toStr(goodMap.get("F16")));
                        activity.good.setF17(StringUtils.toStr(goodMap.get("F17")));
                        activity.good.setF18(StringUtils.toStr(goodMap.get("F18")));
                        activity.good.setF19(StringUtils.toStr(goodMap.get("F19")));
                        activity.good.setF20(StringUtils.toStr(goodMap.get("F20")));
                        activity.good.setF22(StringUtils.toStr(goodMap.get("F22")));
                        activity.good.setF23(StringUtils.toStr(goodMap.get("F23")));
                        activity.good.setF24(StringUtils.toStr(goodMap.get("F24")));
                        activity.good.setF25(StringUtils.toStr(goodMap.get("F25")));
                        activity.good.setF26(StringUtils.toStr(goodMap.get("F26")));
                        activity.good.setF27(StringUtils.toStr(goodMap.get("F27")));
                        activity.good.setF28(StringUtils.toStr(goodMap.get("F28")));
                        activity.good.setF29(StringUtils.toStr(goodMap.get("F29")));
                        activity.good.setBidTypeName(StringUtils.toStr(goodMap.get("bidTypeName")));
                        activity.good.setCurrentTime(StringUtils.toStr(goodMap.get("currentTime")));
                        activity.good.setProgress(StringUtils.toStr(goodMap.get("proess")));
                        activity.good.setInvestmentNumber(StringUtils.toStr(goodMap.get("investmentNumber")));
                        activity.good.setIntroduction(StringUtils.toStr(goodMap.get("introduction")));
                        activity.good.setJdPrice(StringUtils.toStr(goodMap.get("jdPrice")));
                        activity.good.setYhdPrice(StringUtils.toStr(goodMap.get("yhdPrice")));
                        activity.good.setYmxPrice(StringUtils.toStr(goodMap.get("ymxPrice")));
                        activity.good.setGmPrice(StringUtils.toStr(goodMap.get("gmPrice")));
                        activity.good.setSnPrice(StringUtils.toStr(goodMap.get("snPrice")));
                        activity.good.setLowPrice(StringUtils.toStr(goodMap.get("lowPrice")));
                        activity.good.setStock(StringUtils.toStr(goodMap.get("stock")));
                        activity.good.setCommentNumber(StringUtils.toStr(goodMap.get("commentNumber")));
                        activity.good.setPic(StringUtils.toStr(goodMap.get("pic")));
                        activity.good.setDeliverTime(StringUtils.toStr(goodMap.get("deliverTime")));
                        activity.good.setRushType(StringUtils.toStr(goodMap.get("rushType")));
                        activity.good.setLogisticsWay(StringUtils.toStr(goodMap.get("logisticsWay")));
                        activity.good.setGoodType(StringUtils.toStr(goodMap.get("goodType")));
                        activity.good.setColor(StringUtils.toStr(goodMap.get("color")));
                    }
                    // Any exception while rendering, such as Long.parseLong failing on an empty
                    // time field, is logged here. It stops the remaining views from being filled,
                    // but the picture list below is still rebuilt.
                    try {
                        String picPath = activity.good.getPicPath();
                        if (StringUtils.isEmpty(picPath)) {
                            activity.picView.setImageResource(R.drawable.img_loading);
                        } else {
                            // substring(1) drops the first character of the stored path before it
                            // is appended to the site base. For example, "/upload/a.jpg" becomes
                            // "upload/a.jpg". An empty path shows the loading drawable instead.
                            activity.bitmapUtils.display(activity.picView, "http://www.app-host.example/" + picPath.substring(1));
                        }
                        RushType rushType = RushType.parse(activity.good.getRushType());
                        activity.typeNameView.setText("\u3010" + rushType.getName() + "\u3011 " + activity.good.getName());
                        // Each reference price is parsed to a Double and shown after the currency
                        // prefix through the "#####0" pattern, which prints no decimal digits.
                        Double jdPrice = StringUtils.toDouble(activity.good.getJdPrice());
                        activity.originalPriceView.setText("\uffe5" + StringUtils.format(jdPrice.doubleValue(), "#####0"));
                        Double yhdPrice = StringUtils.toDouble(activity.good.getYhdPrice());
                        activity.yhdPriceView.setText("\uffe5" + StringUtils.format(yhdPrice.doubleValue(), "#####0"));
                        Double ymxPrice = StringUtils.toDouble(activity.good.getYmxPrice());
                        activity.ymxPriceView.setText("\uffe5" + StringUtils.format(ymxPrice.doubleValue(), "#####0"));
                        Double gmPrice = StringUtils.toDouble(activity.good.getGmPrice());
                        activity.gmPriceView.setText("\uffe5" + StringUtils.format(gmPrice.doubleValue(), "#####0"));
                        Double snPrice = StringUtils.toDouble(activity.good.getSnPrice());
                        activity.snPriceView.setText("\uffe5" + StringUtils.format(snPrice.doubleValue(), "#####0"));
                        Double lowPrice = StringUtils.toDouble(activity.good.getLowPrice());
                        activity.lowPriceView.setText("\uffe5" + StringUtils.format(lowPrice.doubleValue(), "#####0"));
                        Double price = StringUtils.toDouble(activity.good.getPrice());
                        Double totalAmount = StringUtils.toDouble(activity.good.getTotalAmount());
                        // Whole units are computed as totalAmount divided by price, cut to an int.
                        // For example, 1000 / 30 = 33.33 shows as 33. A price of 0 makes the
                        // double division infinite, and the cast then yields Integer.MAX_VALUE.
                        activity.ratioView.setText(new StringBuilder(String.valueOf((int) (totalAmount.doubleValue() / price.doubleValue())))
                                .append("\u4ef6").toString());
                        activity.soldCountView.setText(new StringBuilder(String.valueOf(activity.good.getSoldCount())).append("\u4ef6").toString());
                        GoodType goodType = GoodType.parse(activity.good.getGoodType());
                        activity.shopNameTextView.setText(goodType.getName());
                        // The unit price is shown with two decimals, unlike the reference prices
                        // above.
                        activity.minPriceView.setText("\uffe5" + StringUtils.format(price.doubleValue(), "#####0.00"));
                        // the label before the first space and the ratio after the last space are highlighted
                        String ratioText = "\u672c\u5e97\u4ef7 = \u5e95\u4ef7\u53c2\u8003 * "
                                + StringUtils.format(price.doubleValue() / lowPrice.doubleValue() * 100.0, "#####0.0")
                                + "%";
                        // The percentage is price / lowPrice * 100 with one decimal, so a price of
                        // 90 against a low price of 120 gives 75.0. The first two spans cover
                        // index 0 up to the first space, which is the leading label. The last two
                        // cover the last space up to "%", which is the number.
                        SpannableStringBuilder builder = new SpannableStringBuilder(ratioText);
                        builder.setSpan(new ForegroundColorSpan(ToastHelper.getColor(activity.context, R.color.price_label)), 0,
                                ratioText.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new TextAppearanceSpan(null, 0, ToastHelper.getDimensionPixelSize(activity.context, R.dimen.price_text_large),
                                null, null), 0, ratioText.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ToastHelper.getColor(activity.context, R.color.price_red)),
                                ratioText.lastIndexOf(" "), ratioText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new TextAppearanceSpan(null, 0, ToastHelper.getDimensionPixelSize(activity.context, R.dimen.price_text_large),
                                null, null), ratioText.lastIndexOf(" "), ratioText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.priceRangeView.setText(builder);
                        String statusText = "";
                        GoodStatus status = GoodStatus.parse(activity.good.getStatus());
                        // a reload replaces the countdown of the previous load
                        if (activity.countdown != null) {
                            activity.countdown.cancel();
                        }
                        // The start and current times are compared as strings. This matches
                        // numeric order only while both have the same number of digits. Example:
                        // with start 1500 and current 1200, the start countdown runs for 300 ms.
                        if (status == GoodStatus.YFB && activity.good.getStartTime().compareTo(activity.good.getCurrentTime()) > 0) {
                            long millis = Long.parseLong(activity.good.getStartTime()) - Long.parseLong(activity.good.getCurrentTime());
                            activity.countdown = new StartCountdownTimer(activity, millis, activity.context, activity.countdownView, "\u8ddd\u5f00\u59cb\u8fd8\u6709\uff1a",
                                    "\u8ddd\u5f00\u59cb\u8fd8\u6709\uff1a").start();
                            statusText = "\u9884\u62a2\u8d2d";
                        } else if (status == GoodStatus.YFB && activity.good.getStartTime().compareTo(activity.good.getCurrentTime()) <= 0) {
                            long millis = Long.parseLong(activity.good.getEndTime()) - Long.parseLong(activity.good.getCurrentTime());
                            if ("\u81ea\u7531\u8d2d".equals(rushType.getName())) {
                                activity.countdownView.setVisibility(View.GONE);
                                activity.countdownLayout.setVisibility(View.GONE);
                                statusText = "\u62a2\u8d2d\u4e2d";
                            } else {
                                activity.countdownView.setVisibility(View.VISIBLE);
                                activity.countdown = new EndCountdownTimer(activity, millis, activity.context, activity.countdownView, "\u8ddd\u7ed3\u675f\u8fd8\u6709\uff1a",
                                        "\u8ddd\u7ed3\u675f\u8fd8\u6709\uff1a").start();
                                statusText = "\u62a2\u8d2d\u4e2d";
                            }
                        } else if (status == GoodStatus.YSX) {
                            statusText = "\u5df2\u62a2\u5149";
                            activity.countdownView.setVisibility(View.GONE);
                        } else if (status == GoodStatus.YJZ) {
                            statusText = "\u53d1\u8d27\u4e2d";
                            activity.countdownView.setVisibility(View.GONE);
                        } else if (status == GoodStatus.YJQ) {
                            statusText = "\u5df2\u53d1\u8d27";
                            activity.countdownView.setVisibility(View.GONE);
                        }
                        activity.introView.setText(Html.fromHtml(activity.good.getIntroduction()));
                        // The buy button is enabled only when statusText equals the literal that
                        // both started-sale branches set. Every other status, including an
                        // unmatched one, greys it out.
                        if (!"\u62a2\u8d2d\u4e2d".equals(statusText)) {
                            activity.buyButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.gray));
                            activity.buyButton.setEnabled(false);
                        } else {
                            activity.buyButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.price_red));
                            activity.buyButton.setEnabled(true);
                        }
                        // The start and end times are epoch milliseconds, turned into a Date and
                        // printed with the year-month-day-hour-minute pattern.
                        activity.startTimeView.setText("\u62a2\u8d2d\u5f00\u59cb\uff1a"
                                + StringUtils.formatDate(new Date(Long.parseLong(activity.good.getStartTime())),
                                "yyyy\u5e74MM\u6708dd\u65e5 HH:mm"));
                        activity.endTimeView.setText("\u62a2\u8d2d\u622a\u6b62\uff1a"
                                + StringUtils.formatDate(new Date(Long.parseLong(activity.good.getEndTime())),
                                "yyyy\u5e74MM\u6708dd\u65e5 HH:mm"));
                        Calendar deliverCalendar = Calendar.getInstance();
                        deliverCalendar.setTime(new Date(Long.parseLong(activity.good.getEndTime())));
                        deliverCalendar.add(Calendar.DAY_OF_MONTH, StringUtils.toInt(activity.good.getDeliverDays()));
                        // The lock days are shown as received, between a prefix and a suffix,
                        // without being parsed.
                        activity.lockTimeView.setText("\u9501\u5b9a\u65f6\u95f4\uff1a" + activity.good.getLockDays() + "\u5929");
                        activity.deliverTimeView.setVisibility(View.GONE);
                        Calendar lockCalendar = Calendar.getInstance();
                        lockCalendar.setTime(new Date(Long.parseLong(activity.good.getEndTime())));
                        lockCalendar.add(Calendar.DAY_OF_MONTH, StringUtils.toInt(activity.good.getLockDays()));
                        activity.extraView.setVisibility(View.GONE);
                        // typeView shows the raw deliver-days string.
                        activity.typeView.setText(activity.good.getDeliverDays());
                        activity.statusView.setText(statusText);
                        String colors = activity.good.getColors();
                        // Only index 0 matters here. For colors "red,blue", tagView and
                        // selectedTag both become "red".
                        if (colors != null && !StringUtils.isEmpty(colors)) {
                            String[] colorArray = colors.split(",");
                            for (int i = 0; i < colorArray.length; i++) {
                                if (i == 0) {
                                    activity.tagView.setText(colorArray[0]);
                                    activity.selectedTag = colorArray[i];
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    // Each "t6415s" entry becomes a GoodImage from its F04 value, with "/app/"
                    // replaced by the site base. For example, "/app/img/1.jpg" becomes the base
                    // plus "img/1.jpg".
                    List list = (List) activity.resultMap.get("t6415s");
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Map picMap = (Map) list.get(i);
                            GoodImage image = new GoodImage();
                            image.setUrl(StringUtils.toStr(picMap.get("F04"))
                                    .replace("/app/", "http://www.app-host.example/"));
                            activity.picList.add(image);
                        }
                        return;
                    }
                } else {
                    // A result code other than "1" only toasts. The good and picList keep the
                    // state left by this call, with picList already cleared.
                    ToastHelper.showToast(activity.context, R.string.load_failed);
                }
            } else {
                ToastHelper.showToast(activity.context, R.string.network_error);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // Builds one button per color; the first one starts selected
    static void showColorButtons(GoodDetailActivity activity) {
        int i = 0;
        // Clearing the flow layout first keeps repeated calls from stacking duplicate buttons.
        activity.tagFlowLayout.removeAllViews();
        String colors = activity.good.getColors();
        if (colors != null && !StringUtils.isEmpty(colors)) {
            // Both the container and the flow layout are shown here and hidden together below, so
            // they never disagree.
            activity.tagContainer.setVisibility(View.VISIBLE);
            activity.tagFlowLayout.setVisibility(View.VISIBLE);
            String[] colorArray = colors.split(",");
            for (; i < colorArray.length; i++) {
                Button button = new Button(activity.context);
                // The button height comes from CommonUtils; the text size is fixed at 12.
                button.setHeight(CommonUtils.getButtonHeight(activity.context));
                button.setTextSize(12.0F);
                button.setTextColor(ToastHelper.getColor(activity.context, R.color.tag_text));
                // Only the first button gets the selected background, matching selectedTag set on
                // the next line. The rest use the normal background.
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.tag_button_selected);
                    activity.selectedTag = colorArray[i];
                } else {
                    button.setBackgroundResource(R.drawable.tag_button_normal);
                }
                button.setText(colorArray[i]);
                activity.tagFlowLayout.addView(button);
                // Every button gets its own ColorClickListener holding the activity. Buttons are
                // added before their listener is attached, but both happen before the layout is
                // drawn.
                button.setOnClickListener(new ColorClickListener(activity));
            }
            return;
        }
        // With no colors, the whole color section is hidden and selectedTag keeps its earlier
        // value.
        activity.tagContainer.setVisibility(View.GONE);
        activity.tagFlowLayout.setVisibility(View.GONE);
    }

    // Shows picture, title and price of the good in the selection panel
    static void showSelectInfo(GoodDetailActivity activity) {
        // The thumbnail comes from the first "t6415s" image, not from the main picture path. It
        // falls back to the loading drawable when picList is empty.
        String picUrl = null;
        if (activity.picList != null && activity.picList.size() > 0) {
            picUrl = activity.picList.get(0).getUrl();
        }
        if (StringUtils.isEmpty(picUrl)) {
            activity.thumbView.setImageResource(R.drawable.img_loading);
        } else {
            activity.bitmapUtils.display(activity.thumbView, picUrl);
        }
        RushType rushType = RushType.parse(activity.good.getRushType());
        // The title is built the same way as typeNameView in showDetail, so both show the same
        // text.
        activity.titleView.setText("\u3010" + rushType.getName() + "\u3011 " + activity.good.getName());
        Double price = StringUtils.toDouble(activity.good.getPrice());
        // The price uses two decimals, so 89.5 shows as 89.50.
        activity.popupPriceView.setText("\uffe5" + StringUtils.format(price.doubleValue(), "#####0.00"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.good_detail);
        // Initialized here and stopped in onDestroy, so the SDK lives exactly as long as this
        // activity.
        ShareSDK.initSDK(context);

        // The three try blocks are separate, so a failure in one does not skip the next. Fields
        // left null by a failed lookup will make later blocks throw, and those errors are logged
        // too.
        try {
            headerTitleView = (TextView) this.findViewById(R.id.headerTitleView);
            rightTitleView = (TextView) this.findViewById(R.id.rightTitleView);
            hintView = (TextView) this.findViewById(R.id.hintView);
            hintView.setVisibility(View.VISIBLE);
            typeNameView = (TextView) this.findViewById(R.id.typeNameView);
            originalPriceView = (TextView) this.findViewById(R.id.originalPriceView);
            yhdPriceView = (TextView) this.findViewById(R.id.yhdPriceView);
            ymxPriceView = (TextView) this.findViewById(R.id.ymxPriceView);
            gmPriceView = (TextView) this.findViewById(R.id.gmPriceView);
            snPriceView = (TextView) this.findViewById(R.id.snPriceView);
            lowPriceView = (TextView) this.findViewById(R.id.lowPriceView);
            minPriceView = (TextView) this.findViewById(R.id.minPriceView);
            priceRangeView = (TextView) this.findViewById(R.id.priceRangeView);
            countdownView = (TextView) this.findViewById(R.id.countdownView);
            ratioView = (TextView) this.findViewById(R.id.ratioView);
            soldCountView = (TextView) this.findViewById(R.id.soldCountView);
            shopNameTextView = (TextView) this.findViewById(R.id.shopNameTextView);
            introView = (TextView) this.findViewById(R.id.introView);
            countdownLayout = (LinearLayout) this.findViewById(R.id.countdownLayout);
            startTimeView = (TextView) this.findViewById(R.id.startTimeView);
            endTimeView = (TextView) this.findViewById(R.id.endTimeView);
            lockTimeView = (TextView) this.findViewById(R.id.lockTimeView);
            deliverTimeView = (TextView) this.findViewById(R.id.deliverTimeView);
            extraView = (TextView) this.findViewById(R.id.extraView);
            typeView = (TextView) this.findViewById(R.id.typeView);
            statusView = (TextView) this.findViewById(R.id.statusView);
            headerLayout = (RelativeLayout) this.findViewById(R.id.headerLayout);
            picView = (ImageView) this.findViewById(R.id.picView);
            shareView = (ImageView) this.findViewById(R.id.shareView);
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The header area is sized to half the screen width. A 1080-pixel-wide screen gives a
            // 540-pixel-high header.
            int imgHeight = screenWidth * 1 / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, imgHeight);
            headerLayout.setLayoutParams(params);
            favoriteView = (ImageView) this.findViewById(R.id.favoriteView);
            buyButton = (Button) this.findViewById(R.id.buyButton);

            bottomLayout = (RelativeLayout) this.findViewById(R.id.bottomLayout);
            shopNameView = (TextView) this.findViewById(R.id.shopNameView);
            tagView = (TextView) this.findViewById(R.id.tagView);
            promoView = (TextView) this.findViewById(R.id.promoView);
            cartView = (ImageView) this.findViewById(R.id.cartView);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            Intent intent = this.getIntent();
            Bundle bundle = intent.getBundleExtra("initValues");
            if (bundle != null) {
                if (bundle.containsKey("id")) {
                    goodId = bundle.getString("id");
                }
            }

            rightTitleView.setText(R.string.cart_name);
            hintView.setText(R.string.detail);

            MyApplication app = (MyApplication) this.getApplication();
            userId = app.getUserId();
            // good and picList must exist before loadDetail, because showDetail writes into both
            // when the response is handled.
            good = new GoodInfo();
            picList = new ArrayList<GoodImage>();
            loadDetail();

            // bitmapUtils is assigned only after the request is sent. showDetail reads it to
            // display the main picture.
            bitmapUtils = BitmapUtilsFactory.create(context.getApplicationContext());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            // Each listener is built with this activity, so it can reach the fields and static
            // helpers above.
            headerTitleView.setOnClickListener(new HeaderBackClickListener(this));
            hintView.setOnClickListener(new HeaderRightClickListener(this));
            picView.setOnClickListener(new PicClickListener(this));
            shareView.setOnClickListener(new ShareClickListener(this));
            typeNameView.setOnClickListener(new GoodDetailTitleClickListener(this));
            favoriteView.setOnClickListener(new FavoriteClickListener(this));
            buyButton.setOnClickListener(new BuyClickListener(this));
            bottomLayout.setOnClickListener(new BottomClickListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user id is read again and the detail reloaded, so the page reflects the current user
        // and good data whenever the activity returns to the foreground.
        MyApplication app = (MyApplication) this.getApplication();
        userId = app.getUserId();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops its ticks from writing to views of a destroyed
        // activity.
        ShareSDK.stopSDK(context);
        if (countdown != null) {
            countdown.cancel();
        }
    }

    /**
     * Sends a POST with the good id as a query parameter, using a new HttpUtils for each call, and
     * hands the response to DetailRequestCallback. It is called from onCreate and onRestart.
     * Exceptions while building or sending the request are only logged.
     */
    public final void loadDetail() {
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", goodId);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpMethod.POST, "https://www.app-host.example/app/shop/detail.htm", params, new DetailRequestCallback(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
