/*
 * Supports the member and community tests with explicit intents for screens, a pull-to-refresh
 * gesture made of real touch events, and a login request for other seeded users. pullToRefresh
 * drives a PullDownView's list and then advances the main looper, so callers only need to wait for
 * the reloaded rows.
 */
package com.selnetor.huiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.selnetor.AppTestSupport;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.huiyuan.MembersActivity;
import com.selnetor.view.widget.PullDownView;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Gestures and look-ups shared by the members and community tests. */
abstract class HuiyuanTestSupport extends AppTestSupport {

	/** The intent the big-boss list, the member lists and the fan avatars build. */
	static Intent memberIntent(String memberUid) {
		// Every member screen opened this way carries the member uid under memberUid.
		return intent(MembersActivity.class).putExtra("memberUid", memberUid);
	}

	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * A finger drags the list down from its top past the refresh distance and lets go; then the
	 * second the screens wait before reloading passes.
	 */
	static void pullToRefresh(PullDownView view) {
		ListView list = view.getListView();
		// This is 200 dp in pixels: at density 1 the moves go to 30, 55, 205 and 305 from a start
		// of 5.
		float far = 200 * list.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// a clickable row may take the first events until the list sees a drag
		float[] path = {5, 5 + far / 8, 5 + far / 4, 5 + far, 5 + far * 1.5f};
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, path[0], 0));
		for (int i = 1; i < path.length; i++) {
			// Moves are 30 ms apart and the lift comes at 200 ms, all sharing the same down time.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 50, path[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, path[path.length - 1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** The login reply of another seeded user. */
	static JSONObject loginReply(String tel, String pwd) throws Exception {
		// Phone and password are each DES-encrypted with the app key and sent as hex in the login
		// request.
		return post("login", "tel", DesCipher.encryptToHex(tel, AppConfig.desKey), "pwd", DesCipher.encryptToHex(pwd, AppConfig.desKey));
	}
}
