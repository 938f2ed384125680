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
    private final boolean useCache;
    private final String url;
    private final int radius;
    private final Handler handler; // handler to display images in UI thread

    ImageDownloadTask(ImageLoader imLoader,String url, int width,
                      int height, boolean centerCrop, boolean useCache,
                      int radius, Handler handler){
        imageLoader = imLoader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.centerCrop = centerCrop;
        this.useCache = useCache;
        this.radius = radius;
        this.handler = handler;
    }

	@Override
	public void run() {
		try{
            Bitmap image = imageLoader.downloadBitmap(url, width, height, centerCrop, useCache, radius);

            Message msg = Message.obtain();
            msg.obj = image;
            Log.d(null, "Item downloaded: " + url);

            handler.sendMessage(msg);
        }catch(Exception e){
       }
	}	
}
