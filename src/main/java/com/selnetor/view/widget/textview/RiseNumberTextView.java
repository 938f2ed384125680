/*
 * Animates a TextView's text from 0 up to a target. withNumber sets the value and whether it shows
 * as a whole number, and setDuration sets the time, 1000 ms unless changed. start runs a
 * ValueAnimator that calls onAnimationUpdate on every frame to write the text, so withNumber must
 * come before start.
 */
package com.selnetor.view.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字从0滚动增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {
	private float number;
	private boolean isInt;
	private long duration = 1000;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		isInt = false;
		return this;
	}

	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		isInt = true;
		return this;
	}

	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(this);
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// Int mode truncates, so 99.7 midway shows "99". Float mode always shows two decimals,
		// e.g. "12.50".
		setText(isInt ? String.valueOf((int) value) : String.format(Locale.CHINA, "%.2f", value));
	}
}
