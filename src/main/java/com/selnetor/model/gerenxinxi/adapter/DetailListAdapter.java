/*
 * Holds the detail list's state: the DetailActivity it serves, the row maps, a load callback and a
 * renderer. Both helpers are built with this object as owner. The callback fills items and drives
 * the activity through it, and the renderer uses it to create view holders.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.gerenxinxi.DetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailListAdapter {
    DetailActivity activity;
    List<Map<String, String>> items = new ArrayList();
    public RequestTasks.RequestCallback loadCallback = new DetailListLoadCallback(this);
    public PullDownAdapter.ItemViewFactory renderer = new DetailItemRenderer(this);
    private ActivityHelper utils;

    final class DetailViewHolder {
        public TextView descView;
        public TextView timeView;
        public TextView valView;

        DetailViewHolder() {
        }
    }

    public DetailListAdapter(Activity context, ActivityHelper utils) {
        this.utils = utils;
        // activity is set only when context is a DetailActivity. Any other Activity leaves it
        // null, yet the load callback reads it for every response.
        if (context instanceof DetailActivity) {
            this.activity = (DetailActivity) context;
        }
    }
}
