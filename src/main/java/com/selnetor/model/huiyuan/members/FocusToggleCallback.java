/*
 * Handles the reply to a follow or unfollow request by flipping the page's follow state. Unless
 * flag is 9, it reads extraText. A value of "1" becomes "0" with the add-focus label in orange;
 * any other value becomes "1" with the cancel-focus label in grey. Both extraText and focusType
 * are set together, and a toast confirms the change.
 */
package com.selnetor.model.huiyuan.members;

import android.graphics.Color;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;

import org.json.JSONObject;

class FocusToggleCallback extends RequestCallback{
    FocusToggleCallback(MembersController controller) {
        super();
        this.controller = controller;
    }

	MembersController controller;

	@Override
	public void onResponse(JSONObject resJson,int flag,String reason,int addPoint){
		// When flag is 9, nothing changes, so the page keeps its previous follow state.
		if (9 != flag) {
			// flip the follow state shown on the page
			if (controller.membersActivity.extraText.equals("1")) {

				controller.membersActivity.extraText = "0";
				controller.membersActivity.focusType = "0";
				controller.membersActivity.attentionText.setText(BaseApplication.getInstance().getResources().getString(R.string.add_focus));
				controller.membersActivity.attentionText.setTextColor(Color.parseColor("#ff5d1f"));
				controller.helper.showToast("已取消关注");
			} else {
				// Any value other than "1" counts as not followed, including "" or "0".
				controller.membersActivity.extraText = "1";
				controller.membersActivity.focusType = "1";
				controller.membersActivity.attentionText.setText(BaseApplication.getInstance().getResources().getString(R.string.cancel_focus));
				controller.membersActivity.attentionText.setTextColor(Color.parseColor("#666666"));
				controller.helper.showToast("关注成功");
			}
		}
	}
		
	}
