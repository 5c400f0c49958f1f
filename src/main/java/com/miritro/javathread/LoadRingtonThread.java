/*
 * Builds a fixed list of twenty ringtone entries and hands them one at a time to the activity that
 * created the task, behind a Loading dialog. The constructor casts the activity to
 * ResultLoadListner and shows the dialog, so it must run on the UI thread with an activity that
 * implements that interface. doInBackground builds the list and publishes each entry;
 * onProgressUpdate forwards them on the UI thread in list order, and onPostExecute closes the
 * dialog. The String arguments passed to execute are ignored.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welsalor.suarahantu.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress type is RingtoneDetails so each entry can reach the UI thread as it is published.
 * The result type is Void because nothing is returned.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {
	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;

	public LoadRingtonThread(Activity activity) {
		// Throws ClassCastException if the activity does not implement ResultLoadListner.
		resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();

	}
	@Override
	protected Void doInBackground(String... params) {
		// The list holds only resource ids and titles, so building it reads no files.
		List<RingtoneDetails> _details = getRingtoneDetails();

		for (int i = 0, length = _details.size(); i < length; i++) {
			// Each call queues one entry; onProgressUpdate receives them in this order as
			// one-element arrays.
			publishProgress(_details.get(i));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// values holds the single entry from one publishProgress call, so the listener is called
		// once per ringtone, twenty times in all.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The check skips dismissing a dialog that was already closed elsewhere.
		if (dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * All twenty titles hold the same text, so entries differ only by their raw resource id.
	 */
	private static final String RINGTONE_TITLE_1 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_2 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_3 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_4 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_5 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_6 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_7 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_8 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_9 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_10 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_11 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_12 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_13 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_14 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_15 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_16 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_17 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_18 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_19 = "Suara Hantu Seram";
	private static final String RINGTONE_TITLE_20 = "Suara Hantu Seram";



	/**
	 * Returns a new list on each call, with index i holding R.raw.ringtone_(i+1) and
	 * RINGTONE_TITLE_(i+1); for example, index 0 holds ringtone_1. Adding a tone needs a raw
	 * resource, a title constant and a block here.
	 */
	public List<RingtoneDetails> getRingtoneDetails()
	{
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

		// Each block creates one entry, sets its resource id and title, and appends it, so list
		// order follows block order.
		RingtoneDetails ringtone_1= new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		RingtoneDetails ringtone_2= new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);

		RingtoneDetails ringtone_3= new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);

		RingtoneDetails ringtone_4= new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);

		RingtoneDetails ringtone_5= new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		RingtoneDetails ringtone_6= new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);

		RingtoneDetails ringtone_7= new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		RingtoneDetails ringtone_8= new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);

		RingtoneDetails ringtone_9= new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);

		// Entries from ringtone_10 on follow the same pattern. A missing raw resource would fail
		// to compile because R.raw would have no such field.
		RingtoneDetails ringtone_10= new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		RingtoneDetails ringtone_11= new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12= new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);
		
		RingtoneDetails ringtone_13= new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);

		RingtoneDetails ringtone_14= new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);

		RingtoneDetails ringtone_15= new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);

		RingtoneDetails ringtone_16= new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);

		RingtoneDetails ringtone_17= new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);

		RingtoneDetails ringtone_18= new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);

		RingtoneDetails ringtone_19= new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);

		RingtoneDetails ringtone_20= new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);


		// The returned list holds twenty entries, the number of rows the listener receives.
		return details;
	}

}
