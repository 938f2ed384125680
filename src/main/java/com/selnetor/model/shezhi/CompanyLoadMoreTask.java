package com.selnetor.model.shezhi;

class CompanyLoadMoreTask implements Runnable {
    final ProjectMagCompanyDetailActivity activity;

    CompanyLoadMoreTask(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // When not loading, the footer shows footerState. When loading, loadMode is set to 1
        // (load more), but nothing is sent here.
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(activity.footerState);
        } else {
            activity.loadMode = 1;
        }
    }
}
