/*
 * Shows the "report missing" toast through the download task's helper once it is posted to the
 * helper's handler.
 */
package com.selnetor.controller.network;

class ReportMissingRunnable implements Runnable {
	final RequestTasks.FileDownloadTask task;
	
	ReportMissingRunnable(RequestTasks.FileDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.loader.showToast("该报表不存在，请与管理员联系");
	}
}
