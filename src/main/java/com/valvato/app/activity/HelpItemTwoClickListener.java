/*
 * Opens the second help topic in WebActivity. Its title and url both come from string resources,
 * so they follow the app's resources and locale.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;

final class HelpItemTwoClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;
    
    HelpItemTwoClickListener(HelpCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 第2个帮助主题，在网页界面打开
        Intent intent = new Intent(activity.context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getString(R.string.help_title2));
        bundle.putString("url", activity.getString(R.string.help_url2));
        // Title and url travel together in one Bundle under "initValues", the key the other
        // screens in this package also use.
        intent.putExtra("initValues", bundle);
        activity.startActivity(intent);
    }
}
