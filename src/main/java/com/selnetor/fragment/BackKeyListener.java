/*
 * Lets the back key walk through the fragment's web view history. On a back key press it moves the
 * fragment's webView one page back whenever that view has a page to return to.
 */
package com.selnetor.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final ActivtiyFragment fragment;

    BackKeyListener(ActivtiyFragment param) {
        this.fragment = param;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Stays false for key releases, for other keys and when the web view has no history.
        boolean flag = false;
        // It returns true only after stepping back, otherwise back is handled normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
            && this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
            flag = true;
        }
        return flag;
    }
}
