/*
 * Main screen that hosts the tab fragments inside fragment_content, with a bottom tab panel, a
 * sliding side menu and a login/register overlay shown only while there is no session token.
 * selectFragment begins a FragmentTransaction in a shared field. switchFragment sets the header
 * for the tab, queues a detach of the fragment named by the static currentFragTag and an attach or
 * add of the new one. commitTransaction then commits and records the new tag. Back presses close
 * the menu first, then let the registered fragment decide, and otherwise need two presses within
 * 2000 ms to exit.
 */
package com.selnetor;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.BackHandledInterface;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.BaseFragment;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.GlobalFlags;
import com.selnetor.controller.utils.ToastUtil;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.denglu.LoginActivity;
import com.selnetor.model.gengxin.UpdateChecker;
import com.selnetor.model.gerenxinxi.ImportantInfoActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.shezhi.AboutUsActivity;
import com.selnetor.model.shezhi.FeedbackActivity;
import com.selnetor.model.shezhi.ManagementCompanyActivity;
import com.selnetor.model.shezhi.RiskActivity;
import com.selnetor.model.shezhi.SafetySettingActivity;
import com.selnetor.model.shimingrenzheng.RealName2Activity;
import com.selnetor.model.shimingrenzheng.RealName3Activity;
import com.selnetor.model.shimingrenzheng.RealNameActivity;
import com.selnetor.model.zhuce.RegisterActivity;
import com.selnetor.view.widget.BottomControlPanel;
import com.selnetor.view.widget.SlidingMenu;

/**
 * 主页界面,
 * 底部控制TAB,管理,转换tab Fragment
 */
