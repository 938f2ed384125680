/*
 * Singleton image loader. displayImage records which URL each ImageView should show, then either
 * serves a cached bitmap when allowed or shows the placeholder and submits a download task to a
 * five-thread pool. downloadBitmap fetches and decodes the image, optionally scales and rounds it,
 * and caches the result under its URL. An ImageLoadHandler for each request applies the result
 * only if the view still wants that URL.
 */
package com.selnetor.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ImageLoader {

	INSTANCE;

	Bitmap placeholder;

	/**
	 * Weak keys let ImageViews be garbage-collected while entries remain. The value is the URL
	 * last requested for that view, which ImageLoadHandler compares against.
	 */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Soft references let the runtime reclaim bitmaps under memory pressure, so an entry can exist
	 * and still yield null.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	public void setPlaceholder(Bitmap bitmap){
		this.placeholder = bitmap;
	}

	public Bitmap getCachedBitmap(String url){
		// Returns null both when the URL was never cached and when its bitmap was reclaimed.
		return cache.containsKey(url) ? cache.get(url).get() :  null;
	}

	public void loadAsync(final String url, final ImageView imageView, final int width, final int height, final boolean crop,final boolean round, final int conerRadius){
		// The handler is built on the caller's thread, so its result is delivered back on that
		// thread's Looper.
		ImageLoadHandler handler = new ImageLoadHandler(this, imageView, url);
		executor.submit(new ImageDownloadTask(this, url, width, height, crop, round, conerRadius, handler));
	}
	
	public void displayImage(final String url, final ImageView imageView, final int width, final int height, final boolean crop, boolean useCache, final boolean round, final int conerRadius){
		
		// Recording the URL first means that any earlier download still running for this view will
		// find a different URL and be discarded.
		imageViews.put(imageView, url);
		Bitmap bitmap = getCachedBitmap(url);
		
		// With useCache false, a cached bitmap is ignored and the image is fetched again, which
		// replaces the cache entry if the download succeeds.
		if(bitmap != null && useCache){
			Log.d(null, "Item loaded from cache: " + url );

			imageView.setImageBitmap(bitmap);
		}else
		{
			imageView.setImageBitmap(this.placeholder);
			loadAsync(url, imageView, width, height, crop, round, conerRadius);
		}
	}

	final Bitmap downloadBitmap(String url, int width, int height, boolean crop, boolean round, int conerRadius){
		try {
			URL input = new URL(url);
			InputStream in = (InputStream)input.getContent();
			Bitmap bitmap = BitmapFactory.decodeStream( in );
			in.close();
			if(bitmap == null){
				return null;
			}
			if(crop){
				// Scaling goes straight to width by height, so the aspect ratio is not kept.
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}

			if(round){
				bitmap = ActivityHelper.roundBitmap(bitmap, conerRadius);
			}

			// The key is the URL alone and the bitmap is stored after scaling and rounding, so a
			// later request for the same URL with other sizes or rounding gets this processed
			// bitmap from the cache.
			cache.put(url, new SoftReference<Bitmap>(bitmap));
			return bitmap;
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		// A malformed URL, any I/O error or an undecodable stream all end here with null.
		return null;
	}
	
}
