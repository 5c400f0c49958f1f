package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.welsalor.suarahantu.R;

/**
 * One listener per list row. Its raw resource id goes either to the player or
 * to the copier, depending on the clicked button.
 */
public class ListviewBtnClickListner implements  View.OnClickListener{

	int rawId;
	int position;
	Activity activity;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int rawId,int position,Activity activity)
	{
		this.position=position;
		this.activity=activity;
		this.rawId=rawId;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_play1:
			player= new RingtonePlayer(rawId,activity);
			player.startPlaying();
			break;
			
		case R.id.btn_setting1:
			FileDownloader downloader = new FileDownloader(activity,rawId);
			downloader.startDownload();
			
			break;
		
		}

	}

}
