/*
 * Shows a read-only list of the device's build values. onCreate reads android.os.Build and
 * Build.VERSION into a local array. An ArrayAdapter over the row labels then draws each row,
 * taking the description and the value from the other two arrays at the same position. The
 * adapter's count comes from listItem, so listInfo and listValue must be at least as long and in
 * the same order, or rows show the wrong text or getView throws. The menu's back item closes the
 * screen.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Device information: one row per value of android.os.Build and Build.VERSION.
 */
public class BuildActivity extends Activity {

	ListView listView;
	ArrayAdapter<String> adapter;

	/**
	 * Row labels. The three arrays are parallel: index i describes the same row in each.
	 */
	String[] listItem = {
			"Manufacturer",
			"Brand",
			"Model",
			"Device",
			"Product",
			"Board",
			"Hardware",
			"Bootloader",
			"Display",
			"Build Id",
			"Fingerprint",
			"Type",
			"Tags",
			"Host",
			"User",
			"Build Time",
			"Android Version",
			"SDK Level",
			"Codename",
			"Incremental"
			};

	/**
	 * Descriptions shown under each label, indexed by the adapter position of listItem; an entry
	 * missing here throws ArrayIndexOutOfBoundsException when that row is drawn.
	 */
	String[] listInfo = {
			"Manufacturer of the product/hardware",
			"Consumer-visible brand the product is associated with",
			"End-user-visible name for the end product",
			"Name of the industrial design",
			"Name of the overall product",
			"Name of the underlying board",
			"Name of the hardware (from the kernel command line or /proc)",
			"System bootloader version number",
			"Build ID string meant for displaying to the user",
			"Either a changelist number, or a label like \"M4-rc20\"",
			"String that uniquely identifies this build",
			"Type of build, like \"user\" or \"eng\"",
			"Comma-separated tags describing the build, like \"unsigned,debug\"",
			"Host the build was made on",
			"User the build was made by",
			"Time the build was made (milliseconds since January 1, 1970)",
			"User-visible version string",
			"SDK version of the software currently running on this hardware device",
			"Current development codename, or \"REL\" for a release build",
			"Internal value used by the underlying source control to represent this build"
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_build);

		// Values are read once, when the screen is created; the two numbers are turned into text,
		// so Build.TIME shows as raw milliseconds digits and SDK level as a plain integer.
		final String[] listValue = {
				Build.MANUFACTURER,
				Build.BRAND,
				Build.MODEL,
				Build.DEVICE,
				Build.PRODUCT,
				Build.BOARD,
				Build.HARDWARE,
				Build.BOOTLOADER,
				Build.DISPLAY,
				Build.ID,
				Build.FINGERPRINT,
				Build.TYPE,
				Build.TAGS,
				Build.HOST,
				Build.USER,
				Long.toString(Build.TIME),
				Build.VERSION.RELEASE,
				Integer.toString(Build.VERSION.SDK_INT),
				Build.VERSION.CODENAME,
				Build.VERSION.INCREMENTAL
				};

		listView = (ListView) findViewById(R.id.listView1);
		// Passing R.id.text1 makes super.getView inflate or reuse list_layout and put
		// listItem[position] into text1; the override only fills the other views.
		adapter = new ArrayAdapter<String>(this, R.layout.list_layout, R.id.text1, listItem) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				TextView textView2 = (TextView) row.findViewById(R.id.text2);
				TextView textView3 = (TextView) row.findViewById(R.id.text3);
				ImageView imageView = (ImageView) row.findViewById(R.id.imageView1);

				textView2.setText(listInfo[position]);
				// listValue is a final local so the anonymous adapter can read it after onCreate
				// returns.
				textView3.setText(listValue[position]);
				imageView.setImageResource(R.drawable.information);
				return row;
			}
		};
		listView.setAdapter(adapter);
		// Rows are informational only.
		listView.setClickable(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.build, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled by the return below; only action_back has an effect,
		// which is to finish the screen.
		switch (item.getItemId()) {
			case R.id.action_back:
				finish();
				break;
		}
		return true;
	}
}
