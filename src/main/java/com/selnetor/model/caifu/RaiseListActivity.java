package com.selnetor.model.caifu;

import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.caifu.invest.RaiseListController;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.PullDownView;

/**
 * Pages through the projects the user applied for (myPrj, prjType 2), with their pay state.
 */
public class RaiseListActivity extends PullDownActivity implements PullDownView.OnPullDownListener {

	private View backButton;
	private TextView titleView;
	RaiseListController controller;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_treasure_list);
		backButton = findViewById(R.id.backBtnV);
		titleView = (TextView) findViewById(R.id.headerTitleV);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
	}

	@Override
	public void initData() {
		super.initData();
		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.treasure_applies));
		controller = new RaiseListController(this, new ActivityHelper(this, null));
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, controller.callback);
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();
		resetPageParams();
		RequestTasks.request("method=myPrj", params, controller.adapter);
	}

	@Override
	public void resetPageParams() {
		super.resetPageParams();
		params.put("uid", UserSession.uid);
		params.put("prjType", "2");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backBtnV) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		currentPage = 0;
		resetPageParams();
		pendingRequests = 2;
		RequestTasks.request("method=myPrj", params, controller.adapter);
	}

	@Override
	public void onMore() {
		if (!loading) {
			pullDownView.notifyDidMore(UiLabels.noDataLabel);
		} else {
			resetPageParams();
			pendingRequests = 1;
			RequestTasks.request("method=myPrj", params, controller.adapter);
		}
	}
}
