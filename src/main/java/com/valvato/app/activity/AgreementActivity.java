/*
 * Shows a web page for the agreement screen inside a WebView. onCreate looks up the progress bar
 * and the web view. It then takes the "url" string from the "initValues" bundle extra when present
 * and hands it to loadPage, falling back to the url field otherwise. loadPage configures the view,
 * starts the load and attaches the page and chrome clients, each built with this activity.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

public class AgreementActivity extends BaseActivity {

	ProgressBar progressBar;
	private WebView webView;
	private String url;

	private Handler handler = new AgreementHandler(this);

	private void loadPage(String url) {
		try {
			// JavaScript is enabled and caching is turned off, so every load goes to the network.
			// Wide viewport plus overview mode fit the page to the screen width, and zoom is
			// allowed.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			WebSettings settings = webView.getSettings();
			settings.setTextSize(WebSettings.TextSize.LARGEST);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.requestFocus();
			webView.loadUrl(url);

			// java版 WebViewClient 帮助WebView去处理一些页面控制和请求通知
			webView.setWebViewClient(new AgreementWebViewClient(this));
			// 该方法传入的参数是WebChromeClient,这个类是用来辅助WebView处理Javascript的对话框,网站图标,网站Title,加载进度等
			webView.setWebChromeClient(new AgreementWebChromeClient(this));
		} catch (Exception e) {
			// Any failure while configuring or loading is logged and not rethrown, so onCreate
			// still completes.
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		try {
			progressBar = (ProgressBar) findViewById(R.id.pb_webView_progressBar);
			webView = (WebView) findViewById(R.id.wv_agreement);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			Bundle initValues = getIntent().getBundleExtra("initValues");
			if (initValues != null
					&& initValues.containsKey("url")) {
				// This local url shadows the field of the same name; only the extra's value is
				// used on this branch.
				String url = initValues.getString("url");
				loadPage(url);
			} else {
				loadPage(url);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
