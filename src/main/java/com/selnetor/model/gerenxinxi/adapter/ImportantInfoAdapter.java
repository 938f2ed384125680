/*
 * Groups the important-info list's state: the activity, the row maps, a load callback and a
 * renderer, each built with this adapter passed in. ImportantInfoViewHolder holds two text views,
 * titleView and valueView. The ActivityHelper given to the constructor is kept privately.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.gerenxinxi.ImportantInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImportantInfoAdapter {
    ImportantInfoActivity activity;
    List<Map<String, String>> items = new ArrayList();
    public RequestTasks.RequestCallback loadCallback = new ImportantInfoCallback(this);
    public PullDownAdapter.ItemViewFactory renderer = new ImportantInfoItemRenderer(this);
    private ActivityHelper utils;

    class ImportantInfoViewHolder {
        TextView titleView;
        TextView valueView;

        ImportantInfoViewHolder() {
        }
    }

    public ImportantInfoAdapter(ImportantInfoActivity context, ActivityHelper utils) {
        this.activity = context;
        this.utils = utils;
    }
}
