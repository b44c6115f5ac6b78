/*
 * On click, opens a messaging app through an ACTION_SENDTO intent with an empty smsto: address, so
 * the user picks the recipient, and places content in the sms_body extra.
 */
package com.valvato.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 分享面板中的自定义平台（短信）：把分享内容填入短信
 */
public final class ShareLogoListener implements View.OnClickListener
{
    private final String content;
    private final Context context;

    public ShareLogoListener(String title, String content, Context context)
    {
        this.content = content;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }
}
