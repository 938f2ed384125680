/*
 * Fills the activity's option list from a "dictList" response and then refreshes the option
 * adapter. Each entry keeps its fValChNm and fVal values under the same keys.
 */
package com.selnetor.model.gerenxinxi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

class DictListLoadCallback extends RequestTasks.RequestCallback {
    final UserInfoRaidoListActivity activity;

    DictListLoadCallback(UserInfoRaidoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) {
        super.onData(data);
        // Any exception, such as an array element that is not an object, ends the method silently.
        // The selection flags and the adapter refresh are then skipped.
        try {
            JSONArray array = data.optJSONArray("dictList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    Map<String, String> map = new HashMap();
                    map.put("fValChNm", ActivityHelper.optStringSafe(jsonObj, "fValChNm"));
                    map.put("fVal", ActivityHelper.optStringSafe(jsonObj, "fVal"));
                    // Rows are appended, so any rows already in options stay in place.
                    this.activity.options.add(map);
                }
            }
            // One false flag is added for every entry now in options, old rows included. With 2
            // earlier rows and 3 new ones, 5 flags are added.
            for (int i = 0; i < this.activity.options.size(); i++) {
                this.activity.selectedStates.add(Boolean.valueOf(false));
            }
            this.activity.optionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
