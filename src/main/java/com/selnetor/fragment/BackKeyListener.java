package com.selnetor.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes the back key to the fragment's web view while it has pages to go back to.
 */
class BackKeyListener implements View.OnKeyListener {

    final ActivtiyFragment fragment;

    BackKeyListener(ActivtiyFragment param) {
        this.fragment = param;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK. It returns true only after stepping
        // back, otherwise back is handled normally.
        if (event.getAction() == 0 && keyCode == 4
            && this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
            flag = true;
        }
        return flag;
    }
}
