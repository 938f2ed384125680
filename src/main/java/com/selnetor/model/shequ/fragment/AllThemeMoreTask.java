/*
 * Runnable posted by AllThemeFragment.onMore that either ends load-more with the no-data label or
 * sends another prjForumQry with loadMode 1.
 */
package com.selnetor.model.shequ.fragment;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class AllThemeMoreTask implements Runnable {
    final AllThemeFragment fragment;
    AllThemeMoreTask(AllThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A false loading flag means no request is sent at all.
        if (!fragment.loading) {
            fragment.pullDownView.notifyDidMore( UiLabels.noDataLabel );
        }
        else {
            fragment.resetPageParams();
            fragment.loadMode = 1;
            RequestTasks.request("method=prjForumQry", fragment.params, fragment.themeLoader.listListener);
        }
    }
}
