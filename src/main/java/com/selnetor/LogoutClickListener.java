/*
 * Confirm action of the logout dialog: it closes the side menu, clears the session and the saved
 * encoded phone, then redraws the logged-out screen.
 */
package com.selnetor;

import android.util.Log;
import android.view.View;

import com.selnetor.model.user.UserSession;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;
    LogoutClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.slidingMenu.closeMenu(activity.openMenuButton);
        UserSession.clearSession();
        activity.uiHelper.putString("telEncode","");
        // The empty telEncode is committed, so a later splash startup finds no saved phone and
        // skips auto login.
        activity.uiHelper.commitPrefs();
        Log.d("telEncode","this is tel encode="+ activity.uiHelper.getString("telEncode",""));
        activity.refreshLoginState();
    }
}
