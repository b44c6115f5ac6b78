// Stand-in for ShareSDK's OnekeyShare (not the library; the share service is not rebuilt): it keeps what it is handed in
// public fields, so a test can read them, and show() only marks itself shown: no share grid and no share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class OnekeyShare {

    public String title, titleUrl, text, imageUrl, imagePath, url, customerLabel;
    public boolean silent, shown;
    public OneKeyShareCallback callback;
    public Bitmap customerLogo, customerEnableLogo;
    public View.OnClickListener customerListener;
    /** The last OnekeyShare shown. */
    public static OnekeyShare lastShown;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(OneKeyShareCallback callback) {
        this.callback = callback;
    }

    public void setCustomerLogo(Bitmap logo, Bitmap enableLogo, String label, View.OnClickListener listener) {
        customerLogo = logo;
        customerEnableLogo = enableLogo;
        customerLabel = label;
        customerListener = listener;
    }

    public void show(Context context) {
        shown = true;
        lastShown = this;
    }
}
