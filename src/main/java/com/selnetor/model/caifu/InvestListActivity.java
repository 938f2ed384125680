/*
 * Sets up TreasureListActivity for myPrj with prjType "0", so every page request carries uid and
 * that type. InvestListController supplies the row factory and the reply callback.
 */
package com.selnetor.model.caifu;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.invest.InvestListController;

/**
 * Pages through the projects the user invested in (myPrj, prjType 0).
 */
public class InvestListActivity extends TreasureListActivity {

	InvestListController controller;

	public InvestListActivity() {
		super(R.string.treasure_projects, "method=myPrj", "0");
	}

	@Override
	void createController(ActivityHelper helper) {
		// The base initData calls this first, so controller is set before rowRenderer and
		// replyCallback read its adapter and callback.
		controller = new InvestListController(this, helper);
	}

	@Override
	PullDownAdapter.ItemViewFactory rowRenderer() {
		return controller.adapter;
	}

	@Override
	RequestTasks.RequestCallback replyCallback() {
		return controller.callback;
	}
}
