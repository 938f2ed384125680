/*
 * Stand-in for the push library's JPushInterface (the library can't be had here).
 * No push service runs on this machine: the calls register nothing remote.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	/**
	 * This only logs the alias, and the callback is never called, while JPush's setAlias reports
	 * its result through that callback.
	 */
	public static void setAlias(Context context, String alias, Object callback) {
		Log.d("JPush", "alias " + alias);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
