/*
 * Shows one project's investment records. initData reads the name and prjCode extras, builds an
 * InvestDetailController and sends investDtl with uid and prjCode through requestWithLoader, and
 * the controller's callback handles the reply. The views are looked up in initViews, which must
 * run before initData uses backButton and titleView.
 */
package com.selnetor.model.caifu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.invest.InvestDetailController;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * Lists the user's investments in one project (extras prjCode and name); the name is the title.
 */
public class InvestDetailActivity extends BaseActivity {

	public ViewGroup container;
	private View backButton;
	private TextView titleView;
	InvestDetailController controller;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_invest_detail);
		backButton = findViewById(R.id.backBtnV);
		titleView = (TextView) findViewById(R.id.headerTitleV);
		container = (ViewGroup) findViewById(R.id.ll_investDetail_container);
	}

	@Override
	public void initData() {
		super.initData();
		backButton.setOnClickListener(this);
		titleView.setText(ActivityHelper.getStringExtra(getIntent(), "name"));
		// One ActivityHelper serves both the controller and the request loader.
		ActivityHelper utils = new ActivityHelper(this, null);
		controller = new InvestDetailController(this, utils);
		Properties params = new Properties();
		params.setProperty("uid", UserSession.uid);
		params.setProperty("prjCode", ActivityHelper.getStringExtra(getIntent(), "prjCode"));
		// Unlike the paged investDtl list, this request carries a prjCode, goes through the loader
		// variant and is sent once, with no paging.
		RequestTasks.requestWithLoader("method=investDtl", params, utils, controller.callback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backBtnV) {
			finish();
		}
	}
}
