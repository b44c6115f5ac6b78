/*
 * Opens the OnekeyShare dialog with the given title, text, image and link, and adds one custom
 * entry that uses the app logo and name. The entry's listener receives the title, the text joined
 * to the link, and the context.
 */
package com.valvato.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valvato.app.R;

public final class ShareHelper
{
    /**
     * 分享功能
     */
    public static void share(final Context context, Handler handler, String title, String text, String imgUrl,
        String imagePath, String serverUrl)
    {
        OnekeyShare oks = new OnekeyShare();
        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(serverUrl);
        // 分享文本
        oks.setText(text);
        // 图片的网络路径
        oks.setImageUrl(imgUrl);
        // 图片的本地路径
        oks.setImagePath(imagePath);
        // 分享链接
        oks.setUrl(serverUrl);
        // 是否直接分享（true则直接分享）
        oks.setSilent(false);
        // Share results are reported through a callback built on the caller's handler.
        oks.setCallback(new OneKeyShareCallback(handler));
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        // The same logo resource is decoded a second time, so both logo arguments are separate
        // bitmaps of one image.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        String label = context.getResources().getString(R.string.app_name);
        // Concatenated with no separator, so text "abc" and serverUrl "u" give "abcu".
        String content = text + serverUrl;
        ShareLogoListener shareLogoListener = new ShareLogoListener(title, content, context);
        oks.setCustomerLogo(logo, enableLogo, label, shareLogoListener);
        // 启动分享GUI
        oks.show(context);
    }
}
