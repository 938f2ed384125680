/*
 * Drives MainActivity's start-up update check by changing the installed version code in
 * Robolectric's package manager before each launch, then follows the dialogs that appear. The
 * first test walks the whole path: the offer, the download into external storage with a progress
 * dialog, the install intent, and the deletion of the apk by the package-replaced receiver. The
 * second shows how the installed code, compared with the seed's codes, chooses between an offer,
 * no dialog and a forced update with two fixed buttons.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.model.gengxin.UpdateChecker;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The update check the main screen runs at start. The seed offers version code 1 (newCode) and
 * forces nothing (lowCode 0); the installed version code is what changes here.
 */
public class UpdateTest extends SettingsTestSupport {

	/**
	 * Writes the version code into the package info that Robolectric returns for the app itself,
	 * so the check run during launch reads it.
	 */
	static MainActivity startWithVersionCode(int code) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
		return launch(MainActivity.class, new Intent());
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedWithProgressAndInstalled() {
		// Storage is reported as mounted first, because the download writes the apk under the
		// external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = startWithVersionCode(0);
		waitUntil("update offer", () -> dialogText().contains("发现新版本"));
		dialogButton("升级");
		// Taken right after the tap, the latest dialog is the progress dialog that the download
		// shows.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitUntil("install offer", () -> dialogText().contains("下载完成"));
		File apk = new File(Environment.getExternalStorageDirectory(), "selnetor.apk");
		assertTrue(apk.length() > 0);
		// Max equal to the file length and progress equal to max show that the bar counted bytes
		// and reached the end.
		assertEquals(apk.length(), progress.getMax());
		assertEquals(progress.getMax(), progress.getProgress());

		dialogButton("确定");
		Intent install = nextStarted(main);
		while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = nextStarted(main);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(main.isFinishing());

		// after the replace, in a new process, the receiver deletes the downloaded file
		UpdateChecker.apkFileName = "";
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED));
		// The receiver's deletion is given 200 ms of looper time before the file is checked.
		idleFor(200);
		assertFalse(apk.exists());
	}

	@Test
	public void theVersionCodeDecidesBetweenAnOfferNothingAndAForcedUpdate() {
		// Code 0 is below newCode 1, so an optional offer appears; it is dismissed so the next
		// launch starts clean.
		startWithVersionCode(0);
		waitUntil("update offer", () -> dialogText().contains("发现新版本"));
		dialogButton("以后再说");

		// Equal to newCode: 1.5 s of idling with no dialog shows that nothing is offered.
		startWithVersionCode(1);
		idleFor(1500);
		assertEquals("", dialogText());

		// Code -1 is below lowCode 0, which makes the update forced.
		startWithVersionCode(-1);
		waitUntil("forced update", () -> dialogText().contains("版本更新"));
		// The forced dialog's two buttons are checked by position, for both order and label.
		ViewGroup buttons = (ViewGroup) alert().findViewById(R.id.ll_alert_buttons);
		assertEquals("退出", ((TextView) buttons.getChildAt(0)).getText().toString());
		assertEquals("升级", ((TextView) buttons.getChildAt(1)).getText().toString());
	}
}
