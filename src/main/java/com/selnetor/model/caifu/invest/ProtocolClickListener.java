/*
 * Opens a project's protocol page, prefixed with AppConfig.imgUrl, through the list renderer's
 * owner utils. prjCode is looked up in the list at the stored position only when clicked, so it
 * reflects the list's contents at that moment.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.controller.utils.AppConfig;

import java.util.List;
import java.util.Map;

class ProtocolClickListener implements View.OnClickListener {

	private final List list;
	private final int position;
	final InvestListItemRenderer owner;

	ProtocolClickListener(InvestListItemRenderer owner, List list, int position) {
		this.owner = owner;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 查看项目协议
			owner.owner.utils.openUrl(AppConfig.imgUrl
					+ "PtlPublish!protocol.action?finCode=" + ((Map)list.get(position)).get("prjCode"));
	}
}
