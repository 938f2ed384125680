/*
 * Ties the project list screen together. InvestListCallback fills the shared items list, and
 * InvestListItemRenderer builds rows with a ViewHolder that caches the row's views. utils is
 * package-visible so the callback can cache preferences and the click listeners can open pages
 * through it.
 */
package com.selnetor.model.caifu.invest;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.InvestListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvestListController {
    /**
     * Created in field initializers, which run before the constructor body, so both objects get
     * this controller before activity and utils are assigned.
     */
    public RequestTasks.RequestCallback callback = new InvestListCallback(
        this);
    public PullDownAdapter.ItemViewFactory adapter = new InvestListItemRenderer(
        this);
    InvestListActivity activity;
    List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    ActivityHelper utils;

    public InvestListController(InvestListActivity activity,
                                ActivityHelper utils) {
        this.activity = activity;
        this.utils = utils;
    }

    class ViewHolder {
        ImageView logo;
        TextView title;
        TextView reqAmt;
        TextView gains;
        TextView company;
        TextView useUri;
        TextView detail;
    }
}
