/*
 * Ties the invest records screen together. It owns the items list that InvestDeedsCallback fills
 * and exposes that callback and an InvestDeedsItemRenderer, both given this controller so they can
 * reach activity and items.
 */
package com.selnetor.model.caifu.invest;

import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.InvestDeedsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvestDeedsController {
    InvestDeedsActivity activity;
    List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    private ActivityHelper utils;

    public InvestDeedsController(InvestDeedsActivity activity,
                                 ActivityHelper utils) {
        this.activity = activity;
        this.utils = utils;
    }

    /**
     * Field initializers run before the constructor body, so this callback and the renderer
     * receive the controller while activity is still null and can only use it after construction.
     */
    public RequestTasks.RequestCallback callback = new InvestDeedsCallback(this);

    public PullDownAdapter.ItemViewFactory adapter = new InvestDeedsItemRenderer(this);

    class ViewHolder {
        public TextView name;
        public TextView time;
        public TextView amount;
        public TextView state;
    }
}
