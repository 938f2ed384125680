/*
 * For any broadcast it receives, reads the package file name that UpdateChecker.parseVersionJson
 * saved in the main preferences. It then deletes that file from the external storage root.
 */
package com.selnetor.model.gengxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.selnetor.controller.utils.AppConfig;

import java.io.File;

public class ReplaceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String apkFileName = context.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0).getString("apkFileName", "");
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkFileName);
		/*
		 * 删除默认路径的文件
		 */
		if (apkFile.exists()) {
			apkFile.delete();
		}
		// This is logged whether or not a file was there.
		Log.i("ApkDelete", "downLoadApkFile was deleted!");
	}

}
