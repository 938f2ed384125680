/*
 * Helpers the settings tests share on top of AppTestSupport. They drive screens the way a user
 * does: typing with focus, tapping dialog buttons and letting the main looper's clock run. They
 * also read back what the user would see, such as the top app dialog's text, a captcha or an SMS
 * code taken from the test backend. The dialog helpers pick the app's own dialog by its button
 * row, so dialogButton and dialogText always act on the same dialog that alert returns. loginWorks
 * posts straight to the backend, with its fields encrypted the way the app sends them.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.SplashActivity;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowDialog;

/** Small steps a user takes on these screens, and what the user reads back. */
abstract class SettingsTestSupport extends AppTestSupport {

	/** The app's start: the splash's startup call fills the system links, then the user skips it. */
	static void startApp() {
		// Clearing first makes the wait below see this run's startup reply, not links left in the
		// static map by an earlier test.
		UserSession.endpoints.clear();
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		// The wait ends once the endpoints map holds key "9", which the startup reply fills; the
		// skip tap must come after it.
		waitUntil("startup", () -> UserSession.endpoints.containsKey("9"));
		click(splash, R.id.tv_splash_button);
	}

	/** Taps into the field (it takes the focus) and types. */
	static void type(Activity a, int id, String text) {
		// The shadow's current focus is set as well, so code that asks the activity for its
		// focused view gets this field.
		a.findViewById(id).requestFocus();
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The captcha as the user reads it from the image the screen loaded for its seed field. */
	String captcha(Activity a, String seedField) throws Exception {
		// The seed is read by reflection from the named long field of the screen, and its decimal
		// string is the key the backend stores the captcha text under.
		Field f = a.getClass().getDeclaredField(seedField);
		f.setAccessible(true);
		final String seed = String.valueOf(f.getLong(a));
		// The image loads asynchronously, so the backend has no text for this seed until the
		// screen has fetched it.
		waitUntil("captcha image", () -> backend.captchaText(seed) != null);
		return backend.captchaText(seed);
	}

	/** Gets an SMS code the way the screen asks for it, then reads it as the user reads the SMS. */
	String smsCode(String phone, Runnable ask) {
		// Keeping the code from before the request makes the wait ignore an SMS that was sent
		// before ask ran.
		final String before = backend.lastSmsCode(phone);
		ask.run();
		waitUntil("sms to " + phone, () -> backend.lastSmsCode(phone) != null && !backend.lastSmsCode(phone).equals(before));
		return backend.lastSmsCode(phone);
	}

	/** The app's dialog on top (title, message and buttons), or null. */
	static Dialog alert() {
		Dialog top = null;
		// Only dialogs that are showing and carry the app's button row count; the last one in
		// shown order wins and is taken as the top.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ll_alert_buttons) != null) top = d;
		}
		return top;
	}

	/** The title and message of the app's dialog on top, or "". */
	static String dialogText() {
		Dialog d = alert();
		// With no dialog the result is the empty string, so tests can assert "" to mean nothing is
		// shown.
		if (d == null) return "";
		return ((TextView) d.findViewById(R.id.tv_alert_title)).getText() + " " + ((TextView) d.findViewById(R.id.tv_alert_msg)).getText();
	}

	/** Taps the button with that text in the app's dialog on top. */
	static void dialogButton(String label) {
		Dialog d = alert();
		assertNotNull("no dialog", d);
		ViewGroup buttons = (ViewGroup) d.findViewById(R.id.ll_alert_buttons);
		// Buttons are matched by exact text in child order, and the first match is clicked.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (b.getText().toString().equals(label)) {
				b.performClick();
				return;
			}
		}
		// The failure message carries the dialog's text to show what was on screen instead.
		throw new AssertionError("no button " + label + " in " + dialogText());
	}

	/** Lets the app's clock run on, for its delayed work (a pull-down refresh waits 1 s). */
	static void later(long millis) {
		// Advances the main looper's clock by millis, running posted tasks that come due within
		// that time.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/**
	 * Encrypts with the app's DES key into hex, the form the app posts its fields in.
	 */
	static String enc(String plain) {
		return DesCipher.encryptToHex(plain, AppConfig.desKey);
	}

	/** Whether the server takes this phone and password for a login. */
	static boolean loginWorks(String phone, String pwd) throws Exception {
		// Any responseCode other than 9 counts as a working login.
		return post("login", "tel", enc(phone), "pwd", enc(pwd)).getInt("responseCode") != 9;
	}

	/**
	 * Web screens get their URL in the "site" extra; this reads it back.
	 */
	static String site(Intent webIntent) {
		return webIntent.getStringExtra("site");
	}

}
