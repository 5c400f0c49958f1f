/*
 * Robolectric tests that launch MainActivity from its launch intent, wait until the background
 * loader has filled 20 rows, and then press row buttons and dialog options as a user would. They
 * check the player that starts, the copied file and its dialogs, the system default settings, the
 * contact update, the share chooser and the error toasts. The loader and the copier run on real
 * threads, so waitFor polls while idling the main looper. saveTone chains a save click with the
 * wait for the options dialog. Option indices 0 to 4 are ringtone, alarm, notification, contact
 * and share.
 */
package com.welsalor.suarahantu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.SettingDialog;

import media.MediaProviderStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as its user does: launched as the launcher activity, then through its rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Intent launch;
	private MainActivity activity;
	private ListView list;

	@Before
	public void openApp() throws Exception {
		// The launch intent is resolved from the manifest, so the first test can check that the
		// launcher component is MainActivity.
		launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welsalor.suarahantu");
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		list = activity.findViewById(R.id.main_grid_view);
		// This fails setup if the 20 rows have not appeared within about five seconds.
		waitFor(() -> list.getCount() == 20);
	}

	@Test
	public void openingListsTheTwentyTonesAfterLoading() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// At this point the latest dialog is the loader's progress dialog, which must be dismissed
		// once loading ends.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage().toString());
		assertFalse(loading.isShowing());
		View row = row(19);
		assertEquals("Suara Hantu Seram", ((TextView) row.findViewById(R.id.ringtone_title)).getText().toString());
		assertTrue(row.findViewById(R.id.btn_play1).hasOnClickListeners());
		assertTrue(row.findViewById(R.id.btn_setting1).hasOnClickListeners());
	}

	@Test
	public void playStartsAPlayerOnTheRowsTone() {
		// Each data source gets a 400 ms duration and no preparation delay, so the shadow player
		// can be created and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collecting each created player lets the test prove that one click makes exactly one
		// player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		row(4).findViewById(R.id.btn_play1).performClick();
		assertEquals(1, players.size());
		// Positions are zero-based and raw names one-based: row 4 plays ringtone_5.
		assertEquals(R.raw.ringtone_5, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void saveCopiesTheRowsToneThenOffersTheOptions() throws Exception {
		row(2).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Downloading... ", ((TextView) progress.findViewById(R.id.tv1)).getText().toString());
		// The copy is finished once another dialog has replaced the progress dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != progress);
		assertFalse(progress.isShowing());
		byte[] tone = activity.getResources().openRawResource(R.raw.ringtone_3).readAllBytes();
		ProgressBar bar = progress.findViewById(R.id.progress_bar);
		// The maximum and the progress both equal the raw tone's byte count, so the bar ended
		// full.
		assertEquals(tone.length, bar.getMax());
		assertEquals(tone.length, bar.getProgress());
		// The copy sets the static SettingDialog.filePath, which the later option tests also read.
		File saved = new File(SettingDialog.filePath);
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
		assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
		assertArrayEquals(tone, Files.readAllBytes(saved.toPath()));
		Dialog options = ShadowDialog.getLatestDialog();
		assertEquals("Save As a", shadowOf(options).getTitle());
		assertEquals(5, ((ListView) options.findViewById(R.id.main_grid_view)).getCount());
	}

	@Test
	public void ringtoneAlarmAndNotificationEachSetTheirOwnDefault() throws Exception {
		MediaProviderStub media = Robolectric.setupContentProvider(MediaProviderStub.class, "media");
		String[] defaults = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
		// Each pass saves the tone again and picks option 0, 1 or 2 from a fresh dialog.
		for (int option = 0; option < defaults.length; option++) {
			ListView options = saveTone(option);
			Dialog dialog = ShadowDialog.getLatestDialog();
			options.performItemClick(null, option, 0);
			assertFalse(dialog.isShowing());
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
			// Each pass inserts one row in order, so the stub's row index equals the option.
			assertEquals(SettingDialog.filePath, media.rows.get(option).getAsString(MediaStore.MediaColumns.DATA));
			// The stub returns the row count as the new id, so option 2, the third insert, is
			// expected to end in /3.
			Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(SettingDialog.filePath), option + 1);
			assertEquals(row.toString(), Settings.System.getString(activity.getContentResolver(), defaults[option]));
		}
	}

	@Test
	public void contactOptionSetsThePickedContactsRingtoneAndACancelChangesNothing() throws Exception {
		saveTone(0).performItemClick(null, 3, 0);
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The cancel comes first and the OK result reuses the same pick, which shows that only
		// RESULT_OK updates the contact.
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(resolver.getUpdateStatements().isEmpty());

		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		// Exactly one update means the earlier cancel added none.
		assertEquals(1, resolver.getUpdateStatements().size());
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareOffersTheSavedFile() throws Exception {
		saveTone(0).performItemClick(null, 4, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The share intent travels inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aSavedFileThatIsGoneGivesError404AndInsertsNothing() throws Exception {
		MediaProviderStub media = Robolectric.setupContentProvider(MediaProviderStub.class, "media");
		ListView options = saveTone(0);
		// Deleting the copy between the save and the option makes the ringtone option meet a
		// missing file.
		assertTrue(new File(SettingDialog.filePath).delete());
		options.performItemClick(null, 0, 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(media.rows.isEmpty());
	}

	@Test
	public void anInsertThatFailsGivesAnErrorAndKeepsTheOldDefault() throws Exception {
		Robolectric.setupContentProvider(RefusingMediaProvider.class, "media");
		// A prior default is set first, so the test can show that a failed insert leaves it in
		// place.
		Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
		saveTone(0).performItemClick(null, 0, 0);
		assertEquals("Error : Tone not set", ShadowToast.getTextOfLatestToast());
		assertEquals("content://media/internal/audio/media/1", Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	/** A media provider that adds no row, as insert does when it fails. */
	public static class RefusingMediaProvider extends MediaProviderStub {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A null URI is what the activity receives when no row is added.
			return null;
		}
	}

	@Test
	public void aCopyThatFailsGivesTheErrorToast() throws Exception {
		// A plain file stands where a directory is needed, so the external storage path beneath it
		// cannot be created and the copy fails.
		File notADirectory = new File(activity.getFilesDir(), "storage");
		assertTrue(notADirectory.createNewFile());
		ShadowEnvironment.setExternalStorageDirectory(new File(notADirectory, "sdcard").toPath());
		row(0).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertFalse(progress.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : Please check your internet connection "));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	private View row(int position) {
		// Passing a null row forces a fresh inflate, so each call binds a new view for that
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	/** Saves a row's tone through its save button and returns the option list of the dialog that follows. */
	private ListView saveTone(int position) throws InterruptedException {
		row(position).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowDialog.getLatestDialog() != progress);
		return ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	/** The loader and the copier run on real threads: wait for them, running the main looper meanwhile. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 polls of 10 ms each, about five seconds in all.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling runs what the worker threads posted to the main looper, such as the loaded
			// tones or the next dialog.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A condition still false after the loop fails the test instead of letting it go on.
		assertTrue(done.getAsBoolean());
	}
}
