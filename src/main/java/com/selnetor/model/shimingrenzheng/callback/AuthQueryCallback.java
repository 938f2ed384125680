/*
 * Fills the real-name result screen from the auth query reply. Code 9 or a request error only
 * shows the message. Any other code sets the name and certificate number, loads the certificate
 * image, and either loads the business-licence image or hides that image and its name view. The
 * activity owns the views, and callback is the object handed to the request.
 */
package com.selnetor.model.shimingrenzheng.callback;

import android.view.View;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shimingrenzheng.RealName2Activity;

import org.json.JSONObject;

/**
 * 实名认证查询的回调,显示姓名、证件号和证件照片;没有营业执照时隐藏其图片和名称。
 */
public class AuthQueryCallback {

    final RealName2Activity activity;
    final ActivityHelper helper;
    /**
     * Created as a field initializer, but the inner handler reads activity and helper only when a
     * reply arrives, after the constructor has set them.
     */
    public RequestTasks.RequestCallback callback = new AuthQueryHandler();

    public AuthQueryCallback(RealName2Activity activity, ActivityHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    class AuthQueryHandler extends RequestTasks.RequestCallback {

        @Override
        public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
            if (responseCode == 9) {
                helper.showToast(responseComment);
                return;
            }
            activity.nameView.setText(data.optString("uName"));
            activity.numberView.setText(data.optString("certNo"));
            ActivityHelper.loadImageInto(data.optString("certImg"), activity.idCardImage, activity, false, 0, true, false, 0);
            String busCardImg = data.optString("busCardImg");
            // optString gives an empty string for a missing key, so an absent busCardImg hides the
            // views just like an empty one.
            if (busCardImg.equals("")) {
                activity.businessImage.setVisibility(View.GONE);
                activity.businessNameView.setVisibility(View.GONE);
            } else {
                ActivityHelper.loadImageInto(busCardImg, activity.businessImage, activity, false, 0, true, false, 0);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            helper.showToast(errorMessage);
        }
    }
}
