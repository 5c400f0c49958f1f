/*
 * Copies a raw audio resource into a new file at the root of external storage behind a
 * non-cancelable progress dialog. startDownload builds the dialog on the calling thread, then runs
 * downloadFile on a worker thread that posts progress and the result back with runOnUiThread.
 * Success closes the dialog and opens SettingDialog on the new file's path; any exception closes
 * it and shows a toast.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalor.suarahantu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader 
{

	/**
	 * Bytes written so far. The worker adds to it and the posted UI runnables read it, so the text
	 * can show a later count than the chunk that posted it.
	 */
	int downloadedSize = 0;
	int totalSize = 0;
	TextView cur_val;
	ProgressBar pb;
	Dialog dialog;
	String localStoreFilePath,downloadedFileName;
	int dwnload_file_id;
	Activity activity;


	public FileDownloader(Activity context, int file_id) 
	{
		this.activity = context;
		this.dwnload_file_id = file_id;	
	}
	/**
	 * Call on the UI thread. showProgress creates the dialog and views before the worker starts,
	 * and the worker relies on them being set.
	 */
	public void startDownload() 
	{

		showProgress(dwnload_file_id);
		new Thread(new Runnable() {
			public void run() 
			{
				downloadFile();
			}
		}).start();
	}

	void downloadFile() 
	{
		try 
		{ 		
			File SDCardRoot= Environment.getExternalStorageDirectory();      
			// The name embeds milliseconds since boot, for example tone123456.mp3, so a later copy
			// gets a different name.
			downloadedFileName = "tone"+SystemClock.elapsedRealtime()+".mp3";		    
			File file = new File(SDCardRoot,downloadedFileName);    
			localStoreFilePath = file.getAbsolutePath();

			FileOutputStream fileOutput = new FileOutputStream(file);		   
			InputStream inputStream = activity.getResources().openRawResource(dwnload_file_id);
			// This second handle only supplies the length for the progress maximum; the bytes
			// themselves come from inputStream.
			AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(dwnload_file_id); 

			totalSize =(int) sampleFD.getLength();  
			activity.runOnUiThread(new Runnable() {
				public void run() 
				{
					pb.setMax(totalSize);
				}
			});  	

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// read returns -1 at end of stream, which ends the loop.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) 
			{				
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;				
				activity.runOnUiThread(new Runnable() {
					public void run() 
					{
						pb.setProgress(downloadedSize);
						// For 51200 of 102400 bytes this gives 50.0, shown as Downloaded 50KB /
						// 100KB (50%).
						float per = ((float)downloadedSize/totalSize) * 100;
						cur_val.setText("Downloaded " + (downloadedSize/1024) + "KB / " + (totalSize/1024) + "KB (" + (int)per + "%)" );
					}
				});
			}
			fileOutput.close();
			inputStream.close();
			sampleFD.close();
			activity.runOnUiThread(new Runnable() {
				public void run() 
				{
					dialog.dismiss();
					SettingDialog settingDialog= new SettingDialog(activity, localStoreFilePath);
					settingDialog.showDialog();					       	
				}
			});

		} catch (Exception e) 
		{
			// Any exception from creating, opening or writing the file ends up here: the progress
			// dialog is dismissed and the error is shown as a long toast on the UI thread.
			dialog.dismiss();
			showError("Error : Please check your internet connection " + e);
		}	
	}

	void showError(final String err)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});		
	}

	void showProgress(int file_id)
	{

		dialog = new Dialog(activity);		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);
		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		pb = dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));
	}
}
