package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.welsalor.suarahantu.R;

/**
 * One listener per list row. mediaUrl holds a raw resource id, which goes either to the player or
 * to the copier, depending on the clicked button.
 */
public class ListviewBtnClickListner implements  View.OnClickListener{

	int mediaUrl;
	int position;
	Activity activity;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int mediaUrl,int position,Activity _a)
	{
		this.position=position;
		activity=_a;
		this.mediaUrl=mediaUrl;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_play1:
			player= new RingtonePlayer(mediaUrl,activity);
			player.startPlaying();
			break;
			
		case R.id.btn_setting1:
			FileDownloader downloader = new FileDownloader(activity,mediaUrl);
			downloader.startDownload();
			
			break;
		
		}

	}

}
