/*
 * Shows a home list of eleven rows in three sections and opens the matching screen when an entry
 * row is tapped. Header rows and entry rows share one row layout, and a zero in the image array
 * marks a header. The row index links the three parallel arrays in onCreate to the case numbers in
 * the click listener, so reordering any array must be matched in the others and in the switch. A
 * progress bar is shown on each tap and hidden again in onResume. The last entry has the user pick
 * a file, asks for confirmation, then overwrites the file twice and deletes it.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class MainActivity extends Activity {
	/**
	 * Used to break lines inside dialog messages.
	 */
	String lineSep = System.getProperty("line.separator");
	ArrayAdapter<String> adapter;
	ListView listView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// listItem, listInfo and listImage are parallel arrays of eleven entries each; indices 0,
		// 4 and 8 are section headers.
		final String[] listItem = new String[] {
			"   Hardware",
			getString(R.string.title_activity_sensor),
			getString(R.string.title_activity_telephony),
			getString(R.string.title_activity_location),
			"   Software",
			getString(R.string.title_activity_build),
			getString(R.string.title_activity_application),
			getString(R.string.title_activity_task),
			"   Tools",
			getString(R.string.title_activity_mime_type),
			getString(R.string.title_activity_shredder) };

		final String[] listInfo = new String[] {
			"",
			"Sensors information and real-time data",
			"Telephony information and real-time state",
			"Loaction providers and real-time data",
			"",
			"Device information",
			"Installed Packages with information and tools",
			"Running Applications",
			"",
			"MIME (Multipurpose Internet Mail Extensions) Types by File Extension",
			"Delete Files Permanently and Makes sure that no data thief can get his hands on your sensitive data" };

		// A zero entry marks a section header row
		final int[] listImage = new int[] {
			0,
			R.drawable.sensor,
			R.drawable.telephony,
			R.drawable.telephony_location,
			0,
			R.drawable.information,
			R.drawable.application,
			R.drawable.running,
			0,
			R.drawable.telephony_name,
			R.drawable.shredder };

		listView = (ListView) findViewById(R.id.listView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		// The super call binds listItem[position] into text1. Rows are recycled through
		// convertView, so each branch sets visibility, background, colours and heights itself;
		// otherwise a header view reused for an entry row would keep the header styling.
		adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.list_layout, R.id.text1, listItem) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text1 = (TextView) view.findViewById(R.id.text1);
				TextView text2 = (TextView) view.findViewById(R.id.text2);
				TextView text3 = (TextView) view.findViewById(R.id.text3);
				ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);

				if (listImage[position] == 0) {
					imageView1.setVisibility(View.GONE);
					text1.setVisibility(View.GONE);
					text3.setVisibility(View.GONE);
					view.findViewById(R.id.imageView2).setVisibility(View.GONE);
					
					view.setBackgroundColor(Color.rgb(180, 190, 240));
					// Converts 32 dp to pixels with the display metrics; on a screen with density
					// 2.0 this gives 64 px.
					view.getLayoutParams().height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						32,
						getResources().getDisplayMetrics());
					text2.setText(listItem[position]);
					text2.setShadowLayer(2, 2, 2, Color.GRAY);
					// text2 gets the full header height so that CENTER_VERTICAL centres the title
					// within the row.
					text2.getLayoutParams().height = view.getLayoutParams().height; 
					text2.setTextColor(Color.WHITE);
					text2.setGravity(Gravity.CENTER_VERTICAL);
				}
				else {
					imageView1.setVisibility(View.VISIBLE);
					text1.setVisibility(View.VISIBLE);
					// text3 is hidden in both branches.
					text3.setVisibility(View.GONE);
					view.findViewById(R.id.imageView2).setVisibility(View.VISIBLE);

					view.setBackgroundColor(Color.TRANSPARENT);
					// Entry rows show the description in text2, under the title that the super
					// call put in text1.
					text2.setText(listInfo[position]);
					text2.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
					text2.setTextColor(Color.BLACK);
					// listImage[position] is non-zero here, so it is a real drawable.
					imageView1.setImageResource(listImage[position]);
					view.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					text2.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				}

				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setClickable(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions 0, 4 and 8 are headers and have no case, so tapping them does nothing
				// and the progress bar stays hidden.
				switch (position) {
					case 1: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, SensorActivity.class));
						break;
					case 2: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, TelephonyActivity.class));
						break;
					case 3: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, LocationActivity.class));
						break;
					case 5: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, BuildActivity.class));
						break;
					case 6: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, ApplicationActivity.class));
						break;
					case 7: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, TaskActivity.class));
						break;
					case 9: progressBar.setVisibility(View.VISIBLE);
						startActivity(new Intent(MainActivity.this, MimeTypeActivity.class));
						break;
					case 10: progressBar.setVisibility(View.VISIBLE);
						Intent filePickIntent = new Intent(Intent.ACTION_GET_CONTENT);
						filePickIntent.setType("*/*");
						filePickIntent.addCategory(Intent.CATEGORY_OPENABLE);
						
						try {
							startActivityForResult(Intent.createChooser(filePickIntent, "Select a File to Delete Permanently"), 1000);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(MainActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Hides the bar when this screen is shown again after a tapped screen, and also on first
		// start.
		progressBar.setVisibility(View.GONE);
	}

	/* Shredder */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000, the file picker, is handled here.
		switch (requestCode) {
			case 1000: {
					if (resultCode == RESULT_OK) {
						// The path part of the returned Uri is shown in the confirmation dialog
						// and used directly as the File path.
						final String path = data.getData().getPath();
						new AlertDialog.Builder(MainActivity.this)
							.setTitle("Warning")
							.setMessage("Are you sure? do you want to Delete this File Permanently? " + lineSep + path)
							.setIcon(R.drawable.warning)
							.setPositiveButton("Delete!", new DialogInterface.OnClickListener() {
								@Override
                                public void onClick(DialogInterface dialog, int which) {
									File file;
									
									file = new File(path);
									// Tries to make the file writable first; canWrite then chooses
									// between shredding and the write-protect toast.
									file.setWritable(true);
									
									if (file.canWrite()) {
										try {
											long i;
											RandomAccessFile raFile;
											// A 100 * 1024 = 102400 byte buffer, filled with 0xff
											// for the first pass and 0x00 for the second.
											byte[] buf = new byte[100*1024];
											
											// Overwrite with ones, then with zeros, before deleting
											Arrays.fill(buf, (byte) (0xff));
											raFile = new RandomAccessFile(file, "rw");
											raFile.seek(0);
											i = 0;
											// i counts bytes written and is compared with the file
											// length, which is read again on each iteration. For a
											// 150000-byte file, blocks are written at offsets 0
											// and 102400, i reaches 204800 and the loop stops.
											while (i < raFile.length()) {
												raFile.write(buf);
												i+= buf.length;
											}
											raFile.close();
											
											Arrays.fill(buf, (byte) 0x00);
											// The file is reopened and the pointer reset to 0, so
											// the zero pass starts from the beginning.
											raFile = new RandomAccessFile(file, "rw");
											raFile.seek(0);
											i = 0;
											while (i < raFile.length()) {
												raFile.write(buf);
												i+= buf.length;
											}
											raFile.close();
											// Deletion runs only after both passes finish without
											// an exception.
											file.delete();
										} catch (IOException e) {
											// An I/O failure skips the remaining pass and the
											// delete, and the user is told so.
											e.printStackTrace();
											Toast.makeText(MainActivity.this, "File could not be deleted permanently.", Toast.LENGTH_SHORT).show();
										}
									}
									else {
										Toast.makeText(MainActivity.this, "File is write protect.", Toast.LENGTH_SHORT).show();
									}
								}
							})
							.setNegativeButton("Cancel", null).show();
					}
				break;
			}
		}
		// super is called for every request code, including 1000.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About shows an information dialog and Exit finishes this activity. True is returned for
		// every item, handled or not.
		switch (item.getItemId()) {
			case R.id.action_about: {
				new AlertDialog.Builder(MainActivity.this)
					.setTitle("About")
					.setMessage("Device State v1.00.00" + lineSep + lineSep + "http://www.appmaker.example" + lineSep + "Alex Morgan")
					.setPositiveButton("Ok", null).show();
				break;
			}
			case R.id.action_exit: {
					finish();
				break;
			}
		}

		return true;
	}
}
