/*
 * Holds the state behind the bonus details list: the owning activity, the parsed row maps, a load
 * callback and a renderer. The callback writes into items and the activity through this object.
 * The renderer uses it only to create view holders.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.model.gerenxinxi.BonusDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BonusDetailsAdapter {
    BonusDetailsActivity activity;
    List<Map<String, String>> items = new ArrayList();
    public RequestTasks.RequestCallback loadCallback = new BonusDetailsLoadCallback(this);
    public PullDownAdapter.ItemViewFactory renderer = new BonusItemRenderer(this);

    final class BonusViewHolder {
        public TextView amountView;
        public TextView nameView;
        public TextView userView;

        BonusViewHolder() {
        }
    }

    public BonusDetailsAdapter(BonusDetailsActivity context) {
        this.activity = context;
    }
}
