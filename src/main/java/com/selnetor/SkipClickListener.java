/*
 * Skip-button handler used when no saved login exists: it stops the splash countdown and opens the
 * next page immediately.
 */
package com.selnetor;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final StartupCallback owner;
    SkipClickListener(StartupCallback startupCallback){
        owner = startupCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.countdownThread.stopped = true;
        owner.owner.splashActivity.enterNextPage();
    }
}
