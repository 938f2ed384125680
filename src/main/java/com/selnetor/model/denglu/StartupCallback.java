/*
 * Handles the startup reply that submitLogin sends before each login. The raw message is saved in
 * preferences under its request key. For codes other than -1 and 9, it copies summary strings from
 * the reply into static UserSession fields, fills UserSession.endpoints from "sysList" and
 * UserSession.marketingEntries from "marketingList", and saves each list as raw JSON text. Errors
 * show the timeout message.
 */
package com.selnetor.model.denglu;

import android.util.Log;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.model.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StartupCallback extends RequestCallback {

    final LoginController controller;

    StartupCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Gets the string through the application instance rather than the activity, so the lookup
        // does not need the activity.
        controller.helper.showToast(BaseApplication.getInstance().getResources().getString(R.string.time_out));
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Stores the raw reply under the key "method=startup" and commits it right away,
        // separately from the parsed fields below.
        controller.helper.putString("method=startup", message);
        controller.helper.commitPrefs();
    }

    @Override
    public void onResponse(JSONObject json, int code, String message,
                           int addPoint) {
        super.onResponse(json, code, message, addPoint);
        // Codes -1 and 9 skip all parsing, so UserSession and the saved lists stay as they were.
        if (code != -1 && code != 9) {


            Log.d("start up result", json.toString());

            try {
                Log.d("auto startup", "auto startup" + message);
                if (code != 9) {

                    // optString returns an empty string for a missing key, so a field missing from
                    // the reply replaces the earlier session value with "".
                    String missionTitle = json
                            .optString("missionTitle");
                    String missionDtl1 = json
                            .optString("missionDtl1");
                    String missionDtl2 = json
                            .optString("missionDtl2");

                    String applyTotAmtTip = json
                            .optString("applyTotAmtTip");
                    String applyTotAmt = json
                            .optString("applyTotAmt");
                    String investTotAmtTip = json
                            .optString("investTotAmtTip");
                    String investTotAmt = json
                            .optString("investTotAmt");
                    String sPrjNum = json.optString("sPrjNum");
                    String dPrjNum = json.optString("dPrjNum");
                    String pPrjNum = json.optString("pPrjNum");
                    String regeditNum = json
                            .optString("regeditNum");
                    String compNum = json.optString("compNum");

                    UserSession.missionTitle = missionTitle;
                    UserSession.missionDetail1 = missionDtl1;
                    UserSession.missionDetail2 = missionDtl2;
                    UserSession.applyTotalTip = applyTotAmtTip;
                    UserSession.applyTotalAmount = applyTotAmt;
                    UserSession.investTotalTip = investTotAmtTip;
                    UserSession.investTotalAmount = investTotAmt;
                    UserSession.sProjectNum = sPrjNum;
                    UserSession.dProjectNum = dPrjNum;
                    UserSession.pProjectNum = pPrjNum;
                    UserSession.registerNum = regeditNum;
                    UserSession.companyNum = compNum;

                    // optJSONArray returns null when the key is missing or is not an array; then
                    // nothing is parsed and the saved "sysList" is left unchanged.
                    JSONArray sysList = json
                            .optJSONArray("sysList");
                    if (null != sysList) {

                        for (int i = 0; i < sysList.length(); i++) {
                            // getJSONObject throws if an element is not an object; the catch below
                            // then stops the loop, and the list is not saved to preferences.
                            JSONObject sysObj = sysList
                                    .getJSONObject(i);
                            String type = sysObj.optString("type");
                            String uri = sysObj.optString("uri");
                            String content = sysObj.optString("content");

                            Map<String, String> urlMap = new HashMap<String, String>();
                            urlMap.put("type", type);
                            urlMap.put("uri", uri);
                            urlMap.put("content", content);
                            // Entries are stored under their "type" value, so other code can look
                            // up an endpoint by type.
                            UserSession.endpoints.put(type,
                                    urlMap);
                        }
                        // Saved only after the whole loop succeeds, so the preferences never hold
                        // a list that was only partly parsed.
                        controller.helper.putString("sysList", sysList
                                .toString());
                        controller.helper.commitPrefs();
                    }

                    JSONArray marketingList = json.optJSONArray("marketingList");

                    if (null != marketingList) {

                        for (int i = 0; i < marketingList.length(); i++) {
                            JSONObject marketObj = marketingList.getJSONObject(i);
                            String type = marketObj.optString("type");
                            String marketCode = marketObj.optString("code");
                            String imgUri = marketObj.optString("imgUri");
                            String url = marketObj.optString("url");
                            String tip = marketObj.optString("tip");

                            Map<String, String> urlMap = new HashMap<String, String>();
                            urlMap.put("type", type);
                            urlMap.put("code", marketCode);
                            urlMap.put("imgUri", imgUri);
                            urlMap.put("url", url);
                            urlMap.put("tip", tip);
                            // Entries are stored under their position as a string, "0", "1" and so
                            // on, in the order the reply gives.
                            UserSession.marketingEntries.put(String.valueOf(i),
                                    urlMap);
                        }

                        // The raw array text is kept so the list can be read again later without
                        // repeating the startup request.
                        controller.helper.putString("marketingList", marketingList
                                .toString());
                        controller.helper.commitPrefs();
                    }

                }
            } catch (JSONException e) {
                // Only JSONException is caught; parsing stops at the failing element, but the
                // entries already stored stay in UserSession.
                e.printStackTrace();
            }
        }
    }
}
