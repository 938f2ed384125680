/*
 * Skip-button handler installed after a login response: it stops the splash countdown and opens
 * the next page at once.
 */
package com.selnetor;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginCallback owner;
    LoginClickListener(LoginCallback loginCallback){
        owner = loginCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.countdownThread.stopped = true;
        owner.owner.splashActivity.enterNextPage();
    }
}
