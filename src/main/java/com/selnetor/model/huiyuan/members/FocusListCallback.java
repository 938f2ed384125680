/*
 * Fills the fans section of the members screen from a reply. Status 9 shows the reason as a toast.
 * Otherwise the section title is shown or hidden, the count decides whether the "more" text shows
 * and whether the title is enabled, and one row is inflated and appended for each entry shown.
 * Rows are only appended here, so a second reply adds to the rows already in focusListLayout.
 */
package com.selnetor.model.huiyuan.members;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows up to four entries from "fansList" in focusListLayout, with focusListButtonLayout as the
 * section title.
 */
class FocusListCallback extends RequestCallback{
    FocusListCallback(MembersController controller) {
        super();
        this.controller = controller;
    }

	/**
	 * Gives access to helper for toasts and to the views of membersActivity.
	 */
	MembersController controller;

	@Override
	public void onResponse(JSONObject resJson, int flag, String reason, int addPoint){
		super.onResponse(resJson,flag,reason,addPoint);
		if (9 == flag) {
			controller.helper.showToast(reason);
		} else {
			JSONArray fansArray = resJson.optJSONArray("fansList");
			// A null array counts as zero, so the loop below never reads it.
			int length = fansArray == null ? 0 : fansArray.length();
			if(fansArray != null && length != 0){
				controller.membersActivity.focusListButtonLayout.setVisibility(View.VISIBLE);
			}else{
				// An empty list does not return; the code below still runs with length 0, hiding
				// focusListMoreText and disabling the layout.
				controller.membersActivity.focusListButtonLayout.setVisibility(View.GONE);
			}
			// show at most four entries
			if (length > 4) {
				// Exactly four entries show all four with focusListMoreText hidden; five show four
				// with focusListMoreText visible.
				controller.membersActivity.focusListMoreText.setVisibility(View.VISIBLE);
				controller.membersActivity.focusListButtonLayout.setEnabled(true);
				length = 4;
			}else{
				controller.membersActivity.focusListMoreText.setVisibility(View.GONE);
				// With four or fewer entries the title layout is disabled, so it is enabled only
				// when there are more entries than are shown.
				controller.membersActivity.focusListButtonLayout.setEnabled(false);
			}
			for (int i = 0; i < length; i++) {
				try {
					// Inflated without a parent; focusListLayout.addView attaches it at the end of
					// the loop body.
					View v = LayoutInflater.from(controller.membersActivity).inflate(
							R.layout.layout_friends_fans_item, null);
					JSONObject object = fansArray.getJSONObject(i);
					String userName = object.optString("name");
					String userLogo = object.optString("logo");
					String id = object.optString("uid");
					ImageView iv_img = (ImageView) v.findViewById(R.id.layout_friends_fans_logo);
					TextView tv_name = (TextView) v.findViewById(R.id.layout_friends_fans_name);
					ActivityHelper.loadImageInto(userLogo, iv_img, controller.membersActivity, false, 0, false, true, 500);
					tv_name.setText(userName);
					// Each row gets its own listener that holds that row's uid.
					v.setOnClickListener(new FocusItemClickListener(this,id));
					controller.membersActivity.focusListLayout.addView(v);
				} catch (JSONException e) {
					// An entry that fails to parse is logged and skipped, and the later entries
					// still get rows.
					e.printStackTrace();
				}

			}
		}
	}
	@Override
	public void onError(int errorCode, String errorReason) {
		super.onError(errorCode, errorReason);

	}
}
