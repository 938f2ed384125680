/*
 * Fills the project section of the members screen from a reply. Status 9 only shows a toast. A
 * missing or empty prjList hides the section title. Otherwise the title is shown, and the count
 * decides whether the "more" text shows and the title is enabled. Up to two rows are then
 * inflated, each with a logo, a name and an HTML return line, and appended to focusPrjLayout with
 * a listener that opens that project.
 */
package com.selnetor.model.huiyuan.members;

import android.text.Html;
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
 * Lists up to two projects from "prjList" into focusPrjLayout, with investTitleLayout as the
 * section title.
 */
class FocusProjectsCallback extends RequestCallback{
    FocusProjectsCallback(MembersController controller) {
        super();
        this.controller = controller;
    }

	/**
	 * Gives access to helper for toasts and to the views of membersActivity.
	 */
	MembersController controller;
	@Override
	public void onResponse(JSONObject resJson,int flag,String reason,int addPoint){
		super.onResponse(resJson,flag,reason,addPoint);
		// Flag 9 only shows the reason as a toast.
		if (9 == flag) {
			controller.helper.showToast(reason);
		} else {
			JSONArray projectListJson = resJson.optJSONArray("prjList");
			// An absent or empty list hides the section and returns, so projectListJson is
			// non-null from here on.
			if(projectListJson != null && projectListJson.length() != 0){
				controller.membersActivity.investTitleLayout.setVisibility(View.VISIBLE);
			}else{
				controller.membersActivity.investTitleLayout.setVisibility(View.GONE);
				return;
			}
			int proLength = projectListJson.length();
			// show at most two projects
			if (proLength > 2) {
				// Above two projects focusPrjMoreText shows and the title becomes clickable; three projects
				// give two rows.
				controller.membersActivity.focusPrjMoreText.setVisibility(View.VISIBLE);
				controller.membersActivity.investTitleLayout.setEnabled(true);
				proLength = 2;
			} else {
				controller.membersActivity.focusPrjMoreText.setVisibility(View.GONE);	
				// Two projects or fewer: the more text is hidden and the title disabled, and every
				// project gets a row.
				controller.membersActivity.investTitleLayout.setEnabled(false);
			}
			// The bound is at most 2; for example, five projects give rows for indexes 0 and 1
			// only.
			for (int i = 0; i < proLength; i++) {
				try {
					// Read before inflating, so an entry that fails to parse throws before any
					// view is made for it.
					JSONObject object = projectListJson.getJSONObject(i);
					View v = LayoutInflater.from(controller.membersActivity).inflate(
							R.layout.layout_project_item, null);
					ImageView logoV = (ImageView) v.findViewById(R.id.logoV);
					TextView titleV = (TextView) v.findViewById(R.id.titleV);
					TextView returnNameV = (TextView) v.findViewById(R.id.returnNameV);

					ActivityHelper.loadImageInto(ActivityHelper.optStringSafe(object, "logo"), logoV, controller.membersActivity, false, 0, false,
							false, 0);
					titleV.setText(ActivityHelper.optStringSafe(object, "prjName"));

					// returnName and returnValue are parsed as HTML, with returnValue in #FF8D00
					// after two spaces.
					returnNameV.setText(Html.fromHtml(ActivityHelper.optStringSafe(object, "returnName") + "  " + "<"
							+ "font color=#FF8D00" + ">" + ActivityHelper.optStringSafe(object, "returnValue")
							+ "<" + "/" + "font" + ">"));
					// Each row's listener keeps its own prjCode, so a tap opens that row's
					// project.
					final String prjCode = ActivityHelper.optStringSafe(object, "prjCode");
					v.setOnClickListener(new FocusProjectClickListener(this, prjCode));
					// Appended after any rows already in focusPrjLayout; nothing here removes
					// earlier rows.
					controller.membersActivity.focusPrjLayout.addView(v);
				} catch (JSONException e) {
					// An entry that fails is logged and skipped, and the next index is still
					// tried.
					e.printStackTrace();
				}

			}
		}
	}
	@Override
	public void onError(int errorCode, String errorReason) {
		// Only passes the error to the base class; the section keeps whatever it showed before.
		super.onError(errorCode, errorReason);
		
	};
}
