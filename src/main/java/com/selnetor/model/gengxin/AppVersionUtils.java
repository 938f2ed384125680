/*
 * Reads this app's versionCode and versionName from PackageManager under the configured package
 * name. Any lookup failure is logged and gives -1 or an empty name instead. UpdateChecker compares
 * the code with the server's minimum and newest codes.
 */
package com.selnetor.model.gengxin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selnetor.controller.utils.AppConfig;

public class AppVersionUtils {
	public static final String packageName = AppConfig.packageName; // 包名

	public static int getVersionCode(Context cxt) {
		// -1 stays below any non-negative lowCode, so a failed lookup leads to the forced-update
		// dialog.
		int versionCode = -1;
		try {
			PackageManager packageManager = cxt.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			Log.e("Config", e.getMessage());
		}
		return versionCode;
	}

	public static String getVersionName(Context cxt) {
		String versionName = "";
		try {
			PackageManager packageManager = cxt.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			Log.e("Config", e.getMessage());
		}
		return versionName;
	}

}
