/*
 * Click listener for the company detail screen whose onClick does nothing when a click arrives.
 */
package com.selnetor.model.shezhi;

import android.view.View;

class CompanyDetailNoOpClickListener implements View.OnClickListener {
    final ProjectMagCompanyDetailActivity activity;

    CompanyDetailNoOpClickListener(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
    }

}
