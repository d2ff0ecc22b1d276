/*
 * Starts the home screen under Robolectric and prints its title, then one line per home list row.
 * Entry rows print label and description indented by two spaces. Header rows print their trimmed
 * title in brackets.
 */
package com.garberex.devicestate;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, and prints the home list as the screen shows it.
 * Left out of the test run by its name: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(activity.getTitle());
		for (int i = 0; i < ListRows.list(activity).getCount(); i++) {
			View row = ListRows.row(activity, i);
			// Header rows hide text1, so its visibility tells headers from entries.
			if (row.findViewById(R.id.text1).getVisibility() == View.VISIBLE) {
				System.out.println("  " + ListRows.text(row, R.id.text1) + " - " + ListRows.text(row, R.id.text2));
			} else {
				System.out.println("[" + ListRows.text(row, R.id.text2).trim() + "]");
			}
		}
	}
}
