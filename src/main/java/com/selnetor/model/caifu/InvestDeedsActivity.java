/*
 * Sets up TreasureListActivity for investDtl with a null prjType, so its requests carry only uid
 * and the paging parameters. InvestDeedsController supplies the row factory and the reply
 * callback.
 */
package com.selnetor.model.caifu;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.invest.InvestDeedsController;

/**
 * Pages through the user's investment records (investDtl).
 */
public class InvestDeedsActivity extends TreasureListActivity {

	InvestDeedsController controller;

	public InvestDeedsActivity() {
		super(R.string.treasure_deeds, "method=investDtl", null);
	}

	@Override
	void createController(ActivityHelper helper) {
		// The base initData calls this before rowRenderer and replyCallback, which both read this
		// controller.
		controller = new InvestDeedsController(this, helper);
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
