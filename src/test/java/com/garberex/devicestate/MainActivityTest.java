package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
			assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
			controller.pause().resume();
			assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		}
	}
}
