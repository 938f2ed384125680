package com.selnetor.model.gerenxinxi;

import android.content.DialogInterface;

/**
 * Dialog button listener that ignores every click. It stores the activity but never reads it.
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final UserInfoPerfectActivity activity;

    NoOpDialogClickListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
