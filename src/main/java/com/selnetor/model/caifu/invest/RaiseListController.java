/*
 * Holds the state that RaiseListActivity shares with its list callback and row renderer: the
 * activity, its ActivityHelper and the items list.
 */
package com.selnetor.model.caifu.invest;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.RaiseListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RaiseListController {

    RaiseListActivity activity;
    ActivityHelper utils;

    public RaiseListController(RaiseListActivity activity, ActivityHelper utils) {
        this.activity = activity;
        this.utils = utils;
    }

    List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    
    /**
     * Field initializers run before the constructor body, so PrjListCallback and ApplyItemRenderer
     * are built while activity and utils are still null.
     */
    public RequestTasks.RequestCallback callback = new PrjListCallback(this);

    public PullDownAdapter.ItemViewFactory adapter = new ApplyItemRenderer(this);
    
    /**
     * Holds the views of one row; as a non-static inner class, each instance is tied to one
     * controller.
     */
    class ItemHolder {
    	ImageView logo;
    	TextView title;
    	TextView subtitle;
    	RelativeLayout bottomBar;
    	LinearLayout amountBar;
    	TextView payStateText;
    	TextView payButton;
    	TextView detail;
    }
    
}
