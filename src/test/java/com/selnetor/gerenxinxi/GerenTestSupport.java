/*
 * Helpers that the profile, verification and rewards tests share on top of AppTestSupport. They
 * type into fields, check activities started for a result, write real JPEG photo files, read the
 * text of the latest alert dialog, and fetch stored images from the image server. A media provider
 * is included because the camera flow needs one registered. Camera tests call mediaScanner before
 * the screen starts the camera. They then use startedForResult to read the request, photo to write
 * the file the request named, and the shadow to deliver the result.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** What a user does and reads on the profile, reward and verification screens. */
abstract class GerenTestSupport extends AppTestSupport {

	/**
	 * The device's media provider: for an app targeting API 22 the platform hands a camera's
	 * output file to its scanner before the camera starts, and keeps the file's own uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Answers every call with the given path turned into a file uri under EXTRA_STREAM,
			// ignoring method and extras, so the caller gets back the same file it named.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The provider stores nothing: queries and type look-ups answer null, and inserts answer
		 * null while delete or update report zero rows, so only call carries behaviour.
		 */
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
		// Registers the provider under the authority media; it must run before the screen starts
		// the camera, as RealNameTest does.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static IntentForResult startedForResult(Activity a, String action, int requestCode) {
		// Each call takes the next recorded start-for-result off the shadow, so calls must follow
		// the order the screen made them; a missing start fails with the action in the message.
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(action + " not started", started);
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	/** A photo file as the camera or the album leaves it. */
	static File photo(File file, int color) throws Exception {
		// A 400 by 300 bitmap filled with one colour and written as JPEG at quality 90; parent
		// folders are created first so a file in a fresh cache path can be opened, and an existing
		// file is overwritten.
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

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Empty when no dialog was shown or the latest one is dismissed, so a caller can tell a
		// closed alert from one showing text; otherwise it reads the message view.
		if (d == null || !d.isShowing()) return "";
		return ((TextView) d.findViewById(R.id.tv_alert_msg)).getText().toString();
	}

	static byte[] get(String path) throws Exception {
		// The path is appended to AppConfig.imgUrl as it stands, so it must be relative, as the
		// uploaded avatar path is.
		try (InputStream in = new URL(AppConfig.imgUrl + path).openStream()) {
			return in.readAllBytes();
		}
	}
}
