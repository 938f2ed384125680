package com.selnetor.caifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selnetor.AppTestSupport;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Log-in and investing as the other screens do them, and the page a click opened. */
abstract class CaifuTestBase extends AppTestSupport {

	static void login() {
		loginAsDemo(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** The invest call of the project screens: one new unpaid record. */
	static void invest(String prjCode, String amt) {
		Properties params = new Properties();
		params.setProperty("uid", UserSession.uid);
		params.setProperty("prjCode", prjCode);
		params.setProperty("investAmt", amt);
		final AtomicInteger code = new AtomicInteger(-2);
		RequestTasks.request("method=invest", params, new RequestTasks.RequestCallback() {
			@Override
			public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
				code.set(responseCode);
			}
		});
		waitUntil("invest", () -> code.get() != -2);
		assertEquals(0, code.get());
	}

	/** The web page the activity opened; asserts its address holds each part. */
	static String openedPage(Activity activity, String... parts) {
		Intent intent = nextStarted(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		String site = intent.getStringExtra("site");
		for (String part : parts) assertTrue(site, site.contains(part));
		return site;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static Intent started(Activity activity, Class<?> type) {
		Intent intent = nextStarted(activity);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
