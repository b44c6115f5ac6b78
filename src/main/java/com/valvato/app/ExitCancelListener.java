/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the app as it
 * was.
 */
package com.valvato.app;

import android.content.DialogInterface;

final class ExitCancelListener implements android.content.DialogInterface.OnClickListener{
	final MainActivity activity;

	ExitCancelListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
