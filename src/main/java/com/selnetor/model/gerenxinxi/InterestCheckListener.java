/*
 * Keeps the interest screen's selected list in step with one row's checkbox: a tick adds that
 * row's name, and an untick removes it.
 */
package com.selnetor.model.gerenxinxi;

import android.widget.CompoundButton;

import java.util.List;
import java.util.Map;

class InterestCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final List items;
    private final int position;
    final InterestItemProvider adapter;

    InterestCheckListener(InterestItemProvider interestItemProvider, List dataList, int position) {
        adapter = interestItemProvider;
        items = dataList;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String name = (String) ((Map) items.get(this.position)).get("name" + position);
        if (isChecked) {
            adapter.activity.selected.add(name);
        } else {
            for (int i = 0; i < adapter.activity.selected.size(); i++) {
                if (name.equals(adapter.activity.selected.get(i))) {
                    // Stepping i back after remove means the item shifted into slot i is checked
                    // too, so every copy goes; with selected [a, b, a] and name a, the list ends
                    // as [b].
                    adapter.activity.selected.remove(i--);
                }
            }
        }
    }
}
