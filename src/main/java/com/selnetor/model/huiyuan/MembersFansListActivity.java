/*
 * Lists either the members a given member follows or that member's fans, chosen by the type extra
 * (1 or 2), in a pull-to-refresh list. initData reads memberUid, type and title, builds
 * FansListController (whose itemFactory draws dataList and whose fansCallback gets the replies),
 * then sends the first request. onRestart sends that request again each time the screen comes
 * back. FansRefreshTask and FansLoadMoreTask are posted from the pull listener methods and use
 * this activity's params, loadMode and cachedResult. Tapping a row opens that member in
 * MembersActivity.
 */
package com.selnetor.model.huiyuan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.members.FansListController;
import com.selnetor.view.widget.PullDownView;

	/**
	 * 会员的粉丝、关注列表
	 */
	public class MembersFansListActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
		private Button backBtn;
		private TextView headerTitle;
		public LinearLayout emptyLayout;
		public LinearLayout idoEmptyLayout;
		private TextView idoEmptyButton;
		
		/**
		 * Package-visible; FansLoadMoreTask and FansRefreshTask read fansCallback from it.
		 */
		FansListController fansModel;
		/**
		 * Stored string read from the helper under friendsListActivityResult, or null when none is
		 * stored; MembersListActivity reads the same key.
		 */
		String cachedResult;
		private ActivityHelper dataHelper;
		private String memberUid;
		public String fansType;
        private String listTitle;
		
        @Override
        public void initViews() {
            super.initViews();
            setContentView(R.layout.activity_friendslist_myfans);
            pullDownView = (PullDownView)findViewById(R.id.pullDownView);
            backBtn = (Button) findViewById(R.id.backBtnV);
            headerTitle = (TextView)findViewById(R.id.headerTitleV);
            emptyLayout = (LinearLayout)findViewById(R.id.noneLayout);
            idoEmptyLayout = (LinearLayout)findViewById(R.id.idoNoneLayout);
            idoEmptyButton = (TextView)findViewById(R.id.idoNoneButton);
        }
        
        @Override
        public void initData() {
            super.initData();
            backBtn.setOnClickListener(this);
            idoEmptyButton.setOnClickListener(this);
            memberUid = ActivityHelper.getStringExtra(getIntent(), "memberUid");
            fansType = ActivityHelper.getStringExtra(getIntent(), "type");
            listTitle = ActivityHelper.getStringExtra(getIntent(), "title");
            headerTitle.setText(listTitle);
            dataHelper = new ActivityHelper(this,null);
            fansModel = new FansListController(this,dataHelper);
            
            cachedResult = dataHelper.getString("friendsListActivityResult", null);

            pullDownView.setOnPullDownListener(this);
            listView = pullDownView.getListView();
            listView.setOnItemClickListener(this);
            listView.setDivider(null);
            adapter = new PullDownAdapter(this, dataList, fansModel.itemFactory);
            listView.setAdapter(adapter);

            pullDownView.enableAutoFetchMore(true, 1);
            pullDownView.setShowFooter();
            pullDownView.setShowHeader();
            
            // The first load uses plain request with no cached value, while refresh and load-more
            // use requestWithDefault with cachedResult.
            loadFansList();
        }
		
		/**
		 * Reloads whenever the activity restarts after being stopped, so coming back from a
		 * member's detail screen fetches the list again.
		 */
		@Override
		protected void onRestart() {
		    super.onRestart();
		    loadFansList();
		}
      
        /**
         * Clears params outright rather than calling resetPageParams, so only uid and type are
         * sent; loadMode 0 differs from the 1 and 2 that the tasks set.
         */
        private void loadFansList(){
            
            params.clear();
            params.put("uid", memberUid);
            params.put("type", fansType);
            loadMode = 0;
            RequestTasks.request("method=fansList", params, fansModel.fansCallback);
        }
        
        /**
         * The tasks call this before each page request; uid and type are put after the base reset,
         * so each request carries them.
         */
        @Override
        public void resetPageParams() {
            super.resetPageParams();
            params.put("uid", memberUid);
            params.put("type", fansType);
        }

        @Override
        public void onRefresh() {
            
            // The footer label clears at once, and the reload runs one second later.
            pullDownView.notifyDidMore("");
            handler.postDelayed(new FansRefreshTask(this), 1000L);
        }
		
        @Override
        public void onMore() {
            handler.post(new FansLoadMoreTask(this));
        }
        
        @Override
        public void onClick(View v){
            super.onClick(v);
            switch (v.getId()) {
            case R.id.idoNoneButton:
                // The empty-state button opens the full member list.
                openActivity(this, MembersListActivity.class);
                break;
            case R.id.backBtnV:
                finish();
                break;
            default:
                break;
            }
        }
	    
		@Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	        // The list carries one row before the data, so tapped position 1 maps to dataList
	        // index 0.
	        String uid = dataList.get(position-1).get("uid");
	        Intent intent = new Intent(getBaseContext(), MembersActivity.class);
	        ActivityHelper.putStringExtra(intent, "memberUid", uid);
	        startActivity(intent);
	    }
	}
