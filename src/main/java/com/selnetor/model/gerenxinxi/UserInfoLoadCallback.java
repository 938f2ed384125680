/*
 * Fills the profile screen from a loaded user record: each text view gets one response value, and
 * the head photo is loaded from the returned logo value. A missing key comes back from optString
 * as an empty string, so its view is cleared rather than left as it was. The base onData runs
 * first, before any view is set.
 */
package com.selnetor.model.gerenxinxi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

class UserInfoLoadCallback extends RequestTasks.RequestCallback {
    final UserInfoPerfectActivity activity;

    UserInfoLoadCallback(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) {
        super.onData(data);
        String logo = data.optString("logo");
        String userName = data.optString("name");
        String userComp = data.optString("userComp");
        String address = data.optString("address");
        String userRang = data.optString("userRang");
        String gender = data.optString("gender");
        String nickName = data.optString("nickName");
        String mail = data.optString("mail");
        String webchat = data.optString("webchat");
        String position = data.optString("position");
        String positionStr = data.optString("positionStr");
        String investIdea = data.optString("investIdea");
        String expRng = data.optString("expRng");
        String expRngStr = data.optString("expRngStr");
        String leastRng = data.optString("leastRng");
        String leastRngStr = data.optString("leastRngStr");
        String compRang = data.optString("compRang");
        String compRangStr = data.optString("compRangStr");
        String industryStr = data.optString("industryStr");
        this.activity.addressText.setText(address);
        this.activity.attentionText.setText(userRang);
        this.activity.companyText.setText(userComp);
        this.activity.introduceText.setText(investIdea);
        this.activity.nameText.setText(userName);
        this.activity.nickText.setText(nickName);
        this.activity.emailText.setText(mail);
        this.activity.wechatText.setText(webchat);
        // Only the exact string "0" shows 男. Any other value, including an empty or missing
        // gender, shows 女.
        if (gender.equals("0")) {
            this.activity.sexText.setText("男");
        } else {
            this.activity.sexText.setText("女");
        }
        // positionText, expectReturnText, investPayText and industryText take the ...Str display
        // values, not the plain codes.
        this.activity.positionText.setText(positionStr);
        this.activity.expectReturnText.setText(expRngStr);
        this.activity.investPayText.setText(leastRngStr);
        this.activity.industryText.setText(industryStr);
        // The photo is loaded last, after every text view has been set.
        ActivityHelper.loadImageInto(logo, this.activity.headPhotoView, this.activity, false, 0, true, true, 500);
    }
}
