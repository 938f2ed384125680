/*
 * Shows the user's reward overview: a header with three sums, a paged list of rewards, a share
 * button and a rules button. memberBonusInfoQuery, sent with the page parameters and uid, goes to
 * RwdPanel.rwdInfoCallback. memberBonusQuery, sent with uid only, goes to bonusListCallback. Both
 * are sent on first open and again whenever the activity restarts. Tapping a row passes that
 * reward's rwdNo and rwdTotAmt to BonusDetailsActivity, and the rules button passes ruleUrl to
 * BonusRulesActivity.
 */
package com.selnetor.model.gerenxinxi;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.ShareHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.gerenxinxi.adapter.RwdPanel;
import com.selnetor.view.widget.PullDownView;

import java.util.Properties;

public class MyRwdActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

    ActivityHelper helper;
    public TextView totalSumView;
    public TextView notOpenSumView;
    public TextView notPutSumView;
    /**
     * share() and the rules button read these four strings; this class never assigns them, so they
     * hold whatever other code has stored, or null.
     */
    public String shareUrl;
    public String ruleUrl;
    public String shareTitle;
    public String shareContent;
    public ImageView emptyImage;
    public RelativeLayout contentLayout;
    RwdPanel myRwdModel;
    private Button backButton;
    private Button rightButton;
    private Button bonusButton;
    private TextView titleView;
    private LinearLayout headerLayout;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_my_rwd);
        backButton = findViewById(R.id.backBtnV);
        titleView = findViewById(R.id.headerTitleV);
        rightButton = findViewById(R.id.rightBtnV);
        pullDownView = findViewById(R.id.pullDownView);
        bonusButton = findViewById(R.id.bt_rwd_button);
        contentLayout = findViewById(R.id.rl_rwd_all);
        emptyImage = findViewById(R.id.iv_rwd_null);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        bonusButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText(getString(R.string.my_rwd));
        rightButton.setText(getString(R.string.red_bag_cur));
        helper = new ActivityHelper(this, null);
        myRwdModel = new RwdPanel(this, helper);
        // Must run before addHeaderView below, which would otherwise receive a null headerLayout.
        bindHeader();
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        adapter = new PullDownAdapter(this, dataList, myRwdModel.bonusAdapter);
        listView.addHeaderView(headerLayout, null, false);
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setShowFooter();
        pullDownView.setShowHeader();
        resetPageParams();
        // The info request uses the shared page params, while loadBonus builds its own Properties
        // holding uid alone, so the two calls never share parameters.
        RequestTasks.requestWithLoader("method=memberBonusInfoQuery", params, helper, myRwdModel.rwdInfoCallback);
        loadBonus();
        emptyImage.setOnClickListener(new MyRwdShareListener(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the rows, notifying the adapter and zeroing currentPage before the two requests
        // make the reload start from an empty list at page 0.
        dataList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        resetPageParams();
        RequestTasks.requestWithLoader("method=memberBonusInfoQuery", params, helper, myRwdModel.rwdInfoCallback);
        loadBonus();
    }

    private void bindHeader() {
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_rwd_header, null);
        notOpenSumView = headerLayout.findViewById(R.id.tv_rwd_not_open_sum);
        notPutSumView = headerLayout.findViewById(R.id.tv_rwd_not_put_sum);
        totalSumView = headerLayout.findViewById(R.id.tv_rwd_sum);
    }

    @Override
    public void resetPageParams() {
        super.resetPageParams();
        params.put("uid", UserSession.uid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_rwd_button:
                share();
                break;
            case R.id.backBtnV:
                finish();
                break;
            case R.id.rightBtnV:
                Intent intent = new Intent(this, BonusRulesActivity.class);
                ActivityHelper.putStringExtra(intent,"rwdRuleUrl",ruleUrl);
                startActivity(intent);
                break;
        }
    }

    private void loadBonus(){
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        RequestTasks.requestWithLoader("method=memberBonusQuery", params, helper, myRwdModel.bonusListCallback);
    }

    /**
     * Any exception while building or showing the share panel is printed and the share is dropped.
     * The site and title URLs are the same registration link carrying the user's id, made absolute
     * by toFullUrl.
     */
    public void share() {
        try {
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.setShareTitle(shareContent);
            shareHelper.setShareImageUrl(AppConfig.imgDefaultUrl);
            shareHelper.setShareSlogan(shareTitle);
            shareHelper.setShareSiteUrl(ActivityHelper.toFullUrl("PtlWeixin!shareReg.action?rcUserId="+ UserSession.uid));
            shareHelper.setShareTitleUrl(ActivityHelper.toFullUrl("PtlWeixin!shareReg.action?rcUserId="+ UserSession.uid));
            shareHelper.show(false, null, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view counts its two headers as the first positions
        String rwdNo = dataList.get(position - 2).get("rwdNo");
        // Position 2 maps to dataList row 0 and position 5 to row 3; both values go to
        // BonusDetailsActivity under the extra keys that it reads.
        String rwdTotAmt = dataList.get(position - 2).get("rwdTotAmt");
        Intent intent = new Intent(this, BonusDetailsActivity.class);
        ActivityHelper.putStringExtra(intent,"rwdNo",rwdNo);
        ActivityHelper.putStringExtra(intent,"rwdTotAmt",rwdTotAmt);
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        // Refresh waits 1000 ms before RefreshBonusTask runs; onMore below posts LoadMoreBonusTask
        // at once.
        handler.postDelayed(new RefreshBonusTask(this), 1000);
    }

    @Override
    public void onMore() {
        handler.post(new LoadMoreBonusTask(this));
    }

}
