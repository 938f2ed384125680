/*
 * On its sheet item, sends a "gender" update of "0". UserInfoLoadCallback shows this value as 男.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.view.widget.dialog.ActionSheetDialog;

class MaleGenderSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final UserInfoPerfectActivity activity;

    MaleGenderSelectListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    public void onClick(int which) {
        this.activity.updateInfo("gender", "0");
    }
}
