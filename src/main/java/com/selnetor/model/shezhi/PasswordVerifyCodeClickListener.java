/*
 * Reloads the verification code image on the password screen when tapped. It fetches
 * genVerifyCode.do, with the activity's randomValue as the query value, into verifyCodeImage.
 */
package com.selnetor.model.shezhi;

import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;

class PasswordVerifyCodeClickListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    PasswordVerifyCodeClickListener(UpdatePwdActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Generate a new verify code image
        ActivityHelper.loadImageInto("genVerifyCode.do?random=" + activity.randomValue,
                activity.verifyCodeImage, activity, false, 2, false, false, 0);
    }
}
