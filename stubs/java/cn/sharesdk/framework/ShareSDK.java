// Stand-in for ShareSDK's ShareSDK class (not the library; the share service is not rebuilt): start and stop do nothing.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
