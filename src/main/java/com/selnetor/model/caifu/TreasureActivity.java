/*
 * Dashboard whose initData sends five separate requests: investRpt with a loader, then myPrj with
 * prjType 0, investDtl, myAct and myPrj with prjType 2. Each reply goes to its own
 * TreasureController callback. The public view fields are looked up in initViews and filled by the
 * controller, so initViews has to run before initData sends anything. The four "more" links open
 * the paged lists for the same data.
 */
package com.selnetor.model.caifu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.invest.TreasureController;
import com.selnetor.model.huodong.MyActivityListActivity;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * Treasure dashboard: the investment report, invested projects, the investment timeline, my
 * activities and applied projects. Each section is loaded once and its "more" link opens the full
 * list.
 */
public class TreasureActivity extends BaseActivity {

	public TextView totalAmountText;
	public TextView principalText;
	public TextView gainsText;
	public TextView investNameText;
	public TextView investAmountText;
	public TextView investTimeText;
	public TextView firstProjectNameText;
	public TextView adviceText;
	public TextView countText;
	public View investInfoLayout;
	public View emptyLayout;
	public View investListLayout;
	public ViewGroup investListContainer;
	public ViewGroup projectListContainer;
	public ViewGroup activityListContainer;
	public ViewGroup applyListContainer;
	private View backButton;
	private TextView titleView;
	/**
	 * Shared by the controller and the loader request in initData.
	 */
	ActivityHelper utils;
	TreasureController controller;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_treasure);
		backButton = findViewById(R.id.backBtnV);
		titleView = (TextView) findViewById(R.id.headerTitleV);
		totalAmountText = (TextView) findViewById(R.id.tv_treasure_total);
		principalText = (TextView) findViewById(R.id.tv_treasure_principal);
		gainsText = (TextView) findViewById(R.id.tv_treasure_gains);
		investInfoLayout = findViewById(R.id.ll_treasure_latest);
		investNameText = (TextView) findViewById(R.id.tv_treasure_latest_name);
		investAmountText = (TextView) findViewById(R.id.tv_treasure_latest_amt);
		investTimeText = (TextView) findViewById(R.id.tv_treasure_latest_time);
		investListLayout = findViewById(R.id.ll_treasure_report);
		emptyLayout = findViewById(R.id.ll_treasure_report_empty);
		firstProjectNameText = (TextView) findViewById(R.id.tv_treasure_first_prj);
		adviceText = (TextView) findViewById(R.id.tv_treasure_advice);
		countText = (TextView) findViewById(R.id.tv_treasure_count);
		investListContainer = (ViewGroup) findViewById(R.id.ll_treasure_report_list);
		projectListContainer = (ViewGroup) findViewById(R.id.ll_treasure_projects);
		activityListContainer = (ViewGroup) findViewById(R.id.ll_treasure_activities);
		applyListContainer = (ViewGroup) findViewById(R.id.ll_treasure_applies);
	}

	@Override
	public void initData() {
		super.initData();
		titleView.setText(getString(R.string.treasure_title));
		backButton.setOnClickListener(this);
		findViewById(R.id.tv_treasure_projects_more).setOnClickListener(this);
		findViewById(R.id.tv_treasure_deeds_more).setOnClickListener(this);
		findViewById(R.id.tv_treasure_activities_more).setOnClickListener(this);
		findViewById(R.id.tv_treasure_applies_more).setOnClickListener(this);
		utils = new ActivityHelper(this, null);
		controller = new TreasureController(utils, this);
		// deedsLayout is set before the investDtl request below goes out, so deedsCallback has a
		// layout to fill.
		controller.deedsLayout = (LinearLayout) findViewById(R.id.ll_treasure_deeds);

		// Only this first request goes through requestWithLoader; the other four use plain
		// request.
		RequestTasks.requestWithLoader("method=investRpt", userParams(), utils, controller.reportCallback);
		// Every userParams call builds a new Properties, so the prjType and pageNo added here do
		// not leak into the other requests.
		Properties projectParams = userParams();
		projectParams.setProperty("prjType", "0");
		projectParams.setProperty("pageNo", "1");
		// Only page 1 is requested here; the projects "more" link opens InvestListActivity, which
		// pages the same method.
		RequestTasks.request("method=myPrj", projectParams, controller.projectsCallback);
		RequestTasks.request("method=investDtl", userParams(), controller.deedsCallback);
		RequestTasks.request("method=myAct", userParams(), controller.activitiesCallback);
		Properties applyParams = userParams();
		applyParams.setProperty("prjType", "2");
		applyParams.setProperty("pageNo", "1");
		// Same method as the projects section, told apart only by prjType 2; the full list is
		// paged in RaiseListActivity.
		RequestTasks.request("method=myPrj", applyParams, controller.applyCallback);
	}

	/**
	 * Builds a new Properties holding only uid, read from UserSession at the time of each call.
	 */
	private Properties userParams() {
		Properties params = new Properties();
		params.setProperty("uid", UserSession.uid);
		return params;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.backBtnV:
				finish();
				break;
			case R.id.tv_treasure_projects_more:
				openActivity(this, InvestListActivity.class);
				break;
			case R.id.tv_treasure_deeds_more:
				openActivity(this, InvestDeedsActivity.class);
				break;
			case R.id.tv_treasure_activities_more:
				openActivity(this, MyActivityListActivity.class);
				break;
			case R.id.tv_treasure_applies_more:
				openActivity(this, RaiseListActivity.class);
				break;
		}
	}
}
