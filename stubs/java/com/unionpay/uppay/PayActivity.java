// Stand-in for the UnionPay payment plug-in's PayActivity (not the plug-in; the payment service is not rebuilt): it
// finishes at once and answers "pay_result" = "cancel", i.e. unpaid. Only a test may set another answer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    /** The answer given; only a test sets it to "success" or "fail". */
    public static String result = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
