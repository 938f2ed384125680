/*
 * Steps through the pages of a ViewFlipper one tap at a time and, from the last page, ends the
 * first run and hands over to MainActivity. initViews looks up the flipper and the button, and
 * initData then attaches the click listener, so initData depends on initViews having run first.
 */
package com.selnetor;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;

/**
 * 首次启动的引导页:逐页显示介绍,最后一页进入主页,并记下首次启动已结束。
 */
public class GuideViewActivity extends BaseActivity {
    private ViewFlipper pageFlipper;
    private Button nextButton;
    private ActivityHelper prefsHelper;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_guide_view);
        pageFlipper = findViewById(R.id.vf_guide_pages);
        nextButton = findViewById(R.id.bt_guide_next);
    }

    @Override
    public void initData() {
        super.initData();
        // Same prefs file SplashActivity.isFirstRun reads.
        prefsHelper = new ActivityHelper(this, null);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_guide_next) {
            // The flipper is not yet on its last child, so it advances. With three pages, taps on
            // children 0 and 1 advance, and landing on child 2 relabels the button with
            // guide_start.
            if (pageFlipper.getDisplayedChild() < pageFlipper.getChildCount() - 1) {
                pageFlipper.showNext();
                if (pageFlipper.getDisplayedChild() == pageFlipper.getChildCount() - 1) {
                    nextButton.setText(R.string.guide_start);
                }
            } else {
                // On the last page the flag is put and then committed before MainActivity starts.
                // finish() takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                prefsHelper.putString("isFirstRun", "false");
                prefsHelper.commitPrefs();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }
}
