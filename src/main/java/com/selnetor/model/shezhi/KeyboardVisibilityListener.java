/*
 * Judges whether the soft keyboard is open from layout heights. While it is open, the comment
 * level picker shows in place of the comment-count button, and the two swap back when it closes.
 */
package com.selnetor.model.shezhi;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProjectMagCompanyDetailActivity activity;
    private final View watchedView;

    KeyboardVisibilityListener(ProjectMagCompanyDetailActivity a, View v) {
        activity = a;
        watchedView = v;
    }

    @Override
    public void onGlobalLayout() {
        int diff = watchedView.getRootView().getHeight() - watchedView.getHeight();

        // A gap of over 100 pixels between the root and watched view heights counts as the
        // keyboard shown; e.g. root 1920 and view 1200 give 720. The isShown checks skip needless
        // visibility changes on repeated layouts.
        if (diff > 100) {
            if (!activity.criticismLevelView.isShown()) {
                activity.criticismLevelView.setVisibility(View.VISIBLE);
                activity.criticismButtonShow.setVisibility(View.GONE);
            }
        } else {
            if (activity.criticismLevelView.isShown()) {
                activity.criticismLevelView.setVisibility(View.GONE);
                activity.criticismButtonShow.setVisibility(View.VISIBLE);
            }
        }
    }
}
