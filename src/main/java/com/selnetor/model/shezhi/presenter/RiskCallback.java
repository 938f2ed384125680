/*
 * Fills the risk screen from a risk-assessment response and caches the returned URI and level in
 * UserSession. A non-empty riskLevel shows the level after its label and uses the risk03 button
 * background. An empty one shows the not-yet-assessed text, hides the level view and uses risk02.
 */
package com.selnetor.model.shezhi.presenter;

import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

class RiskCallback extends RequestCallback {
    final RiskPresenter presenter;

    RiskCallback(RiskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(JSONObject data) {
        super.onData(data);
        String uriStr = data.optString("riskUri");
        String riskLevel = data.optString("riskLevel");

        // An empty riskUri leaves any earlier UserSession.riskUrl in place rather than clearing
        // it.
        if (!uriStr.equals("") && uriStr != null) {
            UserSession.riskUrl = uriStr;
        }

        if (!riskLevel.equals("") && riskLevel != null) {
            UserSession.riskLevel = riskLevel;
            presenter.activity.contentText.setText("我的风险承受能力为：");
            presenter.activity.stateText.setText(riskLevel);
            presenter.activity.stateText.setVisibility(View.VISIBLE);
            presenter.activity.buttonText
                    .setBackgroundResource(R.drawable.risk03);
        } else {
            presenter.activity.contentText.setText("尚未进行风险承受能力评估");
            presenter.activity.stateText.setVisibility(View.GONE);
            presenter.activity.buttonText
                    .setBackgroundResource(R.drawable.risk02);
        }
    }
}
