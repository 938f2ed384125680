/*
 * When its sheet item is chosen, asks the profile activity to update "gender" to "1". The item
 * index passed in is ignored.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.view.widget.dialog.ActionSheetDialog;

class FemaleGenderSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final UserInfoPerfectActivity activity;

    FemaleGenderSelectListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    public void onClick(int which) {
        this.activity.updateInfo("gender", "1");
    }
}
