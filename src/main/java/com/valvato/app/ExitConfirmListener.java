/*
 * Dialog button handler that dismisses the dialog and then asks MyApplication to finish all of the
 * app's activities.
 */
package com.valvato.app;

import android.content.DialogInterface;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener{
	final MainActivity activity;

	ExitConfirmListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyApplication.finishAllActivities();
	}
	
}
