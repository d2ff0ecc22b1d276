/*
 * Shows four fixed rows: the list of location providers, then the last known location from GPS,
 * from network and from passive sources. Each time a row is drawn, the renderer queries
 * LocationManager again. In onCreate a single listener is registered with each provider that
 * exists; every callback only calls notifyDataSetChanged, so the rows refresh as fixes arrive.
 * Tapping a location row that has a fix opens a dialog to share it, copy it or open it on a map.
 * onDestroy unregisters the listener.
 */
package com.garberex.devicestate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class LocationActivity extends Activity {
	LocationManager locationManager;
	LocationListener locationListener;
	ArrayAdapter<String> adapter;
	/**
	 * Row order fixes the meaning of positions 0 to 3 in both switches, and the dialog title reads
	 * from this array by position.
	 */
	String[] listItem = {"Providers", "Location (GPS)", "Location (Network)", "Location (Passive)"};
	String lineSep = System.getProperty("line.separator");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		ListView listView = (ListView)findViewById(R.id.listView1);
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		adapter = new ArrayAdapter<String>(this, R.layout.list_layout, R.id.text1, listItem) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
    	    	TextView text2 = (TextView) view.findViewById(R.id.text2);
    	    	TextView text3 = (TextView) view.findViewById(R.id.text3);
    	    	ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
    	    	ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
    	    	String str2="", str3="";
    	    	int image = R.drawable.warning;
    	    	// Hidden by default and shown only when a row has a fix, so recycled rows don't
    	    	// keep a stale indicator.
    	    	imageView2.setVisibility(View.INVISIBLE);
    	    	// A null LocationManager maps to -1, which every row renders as "Error" with the
    	    	// warning icon.
    	    	switch(locationManager==null ? -1 : position) {
    	    		case -1:
    	    			image = R.drawable.warning;
    	    			str2 = "Error";
    	    			break;
    	    		case 0:
    	    			str2 = "Location Provider list";
    	    			// List.toString gives the bracketed, comma-separated form, for example
    	    			// "[passive, gps, network]".
    	    			str3 = locationManager.getAllProviders().toString();
    	    			image = R.drawable.telephony_name;
						break;
    	    		case 1:
    	    			str2 = "Using satellites";
    	    			image = R.drawable.telephony_location;
    	    			// A null last-known location, such as before any fix or when the provider
    	    			// is off, shows "not available" and leaves imageView2 hidden.
    	    			if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null) {
    	    				str3 = "not available";
    	    			} else {
    	    				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    	    				str3 = 
        	    				"Latitude: " + location.getLatitude() + " degrees" + lineSep +
        	    				"Longitude: " + location.getLongitude() + " degrees" + lineSep +
        	    				"Altitude: " + location.getAltitude() + " meters above sea level" + lineSep +
        	    				"Accuracy: " + location.getAccuracy() + " meters" + lineSep +
        	    				"Bearing: " + location.getBearing() + " degrees" + lineSep +
        	    				"Speed: " + location.getSpeed() + " meters/second over ground" + lineSep +
        	    				"Time: " + location.getTime() + " UTC (in milliseconds since January 1, 1970)";
    	    				imageView2.setVisibility(View.VISIBLE);
    	    			}
    	    			break;
    	    		case 2:
    	    			str2 = "Based on availability of cell tower and WiFi access points";
    	    			image = R.drawable.telephony_location;
    	    			if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) == null) {
    	    				str3 = "not available";
    	    			} else {
    	    				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    	    				str3 = 
        	    				"Latitude: " + location.getLatitude() + " degrees" + lineSep +
        	    				"Longitude: " + location.getLongitude() + " degrees" + lineSep +
        	    				"Altitude: " + location.getAltitude() + " meters above sea level" + lineSep +
        	    				"Accuracy: " + location.getAccuracy() + " meters" + lineSep +
        	    				"Bearing: " + location.getBearing() + " degrees" + lineSep +
        	    				"Speed: " + location.getSpeed() + " meters/second over ground" + lineSep +
        	    				"Time: " + location.getTime() + " UTC (in milliseconds since January 1, 1970)";
    	    				imageView2.setVisibility(View.VISIBLE);
	    				}
    	    			break;
    	    		case 3:
	    				str2 = "Passively receive location updates";
	    				image = R.drawable.telephony_location;
	    				if (locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) == null) {
	    					str3 = "not available";
	    				} else {
	    					Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
	    					str3 = 
	    						"Latitude: " + location.getLatitude() + " degrees" + lineSep +
	    						"Longitude: " + location.getLongitude() + " degrees" + lineSep +
	    						"Altitude: " + location.getAltitude() + " meters above sea level" + lineSep +
	    						"Accuracy: " + location.getAccuracy() + " meters" + lineSep +
	    						"Bearing: " + location.getBearing() + " degrees" + lineSep +
	    						"Speed: " + location.getSpeed() + " meters/second over ground" + lineSep +
	    						"Time: " + location.getTime() + " UTC (in milliseconds since January 1, 1970)";
            				imageView2.setVisibility(View.VISIBLE);
	    				}
    	    			break;
    	    	}
    			text2.setText(str2);
    			text3.setText(str3);
    			imageView1.setImageResource(image);
    			return view;
    		}
		};
		
		listView.setAdapter(adapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The clipboard classes used below are from android.content, which arrived at API 11.
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String locProvider="";
				// Row 0 matches no case, so it gets no provider and no dialog opens.
				switch(position) {
					case 1:
						locProvider = LocationManager.GPS_PROVIDER;
						break;
					case 2:
						locProvider = LocationManager.NETWORK_PROVIDER;
						break;
					case 3:
						locProvider = LocationManager.PASSIVE_PROVIDER;
						break;
				}
				final Location location = locationManager.getLastKnownLocation(locProvider);
				// A dialog opens only for a location row whose provider currently has a last-known
				// fix.
				if (locProvider!="" && location!=null) {
					new AlertDialog.Builder(LocationActivity.this)
						.setTitle(listItem[position])
						.setNegativeButton("cancel", null)
						.setItems(new String[] {"Share", "Copy to Clipboard", "Show on Map"}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Built on every menu choice from the captured fix. For example,
								// latitude 48.2 and longitude 16.3 give "...q=loc:48.2+16.3".
								// Share and Show on Map both use it.
								String url = "https://maps.google.com/maps?z=14&t=k&q=loc:"+location.getLatitude()+"+"+location.getLongitude();
								switch (which) {
									case 0:
										Intent sendIntent = new Intent(Intent.ACTION_SEND);
										sendIntent.setType("text/plain");
										sendIntent.putExtra(Intent.EXTRA_TEXT, "I'm here: "+ lineSep +
											"Latitude: "+location.getLatitude()+lineSep+ 
											"Longitude: "+	location.getLongitude()+lineSep+ 
											"Altitude: "+	location.getAltitude()+lineSep+
											url);
										startActivity( Intent.createChooser(sendIntent, "Share via") );
										break;
									case 1:
										ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
										// Copies "latitude, longitude, altitude" as plain text
										// under the label "Location".
										ClipData clip = ClipData.newPlainText("Location", location.getLatitude() + ", " + location.getLongitude() + ", " + location.getAltitude());
										clipboard.setPrimaryClip(clip);
										break;
									case 2:
										startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
										break;
								}
							}
						}).show();
				}
			}
		});
		// Every callback just redraws the list; getView then reads the newest last-known locations
		// itself.
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {adapter.notifyDataSetChanged();}
			public void onProviderDisabled(String provider) { adapter.notifyDataSetChanged(); }
            public void onProviderEnabled(String provider) { adapter.notifyDataSetChanged(); }
            public void onStatusChanged(String provider, int status, Bundle extras) { adapter.notifyDataSetChanged(); }
		};
		// Only providers present on the device are registered. A minimum time and distance of 0
		// ask for updates as often as the provider delivers them.
		if (locationManager.getProvider(LocationManager.GPS_PROVIDER) !=null)
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) !=null)
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		if (locationManager.getProvider(LocationManager.PASSIVE_PROVIDER) !=null)
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_back:
				finish();
				break;
		}
		// Every item counts as handled, even ones that aren't matched.
		return true;
	}

	@Override
	public void onDestroy() {
		// Unregisters the listener from every provider it was added to, so no callbacks reach the
		// adapter after the activity is gone.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}
}
