/*
 * Holds process-wide state: the logged-in user's id, token, account, secret and UserInfo, a static
 * stack of open activities and a shared BitmapUtils. Activities register with pushActivity, and
 * switchToTab and finishAllActivities walk that stack to close screens. onCreate publishes the
 * instance and context statically, initialises AppContext and swaps the default typeface for a
 * bundled font.
 */
package com.valvato.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.lidroid.xutils.BitmapUtils;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.AppContext;
import com.valvato.app.util.BitmapUtilsFactory;

import java.lang.reflect.Field;
import java.util.Stack;

public class MyApplication extends Application {
	private static MyApplication instance;
	public static Context appContext;
	public static String TAG = "MyApplication";
	private UserInfo userInfo;
	private String userId;
	private String account;
	private String secret;
	private String token;
	/**
	 * Created lazily by the first pushActivity; the other static methods that read it expect at
	 * least one push to have happened.
	 */
	private static Stack<Activity> activityStack;
	
	
	private BitmapUtils bitmapUtils;

	public static MyApplication getInstance() {
		return instance;
	};
	
	/**
	 * Finishes every registered activity that is not a MainActivity, keeps the last MainActivity
	 * found and switches it to the given tab. The finished entries stay in the stack.
	 */
	public static void switchToTab(int flag) {
		MainActivity main = null;
		int size = activityStack.size();
		for(int i=0; i<size; i++){
			if(activityStack.get(i)!=null){
				if(MainActivity.class.equals(activityStack.get(i).getClass())){
					main = (MainActivity) activityStack.get(i);
				}else{
					activityStack.get(i).finish();
				}
			}
		}
		main.switchTab(flag);
	}

	public static void pushActivity(Activity activity) {
		if(activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
	
	/**
	 * Removes the activity from the stack and finishes it; null is ignored.
	 */
	public static void removeActivity(Activity activity) {
		if(activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public final void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final void setAccount(String account) {
		this.account = account;
	}
	
	public final String getUserId() {
		return userId;
	}
	public final void setSecret(String secret) {
		this.secret = secret;
	}
	/**
	 * The alias setters route to setAccount and setSecret, and getAppToken to getToken, so each
	 * value lives in one field.
	 */
	public final void setAccountName(String account) { setAccount(account); }
	public final void setUserName(String account) { setAccount(account); }
	public final void setPassword(String secret) { setSecret(secret); }
	public final String getAppToken() { return getToken(); }


	public final String getToken() {
		return token;
	}
	public final void setToken(String token) {
		this.token = token;
	}
	
	public final UserInfo getUserInfo() {
		return userInfo;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		AppContext.getInstance().init(getApplicationContext());
		
		bitmapUtils = BitmapUtilsFactory.create(getApplicationContext());
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/msyh.ttf");
        try {
            // Replaces Typeface.DEFAULT by reflection so text drawn with the default typeface uses
            // the asset font; a missing or inaccessible field only prints a stack trace.
            Field field = Typeface.class.getDeclaredField("DEFAULT");
            field.setAccessible(true);
            field.set(null,tf);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Finishes every registered activity and empties the stack; any exception, including one from
	 * a stack never created, is only printed.
	 */
	public static void finishAllActivities() {
		try{
			int size = activityStack.size();
			for(int i=0; i<size; i++){
				if(activityStack.get(i)!=null){
					activityStack.get(i).finish();
				}
			}
			activityStack.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
