/*
 * Lists every installed package, with downloaded apps ahead of system ones and each group ordered
 * by label, and offers a per-app menu to launch, share, manage or uninstall it. onCreate fetches
 * the packages into a list that the adapter keeps as its backing store, so sorting the adapter
 * reorders that same list. The row renderer and the click handler both index into that list by
 * position. Returning from the Manage or Uninstall screens refills and re-sorts the list in
 * onActivityResult. The options menu flips extraInfo and redraws the rows.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Comparator;
import java.util.List;

public class ApplicationActivity extends Activity {
	
	ListView listView;
	ArrayAdapter<PackageInfo> adapter;
	PackageManager packageManager;
	List<PackageInfo> packages;
	/**
	 * Platform line separator, used to break the row and detail texts into lines.
	 */
	String lineSep = System.getProperty("line.separator");
	/**
	 * Read on every row render; onOptionsItemSelected flips it and forces a redraw.
	 */
	Boolean extraInfo = false;
	/**
	 * Kept so that onActivityResult can re-sort with the same order that onCreate used.
	 */
	Comparator<PackageInfo> comparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application);
		
		listView = (ListView)findViewById(R.id.listView1);
		// These locals, not the same-named fields, are what the adapter, the comparator and the
		// click listener capture.
		final PackageManager packageManager = getPackageManager();
		final List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		adapter = new ArrayAdapter<PackageInfo>(this, R.layout.list_layout, R.id.text1, packages) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
    	    	TextView text1 = (TextView) view.findViewById(R.id.text1);
    	    	TextView text2 = (TextView) view.findViewById(R.id.text2);
    	    	TextView text3 = (TextView) view.findViewById(R.id.text3);
    	    	ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
    	    	ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
    	    	// Set on every call because rows are recycled and may arrive with a different
    	    	// visibility.
    	    	imageView2.setVisibility(View.VISIBLE);
    			PackageInfo pac = packages.get(position);
    			ApplicationInfo app = pac.applicationInfo;
    			text1.setText( packageManager.getApplicationLabel(app) );
    			imageView1.setImageDrawable( packageManager.getApplicationIcon(app) );
    			String str;
    			// Both branches set a colour (red for system, green for downloaded), so a recycled
    			// row never keeps the previous app's colour.
    			if ( (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
    				text1.setTextColor( Color.rgb(150, 0, 0) );
    				str = "System application";
    			} else {
    				text1.setTextColor( Color.rgb(0, 150, 0) );
    				str = "Downloaded application";
    			}
    			if ( (app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
    				str += lineSep +"Installed on SD card";
    			} else {
    				str += lineSep +"Installed on device";
    			}
    			text2.setText(str);
    			
    			// Long form shows versions, install and update times with date, time and year,
    			// identity fields and directories; the short form is just "v" plus versionName.
    			if (extraInfo) {
    				text3.setText(
    					"Version: " +
    					pac.versionName + " (" + pac.versionCode + ")" + lineSep + 
    					"First Install Time: " + lineSep +
    					"  " + DateUtils.formatDateTime(ApplicationActivity.this, pac.firstInstallTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR) + lineSep +
    					"Last Update Time: " + lineSep +
    					"  " + DateUtils.formatDateTime(ApplicationActivity.this, pac.lastUpdateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR) + lineSep +
    					lineSep +
    					"Package Name: " + app.packageName + lineSep + 
    					"Process Name: " + app.processName + lineSep +
    					"Class Name: " + app.className + lineSep +
    					"Task Affinity: " + app.taskAffinity + lineSep +
    					"Target SDK Version: " + app.targetSdkVersion + lineSep +
    					lineSep +
    					"Source Dir: " + lineSep +
    					"  " + app.sourceDir + lineSep +
            			"Public Source Dir:" + lineSep +
            			"  " + app.publicSourceDir + lineSep +
            			"Data Dir:" + lineSep +
            			"  " + app.dataDir
					);
    			} else {
    				text3.setText("v" + pac.versionName);
    			}
    			return view;
	        }
		};
		
		// Downloaded applications first, then system ones, each sorted by label
		adapter.sort(comparator = new Comparator<PackageInfo> () {
			// Prefixes "0" for downloaded and "1" for system apps before the label, then compares
			// the strings. For example, "0Zoo" < "1Alpha", so every downloaded app sorts before
			// any system app. Within a group the comparison is case-sensitive, so "0Zebra" sorts
			// before "0apple".
			public int compare(PackageInfo lhs, PackageInfo rhs) {
				String lsys = "0";
				String rsys = "0";
				if ( (lhs.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
					lsys = "1";
				}
				if ( (rhs.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
					rsys = "1";
				}
				return (lsys + packageManager.getApplicationLabel(lhs.applicationInfo).toString()) 
						.compareTo(rsys + packageManager.getApplicationLabel(rhs.applicationInfo).toString());
			}
		});

		listView.setAdapter(adapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position lines up with the displayed row because adapter.sort reordered this
				// same list in place.
				final PackageInfo pac = packages.get(position);
				String[] sysMenu = {"Launch", "Share", "Manage"};
				String[] normalMenu = {"Launch", "Share", "Manage", "Uninstall"};
				String[] items;
				// System apps get the three-item menu, so case 3 below (Uninstall) can only be
				// chosen for downloaded apps.
				if ( (pac.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
					items =  sysMenu;
				} else {
					items =  normalMenu;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationActivity.this)
					.setTitle( packageManager.getApplicationLabel( pac.applicationInfo) )
					.setNegativeButton("cancel", null)
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the index into items, so the case numbers must stay in step
							// with both menu arrays.
							switch (which) {
							case 0:
								// Returns null for packages with no launchable activity; in that
								// case the tap does nothing.
								Intent intent = packageManager.getLaunchIntentForPackage(pac.packageName);
								if (intent != null) {
									startActivity(intent);
								}
								break;
							case 1:
								Intent sendIntent = new Intent(Intent.ACTION_SEND);
								sendIntent.setType("application/vnd.android.package-archive");
								// Shares the installed APK by pointing a file URI at its sourceDir
								// path.
								sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pac.applicationInfo.sourceDir));
								startActivity( Intent.createChooser(sendIntent, "Share via") );
								break;
							case 2:
								Intent manageIntent = new Intent(); 
								manageIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								manageIntent.setData(Uri.fromParts("package", pac.packageName, null)); 
								// Manage and Uninstall share request code 1000, so returning from
								// either reads the package list again.
								startActivityForResult(manageIntent, 1000);
								break;
							case 3:
								startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pac.packageName, null)), 1000);
								break;
							}
	    		        }
	    			});
				
				builder.show();
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the installed packages again, into the adapter's list that onCreate's packages also
		// names, and sorts them as onCreate does, so an uninstalled app leaves the list.
		switch (requestCode) {
			case 1000:
				// Refills through the adapter so the backing list that onCreate's listeners index
				// stays the same object.
				adapter.clear();
				for (PackageInfo pac : getPackageManager().getInstalledPackages(0)) {
					adapter.add(pac);
				}
				// Needs comparator, which onCreate assigns before any result can arrive.
				adapter.sort(comparator);
				adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.application, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Toggling only flips the flag; notifyDataSetChanged makes getView rebuild every
			// visible row with the other text form.
			case R.id.action_extraInfo:
				extraInfo = !extraInfo;
				adapter.notifyDataSetChanged();
				break;
			case R.id.action_back:
				finish();
				break;
		}
		// Reports every item as handled, including unknown ones.
		return true;
	}
	
}
