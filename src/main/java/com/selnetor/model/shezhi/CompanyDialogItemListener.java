/*
 * Item handler for the company dialog of ManagementCompanyActivity. It opens a screen for the
 * company at the activity's selectedIndex.
 */
package com.selnetor.model.shezhi;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnetor.model.huiyuan.InnerRecomm2FansActivity;

class CompanyDialogItemListener implements DialogInterface.OnClickListener {
    final ManagementCompanyActivity activity;

    CompanyDialogItemListener(ManagementCompanyActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex must be a valid index into dataList when the dialog is clicked, or get
        // throws.
        String code = activity.dataList.get(activity.selectedIndex).get("code");
        Intent intent;
        // Any item other than 0 falls through to the detail screen, which receives only the code.
        if (which == 0) {
            // "立即推荐": recommend the company to the fans, type "2" = company
            intent = new Intent(activity, InnerRecomm2FansActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("type", "2");
        } else {
            // "公司详情"
            intent = new Intent(activity, ProjectMagCompanyDetailActivity.class);
            intent.putExtra("code", code);
        }
        activity.startActivity(intent);
    }
}
