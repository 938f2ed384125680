/*
 * Stand-in for the GIF view library's GifView (the library can't be had here).
 * A View that shows the given drawable, scaled to the given size.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the resource as a still background, not animated as in the library's GifView.
 */
public class GifView extends View {

	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setGifImageType(GifImageType type) {
	}

	public void setShowDimension(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.width = width;
			params.height = height;
			setLayoutParams(params);
		}
	}
}
