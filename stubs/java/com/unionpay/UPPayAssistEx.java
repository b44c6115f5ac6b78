// Stand-in for the UnionPay plug-in's start call, under the short names the code uses (not the plug-in): starts the
// payment screen for the transaction number tn for a result, which arrives in onActivityResult as "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class a_2 {

    private a_2() {
    }

    public static void a(Activity activity, Class<?> payActivity, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
