/*
 * Tests the sensor screen, opened from home row 1, with sensors added to Robolectric's sensor
 * manager before opening. Rows are found with adapter.getPosition, since the tests do not fix the
 * row order. Readings sent to the listeners appear in the sensor's text3 and replace the previous
 * one. text2 marks only the manager's default sensor of a type. After destroy, the activity is no
 * longer a listener.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {
	@Test
	public void showsEachSensorAndItsLatestReading() {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setName("Ambient light");
		shadowOf(light).setMaximumRange(40000f);
		sensors.addSensor(light);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);

		// start is used instead of open so the controller can later take the screen through pause,
		// stop and destroy.
		ActivityController<SensorActivity> screen = ListRows.start(SensorActivity.class, 1);
		SensorActivity activity = screen.get();
		assertEquals(2, activity.adapter.getCount());
		int lightRow = activity.adapter.getPosition(light);
		int accelerometerRow = activity.adapter.getPosition(accelerometer);
		View row = ListRows.row(activity, lightRow);
		assertEquals("Light", ListRows.text(row, R.id.text1));
		// The light sensor is the only one of its type, so it is the default and text2 marks it.
		assertEquals("Default Light sensor", ListRows.text(row, R.id.text2));
		assertTrue(ListRows.text(row, R.id.text3).contains("Name: Ambient light"));
		assertTrue(ListRows.text(row, R.id.text3).contains("Maximum Range: 40000.0 lx"));
		assertEquals("Accelerometer", ListRows.text(ListRows.row(activity, accelerometerRow), R.id.text1));

		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 312.5f }).build());
		// Readings appear indented by four spaces, which the checks include so they do not match
		// other numbers such as the range.
		assertTrue(ListRows.text(ListRows.row(activity, lightRow), R.id.text3).contains("    312.5"));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 8.0f }).build());
		String reading = ListRows.text(ListRows.row(activity, lightRow), R.id.text3);
		assertTrue(reading.contains("    8.0"));
		// The second reading must replace the first, not be added to it.
		assertFalse(reading.contains("312.5"));
		// a reading of one sensor stays out of another type's row
		assertFalse(ListRows.text(ListRows.row(activity, accelerometerRow), R.id.text3).contains("8.0"));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
		// The destroyed screen must have unregistered itself, or events would still reach it after
		// it closed.
		screen.pause().stop().destroy();
		assertFalse(sensors.hasListener(activity));
	}

	@Test
	public void aVendorSensorTypeAbove127ShowsItsReading() {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		// A vendor type outside the named types shows "Unknown" in text1 but must still show its
		// reading.
		Sensor vendor = ShadowSensor.newInstance(Sensor.TYPE_DEVICE_PRIVATE_BASE + 1);
		sensors.addSensor(vendor);

		SensorActivity activity = ListRows.open(SensorActivity.class, 1);
		assertEquals("Unknown", ListRows.text(ListRows.row(activity, 0), R.id.text1));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(vendor, new float[] { 3.0f }).build());
		assertTrue(ListRows.text(ListRows.row(activity, 0), R.id.text3).contains("    3.0"));
	}

	@Test
	public void onlyTheManagersDefaultSensorIsMarked() {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor first = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		Sensor second = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		sensors.addSensor(first);
		sensors.addSensor(second);
		// With two sensors of one type, either may be the manager's default, so the test asks the
		// manager and expects only that row to be marked, leaving the other's text2 empty.
		Sensor marked = ((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PRESSURE);
		assertTrue(marked == first || marked == second);

		SensorActivity activity = ListRows.open(SensorActivity.class, 1);
		for (int position = 0; position < 2; position++) {
			boolean isDefault = activity.adapter.getItem(position) == marked;
			assertEquals(isDefault ? "Default Pressure sensor" : "", ListRows.text(ListRows.row(activity, position), R.id.text2));
		}
	}
}
