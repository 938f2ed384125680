/*
 * Submits the text of the comment box on the company detail screen. Blank or whitespace-only text
 * shows a fixed toast and sends nothing. Otherwise the user id, company code, chosen level and
 * text go out as a mngCompComment request, and CommentSubmitCallback handles the reply.
 */
package com.selnetor.model.shezhi;

import android.view.View;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

class CommentSubmitClickListener implements View.OnClickListener {
    final ProjectMagCompanyDetailActivity activity;

    CommentSubmitClickListener(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        String desc = activity.criticismEdit.getText().toString();

        if (desc.trim().equals("")) {
            activity.helper.showToast("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            Properties params = new Properties();
            params.put("uid", UserSession.uid);
            params.put("compCode", activity.companyCode);
            // selectedLevel is set by CompanyTypeCheckListener from the checked radio button.
            params.put("type", activity.selectedLevel);
            params.put("desc", desc);
            RequestTasks.requestWithLoader("method=mngCompComment", params, activity.helper, new CommentSubmitCallback(this));
        }
    }
}
