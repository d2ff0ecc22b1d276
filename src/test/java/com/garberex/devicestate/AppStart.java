package com.garberex.devicestate;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
		ListView listView = (ListView) activity.findViewById(R.id.listView1);
		ListAdapter adapter = listView.getAdapter();
		System.out.println(activity.getTitle());
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			TextView text1 = (TextView) row.findViewById(R.id.text1);
			TextView text2 = (TextView) row.findViewById(R.id.text2);
			if (text1.getVisibility() == View.VISIBLE) {
				System.out.println("  " + text1.getText() + " - " + text2.getText());
			} else {
				System.out.println("[" + text2.getText().toString().trim() + "]");
			}
		}
	}
}
