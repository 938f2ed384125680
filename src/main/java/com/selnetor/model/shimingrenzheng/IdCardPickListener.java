/*
 * Click handler for the ID card image: it sets the shared cardSide to "0", then shows the same
 * non-cancelable photo source dialog, so any later picker result updates the ID card preview and
 * path.
 */
package com.selnetor.model.shimingrenzheng;

import android.app.AlertDialog;
import android.view.View;

import com.selnetor.R;

class IdCardPickListener implements android.view.View.OnClickListener {
    final RealNameActivity activity;

    IdCardPickListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1" is read as the ID card side.
        RealNameActivity.cardSide = "0";
        AlertDialog.Builder photoSourceDialog = new AlertDialog.Builder(activity);
        photoSourceDialog.setTitle(activity.getString(R.string.choose));
        photoSourceDialog.setItems(activity.pickerItems,activity.photoSourceListener);
        photoSourceDialog.setNegativeButton(activity.getString(R.string.canle), new IdCardCancelListener(this));
        photoSourceDialog.setCancelable(false);
        photoSourceDialog.show();
    }
}
