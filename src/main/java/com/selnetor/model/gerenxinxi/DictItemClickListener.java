/*
 * Passes the position of each tapped list row to the activity's option adapter as its selected
 * position. No other activity state changes.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;
import android.widget.AdapterView;

class DictItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoRaidoListActivity activity;

    DictItemClickListener(UserInfoRaidoListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.optionAdapter.setSelectedPosition(position);
    }
}
