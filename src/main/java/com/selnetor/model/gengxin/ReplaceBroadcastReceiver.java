package com.selnetor.model.gengxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ReplaceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		File apkFile = new File(Environment.getExternalStorageDirectory(), UpdateChecker.apkFileName);
		/*
		 * 删除默认路径的文件
		 */
		if (apkFile.exists()) {
			apkFile.delete();
		}
		Log.i("ApkDelete", "downLoadApkFile was deleted!");
	}

}
