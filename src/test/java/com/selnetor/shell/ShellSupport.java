/*
 * Gives the shell tests the app's main SharedPreferences file, named from AppConfig.packageName,
 * so they can seed or read the values the app keeps there.
 */
package com.selnetor.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnetor.controller.utils.AppConfig;

import org.robolectric.RuntimeEnvironment;

/** Small helpers of the shell tests. */
final class ShellSupport {
	private ShellSupport() {
	}

	/** The prefs file that ActivityHelper(activity, null) and SplashActivity.isFirstRun use. */
	static SharedPreferences mainPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				AppConfig.packageName + ".main_preferences", Context.MODE_PRIVATE);
	}
}
