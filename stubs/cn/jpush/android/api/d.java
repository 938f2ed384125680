/*
 * Stand-in for the push library's obfuscated class "d" (the library can't be had here).
 * It keeps the names the app calls. The constants are the broadcast actions and extras keys
 * that MyReceiver reads, under names of this stand-in's own; only x is fixed by the app, as
 * MyReceiver also reads that extra by its literal name. The manifest's filter for MyReceiver
 * lists the actions b, f, g and h_2.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class d {
	public static final String a = "stub.push.action.CONNECTION_CHANGED";
	public static final String b = "stub.push.action.REGISTERED";
	public static final String f = "stub.push.action.CUSTOM_MESSAGE";
	public static final String g = "stub.push.action.NOTIFICATION_ARRIVED";
	public static final String h_2 = "stub.push.action.NOTIFICATION_TAPPED";
	public static final String F = "stub.push.action.RICH_PUSH_CALLBACK";
	public static final String l_2 = "stub.push.extra.CONNECTED";
	public static final String m = "stub.push.extra.REGISTRATION_ID";
	public static final String p = "stub.push.extra.NOTIFICATION_ID";
	public static final String u = "stub.push.extra.CUSTOM_MESSAGE_TEXT";
	public static final String x = "cn.jpush.android.EXTRA";
	public static final String y = "stub.push.extra.INT_VALUE";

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
