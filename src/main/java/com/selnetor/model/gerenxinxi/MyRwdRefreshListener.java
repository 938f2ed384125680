package com.selnetor.model.gerenxinxi;

import android.view.View;

/**
 * Click handler that calls activity.share().
 */
class MyRwdRefreshListener implements View.OnClickListener {

    final MyRwdActivity activity;

    MyRwdRefreshListener(MyRwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
