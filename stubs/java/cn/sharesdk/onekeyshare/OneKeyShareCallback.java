// Stand-in for the share-result listener of ShareSDK's onekeyshare module (not the library; the share service is not
// rebuilt): it only keeps the Handler the results would be posted to. No share ever completes, so nothing is posted.
package cn.sharesdk.onekeyshare;

import android.os.Handler;

public class OneKeyShareCallback {

    public final Handler handler;

    public OneKeyShareCallback(Handler handler) {
        this.handler = handler;
    }
}
