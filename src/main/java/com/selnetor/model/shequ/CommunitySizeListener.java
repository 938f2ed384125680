/*
 * Hides CommunityActivity's reply bar when its root layout grows, e.g. when the height goes from
 * 700 to 1200; a shrinking layout changes nothing.
 */
package com.selnetor.model.shequ;

import android.view.View;

import com.selnetor.view.widget.CustomRelativeLayout;

class CommunitySizeListener implements CustomRelativeLayout.OnSizeChangedListener {
    CommunityActivity activity;

    CommunitySizeListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 键盘关闭
        if (h > oldh) {
            activity.sendLayout.setVisibility(View.GONE);
        }

    }
}
