/*
 * Closes the company detail screen when its back control is clicked, by finishing the activity.
 */
package com.selnetor.model.shezhi;

import android.view.View;

class CompanyDetailBackClickListener implements View.OnClickListener {
    final ProjectMagCompanyDetailActivity activity;

    CompanyDetailBackClickListener(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
