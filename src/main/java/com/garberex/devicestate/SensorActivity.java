/*
 * Lists every sensor the SensorManager reports, showing each one's static properties and its
 * latest reading, refreshed live. onCreate builds the adapter over the sensor list and then
 * registers this activity as the listener for every sensor. onSensorChanged formats each event's
 * values into the map keyed by sensor type and asks the adapter to redraw, and getView reads that
 * map back. sensorTypeToString supplies the display name, unit, unit description and icon for
 * known types and falls back to defaults for the rest. The listener stays registered from onCreate
 * until onDestroy.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SensorActivity extends Activity implements SensorEventListener {
	/**
	 * Latest readings as text, keyed by sensor type. Sensors of the same type share one entry.
	 */
	SparseArray<String> list = new SparseArray<String>();
	/**
	 * Backs the list view. Its getView pulls readings from list.
	 */
	ArrayAdapter<Sensor> adapter;
	String lineSep = System.getProperty("line.separator");

	// Returns { name, unit, unit description, drawable resource id }
	private String[] sensorTypeToString(Sensor s) {
		// These defaults are returned unchanged for any type the switch does not name, together
		// with the sensor_unknown icon.
		String[] sensor = new String[] { "Unknown", "unknown", "", "" };
		int image = R.drawable.sensor_unknown;

		switch (s.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				sensor[0] = "Accelerometer";
				sensor[1] = "m/s2";
				sensor[2] = "Meter per Square Second";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_GRAVITY:
				sensor[0] = "Gravity";
				sensor[1] = "m/s2";
				sensor[2] = "Meter per Square Second";
				image = R.drawable.sensor_gravity;
				break;
			case Sensor.TYPE_GYROSCOPE:
				sensor[0] = "Gyroscope";
				sensor[1] = "rad/s";
				sensor[2] = "Radian per second";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
				sensor[0] = "Gyroscope (Uncalibrated)";
				sensor[1] = "rad/s";
				sensor[2] = "Radian per second";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_LIGHT:
				sensor[0] = "Light";
				sensor[1] = "lx";
				sensor[2] = "lux";
				image = R.drawable.sensor_light;
				break;
			case Sensor.TYPE_LINEAR_ACCELERATION:
				sensor[0] = "Linear Acceleration";
				sensor[1] = "m/s2";
				sensor[2] = "Meter per Square Second";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				sensor[0] = "Magnetic Field";
				sensor[1] = "\u00B5T";
				sensor[2] = "micro-Tesla";
				image = R.drawable.sensor_compass;
				break;
			case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
				sensor[0] = "Magnetic Field (Uncalibrated)";
				sensor[1] = "\u00B5T";
				sensor[2] = "micro-Tesla";
				image = R.drawable.sensor_compass;
				break;
			case Sensor.TYPE_ORIENTATION:
				sensor[0] = "Orientation";
				sensor[1] = "\u00B0";
				sensor[2] = "degree";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_PRESSURE:
				sensor[0] = "Pressure";
				sensor[1] = "hPa";
				sensor[2] = "millibar";
				image = R.drawable.sensor_pressure;
				break;
			case Sensor.TYPE_PROXIMITY:
				sensor[0] = "Proximity";
				sensor[1] = "cm";
				sensor[2] = "centimeter";
				image = R.drawable.sensor_proximity;
				break;
			case Sensor.TYPE_RELATIVE_HUMIDITY:
				sensor[0] = "Relative Humidity";
				sensor[1] = "%";
				sensor[2] = "percent";
				image = R.drawable.sensor_humidity;
				break;
			case Sensor.TYPE_ROTATION_VECTOR:
				sensor[0] = "Rotation Vector";
				sensor[1] = "\u00B0";
				sensor[2] = "degree";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
				sensor[0] = "Ambient Temperature";
				sensor[1] = "\u00B0C";
				sensor[2] = "degree Celsius";
				image = R.drawable.sensor_temperature;
				break;
			case Sensor.TYPE_TEMPERATURE:
				sensor[0] = "Temperature";
				sensor[1] = "\u00B0C";
				sensor[2] = "degree Celsius";
				image = R.drawable.sensor_temperature;
				break;
			case Sensor.TYPE_SIGNIFICANT_MOTION:
				sensor[0] = "Significant Motion";
				sensor[1] = "";
				sensor[2] = "";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_GAME_ROTATION_VECTOR:
				sensor[0] = "Game Rotation Vector";
				sensor[1] = "\u00B0";
				sensor[2] = "degree";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
				sensor[0] = "Geomagnetic Rotation Vector";
				sensor[1] = "\u00B0";
				sensor[2] = "degree";
				image = R.drawable.sensor_orientation;
				break;
			case Sensor.TYPE_STEP_COUNTER:
				sensor[0] = "Step Counter";
				sensor[1] = "";
				sensor[2] = "";
				image = R.drawable.sensor_step;
				break;
			case Sensor.TYPE_STEP_DETECTOR:
				sensor[0] = "Step Detector";
				sensor[1] = "";
				sensor[2] = "";
				image = R.drawable.sensor_step;
				break;
		}

		// The drawable id is stored as a decimal string so that one String array can carry all
		// four values; getView parses it back with Integer.parseInt.
		sensor[3] = Integer.toString(image);
		return (sensor); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor);

		final ListView listView = (ListView) findViewById(R.id.listView1);
		final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		final List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);

		// The super call writes the sensor's toString into text2, and the code below then
		// overwrites it.
		adapter = new ArrayAdapter<Sensor>(SensorActivity.this, R.layout.list_layout, R.id.text2, sensorList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text1 = (TextView) view.findViewById(R.id.text1);
				TextView text2 = (TextView) view.findViewById(R.id.text2);
				TextView text3 = (TextView) view.findViewById(R.id.text3);
				ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
				Sensor sensor = sensorList.get(position);
				String[] sensorType = sensorTypeToString(sensor);
				imageView1.setImageResource(Integer.parseInt(sensorType[3]));
				text1.setText(sensorType[0]);
				// Compares references with getDefaultSensor's result, so when several sensors
				// share a type only the default one is labelled.
				if (sensorManager.getDefaultSensor(sensor.getType()) == sensor) {
					text2.setText("Default " + sensorType[0] + " sensor");
				}
				else {
					text2.setText("");
				}
				// The reading block at the end comes from list, which onSensorChanged fills. It is
				// empty until the sensor's first event.
				text3.setText(
					"Name: " + sensor.getName() + lineSep
					+ "Vendor: " + sensor.getVendor() + lineSep
					+ "Version: " + sensor.getVersion() + lineSep + lineSep
					+ "Power: " + sensor.getPower() + " mA (milliampere)" + lineSep
					+ "Resolution: " + sensor.getResolution() + " " + sensorType[1] + lineSep
					+ "Maximum Range: " + sensor.getMaximumRange() + " " + sensorType[1] + lineSep + lineSep
					+ "Data: " + sensorType[1] + " (" + sensorType[2] + ")" + lineSep
					+ list.get(sensor.getType(), ""));
				return view;
			}
		};
		listView.setAdapter(adapter);
		// Rows only display data and do not respond to taps.
		listView.setClickable(false);

		// Registration comes after the adapter is assigned, because onSensorChanged calls
		// adapter.notifyDataSetChanged.
		for (Sensor s : sensorList) {
			sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sensor, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Back closes this screen and returns to the previous one.
			case R.id.action_back: {
				finish();
				break;
			}
		}

		return true;
	}

	/**
	 * Accuracy changes are ignored, and the displayed reading is left as it is.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		String reading = "";

		// Each value goes on its own indented line. Values {0.1f, 9.8f, 0.2f} give three lines: "
		// 0.1", "    9.8" and "    0.2".
		for (float f : event.values) {
			reading += "    " + Float.toString(f) + lineSep;
		}
		// Replaces the previous reading for this type, so sensors of the same type overwrite each
		// other's entry.
		list.put(event.sensor.getType(), reading);

		// Redraws the whole list on each event from any registered sensor.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Releases the registrations made for every sensor in onCreate.
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		// super.onDestroy runs after the listener is unregistered.
		super.onDestroy();
	}
}
