/*
 * Hosts four tab fragments and drives the update check, the package download and the user-info
 * refresh. onCreate stacks all fragments in one container, shows the one picked by the launch
 * extras and fires the version request. The HTTP callbacks parse replies into fields here and post
 * them to MainHandler, which updates the UI. The download bar, dialog, progress and cancel flag
 * are shared with DownloadTask, CancelDownloadListener and MainHandler.
 */
package com.valvato.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.base.BaseFragmentActivity;
import com.valvato.app.config.AppConfig;
import com.valvato.app.model.UpdateInfo;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ExecutorHolder;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.fragment.FinancialFragment;
import com.valvato.app.fragment.MoreFragment;
import com.valvato.app.fragment.ShopFragment;
import com.valvato.app.fragment.WealthFragment;
import com.valvato.app.view.TabBarView;

import java.io.File;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseFragmentActivity{
	public TabBarView tabView;
	private int initialTab;
	public FinancialFragment financialFragment;
	public WealthFragment wealthFragment;
	public ShopFragment shopFragment;
	public MoreFragment moreFragment;
	
	/**
	 * Holds the TabBarView constant of the visible fragment, kept in step by onCreate and
	 * switchTab.
	 */
	public int currentTab = 0;
	public int previousTab = 0;
	
	private String currentVersion;
	/**
	 * These are parsed JSON replies written by VersionCallback and UserInfoCallback and reread by
	 * MainHandler from the message; they are null when decoding failed.
	 */
	Map<String, Object> versionResult;
	Map<String, Object> userInfoResult;
	/**
	 * Created in onCreate before the version request, so MainHandler can fill it and DownloadTask
	 * can read its download URL.
	 */
	UpdateInfo updateInfo;
	
	ProgressBar downloadBar;
	Dialog progressDialog;
	/**
	 * A percentage from 0 to 100, written by DownloadTask and applied to downloadBar by
	 * MainHandler.
	 */
	int downloadProgress;
	/**
	 * Set by CancelDownloadListener, checked by DownloadTask on every read and reset by it when
	 * the run ends.
	 */
	boolean cancelDownload;
	
	
	private String userId;
	public UserInfo userInfo;
	
	/**
	 * Created with the activity on the main thread, so its messages are handled there.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try{
			tabView = new TabBarView(this);
		}catch(Exception e){
			ErrorLogger.log(e);
		}


		try{
			
			// Launchers pass a bundle under initValues whose flag picks the first tab; a missing
			// or unknown value leaves the financial tab.
			Bundle extras = getIntent().getBundleExtra("initValues");
			if(extras!=null && extras.containsKey("flag")){
				initialTab = extras.getInt("flag", 0);
			}
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			financialFragment = new FinancialFragment();
			// All four fragments share R.id.content; show and hide decide which one is visible.
			transaction.add(R.id.content, financialFragment);
			
			shopFragment = new ShopFragment();
			transaction.add(R.id.content, shopFragment);
			
			wealthFragment = new WealthFragment();
			transaction.add(R.id.content, wealthFragment);
			
			moreFragment = new MoreFragment();
			transaction.add(R.id.content, moreFragment);
			
			if(initialTab==TabBarView.WEALTH){
				transaction.show(wealthFragment);
				transaction.hide(financialFragment);
				transaction.hide(shopFragment);
				transaction.hide(moreFragment);
				
				tabView.select(TabBarView.WEALTH);
				currentTab = TabBarView.WEALTH;
			}else if(initialTab==TabBarView.SHOP){
				transaction.show(shopFragment);
				transaction.hide(financialFragment);
				transaction.hide(wealthFragment);
				transaction.hide(moreFragment);
				
				tabView.select(TabBarView.SHOP);
				currentTab = TabBarView.SHOP;
			}else{
				transaction.show(financialFragment);
				transaction.hide(shopFragment);
				transaction.hide(wealthFragment);
				transaction.hide(moreFragment);
				
				currentTab = TabBarView.FINANCIAL;
			}
			transaction.commit();

			currentVersion = StringUtils.getVersionName(context);
			updateInfo = new UpdateInfo();
			requestServer(REQUEST_CHECK_VERSION);
			
			// userInfo must exist before a REQUEST_USER_INFO reply reaches MainHandler, which
			// happens only after onRestart sends that request.
			userId = ((MyApplication)getApplication()).getUserId();
			userInfo = new UserInfo();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Only the first key-down of a back press opens the exit dialog, since auto-repeat events have
	 * a nonzero repeat count.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				AlertDialog.Builder exitBuilder = new AlertDialog.Builder(context);
				exitBuilder.setTitle(R.string.exit_title);
				exitBuilder.setMessage(R.string.exit_message);
				exitBuilder.setCancelable(false);
				exitBuilder.setPositiveButton(R.string.exit_confirm, new ExitConfirmListener(this));
				exitBuilder.setNegativeButton(R.string.cancel, new ExitCancelListener(this));
				exitBuilder.create().show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returning true for back consumes the key, so the default handling does not finish the
		// activity; other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows the fragment for the given TabBarView constant and hides the rest; any other value
	 * falls back to the financial tab. commitAllowingStateLoss lets this run even after the
	 * activity's state was saved, as when switchToTab reaches it from another screen.
	 */
	public final void switchTab(int tab){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(tab==TabBarView.WEALTH){
			transaction.show(wealthFragment);
			transaction.hide(financialFragment);
			transaction.hide(shopFragment);
			transaction.hide(moreFragment);
			
			tabView.select(TabBarView.WEALTH);
			currentTab = TabBarView.WEALTH;
		}else if(tab==TabBarView.SHOP){
			transaction.show(shopFragment);
			transaction.hide(financialFragment);
			transaction.hide(wealthFragment);
			transaction.hide(moreFragment);
			
			tabView.select(TabBarView.SHOP);
			currentTab = TabBarView.SHOP;
		}else{
			transaction.show(financialFragment);
			transaction.hide(shopFragment);
			transaction.hide(wealthFragment);
			transaction.hide(moreFragment);
			
			tabView.select(TabBarView.FINANCIAL);
			currentTab = TabBarView.FINANCIAL;
		}
		
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * All four ids share the what codes of one handler, so the request and handler codes must stay
	 * distinct.
	 */
	final static int REQUEST_CHECK_VERSION = 1;
	final static int REQUEST_USER_INFO = 4;
	final static int HANDLER_REFRESH_DOWNLOAD_PROGRESS = 2;
	final static int HANDLER_INSTALL_APK = 3;
	/**
	 * Builds query parameters for the given request and sends them by POST; the callback posts the
	 * parsed reply to handler. Any id other than the two cases sends nothing.
	 */
	private void requestServer(int id){
		try{
			RequestParams params = new RequestParams();
			switch(id){
				case REQUEST_CHECK_VERSION:
					params.addQueryStringParameter("version",currentVersion);
					params.addQueryStringParameter("type","1");
					new HttpUtils().send(HttpMethod.POST, "https://www.finance-app.example/app/base/checkVersion.htm", params, new VersionCallback(this));
					break;
				case REQUEST_USER_INFO:
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication)this.getApplication()).getToken());
					new HttpUtils().send(HttpMethod.POST, "https://www.finance-app.example/app/user/info/getMyInfo.htm", params, new UserInfoCallback(this));
					break;
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	public final void checkVersion(){
		requestServer(REQUEST_CHECK_VERSION);
	}
	
	/**
	 * The dialog is stored in progressDialog before the task starts, because DownloadTask
	 * dismisses it when the download ends or fails.
	 */
	protected final void showDownloadDialog(){
		try{
			View v = LayoutInflater.from(context).inflate(R.layout.update_download, null);
			downloadBar = (ProgressBar) v.findViewById(R.id.download_progress);
	    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("软件版本更新");
			builder.setView(v);
			builder.setNegativeButton("取消", new CancelDownloadListener(this));
			progressDialog = builder.create();
			progressDialog.show();
			
			ExecutorHolder.getExecutor().execute(new DownloadTask(this));
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
		
	/**
	 * Reached through HANDLER_INSTALL_APK after a download ends. It opens the saved file with
	 * ACTION_VIEW and the package-archive MIME type so the system installer takes over, or shows a
	 * toast when the file is absent.
	 */
	protected final void installApk(){
		try{
			File file = new File(AppConfig.downloadDir + "App-Android.apk");
			if(!file.exists()){
				ToastHelper.showToast(context, "新版本不存在");
			}else{
				progressDialog = ProgressDialog.show(context, "请稍等", "正在安装新版本");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
		    	intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		    	progressDialog.dismiss();
				startActivity(intent);
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * On return to this activity the user id is reread from MyApplication. User info is requested
	 * only for a non-empty id, and the reply reaches MainHandler through UserInfoCallback.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		userId = ((MyApplication)getApplication()).getUserId();
		if(!StringUtils.isEmpty(userId)){
			requestServer(REQUEST_USER_INFO);
		}
	}
}
