/*
 * Lists everyone who subscribed to a project in a pull-down list. initData wires the PullDownView,
 * the ListView and a PullDownAdapter that uses InvestListAdapter's renderer. It then requests
 * investUserList for the prjCode from the intent, and replies go to investModel.listener.
 * Pull-to-refresh resends the same request in replace mode, while load-more only shows the no-data
 * label.
 */
package com.selnetor.model.xiangmu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.xiangmu.detail.InvestListAdapter;
import com.selnetor.view.widget.PullDownView;

/**
 * 项目认筹记录：领投人在前，跟投人每行两个。
 */
public class InvestPsonActivity extends PullDownActivity implements PullDownView.OnPullDownListener {

	private Button backBtn;
	private TextView headerTitle;
	public TextView recordTitleView;
	private ActivityHelper helper;
	private InvestListAdapter investModel;
	private String prjCode;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_invest_pson);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		recordTitleView = (TextView) findViewById(R.id.tv_investPson_title);
	}

	@Override
	public void initData() {
		super.initData();
		backBtn.setOnClickListener(this);
		headerTitle.setText("认筹人");
		prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
		helper = new ActivityHelper(this, null);
		// Must exist before the adapter is built, because the adapter takes its renderer.
		investModel = new InvestListAdapter(this, helper);

		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, investModel.renderer);
		listView.setAdapter(adapter);
		// Auto-fetch ends up in onMore, which here sends no request.
		pullDownView.enableAutoFetchMore(true, 1);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();

		// investUserList returns every record at once (pageNo "-1"), so the list is one page.
		currentPage = 1;
		pageCount = 1;
		loadInvestors();
	}

	private void loadInvestors() {
		// params is shared with the parent and is cleared first, so keys from an earlier request
		// cannot leak into this one.
		params.clear();
		params.put("prjCode", prjCode);
		params.put("pageNo", "-1");
		RequestTasks.requestWithLoader("method=investUserList", params, helper, investModel.listener);
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// Mode 2 makes InvestListener replace the rows instead of appending them.
		loadMode = 2;
		loadInvestors();
	}

	@Override
	public void onMore() {
		// Answers every load-more with the no-data label and sends no request.
		pullDownView.notifyDidMore(UiLabels.noDataLabel);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}
}
