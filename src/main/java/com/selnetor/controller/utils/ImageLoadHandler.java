/*
 * Per-request handler that ImageLoader creates for one view and URL. When a result message arrives
 * it shows the bitmap, or the placeholder for a null result, but only if the view is still mapped
 * to that same URL.
 */
package com.selnetor.controller.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {

	final ImageLoader loader;
	private final ImageView imageView;
	private final String url;

	ImageLoadHandler(ImageLoader loader, ImageView imageView, final String url){
		this.loader = loader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		final String tag = loader.imageViews.get(imageView);
		// A recycled view that was given a new URL in the meantime no longer matches, so a late
		// result for the old URL is dropped.
		if(tag != null && tag.equals(url)){
			if(msg.obj != null){
				Bitmap bitmap = (Bitmap)msg.obj;
				imageView.setImageBitmap(bitmap);
			}else{
				imageView.setImageBitmap(loader.placeholder);
				Log.d(null, "fail " + url);
			}
		}
	}
}
