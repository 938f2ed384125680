/*
 * Shows the full member list under the big_boss title in a pull-to-refresh list, and tapping a row
 * opens that member's MembersActivity. initData binds the list to MembersListController's item
 * factory and sends the first memberList request with the cached result as its default.
 * MembersRefreshTask and MembersLoadMoreTask, posted by the pull callbacks, repeat that request
 * for page zero or for the next page.
 */
package com.selnetor.model.huiyuan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.members.MembersListController;
import com.selnetor.view.widget.PullDownView;

public class MembersListActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
		private Button backBtn;
		private TextView headerTitle;
		
		/**
		 * Package-visible; the refresh and load-more tasks read memberCallback from it.
		 */
		MembersListController memberListModel;
		/**
		 * Read under the same friendsListActivityResult key as the fans list screen, and null when
		 * nothing is stored.
		 */
		String cachedResult;
		private ActivityHelper dataHelper;
		
        @Override
        public void initViews() {
            super.initViews();
            // Reuses the fans list layout, binding only the pull view, back button and header
            // title here.
            setContentView(R.layout.activity_friendslist_myfans);
            pullDownView = (PullDownView)findViewById(R.id.pullDownView);
            backBtn = (Button) findViewById(R.id.backBtnV);
            headerTitle = (TextView)findViewById(R.id.headerTitleV);
        }
        
        @Override
        public void initData() {
            super.initData();
            backBtn.setOnClickListener(this);
            headerTitle.setText(getString(R.string.big_boss));
            dataHelper = new ActivityHelper(this,null);
            memberListModel = new MembersListController(this,dataHelper);
            cachedResult = dataHelper.getString("friendsListActivityResult", null);

            pullDownView.setOnPullDownListener(this);
            listView = pullDownView.getListView();
            listView.setOnItemClickListener(this);
            listView.setDivider(null);
            adapter = new PullDownAdapter(this, dataList, memberListModel.itemFactory);
            listView.setAdapter(adapter);

            pullDownView.enableAutoFetchMore(true, 1);
            pullDownView.setShowFooter();
            pullDownView.setShowHeader();
            
            // Unlike the fans list, the first request here already passes cachedResult, and
            // resetPageParams is not called before it.
            RequestTasks.requestWithDefault("method=memberList", params, memberListModel.memberCallback, cachedResult);
        }
		
        @Override
        public void onClick(View v){
            super.onClick(v);
            switch (v.getId()) {
            case R.id.backBtnV:
                finish();
                break;
            default:
                break;
            }
        }
	    
		@Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        // Same offset as the fans list: position 1 maps to dataList index 0.
	        String uid = dataList.get(position-1).get("uid");
	        Intent intent = new Intent(this, MembersActivity.class);
            ActivityHelper.putStringExtra(intent, "memberUid", uid);
	        startActivity(intent);
	    }

		@Override
		public void onRefresh() {
			
			pullDownView.notifyDidMore("");
			// The footer label clears at once, and the reload runs after one second.
			handler.postDelayed(new MembersRefreshTask(this), 1000L);
		}
		
		@Override
		public void onMore() {
			// Load-more is posted without delay.
			handler.post(new MembersLoadMoreTask(this));
		}
	}
