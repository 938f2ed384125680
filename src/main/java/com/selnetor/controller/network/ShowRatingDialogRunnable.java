/*
 * Runs on the download task's handler and, only if the downloaded file exists, shows an action
 * dialog whose button opens that file.
 */
package com.selnetor.controller.network;

import java.io.File;

class ShowRatingDialogRunnable implements Runnable {
	
	 final RequestTasks.FileDownloadTask task;
	 private final File file;
	
	ShowRatingDialogRunnable(RequestTasks.FileDownloadTask task, File file) {
		this.task = task;
		this.file = file;
	}

	 
	
	@Override
	public void run(){
		 if(file!=null&&file.exists()){
			 task.loader.showActionDialog("示例应用", "阅读后请记得评论，您的评论是我们进步的动力","知道了", new RatingClickListener(this, file));
		 }
	}
	
}
