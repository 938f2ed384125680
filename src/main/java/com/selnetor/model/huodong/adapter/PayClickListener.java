/*
 * Opens the order confirmation page through the loader's helper, passing the session uid and the
 * order number of the row whose pay button was tapped.
 */
package com.selnetor.model.huodong.adapter;

import android.view.View;

import com.selnetor.model.user.UserSession;

class PayClickListener implements View.OnClickListener {
	final ActivityItemRenderer owner;
	PayClickListener(ActivityItemRenderer owner, String orderno) {
		this.owner = owner;
		this.orderNo = orderno;
	}
	
	private final String	orderNo;

	@Override
	public void onClick(View v) {
		    // 点击跳转路径
		owner.owner.helper.openUrl("PtlPay!confirmOrder.action?uid=" + UserSession.uid+"&orderNo="+orderNo);

	}
}
