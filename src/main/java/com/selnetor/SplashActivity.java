/*
 * Splash screen. initData sizes the splash image to 80% of the screen height and sends the startup
 * request, whose StartupCallback fills these public views and starts the countdown, either itself
 * or through LoginCallback. The callbacks also replace actionButton's listener with skip, login or
 * timeout handlers. enterNextPage opens the guide on the first run and the main screen otherwise.
 * Back presses are ignored, and returning to the stopped activity moves straight on.
 */
package com.selnetor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.DisplayUtils;
import com.selnetor.view.widget.textview.RiseNumberTextView;

public class SplashActivity extends BaseActivity {
    /**
     * The public views are written by StartupCallback: an ad image or animated totals, depending
     * on startFlg.
     */
    public ImageView splashImage;

    public ImageView splashBackground;
    public TextView actionButton;
    public LinearLayout statsLayout;
    public RiseNumberTextView vipNumView;
    public RiseNumberTextView projectNumView;
    public RiseNumberTextView amountView;
    public ActivityHelper helper;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be set before the lookups below.
        setContentView(R.layout.activity_splash_frist);
        splashImage = findViewById(R.id.iv_splash_img);
        splashBackground = findViewById(R.id.iv_splash_bg);
        actionButton = findViewById(R.id.tv_splash_button);
        statsLayout = findViewById(R.id.ll_splash_gone_bg);
        vipNumView = findViewById(R.id.tv_splash_gone_vipNum);
        amountView = findViewById(R.id.tv_splash_gone_amt);
        projectNumView = findViewById(R.id.tv_splash_gone_prjNum);
    }

    @Override
    public void initData() {
        super.initData();
        helper = new ActivityHelper(this, null);
        // At first taps reach onClick, which does nothing. The startup and login callbacks later
        // install their own skip listeners.
        actionButton.setOnClickListener(this);
        // Must exist before requestStartup, whose callback it supplies, and before enterNextPage,
        // which stops its countdown thread.
        startupHelper = new SplashStartup(this, helper);
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        ViewGroup.LayoutParams layoutParams = splashImage.getLayoutParams();
        // For example, a 1920 px tall screen gives the splash image a height of 1536 px and the
        // full screen width.
        layoutParams.height = (int) (screenHeight * 0.8);
        layoutParams.width = screenWidth;
        splashImage.setLayoutParams(layoutParams);
        requestStartup();

    }
    private SplashStartup startupHelper;
    private void requestStartup() {
        // The startup request sends no parameters; the result arrives in SplashStartup's
        // startupCallback.
        RequestTasks.request("method=startup",null,startupHelper.startupCallback);
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    /**
     * Opens the guide on first run, otherwise the main screen. finish removes the splash from the
     * back stack. The countdown is stopped so it cannot open the next page a second time.
     */
    public void enterNextPage() {
        startupHelper.countdownThread.stopped = true;
        Intent intent = isFirstRun() ? new Intent(this, GuideViewActivity.class)
                : new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reads "isFirstRun" from the preference file packageName + ".main_preferences". A missing,
     * empty or "true" value counts as the first run, and any other value such as "false" does not.
     */
    private boolean isFirstRun() {
        String isFirstRun = getSharedPreferences(
                AppConfig.packageName + ".main_preferences", MODE_PRIVATE)
                .getString("isFirstRun", "");
        return (isFirstRun == null) || (isFirstRun.equals("")) || (isFirstRun.equals("true"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the splash comes back after being stopped, for example behind another activity, it
        // leaves for the next page at once.
        enterNextPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // No id is handled, so clicks routed here do nothing beyond super.onClick.
        switch (view.getId()) {
            default:
                break;
        }
    }
}
