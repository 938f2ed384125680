/*
 * Opens the payment confirmation page through the renderer's owner utils, with UserSession.uid
 * read at click time and the prjCode captured at bind.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.model.user.UserSession;

class PayClickListener implements View.OnClickListener {

	private final String prjCode;
	final ApplyItemRenderer renderer;

	PayClickListener(ApplyItemRenderer renderer, String prjCode) {
		this.renderer = renderer;
		this.prjCode = prjCode;
	}

	@Override
	public void onClick(View v) {
			renderer.owner.utils.openUrl("PtlPay!prjPayCfm.action?uid=" + UserSession.uid +
					"&prjCode="+ prjCode);
	}
}
