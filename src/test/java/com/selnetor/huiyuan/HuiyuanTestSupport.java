package com.selnetor.huiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.huiyuan.MembersActivity;
import com.selnetor.view.widget.PullDownView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gestures and look-ups shared by the members and community tests. */
abstract class HuiyuanTestSupport extends AppTestSupport {

	/** The intent the big-boss list, the member lists and the fan avatars build. */
	static Intent memberIntent(String memberUid) {
		return intent(MembersActivity.class).putExtra("memberUid", memberUid);
	}

	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Text of the app's last toast (its own layout, R.id.toastText). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
	}

	/**
	 * A finger drags the list down from its top past the refresh distance and lets go; then the
	 * second the screens wait before reloading passes.
	 */
	static void pullToRefresh(PullDownView view) {
		ListView list = view.getListView();
		float far = 200 * list.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// a clickable row may take the first events until the list sees a drag
		float[] path = {5, 5 + far / 8, 5 + far / 4, 5 + far, 5 + far * 1.5f};
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, path[0], 0));
		for (int i = 1; i < path.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 50, path[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, path[path.length - 1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** The footer row ("load more"). */
	static TextView footer(PullDownView view) {
		ListView list = view.getListView();
		ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return (TextView) row.getChildAt(0);
	}

	/** Rows of the caller's data, without the list's own header and footer. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of data row i (0-based), bound as the list binds it. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void clickRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	/** One call straight to the backend (as another user, or to set up data). */
	static JSONObject call(String method, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(AppConfig.baseUrl + "method=" + method).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = http.getInputStream()) {
			in.transferTo(bytes);
		}
		return new JSONObject(bytes.toString("UTF-8"));
	}

	/** The login reply of another seeded user. */
	static JSONObject loginReply(String tel, String pwd) throws Exception {
		return call("login", "tel", DesCipher.encryptToHex(tel, AppConfig.desKey), "pwd", DesCipher.encryptToHex(pwd, AppConfig.desKey));
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	static Intent started(Activity activity) {
		Intent next = nextStarted(activity);
		if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next;
	}
}
