/*
 * Asks the owning MyProjectController's helper to open the payment-confirmation action for one
 * project. For example, uid 7 and code P1 give PtlPay!prjPayCfm.action?uid=7&prjCode=P1.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.View;

import com.selnetor.model.user.UserSession;

class PayConfirmClickListener implements View.OnClickListener {
	final MyProjectViewProvider owner;
	private final String code;

	PayConfirmClickListener(MyProjectViewProvider owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void onClick(View v) {		
		owner.owner.helper.openUrl(new StringBuilder()
				.append("PtlPay!prjPayCfm.action?").append("uid=")
				.append(UserSession.uid).append("&prjCode=")
				.append(this.code).toString());
	}
}
