/*
 * Handles the startup request. On error it shows a time-out toast and starts the countdown.
 * onMessage stores the raw reply in preferences. onResponse does nothing more for codes -1 and 9.
 * For other codes it shows either an ad image or animated totals, copies text fields into static
 * UserSession fields and caches the sysList and marketingList arrays. It then either installs the
 * skip button and starts the countdown, or logs in with the saved credentials through the owner's
 * loginCallback, which starts the countdown itself.
 */
package com.selnetor;

import android.util.Log;
import android.view.View;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StartupCallback extends RequestTasks.RequestCallback {
    final SplashStartup owner;
    StartupCallback(SplashStartup splashStartup) {
        owner = splashStartup;
    }
    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        owner.helper.showToast(BaseApplication.getInstance().getResources().getString(R.string.time_out));
        // Starting the countdown here lets the splash advance even though startup failed.
        owner.countdownThread.start();
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // The raw reply is stored under the preference key "method=startup" and committed.
        owner.helper.putString("method=startup",message);
        owner.helper.commitPrefs();
    }

    @Override
    public void onResponse(JSONObject contentJson, int responseCode, String responseComment, int addPoint) {
        super.onResponse(contentJson, responseCode, responseComment, addPoint);
        // Response codes -1 and 9 return before any UI, storage or login step, so this callback
        // starts no countdown for them.
        if (responseCode == -1||responseCode ==9) {
            return;
        }
        Log.d("start up result", contentJson.toString());
        try {
            Log.d("auto startup", "auto startup" + responseComment);

            // optString yields "" for a missing key, so absent fields become empty strings in
            // UserSession rather than failing.
            String investTotalAmount = contentJson
                    .optString("investTotAmt");
            String sProjectNum = contentJson.optString("sPrjNum");
            String dProjectNum = contentJson.optString("dPrjNum");
            String pProjectNum = contentJson.optString("pPrjNum");
            String registerNum = contentJson.optString("regeditNum");
            String companyNum = contentJson.optString("compNum");
            boolean startFlg = contentJson.optBoolean("startFlg");
            // startFlg true shows the ad image and hides the totals; false or missing shows the
            // animated totals.
            if (startFlg) {
                owner.splashActivity.statsLayout.setVisibility(View.GONE);
                String imgUrl = contentJson.optString("startImg");
                final String targetUrl = contentJson
                        .optString("startClick");
                ActivityHelper.loadImageInto(imgUrl,
                        owner.splashActivity.splashImage, owner.splashActivity, false, 2, true, false, 100);
                // The listener gets this callback so that it can reach the shared SplashStartup.
                owner.splashActivity.splashImage.setOnClickListener(new AdClickListener(this, targetUrl));
            } else {

                owner.splashActivity.statsLayout.setVisibility(View.VISIBLE);
                // Any exception while animating the totals is swallowed, so the storage and login
                // steps below still run.
                try {
                    float applyAmount = (float) contentJson
                            .optDouble("applyTotAmt");
                    owner.splashActivity.amountView.withNumber(applyAmount);
                    owner.splashActivity.amountView.setDuration(2000);
                    owner.splashActivity.amountView.start();
                    // The animated counts use regeditNum and sPrjNum as ints, while the same keys
                    // are stored below as strings.
                    int vipnum = contentJson.optInt("regeditNum");
                    int prNum = contentJson.optInt("sPrjNum");
                    owner.splashActivity.vipNumView.withNumber(vipnum);
                    owner.splashActivity.vipNumView.setDuration(2000);
                    owner.splashActivity.vipNumView.start();
                    owner.splashActivity.projectNumView.withNumber(prNum);
                    owner.splashActivity.projectNumView.setDuration(2000);
                    owner.splashActivity.projectNumView.start();
                } catch (Exception e) {
                }

            }
            String missionTitle = contentJson
                    .optString("missionTitle");
            String missionDetail1 = contentJson
                    .optString("missionDtl1");
            String missionDetail2 = contentJson
                    .optString("missionDtl2");
            String applyTotalTip = contentJson
                    .optString("applyTotAmtTip");
            String applyTotalAmount = contentJson.optString("applyTotAmt");
            String investTotalTip = contentJson
                    .optString("investTotAmtTip");
            UserSession.missionTitle = missionTitle;
            UserSession.missionDetail1 = missionDetail1;
            UserSession.missionDetail2 = missionDetail2;
            UserSession.applyTotalTip = applyTotalTip;
            UserSession.applyTotalAmount = applyTotalAmount;
            UserSession.investTotalTip = investTotalTip;
            UserSession.investTotalAmount = investTotalAmount;
            UserSession.sProjectNum = sProjectNum;
            UserSession.dProjectNum = dProjectNum;
            UserSession.pProjectNum = pProjectNum;
            UserSession.registerNum = registerNum;
            UserSession.companyNum = companyNum;
            // Each sysList entry is stored in UserSession.endpoints under its type, so a later
            // entry with a duplicate type replaces an earlier one. The whole array is also cached
            // in preferences.
            JSONArray systemList = contentJson.optJSONArray("sysList");
            if (systemList != null) {
                for (int i = 0; i < systemList.length(); i++) {
                    JSONObject entryJson = systemList.getJSONObject(i);
                    String entryType = entryJson.optString("type");
                    String uri = entryJson.optString("uri");
                    String content = entryJson.optString("content");
                    Map<String, String> systemSingle = new HashMap<String, String>();
                    systemSingle.put("type", entryType);
                    systemSingle.put("uri", uri);
                    systemSingle.put("content", content);
                    UserSession.endpoints.put(entryType, systemSingle);
                }
                owner.helper.putString("sysList", systemList.toString());
                owner.helper.commitPrefs();
            }
            JSONArray marketingList = contentJson
                    .optJSONArray("marketingList");
            if (marketingList != null) {
                for (int i = 0; i < marketingList.length(); i++) {
                    JSONObject entryJson = marketingList.getJSONObject(i);
                    Map<String, String> marketingSingle = new HashMap<String, String>();
                    marketingSingle.put("type", entryJson.optString("type"));
                    marketingSingle.put("code", entryJson.optString("code"));
                    marketingSingle.put("imgUri",
                            entryJson.optString("imgUri"));
                    marketingSingle.put("url", entryJson.optString("url"));
                    marketingSingle.put("tip", entryJson.optString("tip"));
                    // Marketing entries are keyed by their position as a string: "0", "1" and so
                    // on.
                    UserSession.marketingEntries.put(String.valueOf(i),
                            marketingSingle);
                }
                owner.helper.putString("marketingList", marketingList.toString());
                owner.helper.commitPrefs();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("telEncode", "this is tel encode=" + owner.helper.getString("telEncode", ""));
        // With no saved encoded phone, only the skip button and countdown are set up. Otherwise
        // the login request runs and LoginCallback continues the flow.
        if (owner.helper.getString("telEncode", "").equals("")) {
            Log.d("auto login", "auto login failed");
            owner.splashActivity.actionButton.setOnClickListener(new SkipClickListener(this));
            owner.countdownThread.start();
        } else {
            RequestTasks.request("method=login", owner.buildParams(), owner.loginCallback);
        }
    }
}
