/*
 * Dismisses the given demo dialog when the view it is set on is tapped; RealNameActivity sets it
 * on the dialog's whole inflated content.
 */
package com.selnetor.model.shimingrenzheng;

import android.app.AlertDialog;
import android.view.View;

class DemoDialogDismissListener implements View.OnClickListener {
    final RealNameActivity activity;
    private final AlertDialog demoDialog;

    DemoDialogDismissListener(RealNameActivity activity, AlertDialog demoDialog) {
        this.activity = activity;
        this.demoDialog = demoDialog;
    }

    @Override
    public void onClick(View v) {
        demoDialog.dismiss();
    }
}
