/*
 * Gives the app's Robolectric tests a shared harness. Before each test it starts and reseeds the
 * in-process backend and clears the session and the app's screen list. After each test it tears
 * down every screen started through launch. The app's requests finish on real threads and post
 * back to the main looper, so tests wait with waitUntil or idleFor, which pump that looper between
 * short sleeps. The other helpers log in, find and click views, read toasts and started intents,
 * index list rows past header and footer views, and call the backend directly.
 */
package com.selnetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.ReplacementBackend;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the replacement backend runs in-process on loopback, reseeded
 * before each test, and the app reaches it through its own network code.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	/** The seeded demo user. */
	public static final String DEMO_PHONE = "13800138000";
	public static final String DEMO_PASSWORD = "138000";

	protected ReplacementBackend backend;
	/**
	 * Every controller that launch creates is added here, and closeLaunched empties the list after
	 * each test.
	 */
	private static final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

	@Before
	public void startBackend() {
		backend = ReplacementBackend.start();
		// reset follows start, so each test sees the same seeded data whatever an earlier test
		// changed.
		backend.reset();
		UserSession.clearSession();
		// the app keeps every opened screen in this list; a new test starts with none
		ActivityHelper.activities.clear();
	}

	/** Closes the screens a test launched, so their timers (the banner carousel's) stop with the test. */
	@After
	public void closeLaunched() {
		// Screens are torn down newest first. One the app already finished can throw on pause or
		// destroy; that is ignored so the rest still close.
		for (int i = launched.size() - 1; i >= 0; i--) {
			try {
				launched.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		launched.clear();
	}

	/** Runs the main looper until the condition holds; the app's requests run on real threads. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 15 s of wall-clock time. Each round idles the main looper, checks the
		// condition, then sleeps 20 ms so request threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle and check after the deadline lets a reply that arrived during the final
		// sleep still count before the timeout fails.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Lets pending requests and posted work finish for the given time. */
	public static void idleFor(long millis) {
		// Pumps the looper the same way as waitUntil, but with no condition it always runs the
		// full time; idleFor(500) gives about 25 rounds.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in as the demo user the way the silent start-up login does: login call, then saveUserInfo. */
	public static void loginAsDemo(Activity activity) {
		final ActivityHelper helper = new ActivityHelper(activity, null);
		Properties params = new Properties();
		// Phone and password go out as hex of their DES encryption under AppConfig.desKey.
		params.put("tel", DesCipher.encryptToHex(DEMO_PHONE, AppConfig.desKey));
		params.put("pwd", DesCipher.encryptToHex(DEMO_PASSWORD, AppConfig.desKey));
		RequestTasks.request("method=login", params, new RequestTasks.RequestCallback() {
			@Override
			public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
				// Response code 9 skips saveUserInfo. The wait below ends only when
				// UserSession.token is non-empty, so if no token gets stored it fails after 15 s.
				if (responseCode != 9) helper.saveUserInfo("login", data);
			}
		});
		waitUntil("login", () -> !UserSession.token.equals(""));
		UserSession.phoneNumber = DEMO_PHONE;
	}

	/** Starts an activity the way the app starts it, up to resumed and visible. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// The controller is registered before setup, so closeLaunched destroys it even if the test
		// fails later.
		launched.add(controller);
		return controller.setup().get();
	}

	/** The next activity the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		// Robolectric hands out each started intent once, so repeated calls walk through them in
		// order and give null when none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static void loggedIn() {
		loginAsDemo(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Text of the app's last toast (its own layout, R.id.toastText), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// The text is read through R.id.toastText, so a toast whose view lacks that id makes this
		// throw.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toastText)).getText().toString();
	}

	public static void waitToast(String expected) {
		waitUntil("toast " + expected, () -> expected.equals(toast()));
	}

	public static Intent started(Activity activity, Class<?> type) {
		Intent intent = nextStarted(activity);
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The next activity started, skipping others, once it is there. */
	public static Intent waitStarted(Activity a, Class<?> type) {
		// The one-element array carries the match out of the lambda.
		Intent[] found = new Intent[1];
		waitUntil(type.getSimpleName() + " started", () -> {
			Intent i = nextStarted(a);
			while (i != null && !i.getComponent().getClassName().equals(type.getName())) i = nextStarted(a);
			found[0] = i;
			return i != null;
		});
		return found[0];
	}

	/** Clicks the view showing that text in the dialog shown last. */
	public static void clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View view = find(dialog.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " in the dialog", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View find(View view, String text) {
		// Searches depth-first in pre-order; the first TextView (buttons included) whose whole
		// text equals the given text is returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Rows of the caller's data, without the list's own header and footer. */
	public static int rowCount(ListView list) {
		// For example, one pull-down header, four data rows and one footer give an adapter count
		// of 6 and a result of 4.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of data row i (0-based), bound as the list binds it. */
	public static View row(ListView list, int i) {
		// A null convertView makes the adapter inflate and bind a fresh row, which is not the view
		// on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	public static void clickRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// The click passes the header-shifted adapter position and that position's item id, the
		// same values a real tap delivers to listeners.
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	/** The footer row ("load more") of a PullDownView's list. */
	public static TextView footer(ListView list) {
		// The footer is the last adapter position; its first child must be a TextView, or the cast
		// throws.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return (TextView) row.getChildAt(0);
	}

	/** One call straight to the backend, to know what the server holds or to set up data. */
	public static JSONObject post(String method, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// keyValues alternates keys and values, so an odd count throws
		// ArrayIndexOutOfBoundsException. Only values are URL-encoded: ("uid","7","amt","1 0")
		// gives uid=7&amt=1+0.
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		// The method name goes into the query string after AppConfig.baseUrl; setDoOutput turns
		// the request into a POST that carries the form body.
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.baseUrl + "method=" + method).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// A status of 400 or above makes getInputStream throw instead of returning JSON.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
