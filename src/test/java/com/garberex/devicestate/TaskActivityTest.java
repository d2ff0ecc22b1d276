/*
 * Checks under Robolectric that the process screen shows one row per running process reported by
 * the shadowed ActivityManager, and that its back menu item finishes the activity. An installed
 * package and two process records are arranged before the activity is opened, so its rows are
 * built from them. The first row is expected to use the installed app's label. The second has no
 * known package and is expected to use its process name. Both rows are expected to show an
 * importance word and a line with the PID and the process name.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
	@Test
	public void showsEachRunningProcessAndGoesBack() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo mail = new PackageInfo();
		mail.packageName = "com.example.mail";
		mail.applicationInfo = new ApplicationInfo();
		mail.applicationInfo.packageName = mail.packageName;
		mail.applicationInfo.nonLocalizedLabel = "Mail";
		shadowOf(context.getPackageManager()).installPackage(mail);

		// This process lists the installed mail package, so its row title is expected to be the
		// label "Mail" rather than the process name.
		RunningAppProcessInfo installed = new RunningAppProcessInfo("com.example.mail:sync", 4021, new String[] { "com.example.mail" });
		installed.importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
		// A null package list with nothing installed is the fallback case: the row title is
		// expected to be the raw process name "system_daemon".
		RunningAppProcessInfo unknown = new RunningAppProcessInfo("system_daemon", 77, null);
		unknown.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(installed, unknown));

		TaskActivity activity = ListRows.open(TaskActivity.class, 7);
		// Two processes go in and two rows are expected, in the same order as the list given to
		// setProcesses.
		assertEquals(2, ListRows.list(activity).getAdapter().getCount());

		View first = ListRows.row(activity, 0);
		assertEquals("Mail", ListRows.text(first, R.id.text1));
		// IMPORTANCE_SERVICE is expected to appear as the word "Service", and
		// IMPORTANCE_FOREGROUND below as "Foreground".
		assertEquals("Service", ListRows.text(first, R.id.text2));
		assertTrue(ListRows.text(first, R.id.text3).contains("PID: 4021"));
		assertTrue(ListRows.text(first, R.id.text3).contains("com.example.mail:sync"));

		View second = ListRows.row(activity, 1);
		assertEquals("system_daemon", ListRows.text(second, R.id.text1));
		assertEquals("Foreground", ListRows.text(second, R.id.text2));
		assertTrue(ListRows.text(second, R.id.text3).contains("PID: 77"));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
	}
}
