/*
 * Reloads the verification code image on UpdatePhoneActivity when tapped, loading genVerifyCode.do
 * with the activity's randomValue into verifyCodeImage.
 */
package com.selnetor.model.shezhi;

import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;

class VerifyCodeClickListener implements View.OnClickListener {
    final UpdatePhoneActivity activity;

    VerifyCodeClickListener(UpdatePhoneActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.loadImageInto("genVerifyCode.do?random=" + activity.randomValue, activity.verifyCodeImage, activity, false, 2, false, false, 0);
    }
}
