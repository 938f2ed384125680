/*
 * After a comment is sent, shows the server message as a toast, empties the comment input and
 * reloads the comment list, for every rc except 9.
 */
package com.selnetor.model.shequ.theme;

import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

/**
 * 评论发送请求回馈请求监听器
 * 
 */
class CommentSentListener extends RequestCallback {
	final CommunityController owner;

	CommentSentListener(CommunityController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject result, int rc, String msg, int addPoint) {
		super.onResponse(result, rc, msg, addPoint);
		// 无更多数据时不处理
		if (9 == rc) {
			return;
		}
		owner.utils.showToast(msg);
		owner.activity.contentEdit.setText("");
		owner.activity.loadComments();
	}
}
