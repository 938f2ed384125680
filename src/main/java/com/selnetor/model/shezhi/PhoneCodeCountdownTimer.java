/*
 * Drives the get-code button on UpdatePhoneActivity during a resend countdown. On each tick the
 * button shows the whole seconds left followed by the resend string, stays disabled and is greyed.
 * On finish it shows the get-code string again, is enabled and gets its active color.
 */
package com.selnetor.model.shezhi;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

class PhoneCodeCountdownTimer extends CountDownTimer {
    final UpdatePhoneActivity activity;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, both in
     * milliseconds, as CountDownTimer takes them.
     */
    PhoneCodeCountdownTimer(UpdatePhoneActivity a, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = a;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText(BaseApplication.getInstance().getResources()
                .getString(R.string.get_code));
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setTextColor(Color.parseColor("#f74a3d"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4, and a tick with under 1000 ms
        // left shows 0.
        activity.getCodeButton.setText(millisUntilFinished / 1000
                + BaseApplication.getInstance().getResources()
                .getString(R.string.resend));
        activity.getCodeButton.setEnabled(false);
        activity.getCodeButton.setTextColor(Color.parseColor("#d3d0c8"));
    }
}
