/*
 * Tests the home screen. Each test instance gets its own controller, already set up to resumed.
 * The home list has 11 rows mixing headers, whose text1 is hidden and whose text2 holds an
 * indented title, and entries. The tests cover the row-to-screen mapping, the progress bar around
 * a launch, the about and exit menu items, and the file shredder on row 10. The shredder picks a
 * file through a chooser started for a result, asks for confirmation, overwrites the file and
 * deletes it, or shows a toast when it cannot.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The controller is kept so a test can pause and resume the same activity.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	@Test
	public void homeListShowsHeadersAndEntries() {
		assertEquals(11, ListRows.list(activity).getAdapter().getCount());
		View header = ListRows.row(activity, 4);
		assertEquals(View.GONE, header.findViewById(R.id.text1).getVisibility());
		assertEquals("   Software", ListRows.text(header, R.id.text2));
		View entry = ListRows.row(activity, 5);
		assertEquals(View.VISIBLE, entry.findViewById(R.id.text1).getVisibility());
		assertEquals(activity.getString(R.string.title_activity_build), ListRows.text(entry, R.id.text1));
		assertEquals("Device information", ListRows.text(entry, R.id.text2));
		// a recycled header row becomes an entry again
		View recycled = ListRows.list(activity).getAdapter().getView(6, header, ListRows.list(activity));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.text1).getVisibility());
		assertEquals("Installed Packages with information and tools", ListRows.text(recycled, R.id.text2));
	}

	@Test
	public void tappingAnEntryStartsItsScreenWithTheProgressBarShown() {
		// null marks header positions 0, 4 and 8, where a tap starts nothing; row 10, the
		// shredder, is left to its own tests.
		Class<?>[] screens = { null, SensorActivity.class, TelephonyActivity.class, LocationActivity.class, null,
			BuildActivity.class, ApplicationActivity.class, TaskActivity.class, null, MimeTypeActivity.class };
		for (int position = 0; position < screens.length; position++) {
			ListRows.tap(activity, position);
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (screens[position] == null) {
				assertEquals(null, started);
				continue;
			}
			assertEquals(screens[position].getName(), started.getComponent().getClassName());
			// The bar is visible right after a launch tap, and a pause followed by resume must
			// hide it again before the next tap.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
			controller.pause().resume();
			assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		}
	}

	@Test
	public void menuShowsAboutAndExits() {
		// PopupMenu only supplies an empty Menu to inflate into, since onCreateOptionsMenu is
		// called directly.
		Menu menu = new PopupMenu(activity, ListRows.list(activity)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		activity.onOptionsItemSelected(menu.findItem(R.id.action_about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Device State v1.00.00"));
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.findItem(R.id.action_exit));
		assertTrue(activity.isFinishing());
	}

	/** Taps the shredder row and hands back the file as the picker would. */
	AlertDialog shred(Uri picked) {
		ListRows.tap(activity, 10);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void shredderOverwritesThePickedFileAndDeletesIt() throws Exception {
		File file = File.createTempFile("secret", ".txt");
		Files.write(file.toPath(), new byte[] { 's', 'e', 'c', 'r', 'e', 't' });
		// a second name for the same data shows what the shredder left in it
		File link = new File(file.getPath() + ".link");
		link.deleteOnExit();
		Files.createLink(link.toPath(), file.toPath());

		AlertDialog confirm = shred(Uri.fromFile(file));
		assertTrue(shadowOf(confirm).getMessage().toString().endsWith(file.getPath()));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The shredding runs in posted work, so the looper is idled before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(file.exists());
		// The 6-byte "secret" must now be 100 * 1024 = 102400 zero bytes, so the overwrite
		// replaces the content and extends the file.
		assertArrayEquals(new byte[100 * 1024], Files.readAllBytes(link.toPath()));
	}

	@Test
	public void shredderRefusesWhatItCannotWrite() {
		// A content URI has no file path to write, so confirming must end in the write-protect
		// toast.
		AlertDialog confirm = shred(Uri.parse("content://com.example.documents/document/42"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("File is write protect.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shredderAsksForAFileManagerWhenNoneCanPick() {
		// checkActivities(true) makes starting an intent that nothing resolves fail, which is the
		// case the file-manager toast handles.
		shadowOf(activity.getApplication()).checkActivities(true);
		ListRows.tap(activity, 10);
		assertEquals("Please install a File Manager.", ShadowToast.getTextOfLatestToast());
	}
}
