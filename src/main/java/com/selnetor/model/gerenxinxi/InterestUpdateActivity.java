/*
 * Lets the user pick interest categories from a fixed list of eleven and save them as one profile
 * field. The field key, current value and title come from intent extras. Each category becomes one
 * dataList row, rendered by InterestItemProvider, which is built with this activity. On save, the
 * entries in selected are joined with spaces and sent in a chgInfo request, whose reply
 * InterestResponseHandler receives.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class InterestUpdateActivity extends PullDownActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

    ActivityHelper helper;
    String key;
    private View backView;
    private TextView titleView;
    private Button saveButton;
    private String value;
    private String infoTitle;

    /**
     * Final reference shared within this activity; its size decides whether save submits or shows
     * the limit dialog, and submitSelection joins its entries in list order.
     */
    final List<String> selected = new ArrayList();

    @Override
    public void initViews(){
        setContentView(R.layout.activity_interest_update);
        pullDownView = findViewById(R.id.pullDownView);
        backView     = findViewById(R.id.backBtnV);
        titleView    = findViewById(R.id.headerTitleV);
        saveButton   = findViewById(R.id.rightBtnV);
        saveButton.setText(getString(R.string.save));
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData(){
        helper = new ActivityHelper(this);
        key    = ActivityHelper.getStringExtra(getIntent(),"key");
        value  = ActivityHelper.getStringExtra(getIntent(),"value");
        infoTitle = ActivityHelper.getStringExtra(getIntent(),"infoTitle");
        titleView.setText(infoTitle);
        String[] interests = new String[]{"互联网.游戏.软件", "电子.通信.硬件", "金融", "消费品", "广告.传媒.教育.文化", "交通.贸易.物流", "制药.医疗", "能源.化工.环保", "新能源", "政府.农林牧渔", "其他"};
        for(int i = 0;i < interests.length;i++){
            Map item = new HashMap();
            // Each row's key carries its index, so row 0 is {"name0": first category} and row 10
            // is {"name10": last}; a renderer must look up "name" plus the position to find the
            // text.
            item.put("name"+i,interests[i]);
            dataList.add(item);
        }

        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // The rows are built before the adapter, so it starts with all eleven entries; no request
        // is sent, and the pull header and footer are hidden, so the list stays fixed.
        adapter = new PullDownAdapter(this, dataList, createItemCallback());
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setHideFooter();
        pullDownView.setHideHeader();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private PullDownAdapter.ItemViewFactory  createItemCallback() {
        return new InterestItemProvider(this);
    }

    /**
     * Builds a space-joined value: selected ["A","B"] gives "A B " with a trailing space, and an
     * empty selection sends "". A fresh Properties carries only uid and the field named by key,
     * with no page parameters.
     */
    private void submitSelection(){
        String param = "";
        for(int k = 0;k < selected.size();k++){
            param += selected.get(k) + " ";
        }
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        params.put(key, param);
        RequestTasks.requestWithLoader(
                "method=chgInfo",
                params,
                helper,
                new InterestResponseHandler(this)
        );
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backBtnV:
                finish();
                break;
            case R.id.rightBtnV:
                // Five or more selections show a dialog with the four-item limit, and nothing is
                // sent; zero to four selections go to submitSelection.
                if(selected.size() > 4){
                    helper.showMessageDialog
                            (
                                    "温馨提示",
                                    "最多只可选择4项"
                            );
                }else{
                    submitSelection();
                }
                break;
        }
    }

    class ViewHolder{
        TextView title;
        CheckBox checkBox;
    }

}
