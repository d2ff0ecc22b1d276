/*
 * Gives the screen tests one way to reach, read and tap the lists. A screen is opened the way a
 * user would open it: tap a row of a freshly set-up home list, then build the activity from the
 * intent that tap started. Rows are read by asking the adapter for a fresh view, and taps go
 * through performItemClick, so the screen's own listeners run.
 */
package com.garberex.devicestate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Reads a screen's listView1 rows as the adapter draws them.
 */
final class ListRows {
	private ListRows() {
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	static View row(Activity activity, int position) {
		ListView listView = list(activity);
		// A null convertView makes the adapter build a new row every time, so text read after a
		// data change reflects the current data.
		return listView.getAdapter().getView(position, null, listView);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps a row as a person would, through the list's click listener. */
	static void tap(Activity activity, int position) {
		ListView listView = list(activity);
		// The item id comes from the adapter so the click listener receives the same id a real tap
		// would pass.
		listView.performItemClick(row(activity, position), position, listView.getAdapter().getItemId(position));
	}

	/** Taps the home list's row and starts the screen that the tap asks for. */
	static <T extends Activity> T open(Class<T> screen, int position) {
		return start(screen, position).get();
	}

	/** As open, and hands back the controller that can close the screen. */
	static <T extends Activity> ActivityController<T> start(Class<T> screen, int position) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(home, position);
		// Building from the recorded intent hands the screen any extras the home list set, and
		// setup runs create, start and resume.
		return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** Counts the adapter's redraws in the first slot of the array it returns. */
	static int[] redraws(Adapter adapter) {
		// A one-slot array lets the anonymous observer increment a count the caller can still read
		// after the events.
		final int[] redraws = new int[1];
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				redraws[0]++;
			}
		});
		return redraws;
	}
}
