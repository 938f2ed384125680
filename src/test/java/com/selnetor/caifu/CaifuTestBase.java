/*
 * Shared steps for the tests in this package. invest sends the invest request and waits for its
 * reply. openedPage checks the WebActivity address that a click produced. row finds the list row
 * for one data entry.
 */
package com.selnetor.caifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnetor.AppTestSupport;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/** Investing as the other screens do it, the page a click opened, and the row a list shows for an entry. */
abstract class CaifuTestBase extends AppTestSupport {

	/** The invest call of the project screens: one new unpaid record. */
	static void invest(String prjCode, String amt) {
		Properties params = new Properties();
		params.setProperty("uid", UserSession.uid);
		params.setProperty("prjCode", prjCode);
		params.setProperty("investAmt", amt);
		// -2 marks "no reply yet", since the wait below ends on any other value; the assert then
		// requires code 0.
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
		// This consumes the next started intent, so each click is checked once, in order.
		Intent intent = nextStarted(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		String site = intent.getStringExtra("site");
		// The site is used as the assertion message, so a failure shows the whole address.
		for (String part : parts) assertTrue(site, site.contains(part));
		return site;
	}

	/** The row the list shows for the first data entry whose key holds the value. */
	static View row(PullDownActivity activity, String key, String value) {
		for (int i = 0; i < activity.dataList.size(); i++) {
			// The dataList index goes straight to the adapter with no header offset, and the view
			// is freshly bound, not the one on screen.
			if (value.equals(activity.dataList.get(i).get(key))) return activity.adapter.getView(i, null, activity.listView);
		}
		throw new AssertionError("no row " + value);
	}
}
