/*
 * Runs each RNative call once under Robolectric and prints the result, after registering the test
 * activity with a launcher intent filter, as RNativeTest does for the package it expects to count
 * as installed. The activity is made the player's activity and then passed to config before any
 * call. The package list and toast text come from system properties.
 */
package com.zensarel.game.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: the game's activity, set as the player's and handed to config, then the calls the game's
 * scripts make. Prints what RNative returns and checks nothing. Run it as
 * {@code mvn -q test -Dtest=RNativeExample -Dapps=a,b -Dtoast=...}.
 */
@RunWith(RobolectricTestRunner.class)
public class RNativeExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Both steps are needed: the package manager must know the component before it can take an
		// intent filter for it.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(activity.getComponentName());
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(activity.getComponentName(), launcher);

		UnityPlayer.currentActivity = activity;
		RNative.config(activity);

		// Without -Dapps, only the activity's own package is checked, and it was registered as a
		// launcher above.
		for (String app : System.getProperty("apps", activity.getPackageName()).split(",")) {
			System.out.println(app + ": installed " + RNative.isAppInstalled(app) + ", " + RNative.getMarketLink(app));
		}
		System.out.println("online: " + RNative.isOnline());
		System.out.println("millis since boot: " + RNative.getMillisSinceBoot2());
		RNative.showToast(System.getProperty("toast", "Hello from RNative"));
		// Runs the tasks queued on the main looper, so a toast queued there exists before its text
		// is read.
		ShadowLooper.idleMainLooper();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
