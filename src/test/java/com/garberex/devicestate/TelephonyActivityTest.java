/*
 * Checks that the telephony screen lists 22 rows whose titles come from listItem and whose values
 * come from the shadowed TelephonyManager. It also checks that the values are read again roughly
 * every second while the screen is open. Once the activity has finished and been destroyed, no
 * further redraws may happen. Telephony values are set before start, then one is changed to show
 * that a later read picks it up.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class TelephonyActivityTest {
	@Test
	public void showsTheValuesAndReReadsThemEverySecond() throws Exception {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setNetworkOperatorName("Garbernet");
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

		ActivityController<TelephonyActivity> screen = ListRows.start(TelephonyActivity.class, 2);
		TelephonyActivity activity = screen.get();
		assertEquals(22, activity.adapter.getCount());
		for (int position = 0; position < 22; position++) {
			assertEquals(activity.listItem[position], ListRows.text(ListRows.row(activity, position), R.id.text1));
		}
		// Row 9 is expected to hold the operator name, row 10 the network type and row 12 the SIM
		// state.
		assertEquals("Garbernet", ListRows.text(ListRows.row(activity, 9), R.id.text3));
		assertEquals("LTE", ListRows.text(ListRows.row(activity, 10), R.id.text3));
		assertEquals("Ready", ListRows.text(ListRows.row(activity, 12), R.id.text3));

		// The operator changes after the first read, so the row can only show "Roamnet" if the
		// screen reads the values again.
		telephony.setNetworkOperatorName("Roamnet");
		int[] redraws = ListRows.redraws(activity.adapter);
		// The 1500 ms wait is longer than one refresh period, and idling the main looper then runs
		// the work that is due.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(redraws[0] >= 1);
		assertEquals("Roamnet", ListRows.text(ListRows.row(activity, 9), R.id.text3));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
		// The full lifecycle is torn down, so a counter taken afterwards must stay at zero if the
		// periodic refresh has stopped.
		screen.pause().stop().destroy();
		int[] redrawsAfterClose = ListRows.redraws(activity.adapter);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, redrawsAfterClose[0]);
	}
}
