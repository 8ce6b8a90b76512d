/*
 * Static Android helpers that check whether an app is installed, build a market link, report
 * network state, read elapsed time since boot and show a short toast. The package and connectivity
 * checks read the context stored by config, so config must run first; the toast uses Unity's
 * current activity instead.
 */
package com.zensarel.game.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class RNative {
	private static Context mContext;

	public static void config(Context pContext) {
		mContext = pContext;
	}

	/**
	 * Counts as installed only when a launch intent exists and resolves to at least one default
	 * activity; any exception gives false.
	 */
	public static boolean isAppInstalled(String pAppPackage) {
		boolean bInstalled = false;
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent pi = pm.getLaunchIntentForPackage(pAppPackage);
			if (pi != null) {
				List<ResolveInfo> apps = pm.queryIntentActivities(pi, PackageManager.MATCH_DEFAULT_ONLY);
				if (apps.size() > 0)
					bInstalled = true;
			}
		} catch (Exception e) {
		}

		return bInstalled;
	}

	public static String getMarketLink(String pAppPackage) {
		return "market://details?id=" + pAppPackage;
	}

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network yields null, which is reported as offline.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	public static long getMillisSinceBoot2() {
		return SystemClock.elapsedRealtime();
	}

	public static void showToast(final String pMessage) {
		Toast.makeText(UnityPlayer.currentActivity, pMessage, Toast.LENGTH_SHORT).show();
	}
}
