/*
 * Fills the member detail page from the server's member JSON. When flag is not 9, it caches the
 * raw reply and writes the name, company, speciality, rank, logo and VIP badge into
 * MembersActivity views. It also seeds the follow state (extraText and focusType) that
 * FocusToggleCallback later flips. It then adds up to four fan rows, each with a FanClickListener
 * that opens that fan's page. Errors go to the base class unchanged.
 */
package com.selnetor.model.huiyuan.members;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberInfoCallback extends RequestCallback {
    MemberInfoCallback(MembersController controller) {
        super();
        this.controller = controller;
    }


	MembersController controller;
	@Override
	public void onResponse(JSONObject resJson, int flag, String reason, int addPoint) {
		// The base handling runs first, before the flag check.
		super.onResponse(resJson, flag, reason, addPoint);
		if (9 != flag) {
			// The whole reply is stored under "membersDtl" before any view is touched.
			controller.helper.putString("membersDtl", resJson.toString());
			controller.helper.commitPrefs();
			// optString returns "" for a missing key, so the views below get empty text rather
			// than null.
			String memName = resJson.optString("name");
			String memLogo = resJson.optString("logo");
			String fansNum = resJson.optString("fansNum");
			String memComp = resJson.optString("userComp");
			String memInvest = resJson.optString("investIdea");
			String memRank = resJson.optString("userRang");
			String foucsNum = resJson.optString("focusNum");
			String isFocus = resJson.optString("IsFocus");
			String memPos = resJson.optString("position");
			String memSpeciality = resJson.optString("positionStr");
			String uInfo = resJson.optString("userDesc");

			controller.membersActivity.headerTitle.setText(memName);
			controller.membersActivity.vipName.setText(memName);
			// The same company value fills both vipComp and vipCompany.
			controller.membersActivity.vipComp.setText(memComp);
			controller.membersActivity.vipSin.setText(memSpeciality);
			controller.membersActivity.vipCompany.setText(memComp);
			controller.membersActivity.vipGoodness.setText(memRank);
			ActivityHelper.loadImageInto(memLogo, controller.membersActivity.vipLogo, controller.membersActivity, false, 0, true, true, 500);

			if (resJson.optString("usrLevel").equals("0")) {
				controller.membersActivity.vipFlag.setVisibility(View.GONE);
			} else {
				controller.membersActivity.vipFlag.setVisibility(View.VISIBLE);
			}
			// Descriptions over 30 characters are cut to their first 28 plus "...", and vipMore is
			// shown. For example, 40 characters display as 31, while 30 or fewer are shown whole
			// with vipMore hidden.
			if(uInfo.length() > 30) {
				controller.membersActivity.vipInfo.setText(uInfo.substring(0, 28) + "...");
				controller.membersActivity.vipMore.setVisibility(View.VISIBLE);
			} else {
				controller.membersActivity.vipInfo.setText(uInfo);
				controller.membersActivity.vipMore.setVisibility(View.GONE);
			}
			// extraText keeps the raw IsFocus value. Anything other than "0", including "" when
			// the key is missing, is treated as followed.
			controller.membersActivity.extraText = isFocus;
			if (isFocus.equals("0")) {
				controller.membersActivity.focusType = "0";
				controller.membersActivity.attentionText
				.setText(BaseApplication.getInstance().getResources().getString(R.string.add_focus));
				controller.membersActivity.attentionText.setTextColor(Color.parseColor("#ff5d1f"));
			} else {
				controller.membersActivity.focusType = "1";
				controller.membersActivity.attentionText
				.setText(BaseApplication.getInstance().getResources().getString(R.string.cancel_focus));
				controller.membersActivity.attentionText.setTextColor(Color.parseColor("#666666"));
			}
			JSONArray array = resJson.optJSONArray("fansList");
			// fansLayout is only hidden here; nothing in this method makes it visible again.
			if (array == null || array.length() == 0) {
				controller.membersActivity.fansLayout.setVisibility(View.GONE);
			}
			// A null array counts as zero, so the loop never dereferences it.
			int length = array == null ? 0 : array.length();
			// show at most four fans
			if (length >= 4) {
				// At four or more fans the layout becomes clickable and fansMoreText shows; below
				// four both are off.
				controller.membersActivity.fansLayout.setEnabled(true);
				controller.membersActivity.fansMoreText.setVisibility(View.VISIBLE);
				// With seven fans, for example, only four rows are built.
				length = 4;
			} else {						
				controller.membersActivity.fansLayout.setEnabled(false);
				controller.membersActivity.fansMoreText.setVisibility(View.GONE);	
			}
			for (int i = 0; i < length; i++) {
				try {
					// An entry that is not an object throws here; that fan is skipped and the loop
					// continues.
					JSONObject object = array.getJSONObject(i);
					String userName = object.optString("name");
					String userLogo = object.optString("logo");
					String id = object.optString("uid");

					View v = LayoutInflater.from(controller.membersActivity).inflate(
							R.layout.layout_friends_fans_list, null);
					ImageView iv_img = (ImageView) v.findViewById(R.id.layout_friends_fans_logo);
					TextView tv_name = (TextView) v.findViewById(R.id.layout_friends_fans_name);
					ActivityHelper.loadImageInto(userLogo, iv_img, controller.membersActivity, false, 0, false, true, 500);
					tv_name.setText(userName);
					// The listener gets this callback so it can reach controller.membersActivity
					// on click.
					v.setOnClickListener(new FanClickListener(this,id));
					// Rows are appended after any children fansListLayout already has.
					controller.membersActivity.fansListLayout.addView(v);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onError(int errorCode, String errorReason) {
		super.onError(errorCode, errorReason);
	};
}
