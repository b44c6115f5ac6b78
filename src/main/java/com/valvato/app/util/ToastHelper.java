/*
 * Shows toasts through one shared Toast kept in static fields, and wraps reads of strings, colors
 * and dimension sizes from resources. showToast keeps the application context of the first caller.
 * Later calls with the same application context only replace the text on the existing toast and
 * show it again, instead of building a new one. The short methods at the end all delegate to
 * these.
 */
package com.valvato.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * toast提示助手类
 */
public final class ToastHelper
{
    /**
     * Holds the application context the current toast was built with. It is compared by reference
     * to decide whether the toast can be reused.
     */
    private static Context context = null;
    private static Toast toast = null;
    
    public static void showToast(Context context, int resId) 
    {
    	showToast(context,getString(context, resId));
    }
    
    public static void showToast(Context context, String text)
    {
    	  
    	// The comparison uses the application context, so calls from different activities of one
    	// app share a single toast, and a new message replaces the visible text rather than
    	// queueing another toast.
    	if(ToastHelper.context==context.getApplicationContext())
    	{
    		if(toast!=null)
        	{
        		toast.setText(text);
        		toast.setGravity(Gravity.CENTER, 0, 0);
        	}
    	}else
    	{
    		 // A new toast is built only when the application context changes, always with
    		 // LENGTH_LONG and centered. Reused toasts keep that duration.
    		 ToastHelper.context=context.getApplicationContext();
     		toast= Toast.makeText(ToastHelper.context, text, Toast.LENGTH_LONG);
     		toast.setGravity(Gravity.CENTER, 0, 0);
    	} 
    	if (toast != null)
        {
            toast.show();
        }
    }
    
    public static String getString(Context context, int resId) 
    {
    	return context.getResources().getString(resId);
    }
    
    public static int getColor(Context context, int resId) 
    {
    	return context.getResources().getColor(resId);
    }
    
    
    public static int getDimensionPixelSize(Context context, int resId) 
    {
    	return context.getResources().getDimensionPixelSize(resId);
    }
    
    /**
     * Each alias below delegates directly to the methods above and adds no behavior.
     */
    public static int getDimen(Context context, int resId) { return getDimensionPixelSize(context, resId); }
    public static void show(Context context, int resId) { showToast(context, resId); }
    public static void show(Context context, String text) { showToast(context, text); }
    public static void showMessage(Context context, String text) { showToast(context, text); }
    public static void showToastRes(Context context, int resId) { showToast(context, resId); }
    public static void showToastText(Context context, String text) { showToast(context, text); }
}
