/*
 * Reports a question submit result as a toast with the server's comment and clears the activity's
 * input box for any responseCode other than 9, keeping the typed text when the code is 9.
 */
package com.selnetor.model.xiangmu.detail;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks.RequestCallback;

class QuestAnswerSubmitListener extends RequestCallback{
	final QuestAnswerAdapter owner;

	QuestAnswerSubmitListener(QuestAnswerAdapter qaAdapter) {
		owner = qaAdapter;
	}

	@Override
	public void onResponse(JSONObject response,int responseCode,String responseComment,int addPoint) {
		super.onResponse(response, responseCode, responseComment, addPoint);
		owner.utils.showToast(responseComment);
		if(9!=responseCode){
			owner.activity.inputView.setText("");
		}
	}

	@Override
	public void onError(int responseCode, String responseComment) {
		super.onError(responseCode, responseComment);
	}
	
	
}
