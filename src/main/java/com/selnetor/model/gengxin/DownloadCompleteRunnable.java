/*
 * Runs on the main thread after a download finishes: it closes the progress dialog and asks
 * whether to install, and InstallClickListener handles the confirm button.
 */
package com.selnetor.model.gengxin;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

class DownloadCompleteRunnable implements Runnable {
	final UpdateChecker owner;

	DownloadCompleteRunnable(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	public void run() {
		owner.progressDialog.cancel();
		owner.helper.showConfirmDialog("下载完成", "是否安装新的应用?", BaseApplication.getInstance()
				.getString(R.string.ok), BaseApplication.getInstance().getString(R.string.cancel), new InstallClickListener(this),
				null);
	}
}
