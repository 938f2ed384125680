/*
 * Holds the state behind the members list screen: the MembersListActivity, the preference helper
 * that MembersPageCallback writes through, the items list it refills, and the callback and row
 * factory handed to the list. Both are built with this controller and read its fields when
 * invoked.
 */
package com.selnetor.model.huiyuan.members;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.MembersListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MembersListController {

    class MemberItemHolder {
        TextView invest;
        TextView fans;
        ImageView logo;
        TextView name;
        TextView finance;
        TextView vipFlag;
    }

    ActivityHelper utils;
    /**
     * Null unless the constructor is given a MembersListActivity.
     */
    MembersListActivity activity;

    List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    /**
     * Created in a field initializer, before the constructor sets activity and utils. The callback
     * reads them only when it runs.
     */
    public RequestTasks.RequestCallback memberCallback = new MembersPageCallback(this);

    public PullDownAdapter.ItemViewFactory itemFactory = new BossListAdapter(this);

    public MembersListController(Activity activity, ActivityHelper utils) {
        super();
        this.utils = utils;
        if (activity instanceof MembersListActivity) {
            this.activity = (MembersListActivity) activity;
        }
    }

}
