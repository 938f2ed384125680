/*
 * Click listener that opens the downloaded file as a PDF through the helper of the download task
 * behind the rating dialog.
 */
package com.selnetor.controller.network;

import android.view.View;

import java.io.File;

class RatingClickListener implements View.OnClickListener {
	final ShowRatingDialogRunnable owner;
	private final File file;
	
	RatingClickListener(ShowRatingDialogRunnable showRatingDialogRunnable, File file) {
		this.owner = showRatingDialogRunnable;
		this.file = file;
	}
	
	@Override
	public void onClick(View view) {
		owner.task.loader.openPdf(file);
	}
	
}
