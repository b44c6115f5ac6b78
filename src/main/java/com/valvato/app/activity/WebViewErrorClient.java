/*
 * Controls page loading in WebActivity's WebView: links open inside the same WebView, load errors
 * show a toast, and pages with certificate errors are not loaded.
 */
package com.valvato.app.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class WebViewErrorClient extends WebViewClient {
    final WebActivity activity;
    
    WebViewErrorClient(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        ToastHelper.showToast(activity, R.string.web_load_failed);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        handler.cancel(); // 证书无效时不加载页面
    }
}
