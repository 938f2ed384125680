package com.selnetor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.ReplacementBackend;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;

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
	private static final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

	@Before
	public void startBackend() {
		backend = ReplacementBackend.start();
		backend.reset();
		UserSession.clearSession();
		// the app keeps every opened screen in this list; a new test starts with none
		ActivityHelper.activities.clear();
	}

	/** Closes the screens a test launched, so their timers (the banner carousel's) stop with the test. */
	@After
	public void closeLaunched() {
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
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Lets pending requests and posted work finish for the given time. */
	public static void idleFor(long millis) {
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
		params.put("tel", DesCipher.encryptToHex(DEMO_PHONE, AppConfig.desKey));
		params.put("pwd", DesCipher.encryptToHex(DEMO_PASSWORD, AppConfig.desKey));
		RequestTasks.request("method=login", params, new RequestTasks.RequestCallback() {
			@Override
			public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
				if (responseCode != 9) helper.saveUserInfo("login", data);
			}
		});
		waitUntil("login", () -> !UserSession.token.equals(""));
		UserSession.phoneNumber = DEMO_PHONE;
	}

	/** Starts an activity the way the app starts it, up to resumed and visible. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		launched.add(controller);
		return controller.setup().get();
	}

	/** The next activity the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
