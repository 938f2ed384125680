/*
 * Cancel handler for the company dialog. It only dismisses the dialog and never reads the stored
 * activity.
 */
package com.selnetor.model.shezhi;

import android.content.DialogInterface;

class CompanyDialogCancelListener implements DialogInterface.OnClickListener {
    final ManagementCompanyActivity activity;

    CompanyDialogCancelListener(ManagementCompanyActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
