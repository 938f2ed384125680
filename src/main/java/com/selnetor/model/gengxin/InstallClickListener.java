/*
 * Handles install confirmation: it launches the package installer for the downloaded file,
 * finishes the activity, and writes isFirstRun to the app's main preferences. It reaches
 * UpdateChecker through the runnable's owner field.
 */
package com.selnetor.model.gengxin;

import android.content.SharedPreferences;
import android.view.View;

import com.selnetor.controller.utils.AppConfig;

class InstallClickListener implements View.OnClickListener {
	final DownloadCompleteRunnable owner;

	InstallClickListener(DownloadCompleteRunnable downloadCompleteRunnable) {
		owner = downloadCompleteRunnable;
	}

	@Override
	public void onClick(View v) {
		owner.owner.installApk();
		owner.owner.activity.finish();
		SharedPreferences pref = owner.owner.activity.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0);
		// 新建SharedPreferences.Editor
		SharedPreferences.Editor editor = pref.edit();

		// The flag is stored as the string "true", so readers must use getString.
		editor.putString("isFirstRun", "true");
		editor.commit();
	}
}
