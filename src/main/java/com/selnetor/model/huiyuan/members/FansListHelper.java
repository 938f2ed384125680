/*
 * Shared state for the checkable fans list: the PullDownActivity, the preference helper, the
 * selected-uid map, the FansCallback that parses pages and the FansItemViewFactory that draws
 * rows. The callback and the factory keep a reference to this helper and read its fields when they
 * run.
 */
package com.selnetor.model.huiyuan.members;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

public class FansListHelper {

    PullDownActivity activity;

    final class FansItemHolder {
        public TextView point;
        public TextView comment;
        public LinearLayout layout;
        public ImageView logo;
        public TextView name;
        public TextView praise;
        public CheckBox check;
    }

    /**
     * Selected uids, each stored as both key and value. FansCheckListener adds and removes entries
     * as checkboxes change.
     */
    public Map<String, String> checkedUids = new HashMap<String, String>();
    ActivityHelper utils;

    /**
     * Created in field initializers, before the constructor sets activity and utils. The callback
     * reads both only when it is invoked.
     */
    public RequestTasks.RequestCallback fansCallback = new FansCallback(this);

    public PullDownAdapter.ItemViewFactory itemFactory = new FansItemViewFactory(this);

    public FansListHelper(ActivityHelper utils, PullDownActivity activity) {
        super();
        this.utils = utils;
        this.activity = activity;
    }

}
