/*
 * Forwards any click to the MyRwdActivity it was built with, whatever view was clicked.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;

/**
 * Click handler that calls activity.share().
 */
class MyRwdShareListener implements View.OnClickListener {

    final MyRwdActivity activity;

    MyRwdShareListener(MyRwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
