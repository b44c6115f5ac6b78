/*
 * Links AgreementActivity's progress bar to page loading. The WebView reports progress here, and
 * the bar is shown or hidden to match.
 */
package com.valvato.app.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AgreementWebChromeClient extends WebChromeClient {
    final AgreementActivity activity;
    
    AgreementWebChromeClient(AgreementActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar hides only at exactly 100. Any lower value, including a later reload, shows it
        // again with that progress.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        else {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The value is used as reported, on the WebView's 0 to 100 scale.
            activity.progressBar.setProgress(newProgress);
        }
    }
}
