/*
 * Dialog button handler that dismisses the current dialog first and then has the MainActivity show
 * its download dialog.
 */
package com.valvato.app;

import android.content.DialogInterface;

final class UpdateNowListener implements android.content.DialogInterface.OnClickListener{
	final MainActivity activity;

	UpdateNowListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showDownloadDialog();
	}
	
}
