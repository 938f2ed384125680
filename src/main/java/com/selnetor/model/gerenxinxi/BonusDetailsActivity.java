/*
 * Shows the breakdown of one reward. The reward number and total amount arrive as intent extras,
 * and the total is shown in a list header. A single recommUserQuery request fills the list through
 * the callback and renderer of BonusDetailsAdapter. initViews must run before initData, because
 * initData wires listeners and the adapter onto the views found there. Pull-to-refresh and
 * load-more are hidden, so the list shows only what that one request returns.
 */
package com.selnetor.model.gerenxinxi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.gerenxinxi.adapter.BonusDetailsAdapter;
import com.selnetor.view.widget.PullDownView;

import java.util.Properties;

public class BonusDetailsActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

    private Button backButton;
    private TextView titleView;
    private ActivityHelper helper;
    private LinearLayout headerLayout;
    /**
     * Reward number from the "rwdNo" extra, sent as the rwdNo request parameter.
     */
    private String rwdNo;
    private String totalAmount;
    private BonusDetailsAdapter bonusModel;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bonus_details);
        backButton = findViewById(R.id.backBtnV);
        titleView = findViewById(R.id.headerTitleV);
        pullDownView = findViewById(R.id.pullDownView);
    }

    @Override
    public void initData(){
        super.initData();
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.bonus));
        helper = new ActivityHelper(this, null);
        bonusModel = new BonusDetailsAdapter(this);

        // Inflated with no parent, then attached to the list as a non-selectable header, so taps
        // on it never reach onItemClick.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bonus_head, null);
        TextView amtView = headerLayout.findViewById(R.id.tv_bonus_head_amt);
        rwdNo = ActivityHelper.getStringExtra(getIntent(),"rwdNo");
        totalAmount = ActivityHelper.getStringExtra(getIntent(),"rwdTotAmt");

        amtView.setText(totalAmount);

        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        adapter = new PullDownAdapter(this, dataList, bonusModel.renderer);
        // Added before setAdapter, since older ListView versions reject a header added after an
        // adapter is set.
        listView.addHeaderView(headerLayout, null, false);
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setHideFooter();
        pullDownView.setHideHeader();

        // Properties is a Hashtable, so put throws NullPointerException if uid or rwdNo is null;
        // callers must supply the "rwdNo" extra.
        Properties params = BaseApplication.getConfig();
        params.put("uid", UserSession.uid);
        params.put("rwdNo",rwdNo);
        RequestTasks.requestWithLoader("method=recommUserQuery", params, helper, bonusModel.loadCallback);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.backBtnV:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

    }

}
