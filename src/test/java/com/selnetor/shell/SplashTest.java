/*
 * Runs SplashActivity against the test backend and follows where it goes. The startup reply fills
 * the counters or shows an ad, stored credentials log in silently, the isFirstRun preference
 * routes to GuideViewActivity, and the countdown moves on by itself. Each test seeds the main
 * prefs or the backend's system JSON before launch, waits on a visible effect of the startup
 * reply, then checks the next started intent. The last two tests restart the activity
 * mid-countdown and idle past its end, to show that the next page opens only once.
 */
package com.selnetor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selnetor.AppTestSupport;
import com.selnetor.GuideViewActivity;
import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.SplashActivity;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Issue 4 jobs 1-3: splash with startup, silent auto-login, first-run guide. */
public class SplashTest extends AppTestSupport {

	/**
	 * The value is stored as a string; these tests write "true" or "false".
	 */
	private static void setFirstRun(String value) {
		ShellSupport.mainPrefs().edit().putString("isFirstRun", value).commit();
	}

	@Test
	public void startupShowsRisingCountersAndSkipMovesOn() {
		setFirstRun("false");
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		// The counters show only after the startup reply, which also stores endpoints such as key
		// "2".
		waitUntil("startup reply", () -> splash.statsLayout.getVisibility() == View.VISIBLE);
		assertEquals("2", UserSession.endpoints.get("2").get("type"));
		// After 3 s of looper time, the counters must show the session's final values exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(UserSession.registerNum, splash.vipNumView.getText().toString());
		assertEquals(UserSession.sProjectNum, splash.projectNumView.getText().toString());
		// The amount is compared as a number within 0.01, so formatting such as trailing zeros
		// does not matter.
		assertEquals(Double.parseDouble(UserSession.applyTotalAmount),
				Double.parseDouble(splash.amountView.getText().toString()), 0.01);
		// A non-zero registerNum keeps the check from passing on an empty count.
		assertTrue(!UserSession.registerNum.equals("0"));

		splash.actionButton.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startupAdOpensItsPageInTheWebView() throws Exception {
		// The backend keeps its system settings in a private store object; reflection edits that
		// JSON so the startup reply carries an ad with a relative click path.
		Field storeField = backend.getClass().getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(backend);
		Field systemField = store.getClass().getDeclaredField("system");
		systemField.setAccessible(true);
		JSONObject system = (JSONObject) systemField.get(store);
		system.put("startFlg", true);
		system.put("startClick", "PtlPage!ad.action");

		SplashActivity splash = launch(SplashActivity.class, new Intent());
		// The ad is ready once the splash image has a click listener, and the counters stay hidden
		// then.
		waitUntil("ad shown", () -> splash.splashImage.hasOnClickListeners());
		assertEquals(View.GONE, splash.statsLayout.getVisibility());
		splash.splashImage.performClick();
		Intent web = nextStarted(splash);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The relative startClick path is prefixed with AppConfig.imgUrl.
		assertEquals(AppConfig.imgUrl + "PtlPage!ad.action", web.getStringExtra("site"));
	}

	/** Stored credentials log in silently; the countdown then opens the main screen by itself. */
	@Test
	public void storedCredentialsLogInSilentlyAndCountdownMovesOn() {
		setFirstRun("false");
		// Phone and password are stored hex-encrypted with AppConfig.desKey, together with the
		// plain phone under phoneN.
		ShellSupport.mainPrefs().edit()
				.putString("telEncode", DesCipher.encryptToHex(DEMO_PHONE, AppConfig.desKey))
				.putString("pwdEncode", DesCipher.encryptToHex(DEMO_PASSWORD, AppConfig.desKey))
				.putString("phoneN", DEMO_PHONE).commit();
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		// A non-empty token marks the silent login; phoneNumber, uid and desKey must be filled as
		// well.
		waitUntil("silent login", () -> !UserSession.token.equals(""));
		assertEquals(DEMO_PHONE, UserSession.phoneNumber);
		assertTrue(!UserSession.uid.equals(""));
		assertTrue(!UserSession.desKey.equals(""));
		// There is no tap: the splash finishes on its own when the countdown ends.
		waitUntil("countdown", () -> splash.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void firstRunOpensGuideWhichEndsFirstRun() {
		// "true" is what the install step writes; it still counts as a first run
		setFirstRun("true");
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		waitUntil("startup reply", () -> splash.statsLayout.getVisibility() == View.VISIBLE);
		splash.actionButton.performClick();
		Intent guideIntent = nextStarted(splash);
		assertEquals(GuideViewActivity.class.getName(), guideIntent.getComponent().getClassName());

		// Back on the first page leaves: the first run is not over, and nothing opens later
		GuideViewActivity left = launch(GuideViewActivity.class, guideIntent);
		left.onBackPressed();
		assertTrue(left.isFinishing());
		// 15 s of idling lets any pending countdown run out; nothing may start, and isFirstRun
		// stays "true".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertNull(nextStarted(left));
		assertEquals("true", ShellSupport.mainPrefs().getString("isFirstRun", ""));

		GuideViewActivity guide = launch(GuideViewActivity.class, guideIntent);
		View next = guide.findViewById(R.id.bt_guide_next);
		// Two taps reach the last page, whose button shows guide_start; isFirstRun stays unchanged
		// until that button is tapped.
		next.performClick();
		next.performClick();
		assertEquals("true", ShellSupport.mainPrefs().getString("isFirstRun", ""));
		assertEquals(guide.getString(R.string.guide_start), text(guide.getWindow().getDecorView(), R.id.bt_guide_next));
		// The last tap opens MainActivity and ends the first run, so the later splash goes
		// straight to MainActivity.
		next.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());

		SplashActivity later = launch(SplashActivity.class, new Intent());
		waitUntil("startup reply", () -> later.statsLayout.getVisibility() == View.VISIBLE);
		later.actionButton.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
	}

	/** Coming back to the splash moves on once; the countdown must not open a second page. */
	@Test
	public void returningToSplashStopsTheCountdown() {
		setFirstRun("false");
		// The controller is kept so the test can pause, stop and restart the same instance.
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
		SplashActivity splash = controller.get();
		waitUntil("startup reply", () -> splash.statsLayout.getVisibility() == View.VISIBLE);
		// The restart alone moves on to MainActivity.
		controller.pause().stop().restart();
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// 12.5 s of idling outlasts the countdown, so a second start would show up here.
		idleFor(12500);
		assertNull(nextStarted(splash));
	}

	/** The same in the countdown's last second, while it waits to move on by itself. */
	@Test
	public void returningInTheLastSecondOpensTheNextPageOnce() throws Exception {
		setFirstRun("false");
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
		SplashActivity splash = controller.get();
		// The countdown lives in the private startupHelper, and reflection reads its
		// countdownSeconds.
		Field helperField = SplashActivity.class.getDeclaredField("startupHelper");
		helperField.setAccessible(true);
		Object helper = helperField.get(splash);
		Field seconds = helper.getClass().getDeclaredField("countdownSeconds");
		seconds.setAccessible(true);
		waitUntil("last second", () -> {
			try {
				// The wait ends when the counter reads 10, the point this test treats as the
				// countdown's last second.
				return seconds.getInt(helper) == 10;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		controller.pause().stop().restart();
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// 1.5 s covers the rest of that second; no start may follow the one the restart caused.
		idleFor(1500);
		assertNull(nextStarted(splash));
	}
}
