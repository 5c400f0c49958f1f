package com.miritro.javafile;

/**
 * Implemented by the activity that starts LoadRingtonThread, which hands it the loaded tones.
 */
public interface ResultLoadListner {

	void onResultLoad(RingtoneDetails... details);
}
