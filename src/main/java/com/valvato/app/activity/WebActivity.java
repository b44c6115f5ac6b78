/*
 * In-app browser screen: it configures the WebView, attaches WebViewErrorClient as the page client
 * and WebChromeProgressClient as the chrome client, then loads the page given by the launching
 * intent.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

/**
 * 网页界面：加载 "initValues" 中 "url" 的页面，标题取 "title"
 */
public class WebActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleText;
	ProgressBar progressBar;
	private WebView webView;

	private Handler handler = new WebHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		try {
			backButton = (TextView) findViewById(R.id.tv_back_button);
			titleText = (TextView) findViewById(R.id.tv_title_text);
			progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
			webView = (WebView) findViewById(R.id.wv_web);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backButton.setOnClickListener(new WebCloseListener(this));
			webView.getSettings().setJavaScriptEnabled(true);
			// LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// A wide viewport combined with overview mode lays the page out at its own viewport
			// width and zooms out to fit the screen.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			// Zoom support together with the built-in controls enables pinch zoom.
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebViewErrorClient(this));
			webView.setWebChromeClient(new WebChromeProgressClient(this));

			Bundle initValues = getIntent().getBundleExtra("initValues");
			// Without the extras bundle nothing is loaded and the title keeps its layout text.
			if (initValues != null) {
				titleText.setText(initValues.getString("title"));
				webView.loadUrl(initValues.getString("url"));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
