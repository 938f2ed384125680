/*
 * Holds what the company screen's callback and row renderer share: the ManagementCompanyActivity,
 * the ActivityHelper, and the companies list that CompanyCallback rebuilds and posts to the
 * activity. The activity field stays null when the constructor gets any other activity type.
 */
package com.selnetor.model.shezhi.presenter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shezhi.ManagementCompanyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyPresenter {
    ManagementCompanyActivity activity;
    ActivityHelper actionHelper;
    List<Map<String, String>> companies;

    public CompanyPresenter(Activity activity, ActivityHelper actionHelper) {
        // The callback field below is created before this line runs, but it only clears and fills
        // the list once a response arrives.
        companies = new ArrayList<Map<String, String>>();
        this.actionHelper = actionHelper;

        if (activity instanceof ManagementCompanyActivity) {
            this.activity = (ManagementCompanyActivity) activity;
        }
    }

    public RequestCallback callback = new CompanyCallback(this);

    public ItemViewFactory itemRenderer = new CompanyItemRenderer(this);

    final class CompanyItemHolder {
        public TextView nameView;
        public TextView pointView;
        public ImageView logoView;
    }
}
