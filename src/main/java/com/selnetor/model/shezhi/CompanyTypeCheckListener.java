/*
 * Maps the checked radio button on the company detail screen to selectedLevel, which
 * CommentSubmitClickListener sends as the comment type. radio_button0, 1 and 2 give "0", "1" and
 * "2".
 */
package com.selnetor.model.shezhi;

import android.widget.RadioGroup;

import com.selnetor.R;

class CompanyTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProjectMagCompanyDetailActivity activity;

    CompanyTypeCheckListener(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button0:
                activity.selectedLevel = "0";
                break;
            case R.id.radio_button1:
                activity.selectedLevel = "1";
                break;
            case R.id.radio_button2:
                activity.selectedLevel = "2";
                break;
            // Any other id leaves the previous selectedLevel unchanged.
            default:
                break;
        }
    }
}
