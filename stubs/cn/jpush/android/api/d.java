/*
 * Stand-in for the push library's obfuscated class "d" (the library can't be had here).
 * It keeps the names the app calls; the constants are the broadcast actions that the
 * manifest's filter for MyReceiver lists and the extras keys a push broadcast carries.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class d {
	public static final String a = "cn.jpush.android.intent.CONNECTION";
	public static final String b = "cn.jpush.android.intent.REGISTRATION";
	public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String l_2 = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String m = "cn.jpush.android.REGISTRATION_ID";
	public static final String p = "cn.jpush.android.NOTIFICATION_ID";
	public static final String u = "cn.jpush.android.MESSAGE";
	public static final String x = "cn.jpush.android.EXTRA";
	public static final String y = "cn.jpush.android.NOTIFICATION_DEVELOPER_ARG0";

	private static boolean debug;

	public static void a(boolean debugMode) {
		debug = debugMode;
	}

	public static void a(Context context) {
		if (debug) Log.d("JPush", "init " + context.getPackageName());
	}

	public static void a(Context context, Set<String> tags, Object callback) {
		if (debug) Log.d("JPush", "tags " + tags);
	}
}
