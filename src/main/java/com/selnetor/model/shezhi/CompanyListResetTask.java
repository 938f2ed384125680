package com.selnetor.model.shezhi;

class CompanyListResetTask implements Runnable {
    final ProjectMagCompanyDetailActivity activity;

    CompanyListResetTask(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Clears the rows and restarts at page 0. loadMode is set to 2 here, against 1 for
        // a load-more.
        activity.dataList.clear();
        activity.featureAdapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.loadMode = 2;
    }
}
