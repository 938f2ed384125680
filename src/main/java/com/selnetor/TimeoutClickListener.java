/*
 * Skip-button handler installed when the login request fails: it stops the splash countdown and
 * opens the next page immediately.
 */
package com.selnetor;

import android.view.View;

class TimeoutClickListener implements View.OnClickListener {

    final LoginCallback owner;
    TimeoutClickListener(LoginCallback loginCallback){
        owner = loginCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.countdownThread.stopped = true;
        owner.owner.splashActivity.enterNextPage();
    }
}
