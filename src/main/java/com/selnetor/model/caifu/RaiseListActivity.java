/*
 * Sets up TreasureListActivity for myPrj with prjType "2", so every page request carries uid and
 * that type. RaiseListController supplies the row factory and the reply callback.
 */
package com.selnetor.model.caifu;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.invest.RaiseListController;

/**
 * Pages through the projects the user applied for (myPrj, prjType 2), with their pay state.
 */
public class RaiseListActivity extends TreasureListActivity {

	RaiseListController controller;

	public RaiseListActivity() {
		super(R.string.treasure_applies, "method=myPrj", "2");
	}

	@Override
	void createController(ActivityHelper helper) {
		// The base initData calls this first, so controller is set before rowRenderer and
		// replyCallback read its adapter and callback.
		controller = new RaiseListController(this, helper);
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
