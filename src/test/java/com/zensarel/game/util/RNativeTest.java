/*
 * Checks RNative's calls against Robolectric shadows of the package manager, connectivity manager,
 * system clock and toasts. setUp builds a fresh activity before every test, makes it the player's
 * activity and passes it to config, so each test starts from that state. Each test then changes a
 * shadow's state and asserts what RNative returns.
 */
package com.zensarel.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** RNative as the game calls it: Unity's activity set as the player's, then handed to config. */
@RunWith(RobolectricTestRunner.class)
public class RNativeTest {
	/**
	 * Rebuilt before every test, so changes one test makes to the package manager or connectivity
	 * do not reach the next.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		RNative.config(activity);
	}

	@Test
	public void isAppInstalledFindsLauncherPackagesOnly() {
		ComponentName game = new ComponentName("com.example.game", "com.example.game.MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A package counts only once a component for it is added and given the MAIN/LAUNCHER
		// filter.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

		assertTrue(RNative.isAppInstalled("com.example.game"));
		assertFalse(RNative.isAppInstalled("com.example.absent"));
		// After config(null), the same registered package reads false and the call does not throw.
		RNative.config(null);
		assertFalse(RNative.isAppInstalled("com.example.game"));
	}

	@Test
	public void getMarketLinkNamesThePackage() {
		assertEquals("market://details?id=com.example.game", RNative.getMarketLink("com.example.game"));
	}

	@Test
	public void isOnlineCountsConnectingButNotDisconnectedOrNoNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that is still connecting counts as online.
		shadowOf(cm).setActiveNetworkInfo(network(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING));
		assertTrue(RNative.isOnline());
		shadowOf(cm).setActiveNetworkInfo(network(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
		assertFalse(RNative.isOnline());
		// No active network gives false rather than an exception.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(RNative.isOnline());
	}

	@Test
	public void getMillisSinceBootFollowsTheClock() {
		long before = RNative.getMillisSinceBoot2();
		// Robolectric's clock moves only when told to, so 5 s becomes exactly 5000 ms: a reading
		// of 100 must read 5100 afterwards.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		assertEquals(before + 5000, RNative.getMillisSinceBoot2());
	}

	@Test
	public void showToastShowsTheMessageShortly() {
		RNative.showToast("Level 2 unlocked");
		// The toast is read only after the main looper has run its queued tasks.
		ShadowLooper.idleMainLooper();
		assertEquals("Level 2 unlocked", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	private static NetworkInfo network(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
		// Type Wi-Fi, subtype 0 and available are fixed, so only the two states vary between
		// calls.
		return ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
	}
}
