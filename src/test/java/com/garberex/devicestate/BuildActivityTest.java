/*
 * Checks the build screen, opened from home row 5, against values set through ShadowBuild. The
 * test checks label (text1) and value (text3) at row 0 for manufacturer, row 2 for model and row
 * 17 for SDK level, then checks that back finishes the screen.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BuildActivityTest {
	@Test
	public void showsTheDeviceValuesAndGoesBack() {
		// Set before the screen opens, because BuildActivity reads the Build fields in onCreate.
		ShadowBuild.setManufacturer("Garberex");
		ShadowBuild.setModel("GX-1");
		BuildActivity activity = ListRows.open(BuildActivity.class, 5);

		assertEquals("Manufacturer", ListRows.text(ListRows.row(activity, 0), R.id.text1));
		assertEquals("Garberex", ListRows.text(ListRows.row(activity, 0), R.id.text3));
		assertEquals("Model", ListRows.text(ListRows.row(activity, 2), R.id.text1));
		assertEquals("GX-1", ListRows.text(ListRows.row(activity, 2), R.id.text3));
		assertEquals(Integer.toString(Build.VERSION.SDK_INT), ListRows.text(ListRows.row(activity, 17), R.id.text3));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
	}
}
