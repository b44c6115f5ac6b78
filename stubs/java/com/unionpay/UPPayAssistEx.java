// Stand-in for the UnionPay plug-in's UPPayAssistEx (not the plug-in): startPayByJAR starts the payment screen for the
// transaction number tn for a result, which arrives in onActivityResult as "pay_result". Unlike the plug-in's, it takes
// no spId and sysProvider arguments.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {

    private UPPayAssistEx() {
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
