/*
 * Applies the download thread's codes on its Looper thread: 0 sets the bar maximum from
 * totalBytes, 1 sets progress from downloadedBytes, and -1 and 2 show toasts. Values come from the
 * owner's fields, not from the message.
 */
package com.selnetor.model.gengxin;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker updateChecker) {
		owner = updateChecker;

	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {

			switch (msg.what) {
			case 0:
				owner.progressDialog.setMax(owner.totalBytes);
				break;
			case 1:

				owner.progressDialog.setProgress(owner.downloadedBytes);
				break;
			case -1:
				owner.helper.showToast("下载出错，请确认sd卡是否正常后，重新尝试！");
				break;
			case 2:
				owner.helper.showToast("下载完成");
			}
		}
		super.handleMessage(msg);
	}
}
