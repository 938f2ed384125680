package com.selnetor.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetor.AppTestSupport;
import com.selnetor.MainActivity;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.view.widget.PullDownView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The main screen and its tabs as a user reaches them, plus a direct look at the server's answer. */
abstract class TabScreens extends AppTestSupport {
	MainActivity main;

	MainActivity openMain() {
		main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return main;
	}

	/** Taps a bottom tab button and returns the fragment shown under the tab's label. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T tab(int buttonId, String label) {
		main.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (T) main.getFragmentManager().findFragmentByTag(label);
	}

	/** What the server answers to a method, asked directly (the expected values of a screen). */
	static JSONObject post(String method, String... keyValues) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.baseUrl + "method=" + method).openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** The row view the list shows at a position (headers included), built by the list's own adapter. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list row as the user does. */
	static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/** The "more" footer of a PullDownView's list. */
	static TextView footer(ListView list) {
		return (TextView) ((ViewGroup) row(list, list.getAdapter().getCount() - 1)).getChildAt(0);
	}

	/** What the list's pull-down gesture hands on: the fragment's refresh. */
	static void refresh(PullDownView.OnPullDownListener list) {
		list.onRefresh();
	}

	/** Runs the refresh delay (the fragments post their reload one second later). */
	static void afterRefreshDelay() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
