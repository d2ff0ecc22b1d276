/*
 * Lists the application processes that ActivityManager reports as running. The list is read once
 * in onCreate and is not refreshed while the screen stays open. For each row, the adapter looks up
 * the process's application through PackageManager to show its label and icon, turns the
 * importance constant into a word, and shows the PID and process name. The back menu item finishes
 * the screen.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the running application processes with their application's label and icon.
 */
public class TaskActivity extends Activity {

	ListView listView;
	ArrayAdapter<RunningAppProcessInfo> adapter;
	/**
	 * Puts PID and process name on two lines inside text3.
	 */
	String lineSep = System.getProperty("line.separator");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);

		listView = (ListView) findViewById(R.id.listView1);
		final PackageManager packageManager = getPackageManager();
		final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// This snapshot is both the adapter's data and the list getView reads by position, so the
		// two always agree on the row count.
		final List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

		// super.getView fills text1 with the process object's toString; the code below replaces it
		// with the application label or process name.
		adapter = new ArrayAdapter<RunningAppProcessInfo>(this, R.layout.list_layout, R.id.text1, processes) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text1 = (TextView) view.findViewById(R.id.text1);
				TextView text2 = (TextView) view.findViewById(R.id.text2);
				TextView text3 = (TextView) view.findViewById(R.id.text3);
				ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
				RunningAppProcessInfo process = processes.get(position);

				// The process's first package names its application; a process of no installed
				// application shows its process name and the generic icon.
				String packageName = (process.pkgList != null && process.pkgList.length > 0) ? process.pkgList[0] : process.processName;
				try {
					// Throws NameNotFoundException when no installed package has that name, for
					// example a process with an empty pkgList whose process name is not a package;
					// the catch then falls back to the process name and the running icon.
					ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
					text1.setText(packageManager.getApplicationLabel(app));
					imageView1.setImageDrawable(packageManager.getApplicationIcon(app));
				} catch (PackageManager.NameNotFoundException e) {
					text1.setText(process.processName);
					imageView1.setImageResource(R.drawable.running);
				}

				String importance;
				// Known importance constants get a word; any other value shows as "Importance "
				// followed by the raw number.
				switch (process.importance) {
					case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
						importance = "Foreground";
						break;
					case RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
						importance = "Foreground Service";
						break;
					case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
						importance = "Visible";
						break;
					case RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
						importance = "Perceptible";
						break;
					case RunningAppProcessInfo.IMPORTANCE_SERVICE:
						importance = "Service";
						break;
					case RunningAppProcessInfo.IMPORTANCE_CACHED:
						importance = "Cached (Background)";
						break;
					case RunningAppProcessInfo.IMPORTANCE_GONE:
						importance = "Gone";
						break;
					default:
						importance = "Importance " + process.importance;
						break;
				}
				text2.setText(importance);
				// Produces, for example, "PID: 1234", a line break, then "Process Name:
				// com.example.mail".
				text3.setText("PID: " + process.pid + lineSep + "Process Name: " + process.processName);
				return view;
			}
		};
		listView.setAdapter(adapter);
		// Rows are informational only.
		listView.setClickable(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.task, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_back:
				finish();
				break;
		}
		return true;
	}
}
