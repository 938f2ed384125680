package com.selnetor.shell;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetor.controller.utils.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small helpers of the shell tests. */
final class ShellSupport {
	private ShellSupport() {
	}

	/** The prefs file that ActivityHelper(activity, null) and SplashActivity.isFirstRun use. */
	static SharedPreferences mainPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				AppConfig.packageName + ".main_preferences", Context.MODE_PRIVATE);
	}

	/** Clicks the button with that text in the dialog shown last. */
	static void clickDialogButton(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View button = find(dialog.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of the app's custom toast shown last. */
	static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(com.selnetor.R.id.toastText))
				.getText().toString();
	}
}
