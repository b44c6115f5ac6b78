// Stand-in for LianLian pay's MobileSecurePayer (not the SDK; the payment service is not rebuilt): pay() answers at once,
// unpaid, with a Message (what as given, obj = the SDK's JSON result text) to the caller's Handler.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

    /** The answer given; only a test sets a paid one, e.g. {"ret_code":"0000","ret_msg":"交易成功","result_pay":"SUCCESS"}. */
    public static String result = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\",\"result_pay\":\"FAILURE\"}";

    public boolean pay(String payJson, Handler handler, int what, Activity activity, boolean isTest) {
        // payJson, activity and isTest are ignored, whereas the SDK opens its payment screen.
        handler.obtainMessage(what, result).sendToTarget();
        return true;
    }
}
