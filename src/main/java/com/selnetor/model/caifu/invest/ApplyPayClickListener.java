/*
 * Opens the project payment confirmation page, passing the current UserSession.uid and the prjCode
 * captured for that row to holder.utils.openUrl.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.model.user.UserSession;

class ApplyPayClickListener implements View.OnClickListener {

	final ApplyListHandler parent;

	private final String prjCode;

	ApplyPayClickListener(ApplyListHandler parent, String prjCode) {
		this.parent = parent;
		this.prjCode = prjCode;
	}

	/**
	 * 打开项目支付确认页面
	 */
	@Override
	public void onClick(View v) {		
		parent.holder.utils.openUrl("PtlPay!prjPayCfm.action?uid=" + UserSession.uid + "&prjCode=" + prjCode);
	}

}
