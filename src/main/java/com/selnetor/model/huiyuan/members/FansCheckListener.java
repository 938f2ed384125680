/*
 * Keeps a fan row's map and the helper's checkedUids in step with the row's checkbox. Checking
 * stores isChecked 1 and adds the uid; unchecking stores 0 and removes it.
 */
package com.selnetor.model.huiyuan.members;

import android.widget.CompoundButton;

import java.util.Map;

class FansCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final Map map;
    final FansItemViewFactory owner;

    FansCheckListener(FansItemViewFactory owner, Map map) {
        super();
        this.owner = owner;
        this.map = map;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            map.put("isChecked", "1");
            // The uid is stored as both key and value, so adding it twice leaves a single entry.
            owner.owner.checkedUids.put((String) map.get("uid"), (String) map.get("uid"));
        } else {
            map.put("isChecked", "0");
            owner.owner.checkedUids.remove(map.get("uid"));
        }
    }

}