public class MainActivity extends PullDownActivity implements BackHandledInterface,
        BottomControlPanel.BottomPanelCallback {

    /**
     * Tag for the fragment-switching log lines, which print currentFragTag at select, switch,
     * click and commit time.
     */
    private static String logTag = "currFragTag";
    /**
     * 对应的碎片
     */
    public static String currentFragTag = "";
    private BottomControlPanel bottomPanel = null;
    private FragmentManager fragmentManager = null;
    /**
     * Pending transaction shared by selectFragment, getTransaction, attachFragment, detachFragment
     * and commitTransaction; commitTransaction sets it back to null after it commits.
     */
    private FragmentTransaction fragmentTransaction = null;
    /**
     * Set by fragments through setSelectedFragment and consulted by onBackPressed; it is cleared
     * after a back press returns to the My tab.
     */
    private BackHandledFragment backHandledFragment;//后退键
    /**
     * Package-private so that LogoutClickListener can close the menu against this button.
     */
    Button openMenuButton;
    public SlidingMenu slidingMenu;
    private RelativeLayout aboutUsItem;
    private RelativeLayout feedbackItem;
    private RelativeLayout logOutItem;
    private RelativeLayout managementCompanyItem;
    private RelativeLayout realNameItem;
    private RelativeLayout securityAccountItem;
    private RelativeLayout infoItem;
    private RelativeLayout riskItem;
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private Button rightButton;
    private Button rightImageButton;

    private Button backButton;
    private TextView headerTitleView;
    /**
     * Package-private because LogoutClickListener writes and commits preferences through it.
     */
    ActivityHelper uiHelper;

    /**
     * Overlay shown by refreshLoginState while the token is empty and hidden once there is one.
     */
    private RelativeLayout loginRegisterLayout;
    private Button noLoginButton;
    private Button loginButton;
    private Button registerButton;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_main);
        // menu  侧滑布局
        slidingMenu = findViewById(R.id.id_menu);
        //打开菜单
        openMenuButton = findViewById(R.id.v_open_siliding);
        //信息完善
        infoItem = findViewById(R.id.rl_menu_info);
        //关于我们
        aboutUsItem = findViewById(R.id.rl_menu_about_us);
        //意见反馈
        feedbackItem = findViewById(R.id.rl_menu_feedback);
        //退出
        logOutItem = findViewById(R.id.rl_menu_log_out);
        //管理公司
        managementCompanyItem = findViewById(R.id.rl_menu_management_company);
        //实名认证
        realNameItem = findViewById(R.id.rl_menu_real_name);
        //安全账户
        securityAccountItem = findViewById(R.id.rl_menu_security_account);
        //头像
        avatarView = findViewById(R.id.iv_menu_poto);
        //姓名
        nameView = findViewById(R.id.tv_menu_name);
        //电话
        phoneView = findViewById(R.id.tv_menu_phone);
        //风险评估
        riskItem = findViewById(R.id.rl_menu_risk);

        // Header bar views; switchFragment later rewrites headerTitleView for each tab.
        backButton = findViewById(R.id.backBtnV);
        headerTitleView = findViewById(R.id.headerTitleV);
        rightButton = findViewById(R.id.rightBtnV);
        rightImageButton = findViewById(R.id.rightImgBtnV);
        loginRegisterLayout = findViewById(R.id.layout_login_regist);
        noLoginButton = findViewById(R.id.bt_no_login);
        loginButton = findViewById(R.id.bt_login);
        registerButton = findViewById(R.id.bt_register);

    }

    @Override
    public void initData() {
        super.initData();
        // Both right-hand header buttons start hidden, and switchFragment hides rightImageButton
        // again for every tab.
        rightButton.setVisibility(View.GONE);
        rightImageButton.setBackgroundResource(R.drawable.select_main_message_button);
        rightImageButton.setVisibility(View.GONE);

        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        aboutUsItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        infoItem.setOnClickListener(this);
        logOutItem.setOnClickListener(this);
        managementCompanyItem.setOnClickListener(this);
        realNameItem.setOnClickListener(this);
        securityAccountItem.setOnClickListener(this);
        backButton.setOnClickListener(this);
        riskItem.setOnClickListener(this);
        openMenuButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        noLoginButton.setOnClickListener(this);
        uiHelper = new ActivityHelper(this, null);
        // fragmentManager must exist before refreshLoginState, because that selects a tab through
        // selectFragment.
        fragmentManager = getFragmentManager();
        initBottomPanel();//底部panel
        // Picks the first tab from the session: the project list when logged out, My when logged
        // in.
        refreshLoginState();
        new UpdateChecker(this).checkUpdate();
    }

    /**
     * Switches the screen between logged-out mode (menu sliding disabled, overlay shown, project
     * list tab, bottom panel set up again) and logged-in mode (push alias set, menu enabled,
     * overlay hidden, My tab).
     */
    final void refreshLoginState() {
        // An empty token counts as logged out; any other value counts as logged in.
        if (UserSession.token.equals("")) {
            slidingMenu.setSlidingEnabled(false);
            loginRegisterLayout.setVisibility(View.VISIBLE);
            selectTab(UiLabels.projectListLabel);
            initBottomPanel();
        } else {
            // Registers the session token as this device's JPush alias.
            JPushInterface.setAlias(this, UserSession.token, null);
            slidingMenu.setSlidingEnabled(true);
            loginRegisterLayout.setVisibility(View.GONE);
            selectTab(UiLabels.myLabel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // The menu header is refilled from UserSession on every resume, so changes made in other
        // activities appear on return.
        nameView.setText(UserSession.userName);
        phoneView.setText(UserSession.phoneNumber);
        ActivityHelper.loadImageInto(UserSession.avatarUrl, avatarView, this, false, 1, true, true, 500);
        // This static flag is consumed once: the login mode is redrawn and the flag is cleared, so
        // the next resume does not redraw it again.
        if (ActivityHelper.loginStateChanged) {
            refreshLoginState();
            ActivityHelper.loginStateChanged = false;
        }
        // A one-shot request to show the project list. Besides selecting the tab, it marks the
        // project button as checked, then clears the flag.
        if (GlobalFlags.openProjectListOnResume) {

            selectTab(UiLabels.projectListLabel);
            bottomPanel.proBtnChecked();
            GlobalFlags.openProjectListOnResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity always shows the side menu closed.
        slidingMenu.closeMenu(openMenuButton);
    }

    /**
     * 初始化底部panel
     */
    private void initBottomPanel() {
        // 加载bottom
        bottomPanel = findViewById(R.id.bottom_layout);
        // Setup is skipped when the layout has no view with id bottom_layout.
        if (bottomPanel != null) {
            bottomPanel.initBottomPanel();
            bottomPanel.setBottomCallback(this);
        }
    }

    /**
     * 选择一个tab
     *
     * @param name
     */
    private void selectTab(String name) {
        // Shows the fragment first, then calls defaultBtnChecked on the panel.
        selectFragment(name);
        bottomPanel.defaultBtnChecked();
    }

    /**
     * 切换fragment
     *
     * @param fragName 要切换到的fragment
     */
    private void switchFragment(String fragName) {
        Log.d(logTag, "this is  switch frag tag :" + currentFragTag);
        // Header per tab: My and big boss and activity use string titles, the project list shows
        // an image with no text, and every other name, including the setting tab, shows the
        // information title.
        if (fragName.equals(UiLabels.myLabel)) {
            headerTitleView.setText(getResources().getString(R.string.my));
            headerTitleView.setBackground(null);
            rightImageButton.setVisibility(View.GONE);

        } else if (fragName.equals(UiLabels.projectListLabel)) {
            headerTitleView.setText("");
            headerTitleView.setBackgroundResource(R.drawable.title_project);
            rightImageButton.setVisibility(View.GONE);

        } else if (fragName.equals(UiLabels.bigBossLabel)) {
            headerTitleView.setBackground(null);
            headerTitleView.setText(getResources().getString(R.string.big_boss));
            rightImageButton.setVisibility(View.GONE);
        } else if (fragName.equals(UiLabels.activityLabel)) {
            headerTitleView.setBackground(null);
            headerTitleView.setText(getResources().getString(R.string.activity));
            rightImageButton.setVisibility(View.GONE);
        } else {
            headerTitleView.setBackground(null);
            headerTitleView.setText(getResources().getString(R.string.information));
            rightImageButton.setVisibility(View.GONE);
        }
        // Re-selecting the current tab takes the replace branch. A different tab detaches the
        // current fragment and attaches the new one.
        if (TextUtils.equals(fragName, currentFragTag)) {
            fragmentTransaction.replace(R.id.fragment_content,
                    findOrCreateFragment(fragName), fragName);
        } else {
            // currentFragTag is empty on the first selection and after onDestroy, so there is
            // nothing to detach then.
            if ((currentFragTag != null) && (!currentFragTag.equals(""))) {
                detachFragment(findOrCreateFragment(currentFragTag));
            }
            // Reattaches a previously detached fragment or adds a new one under its tag. A
            // fragment that is already attached adds nothing to the transaction.
            attachFragment(R.id.fragment_content,
                    findOrCreateFragment(fragName), fragName);
            // Commits and makes fragName the current tag.
            commitTransaction(fragName);
        }


    }

    private void commitTransaction(String fragName) {
        // An empty transaction is not committed. In that case currentFragTag keeps its old value
        // and the transaction stays pending.
        if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit(); // 保存事务
            currentFragTag = fragName;
            // Cleared so that the next getTransaction begins a fresh transaction.
            fragmentTransaction = null;
        }
        Log.d(logTag, "this is  commit frag tag :" + currentFragTag);
    }

    private Fragment findOrCreateFragment(String fragName) {
        // Fragments are found by tag and created only when absent, so each tab reuses one instance
        // while the manager still holds it.
        Fragment fragment = fragmentManager.findFragmentByTag(fragName);
        if (fragment == null) {
            fragment = BaseFragment.createFragment(getApplicationContext(),
                    fragName);
        }
        return fragment;
    }

    private void detachFragment(Fragment fragment) {
        // Skips a fragment that is already detached, so detaching the same tab twice queues only
        // one operation.
        if (fragment != null && !fragment.isDetached()) {
            getTransaction();
            fragmentTransaction.detach(fragment);
        }
    }

    private FragmentTransaction getTransaction() {
        // Begins a transaction with a fade only when none is pending. selectFragment begins its
        // own transaction, so during a tab switch this keeps that one as it is.
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return fragmentTransaction;
    }

    private void attachFragment(int layout, Fragment fragment, String tag) {
        if (fragment != null) {
            // Detached fragments are reattached. Fragments never added are added with their tag so
            // that findFragmentByTag finds them next time. Attached ones are left alone.
            if (fragment.isDetached()) {
                getTransaction();
                fragmentTransaction.attach(fragment);

            } else if (!fragment.isAdded()) {
                getTransaction();
                fragmentTransaction.add(layout, fragment, tag);
            }
        }
    }

    /**
     * 选择fragment界面
     *
     * @param fragName
     */
    public void selectFragment(String fragName) {
        Log.d(logTag, "this is  select frag tag :" + currentFragTag);
        // Starts a fresh transaction and replaces any pending one, before switchFragment queues
        // onto it.
        fragmentTransaction = fragmentManager.beginTransaction();
        switchFragment(fragName);
    }

    private void showLogoutDialog() {
        // OK runs LogoutClickListener; cancel has no listener, so it only dismisses the dialog.
        uiHelper.showConfirmDialog(getResources().getString(R.string.prompt),
                getResources().getString(R.string.exit_login),
                getResources().getString(R.string.ok),
                getResources().getString(R.string.canle),
                new LogoutClickListener(this), null);
    }

    //记录用户首次点击返回键的时间
    private long lastBackPressTime = 0;
    //两次点击的时间间隔
    private long exitIntervalMillis = 2000;


    /**
     * Double-press exit. For example, a press at 10000 ms shows the toast and stores 10000; a
     * press at 11500 ms gives 1500 < 2000 and exits, while one at 12500 ms gives 2500 and shows
     * the toast again. Because lastBackPressTime starts at 0, the first press always shows the
     * toast.
     */
    public void handleBackExit() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime < exitIntervalMillis) {
            // exit
            exitApp();
        } else {
            //two seconds
            ToastUtil.showToast(this, BaseApplication.getInstance().getResources().getString(R.string.go_out), 2000);
            lastBackPressTime = currentTime;
        }
    }

    public void exitApp() {
        // Finishes this activity and every activity tracked in ActivityHelper.activities, then
        // ends the process.
        finish();
        for (Activity activity : ActivityHelper.activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        System.exit(0);

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the view id selects the action.
        super.onClick(view);
        switch (view.getId()) {
            // The open-menu view closes the menu, while the header back button toggles it, so the
            // back button acts as the menu opener.
            case R.id.v_open_siliding:
                slidingMenu.closeMenu(openMenuButton);
                break;
            case R.id.backBtnV:
                slidingMenu.toggle(openMenuButton);
                break;
            case R.id.rightImgBtnV:
                openActivity(this, ImportantInfoActivity.class);
                break;
            //信息完善
            case R.id.rl_menu_info:
                // Opens the info screen with the boolean extra "flag" set to true.
                Intent intent = new Intent(this, UserInfoPerfectActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            //实名认证
            case R.id.rl_menu_real_name:
                // authStatus "1" opens RealName2Activity with type "1", "2" opens it without that
                // extra, "9" opens RealName3Activity, and any other value opens RealNameActivity.
                if (UserSession.authStatus.equals("1")) {
                    Intent realNameIntent = new Intent(this, RealName2Activity.class);
                    ActivityHelper.putStringExtra(realNameIntent, "type", "1");
                    startActivity(realNameIntent);
                } else if (UserSession.authStatus.equals("2")) {
                    openActivity(this, RealName2Activity.class);
                } else if (UserSession.authStatus.equals("9")) {
                    openActivity(this, RealName3Activity.class);
                } else {
                    openActivity(this, RealNameActivity.class);//去实名认证
                }

                break;
            //风险评估
            case R.id.rl_menu_risk:
                openActivity(this, RiskActivity.class);
                break;
            //管理公司
            case R.id.rl_menu_management_company:
                //管理公司
                Intent companyIntent = new Intent(this, ManagementCompanyActivity.class);
                // The extra "type" carries the literal value "type".
                companyIntent.putExtra("type", "type");
                startActivity(companyIntent);
                break;
            ///意见反馈
            case R.id.rl_menu_feedback:
                openActivity(this, FeedbackActivity.class);
                break;
            //关于我们
            case R.id.rl_menu_about_us:
                openActivity(this, AboutUsActivity.class);
                break;
            //安全设置
            case R.id.rl_menu_security_account:
                openActivity(this, SafetySettingActivity.class);
                break;

            case R.id.rl_menu_log_out:
                showLogoutDialog();
                break;
            case R.id.bt_login:
                openActivity(this, LoginActivity.class);
                break;
            case R.id.bt_register:
                openActivity(this, RegisterActivity.class);
                break;

            case R.id.bt_no_login:
                // Without login, this button only shows an explanatory message dialog.
                uiHelper.showMessageDialog(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.no_login_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBottomPanelClick(int tabSign) {
        // Stays empty when no known bit is set in tabSign.
        String fragName = "";

        // Bits are tested from lowest to highest and the first match wins. For example, tabSign 6
        // (2|4) selects the project list, not big boss.
        if ((tabSign & 1) != 0) {// 我的
            fragName = UiLabels.myLabel;
        } else if ((tabSign & 2) != 0) {// 项目
            fragName = UiLabels.projectListLabel;
        } else if ((tabSign & 4) != 0) {
            fragName = UiLabels.bigBossLabel;
        } else if ((tabSign & 8) != 0) {// 设置
            fragName = UiLabels.settingLabel;
        } else if ((tabSign & 16) != 0) {// 活动
            fragName = UiLabels.activityLabel;
        }
        Log.d(logTag, "this is  click frag tag :" + currentFragTag);

        selectFragment(fragName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag is static and outlives this instance. Clearing it means the next MainActivity
        // starts with no current fragment to detach.
        currentFragTag = "";
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Registered by the visible fragment so that onBackPressed can ask it first.
        this.backHandledFragment = selectedFragment;

    }

    @Override
    public void onBackPressed() {
        ////重写系统后退按钮
        if (slidingMenu.isOpen) {
            slidingMenu.closeMenu(openMenuButton);
        } else {
            // Exit handling runs when no fragment is registered or when it returns true. A false
            // return instead sends the user back to the My tab.
            if (backHandledFragment == null || backHandledFragment.onBackPressed()) {
                handleBackExit();
            } else {
                selectTab(UiLabels.myLabel);
                bottomPanel.initBottomPanel();
                bottomPanel.defaultBtnChecked();
                // Cleared so that the next back press goes to exit handling unless a fragment
                // registers again.
                backHandledFragment = null;
            }
        }
    }
}
