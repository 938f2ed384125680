/*
 * Drives the get-code button during the resend wait. RegisterActivity builds it with 60000 ms and
 * 1000 ms ticks, and VerifyCodeCallback starts it after a code is sent. Each tick disables the
 * button and shows the seconds left, and onFinish restores the get_code label and enables the
 * button again.
 */
package com.selnetor.model.zhuce;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

class CodeCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;

	CodeCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59400 ms left shows as 59 followed by the resend text.
		activity.getCodeButton
				.setText(millisUntilFinished / 1000 + BaseApplication.getInstance().getResources()
						.getString(R.string.resend));
		activity.getCodeButton.setEnabled(false);
		activity.getCodeButton.setTextColor(Color.parseColor("#d3d0c8"));
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText(BaseApplication.getInstance().getResources()
				.getString(R.string.get_code));
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setTextColor(Color.parseColor("#f74a3d"));
	}
}
