/*
 * Draws a ring-shaped progress bar: a full circle in the base color, then an arc in the progress
 * color over it. Each setter stores its value and calls invalidate, so the next onDraw uses the
 * latest values.
 */
package com.selnetor.view.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条:底环颜色 + 进度弧颜色,进度0~100
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int cricleColor = Color.parseColor("#e5e5e5");
	private int cricleProgressColor = Color.parseColor("#ff6633");
	private int progress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
		invalidate();
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a tenth of the shorter side, e.g. 10 px for a 100x160 view. The oval is
		// inset by half the stroke so the thick line stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setColor(cricleColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(cricleProgressColor);
		// -90 degrees is twelve o'clock and the sweep is clockwise; progress 25 gives a 90-degree
		// arc.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
	}
}
