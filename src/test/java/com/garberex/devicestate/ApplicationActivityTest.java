/*
 * Tests the installed-packages screen, opened from home row 6. Before each test, four packages are
 * installed into Robolectric's package manager: two flagged as system, and only mail has a
 * launcher activity. The helpers find a row by its drawn label and tap it, returning the dialog
 * the tap opened. The tests check ordering by group and label, the extra-info toggle, each dialog
 * item of a downloaded and a system package, and that the list is reloaded after the settings or
 * uninstall screens return.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest {
	/**
	 * JUnit makes a new instance per test, so each test gets this shadow fresh, and packages
	 * installed here are what the screen sees through the same application.
	 */
	ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

	/**
	 * versionName "2.1" makes rows show "v2.1"; sourceDir is the path the share item sends as a
	 * file URI; the system flag decides the row's group and whether an uninstall item is offered.
	 */
	void install(String packageName, String label, boolean system) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "2.1";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		packages.installPackage(info);
	}

	@Before
	public void installPackages() {
		install("com.example.phone", "Phone", true);
		install("com.example.zoo", "Zoo", false);
		install("com.example.clock", "Clock", true);
		install("com.example.mail", "Mail", false);
		// Only mail gets a MAIN/LAUNCHER activity, so its start item can launch Inbox while
		// clock's start item has nothing to launch.
		ComponentName inbox = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		packages.addActivityIfNotPresent(inbox);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(inbox, launcher);
	}

	/**
	 * Returns -1 when no row shows the label, which is how a removed package is checked.
	 */
	int position(ApplicationActivity activity, String label) {
		for (int position = 0; position < activity.adapter.getCount(); position++) {
			if (label.equals(ListRows.text(ListRows.row(activity, position), R.id.text1))) {
				return position;
			}
		}
		return -1;
	}

	AlertDialog tap(ApplicationActivity activity, String label) {
		ListRows.tap(activity, position(activity, label));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void listsDownloadedThenSystemPackagesByLabel() {
		// Expected order: Mail before Zoo (downloaded, by label), then Clock before Phone (system,
		// by label).
		ApplicationActivity activity = ListRows.open(ApplicationActivity.class, 6);
		int mail = position(activity, "Mail");
		int clock = position(activity, "Clock");
		assertTrue(mail >= 0 && mail < position(activity, "Zoo"));
		assertTrue(position(activity, "Zoo") < clock && clock < position(activity, "Phone"));
		assertTrue(ListRows.text(ListRows.row(activity, mail), R.id.text2).startsWith("Downloaded application"));
		assertTrue(ListRows.text(ListRows.row(activity, clock), R.id.text2).startsWith("System application"));

		assertEquals("v2.1", ListRows.text(ListRows.row(activity, mail), R.id.text3));
		// The extra-info item toggles text3 between the version and longer details, so a second
		// click restores "v2.1".
		shadowOf(activity).clickMenuItem(R.id.action_extraInfo);
		assertTrue(ListRows.text(ListRows.row(activity, mail), R.id.text3).contains("Package Name: com.example.mail"));
		shadowOf(activity).clickMenuItem(R.id.action_extraInfo);
		assertEquals("v2.1", ListRows.text(ListRows.row(activity, mail), R.id.text3));

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachItemOfADownloadedPackageStartsItsIntent() {
		ApplicationActivity activity = ListRows.open(ApplicationActivity.class, 6);
		// The observer is registered before the dialog actions so it counts the redraw caused by
		// the returned settings result.
		int[] redraws = ListRows.redraws(activity.adapter);

		AlertDialog dialog = tap(activity, "Mail");
		// A downloaded package offers four items, used below by index: start, share, manage and
		// uninstall.
		assertEquals(4, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("com.example.mail.Inbox", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(tap(activity, "Mail")).clickOnItem(1);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("file:///data/app/com.example.mail/base.apk"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		shadowOf(tap(activity, "Mail")).clickOnItem(2);
		IntentForResult manage = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, manage.intent.getAction());
		assertEquals("package:com.example.mail", manage.intent.getDataString());
		// Result code 0 is delivered, and the list still redraws, so the reload does not depend on
		// the result.
		shadowOf(activity).receiveResult(manage.intent, 0, null);
		assertTrue(redraws[0] > 0);

		shadowOf(tap(activity, "Mail")).clickOnItem(3);
		IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
		assertEquals("package:com.example.mail", uninstall.intent.getDataString());
		// The package is removed before the result arrives, as a finished uninstall would leave
		// it, so the reload drops Mail and keeps the rest in order.
		packages.deletePackage("com.example.mail");
		shadowOf(activity).receiveResult(uninstall.intent, 0, null);
		assertEquals(-1, position(activity, "Mail"));
		assertTrue(position(activity, "Zoo") < position(activity, "Clock"));
	}

	@Test
	public void aSystemPackageOffersNoUninstallAndOneWithoutLauncherDoesNotStart() {
		ApplicationActivity activity = ListRows.open(ApplicationActivity.class, 6);
		AlertDialog dialog = tap(activity, "Clock");
		// A system package gets three items, with no uninstall.
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
