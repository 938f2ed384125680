/*
 * Runnable that fetches one image through the loader's downloadBitmap with the requested size and
 * shape options, then hands the resulting bitmap to the given handler as the obj of a message.
 */
package com.selnetor.controller.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ImageDownloadTask implements Runnable{
	final ImageLoader imageLoader;
    private final int width;
    private final int height;
    private final boolean centerCrop;
    private final boolean round;
    private final String url;
    private final int radius;
    private final Handler handler; // handler to display images in UI thread

    ImageDownloadTask(ImageLoader loader,String url, int width,
                      int height, boolean centerCrop, boolean round,
                      int radius, Handler handler){
        imageLoader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.centerCrop = centerCrop;
        this.round = round;
        this.radius = radius;
        this.handler = handler;
    }

	@Override
	public void run() {
		// Any exception is swallowed, so on failure no message is sent and the handler never hears
		// about this URL; a null bitmap returned without an exception is still sent.
		try{
            Bitmap image = imageLoader.downloadBitmap(url, width, height, centerCrop, round, radius);

            Message msg = Message.obtain();
            msg.obj = image;
            Log.d(null, "Item downloaded: " + url);

            handler.sendMessage(msg);
        }catch(Exception e){
       }
	}	
}
