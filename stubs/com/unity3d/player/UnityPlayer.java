// Stand-in for Unity's player class, which the Unity engine brings at run time; only what RNative reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/**
	 * Stays null until a test assigns it; in Unity, the player sets it.
	 */
	public static Activity currentActivity;
}
