package com.selnetor.gerenxinxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does and reads on the profile, reward and verification screens. */
abstract class GerenTestSupport extends AppTestSupport {

	/**
	 * The device's media provider: for an app targeting API 22 the platform hands a camera's
	 * output file to its scanner before the camera starts, and keeps the file's own uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static void mediaScanner() {
		Robolectric.setupContentProvider(MediaScanner.class, "media");
	}

	static void loggedIn() {
		loginAsDemo(Robolectric.buildActivity(Activity.class).setup().get());
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static boolean visible(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toastText)).getText().toString();
	}

	static void waitToast(String expected) {
		waitUntil("toast " + expected, () -> expected.equals(toast()));
	}

	/** The next activity started, skipping others, once it is there. */
	static Intent waitStarted(Activity a, Class<?> type) {
		Intent[] found = new Intent[1];
		waitUntil(type.getSimpleName() + " started", () -> {
			Intent i = nextStarted(a);
			while (i != null && !i.getComponent().getClassName().equals(type.getName())) i = nextStarted(a);
			found[0] = i;
			return i != null;
		});
		return found[0];
	}

	static IntentForResult startedForResult(Activity a, String action, int requestCode) {
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(action + " not started", started);
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	/** A photo file as the camera or the album leaves it. */
	static File photo(File file, int color) throws Exception {
		Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static File photo(File file) throws Exception {
		return photo(file, Color.rgb(90, 140, 200));
	}

	/** Taps the row with that text in the dialog on top (action sheet or message dialog). */
	static void dialogTap(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		View row = find(d.getWindow().getDecorView(), label);
		assertNotNull("no " + label + " in the dialog", row);
		row.performClick();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return "";
		return ((TextView) d.findViewById(R.id.tv_alert_msg)).getText().toString();
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = find(((ViewGroup) v).getChildAt(i), label);
				if (hit != null) return hit;
			}
		}
		return null;
	}

	/** One call straight to the backend, to know what the server holds. */
	static JSONObject post(String method, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.baseUrl + "method=" + method).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static byte[] get(String path) throws Exception {
		try (InputStream in = new URL(AppConfig.imgUrl + path).openStream()) {
			return in.readAllBytes();
		}
	}
}
