/*
 * Applies the messages posted to the activity's handler, chosen by msg.what: version replies,
 * download progress, install requests and user-info replies. In reply maps, a resultCode of "1"
 * means success; any other code shows the server's resultMsg, and a null map shows the
 * empty-response toast. Each reply case has its own try, so a malformed reply is logged without
 * affecting the other cases.
 */
package com.valvato.app;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

final class MainHandler extends Handler{
	final MainActivity activity;
	
	MainHandler(MainActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try{
			switch(msg.what){
				case MainActivity.REQUEST_CHECK_VERSION:
					// Reassigned from msg.obj, the same map the callback stored; a non-map object
					// fails the cast and lands in the outer catch.
					activity.versionResult = (Map<String, Object>) msg.obj;
					
					try{
						if(activity.versionResult!=null && !"".equals(activity.versionResult)){
							Object resultCode = activity.versionResult.get("resultCode");
							// Compared as a string: fastjson parses an unquoted JSON 1 as an
							// Integer, which would not match.
							if("1".equals(resultCode)){
								String isNew = StringUtils.asString(activity.versionResult.get("isNew"));
								
								// When isNew is "1", the nested t5129 fields are copied into
								// updateInfo, which DownloadTask reads once an update starts, and
								// then the dialog is shown; any other isNew value shows nothing.
								if("1".equals(isNew)){
									// A missing t5129 map throws on the first get; the inner catch
									// logs it and no dialog appears.
									Map<String, Object> map = (Map<String, Object>) activity.versionResult.get("t5129");
									activity.updateInfo.setF01(StringUtils.asString(map.get("F01")));
									activity.updateInfo.setF02(StringUtils.asString(map.get("F02")));
									activity.updateInfo.setF03(StringUtils.asString(map.get("F03")));
									activity.updateInfo.setF04(StringUtils.asString(map.get("F04")));
									activity.updateInfo.setF05(StringUtils.asString(map.get("F05")));
									activity.updateInfo.setF06(StringUtils.asString(map.get("F06")));
									activity.updateInfo.setF07(StringUtils.asString(map.get("F07")));
									activity.updateInfo.setF08(StringUtils.asString(map.get("F08")));
									activity.updateInfo.setF09(StringUtils.asString(map.get("F09")));
									try{
										AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context).setTitle("软件版本更新")
												.setMessage("检测到有最新版本，建议您更新!").setCancelable(false)
												.setPositiveButton("立即更新", new UpdateNowListener(activity))
												.setNegativeButton("稍后再说", new UpdateLaterListener(activity));
										dialog.create().show();
									}catch(Exception e){
										ErrorLogger.log(e);
									}
								}else if("0".equals(isNew)){
									
								}
							}else{
								// A non-string resultMsg fails this cast and is only logged.
								String resultMsg = (String) activity.versionResult.get("resultMsg");
								ToastHelper.showToast(activity.context, resultMsg);
							}
						}else{
							ToastHelper.showToast(activity.context, R.string.response_empty);
						}
					}catch(Exception e){
						ErrorLogger.log(e);
					}
					break;
				case MainActivity.HANDLER_REFRESH_DOWNLOAD_PROGRESS:
					// Runs once per read in DownloadTask; downloadBar exists because
					// showDownloadDialog built it before starting the task.
					activity.downloadBar.setProgress(activity.downloadProgress);
					break;
				case MainActivity.HANDLER_INSTALL_APK:
					activity.installApk();
					break;
				case MainActivity.REQUEST_USER_INFO:
					activity.userInfoResult = (Map<String, Object>) msg.obj;
					
					
					try{
						if(activity.userInfoResult!=null && !"".equals(activity.userInfoResult)){
							Object resultCode = activity.userInfoResult.get("resultCode");
							if("1".equals(resultCode)){
								
								// A missing userInfo or userRzInfo map throws at its first get.
								// Setters already run keep their values, and the application copy
								// and the refresh calls are skipped.
								Map<String, Object> map = (Map<String, Object>) activity.userInfoResult.get("userInfo");
								
								activity.userInfo.setF01(StringUtils.asString(map.get("F01")));
								activity.userInfo.setF02(StringUtils.asString(map.get("F02")));
								activity.userInfo.setF04(StringUtils.asString(map.get("F04")));
								activity.userInfo.setF05(StringUtils.asString(map.get("F05")));
								activity.userInfo.setF06(StringUtils.asString(map.get("F06")));
								activity.userInfo.setF07(StringUtils.asString(map.get("F07")));
								activity.userInfo.setF09(StringUtils.asString(map.get("F09")));
								activity.userInfo.setF12(StringUtils.asString(map.get("F12")));
								activity.userInfo.setF14(StringUtils.asString(map.get("F14")));
								activity.userInfo.setF15(StringUtils.asString(map.get("F15")));
								activity.userInfo.setF16(StringUtils.asString(map.get("F16")));
								
								activity.userInfo.setAge(StringUtils.asString(map.get("age")));
								activity.userInfo.setZsy(StringUtils.asString(map.get("zsy")));//总收益
								activity.userInfo.setZhye(StringUtils.asString(map.get("zhye")));//账户余额
								activity.userInfo.setDsbj(StringUtils.asString(map.get("dsbj")));//待收本金
								activity.userInfo.setDslx(StringUtils.asString(map.get("dslx")));//待收利息
								activity.userInfo.setYsbj(StringUtils.asString(map.get("ysbj")));//已收本金
								activity.userInfo.setYslx(StringUtils.asString(map.get("yslx")));//已收利息
								activity.userInfo.setDjje(StringUtils.asString(map.get("djje")));//冻结金额
								activity.userInfo.setYxzc(StringUtils.asString(map.get("yxzc")));//有效资产
								activity.userInfo.setSbzc(StringUtils.asString(map.get("sbzc")));
								activity.userInfo.setZzc(StringUtils.asString(map.get("zzc")));//资产总值
								
								
								
								// The Rz fields come from the sibling userRzInfo map, and the last
								// three come from the top level of the reply.
								Map<String, Object> rzMap = (Map<String, Object>) activity.userInfoResult.get("userRzInfo");
								activity.userInfo.setRzF03(StringUtils.asString(rzMap.get("F03")));
								activity.userInfo.setRzF04(StringUtils.asString(rzMap.get("F04")));
								activity.userInfo.setRzF05(StringUtils.asString(rzMap.get("F05")));


								activity.userInfo.setAqdj(StringUtils.asString(activity.userInfoResult.get("aqdj")));//账户安全等级
								activity.userInfo.setBankCardCount(StringUtils.asString(activity.userInfoResult.get("bankCardCount")));//已绑定银行卡数
								activity.userInfo.setUnReadCount(StringUtils.asString(activity.userInfoResult.get("unReadCount")));//未读消息数
								
								((MyApplication)activity.getApplication()).setUserInfo(activity.userInfo);
								
								// Once the application copy is set, the tab bar and the two
								// fragments are told to refresh.
								activity.tabView.refresh();
								activity.financialFragment.refreshUserInfo();
								activity.moreFragment.refreshState();
							}else{
								String resultMsg = (String) activity.userInfoResult.get("resultMsg");
								ToastHelper.showToast(activity.context, resultMsg);
							}
						}else{
							ToastHelper.showToast(activity.context, R.string.response_empty);
						}
					}catch(Exception e){
						ErrorLogger.log(e);
					}
					
					break;
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
}
