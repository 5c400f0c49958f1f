/*
 * Shows a list of actions for a copied tone file and runs the chosen one: set it as the default
 * ringtone, alarm or notification sound, start a contact picker, or share it. The constructor
 * stores the path in a static field and creates the dialog; showDialog then fills and shows it,
 * and each click runs one action and closes the dialog. Setting a default first registers the file
 * as a media store row, then points the RingtoneManager default of the chosen type at that row's
 * Uri.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welsalor.suarahantu.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener{
	/**
	 * Request code for the contact picker; the activity's onActivityResult receives it back with
	 * the picked contact.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729 ;
	private Dialog dialog;
	private String[] optionArray;
	private Activity activity;
   /**
    * Static, so every instance and other code see the path from the most recently constructed
    * dialog.
    */
   public static String filePath;
	public SettingDialog(Activity activity,String _filePath){
		this.activity = activity;
		SettingDialog.filePath=_filePath;
	dialog = new Dialog(activity);
	dialog.setTitle("Save As a");
		}

	public void showDialog(){
		dialog.setContentView(R.layout.layout_listview);
		ListView listView=dialog.findViewById(R.id.main_grid_view);
	     // The switch in onItemClick maps list positions 0 to 4 to actions, so this array's order
	     // must match it.
	     optionArray = activity.getResources().getStringArray(R.array.setting_dialog);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.WHITE);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Arguments run ring, notification, alarm, so position 1 sets the alarm and position 2 the
		// notification sound. Other positions only close the dialog.
		switch(position){
		case 0:
			useToneAs(true, false, false);
			break;

		case 1:
			useToneAs(false, false, true);
			break;

		case 2:
			useToneAs(false, true, false);
			break;

		case 3:
			contactRingtone();
			break;
			
		case 4:
			shareRingtone();
			break;
		
		}
		dialog.dismiss();		
	}	

	public void shareRingtone(){

	     File file = new File(filePath);  
	     // A file scheme Uri pointing straight at the copied file.
	     Uri audioUri = Uri.fromFile(file); 
	     // Create a new Intent and set the type and the stream to share.  
	     Intent share = new Intent(Intent.ACTION_SEND);  
	     share.setType("audio/*");  
	     share.putExtra(Intent.EXTRA_STREAM, audioUri);  
	     // Let the user pick the app to share with.  
	     activity.startActivity(Intent.createChooser(share, "Share Via"));  
	}
	
	public void contactRingtone(){

		Intent intent = new Intent(Intent.ACTION_PICK) ;
		// Show only contact entries in the picker.
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		activity.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE) ;		
	}
	
	/**
	 * Only the first true flag counts, in the order ring, notification, alarm. With all flags
	 * false a row is still inserted and Set is shown.
	 */
	public void useToneAs(boolean ring, boolean notification, boolean alarm){
		File ringFile = new File(filePath);
		if(ringFile.exists()){
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA,ringFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE,"ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE,ringFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"+SystemClock.elapsedRealtime());
			// All three flags are stored as true whatever the arguments.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			//Insert it into the media store
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
			// insert can return null; that is turned into an exception below so the catch shows
			// the error toast.
			Uri newUri = activity.getContentResolver().insert(uri, values);
			try{	
				if(newUri == null)
					throw new IllegalStateException("The media store added no row for " + ringFile);
				if(ring){
					RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", ringFile.getAbsolutePath());
				}
				else if(notification)
				{
					RingtoneManager.setActualDefaultRingtoneUri(activity,RingtoneManager.TYPE_NOTIFICATION,newUri);
					Log.i("notification_path", ringFile.getAbsolutePath());
				}
				else if(alarm){
					RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM,newUri);
					Log.i("alarm_path", ringFile.getAbsolutePath());
				}
			} catch (Throwable t) {
				// A failed insert or a failure to set the default is printed and shown, and no
				// default is changed.
				t.printStackTrace();
				Toast.makeText(activity, "Error : Tone not set", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(activity, "Set", Toast.LENGTH_SHORT).show();
		}
		else{
			Log.i("file path", ringFile.getAbsolutePath());
			Toast.makeText(activity, "Error--404", Toast.LENGTH_SHORT).show();
		}
	}
}
