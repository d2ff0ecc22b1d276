/*
 * Tests the location screen, opened from home row 3, through Robolectric's location manager. A GPS
 * last-known fix is seeded before opening, and a network fix is simulated afterwards. Row 0
 * mentions the GPS provider, row 1 holds the GPS fix, and rows 2 and 3 read "not available" until
 * they get a fix. Tapping a row that has a fix opens a dialog whose three items share, copy and
 * map the fix.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
	/**
	 * A field, so each test instance works on the application's location manager shadow.
	 */
	ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

	/**
	 * Altitude is a double, so 1200 later appears as "1200.0" in copied text.
	 */
	static Location fix(String provider, double latitude, double longitude, double altitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		return location;
	}

	@Test
	public void showsTheGpsFixAndRedrawsOnUpdates() {
		// Seeded before the screen opens so its startup read of the last known fix finds it.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 35.7, 51.4, 1200));
		LocationActivity activity = ListRows.open(LocationActivity.class, 3);

		assertTrue(ListRows.text(ListRows.row(activity, 0), R.id.text3).contains(LocationManager.GPS_PROVIDER));
		View gps = ListRows.row(activity, 1);
		assertTrue(ListRows.text(gps, R.id.text3).contains("Latitude: 35.7 degrees"));
		assertEquals(View.VISIBLE, gps.findViewById(R.id.imageView2).getVisibility());
		assertEquals("not available", ListRows.text(ListRows.row(activity, 2), R.id.text3));
		assertEquals("not available", ListRows.text(ListRows.row(activity, 3), R.id.text3));

		int[] redraws = ListRows.redraws(activity.adapter);
		// The listener callback is posted, so the main looper is idled before checking for a
		// redraw and the network row's new text.
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.1, 11.6, 520));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(redraws[0] >= 1);
		assertTrue(ListRows.text(ListRows.row(activity, 2), R.id.text3).contains("Longitude: 11.6 degrees"));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFixCanBeSharedCopiedAndShownOnTheMap() {
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 35.7, 51.4, 1200));
		LocationActivity activity = ListRows.open(LocationActivity.class, 3);

		ListRows.tap(activity, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Location (GPS)", shadowOf(dialog).getTitle().toString());
		assertEquals("Share", dialog.getListView().getAdapter().getItem(0));
		shadowOf(dialog).clickOnItem(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Latitude: 35.7"));

		ListRows.tap(activity, 1);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copied text is latitude, longitude and altitude joined by ", ", here 35.7, 51.4 and
		// 1200.0.
		assertEquals("35.7, 51.4, 1200.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		ListRows.tap(activity, 1);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map link puts latitude and longitude after "loc:" joined by "+", here 35.7+51.4.
		assertEquals("https://maps.google.com/maps?z=14&t=k&q=loc:35.7+51.4", map.getDataString());
	}

	@Test
	public void rowsWithoutAFixOpenNothing() {
		// No fix is seeded, so no row should open a dialog; getLatestDialog starts each test as
		// null.
		LocationActivity activity = ListRows.open(LocationActivity.class, 3);
		for (int position = 0; position < 4; position++) {
			ListRows.tap(activity, position);
			assertNull(ShadowAlertDialog.getLatestDialog());
		}
	}
}
