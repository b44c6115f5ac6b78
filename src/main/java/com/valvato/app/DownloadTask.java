/*
 * Downloads the update package on a background thread into a fixed file under the download
 * directory. Each 1 KB read checks the activity's cancel flag, stores a 0–100 percentage in the
 * activity and posts a refresh message to its handler. A complete body posts an install message.
 * Finishing, cancelling or failing all reset the cancel flag, so the next run starts clear.
 */
package com.valvato.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;

final class DownloadTask implements Runnable{
	final MainActivity activity;
	
	DownloadTask(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		URL url = null;
		HttpURLConnection urlConnection = null;
		FileOutputStream fos = null;
		InputStream inStream = null;
		try {
			url = new URL(activity.updateInfo.getDownloadUrl());
			urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.connect();
			// This is -1 when the server sends no length; the percentage then stays 0 and
			// completion is detected by the end-of-stream branch below.
			long contentLength = urlConnection.getContentLength();
			inStream = urlConnection.getInputStream();
			
			
			File dir = new File(AppConfig.downloadDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			// The path is built by concatenation, so downloadDir must end with a separator; each
			// download overwrites the previous file.
			fos = new FileOutputStream(new File(AppConfig.downloadDir+"App-Android.apk"));
			//设置缓冲区大小
			byte[] buffer=new byte[1024];
			//存放已经下载的总数
			long total = 0;
			//当前读取的流的长度
			int len = 0;
			
			
			while((len=inStream.read(buffer)) != -1){
				if(!activity.cancelDownload){
					
					fos.write(buffer, 0, len);
					
					total += len;
					// The float cast avoids integer division: 512000 of 2048000 bytes gives 0.25 *
					// 100 = 25.
					activity.downloadProgress = contentLength > 0 ? (int) (total/(float)contentLength*100) : 0;
					activity.handler.sendEmptyMessage(MainActivity.HANDLER_REFRESH_DOWNLOAD_PROGRESS);
					if(contentLength > 0 && total >= contentLength){
						activity.progressDialog.dismiss();
						activity.handler.sendEmptyMessage(MainActivity.HANDLER_INSTALL_APK);
						break;
					}
				}else{
					break;
				}
			}
			
			fos.flush();
			// Without a length the whole file has come once the stream ends.
			if(contentLength < 0 && len == -1){
				activity.progressDialog.dismiss();
				activity.handler.sendEmptyMessage(MainActivity.HANDLER_INSTALL_APK);
			}
			activity.cancelDownload = false;
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.cancelDownload = false;
			ErrorLogger.log(e);
		}finally{
			// Each resource closes in its own try, so one failing close still lets the others run.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(urlConnection != null){
				try {
					urlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
}
