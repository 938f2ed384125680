/*
 * Holds the state behind the boss-style fans list: the MembersFansListActivity, the shared items
 * list, the response callback that refills items and the row factory that draws them. The callback
 * and the factory both get this controller and reach the activity and items through it when they
 * run.
 */
package com.selnetor.model.huiyuan.members;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.MembersFansListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FansListController {

    class BossItemHolder {
        TextView invest;
        TextView fans;
        ImageView logo;
        TextView name;
        TextView finance;
        TextView vipFlag;
    }

    /**
     * Set only when the constructor is given a MembersFansListActivity; otherwise it stays null.
     */
    MembersFansListActivity activity;

    /**
     * Refilled by FansPageCallback on each page and sent as the message object to the activity's
     * handler.
     */
    List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    private ActivityHelper utils;

    /**
     * Field initializers run before the constructor body, so this callback and the factory are
     * created while activity is still null. They read owner.activity only when invoked.
     */
    public RequestTasks.RequestCallback fansCallback = new FansPageCallback(this);

    public PullDownAdapter.ItemViewFactory itemFactory = new BossItemViewFactory(this);

    public FansListController(Activity activity, ActivityHelper utils) {
        super();
        this.utils = utils;
        if (activity instanceof MembersFansListActivity) {
            this.activity = (MembersFansListActivity) activity;
        }
    }

}
