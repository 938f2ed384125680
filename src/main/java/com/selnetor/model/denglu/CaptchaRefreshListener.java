/*
 * Reloads the captcha image when it is tapped, fetching it from the server again.
 */
package com.selnetor.model.denglu;

import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;

// 验证码按钮点击更新验证码
class CaptchaRefreshListener implements View.OnClickListener {

    final LoginActivity activity;

    CaptchaRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same captchaSeed that initData set and that requestVerifyCode later sends with
        // the typed image code.
        ActivityHelper.loadImageInto("genVerifyCode.do?random=" + activity.captchaSeed, activity.captchaImage, activity, false, 2, false, false, 0);

    }
}
