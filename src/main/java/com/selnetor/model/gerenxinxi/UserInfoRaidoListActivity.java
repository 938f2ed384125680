/*
 * Single-choice picker for one profile field. The caller's key and value become the dictQry query,
 * e.g. {fEnNm: position}, and the options fill a grid whose colours follow selectedStates.
 * setSelectedPosition marks one option, and save sends its fVal to chgInfo under the field named
 * by value, with compRang sent as industry.
 */
package com.selnetor.model.gerenxinxi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UserInfoRaidoListActivity extends BaseActivity {
    private GridView gridView;
    private Button saveButton;
    private Button backButton;
    private TextView headerTitle;
    private String title;

    @Override
    public void initViews() {
        // Views are looked up right after setContentView, and initData uses them, so it has to run
        // after this.
        setContentView(R.layout.activity_raido_list);
        backButton = this.findViewById(R.id.backBtnV);
        headerTitle = this.findViewById(R.id.headerTitleV);
        gridView = this.findViewById(R.id.gv_raido_list);
        saveButton = this.findViewById(R.id.rightBtnV);
    }

    ActivityHelper activityUtils;
    String queryKey;
    private String queryValue;
    private Properties queryParams;
    List<Map<String, String>> options = new ArrayList<Map<String, String>>();
    OptionAdapter optionAdapter;
    private int pendingIndex = -1;

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(this);
        // The extras come from UserInfoPerfectActivity: key is always fEnNm there, and value names
        // the option set, such as position or expRng.
        Intent intent = getIntent();
        title = ActivityHelper.getStringExtra(intent, "title");
        queryKey = ActivityHelper.getStringExtra(intent, "key");
        queryValue = ActivityHelper.getStringExtra(intent, "value");
        headerTitle.setText(title);
        activityUtils = new ActivityHelper(this, null);
        optionAdapter = new OptionAdapter(options, UserInfoRaidoListActivity.this);
        gridView.setAdapter(optionAdapter);
        gridView.setOnItemClickListener(new DictItemClickListener(this));
        queryParams = new Properties();
        queryParams.put(queryKey, queryValue);
        // The reply goes to queryCallback, already built by its field initializer at construction,
        // so it is not null here.
        RequestTasks.requestWithLoader("method=dictQry", queryParams, activityUtils, queryCallback);
    }

    public RequestTasks.RequestCallback queryCallback = new DictListLoadCallback(this);
    /**
     * Stays -1 until an option is selected; the save button refuses to submit while it stays -1.
     */
    private int selectedPosition = -1;

    /**
     * Holds one flag per option, indexed like options; getView reads elementAt(position), so it
     * needs an entry for every option before the grid draws.
     */
    Vector<Boolean> selectedStates = new Vector<Boolean>();

    /**
     * Sends uid and one pair, the field name mapped to the chosen option's fVal. For the industry
     * screen queryValue is compRang, which is renamed industry here and stays renamed for later
     * saves.
     */
    private void submitSelection() {
        Properties saveDict = new Properties();
        saveDict.put("uid", UserSession.uid);
        if (queryValue.equals("compRang")) {
            queryValue = "industry";
        }
        saveDict.put(queryValue, options.get(selectedPosition).get("fVal"));
        RequestTasks.requestWithLoader("method=chgInfo", saveDict, activityUtils, new DictSubmitCallback(this));

    }

    static class OptionViewHolder {
        TextView nameView;
    }

    /**
     * getItem returns the position itself, not the option map, so callers get an index to look up
     * in options.
     */
    public class OptionAdapter extends BaseAdapter {
        private Context context;
        private int checkedIndex = -1;
        private List<Map<String, String>> items;

        public OptionAdapter(List<Map<String, String>> items, Context context) {
            this.items = items;
            this.context = context;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_raido_list, null);
                holder = new OptionViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_raido_item_name);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position).get("fValChNm"));
            // Selected options get white text on the orange shape and others grey text on the
            // bordered shape; both branches set colour and background, so a recycled view never
            // keeps the other look.
            if (selectedStates.elementAt(position)) {
                holder.nameView.setTextColor(Color.parseColor("#ffffff"));
                holder.nameView.setBackgroundResource(R.drawable.shape_button_common_orange_shadow);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#666666"));
                holder.nameView.setBackgroundResource(R.drawable.shape_border_write);
            }

            return convertView;
        }

        /**
         * Keeps a single selection: the previous index is cleared, then the tapped one is toggled.
         * Tapping the same option twice clears it and then toggles it back to true, so once
         * something is chosen selectedPosition never returns to -1.
         */
        public void setSelectedPosition(int position) {
            if (checkedIndex != -1) {
                selectedStates.setElementAt(false, checkedIndex);
            }
            selectedStates.setElementAt(!selectedStates.elementAt(position), position);
            this.checkedIndex = position;
            selectedPosition = position;
            notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backBtnV:
                this.finish();
                break;
            case R.id.rightBtnV:
                if (selectedPosition == -1) {
                    activityUtils.showToast("您还没有任何选择!!");
                } else {
                    submitSelection();
                }
                break;

            default:
                break;
        }
    }

}
