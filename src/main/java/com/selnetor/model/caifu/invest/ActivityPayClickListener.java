/*
 * Opens the order confirmation page for one activity order, building the path from the current
 * UserSession.uid and the orderNo captured when its row was drawn.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.model.user.UserSession;

class ActivityPayClickListener implements View.OnClickListener {

	final ActivityListHandler parent;

	private final String orderNo;

	ActivityPayClickListener(ActivityListHandler parent, String orderNo) {
		this.parent = parent;
		this.orderNo = orderNo;
	}
	/**
	 * 支付活动的点击事件
	 */
	@Override
	public void onClick(View v) {		
		parent.holder.utils.openUrl("PtlPay!confirmOrder.action?uid=" + UserSession.uid + "&orderNo=" + orderNo);
	}

}
