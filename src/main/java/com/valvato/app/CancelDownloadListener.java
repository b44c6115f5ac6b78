/*
 * Handles the cancel button of the download dialog: closes the dialog and raises the flag that
 * DownloadTask checks on each read.
 */
package com.valvato.app;

import android.content.DialogInterface;

final class CancelDownloadListener implements android.content.DialogInterface.OnClickListener{
	final MainActivity activity;

	CancelDownloadListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cancelDownload = true;
	}
	
}
