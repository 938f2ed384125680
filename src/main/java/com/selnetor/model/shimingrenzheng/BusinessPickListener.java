/*
 * Click handler for the business image in RealNameActivity: it marks the business side in the
 * shared static cardSide, then shows a non-cancelable dialog listing the activity's picker items,
 * whose choice goes to the activity's photo source listener.
 */
package com.selnetor.model.shimingrenzheng;

import android.app.AlertDialog;
import android.view.View;

import com.selnetor.R;

class BusinessPickListener implements android.view.View.OnClickListener {
    final RealNameActivity activity;

    BusinessPickListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the dialog shows, because the picker result handled later reads it.
        RealNameActivity.cardSide = "1";
        AlertDialog.Builder photoSourceDialog = new AlertDialog.Builder(activity);
        photoSourceDialog.setTitle(activity.getString(R.string.choose));
        photoSourceDialog.setItems(activity.pickerItems,activity.photoSourceListener);
        photoSourceDialog.setNegativeButton(activity.getString(R.string.canle), new BusinessCancelListener(this));
        photoSourceDialog.setCancelable(false);
        photoSourceDialog.show();
    }
}
