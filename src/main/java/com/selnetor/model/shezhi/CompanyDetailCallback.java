/*
 * Fills the company detail list from the server reply. Each row is a map with featureTitle and
 * featureDesc keys, and sometimes featureImgUrl, appended to the activity's shared dataList, which
 * featureAdapter renders. The name and summary rows come first. Industry and detail rows follow
 * only when their text is non-empty, then one row for each entry of compFeatureList. The adapter
 * is notified once, after all rows are added.
 */
package com.selnetor.model.shezhi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;

class CompanyDetailCallback extends RequestTasks.RequestCallback {
    final ProjectMagCompanyDetailActivity activity;

    CompanyDetailCallback(ProjectMagCompanyDetailActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(JSONObject json, int errCode, String errMessage, int addPoint) {
        try {
            String compCode = json.optString("compCode");
            String compName = json.optString("compName");
            String level = json.optString("level");
            activity.companyName = json.optString("logo");
            String compSimpDesc = json.optString("compSimpDesc");
            String compMedType = json.optString("compMedType");
            String compMedUri = json.optString("compMedUri");
            String compDesc = json.optString("compDesc");
            String compDescUrl = json.optString("compDescUrl");
            String compRang = json.optString("compRang");
            String commentSum = json.optString("commentSum");
            // The comment count from the reply becomes the text of criticismButtonShow.
            activity.criticismButtonShow.setText(commentSum);
            Map<String, String> baseMap = new HashMap<String, String>();
            baseMap.put("featureTitle", "\u4f01\u4e1a\u540d\u79f0");
            baseMap.put("featureDesc", compName);
            // The name and summary rows are always added, even when their values are empty, since
            // optString returns an empty string for a missing key.
            activity.dataList.add(baseMap);
            Map<String, String> summaryMap = new HashMap<String, String>();
            summaryMap.put("featureTitle", "\u4f01\u4e1a\u7b80\u4ecb");
            summaryMap.put("featureDesc", compSimpDesc);
            summaryMap.put("featureImgUrl", compMedUri);
            activity.dataList.add(summaryMap);
            // optString never returns null, so the empty check is the one that decides: a missing
            // or empty compRang adds no industry row.
            if (compRang != null && !compRang.equals("")) {
                Map<String, String> industryMap = new HashMap<String, String>();
                industryMap.put("featureTitle", "\u6240\u5c5e\u884c\u4e1a");
                industryMap.put("featureDesc", compRang);
                activity.dataList.add(industryMap);
            }
            if (compDesc != null && !compDesc.equals("")) {
                Map<String, String> detailMap = new HashMap<String, String>();
                detailMap.put("featureTitle", "\u4f01\u4e1a\u8be6\u60c5");
                detailMap.put("featureDesc", compDesc);
                activity.dataList.add(detailMap);
            }
            // A missing or non-array compFeatureList yields null and skips the loop; a present but
            // empty array adds no rows.
            JSONArray compFeatureList = json.optJSONArray("compFeatureList");
            if (compFeatureList != null) {
                for (int i = 0; i < compFeatureList.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // ends the loop, leaving the rows added so far in dataList without notifying
                    // the adapter.
                    JSONObject obj = compFeatureList.getJSONObject(i);
                    String featureTitle = obj.optString("featureTitle");
                    String featureImgUrl = obj.optString("featureImgUrl");
                    String featureDesc = obj.optString("featureDesc");
                    Map<String, String> featureMap = new HashMap<String, String>();
                    featureMap.put("featureTitle", featureTitle);
                    featureMap.put("featureDesc", featureDesc);
                    featureMap.put("featureImgUrl", featureImgUrl);
                    activity.dataList.add(featureMap);
                }
            }
            activity.featureAdapter.notifyDataSetChanged();
            super.onResponse(json, errCode, errMessage, addPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
