/*
 * Shows the signed-in user's fans (list type 2) in a pull-to-refresh list so some can be ticked
 * and something recommended to them. onCreate reads the type and code extras that the
 * recommendation will carry, and wires the back and right header buttons to BackClickListener and
 * RecommendClickListener. It then sends the first fansList request, whose reply goes to
 * FansListHelper's callback. Pull refresh and pull-more are posted as RecommRefreshTask and
 * RecommLoadMoreTask, which reuse this activity's params, page, loadMode and query fields.
 */
package com.selnetor.model.huiyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.huiyuan.members.FansListHelper;
import com.selnetor.view.widget.PullDownView;

public class InnerRecomm2FansActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

	/**
	 * Sent as the type of the recommendation; MembersActivity passes "0".
	 */
	String recommType;
	/**
	 * Sent as the code of the recommendation; MembersActivity passes the shown member's uid.
	 */
	String memberCode;
	private View backBtn;
	private TextView headerTitle;
	private TextView rightBtn;
	private View rightImgBtn;
	private ImageView rightImg;
	
	ActivityHelper dataHelper = null;
	FansListHelper recommModel = null;
	/**
	 * Read by RecommLoadMoreTask and RecommRefreshTask as well, so every page request on this
	 * screen goes to the same endpoint.
	 */
	String fansListQuery = "method=fansList";
	

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_recomm2fans);
        dataHelper = new ActivityHelper(this,null);
        recommModel = new FansListHelper(dataHelper,this);
        recommType = ActivityHelper.getStringExtra(getIntent(), "type");
        memberCode = ActivityHelper.getStringExtra(getIntent(), "code");
        backBtn = findViewById(R.id.backBtnV);
        headerTitle = (TextView)findViewById(R.id.headerTitleV);
        headerTitle.setText("推荐给粉丝");
        rightBtn = (TextView)findViewById(R.id.rightBtnV);
        rightBtn.setText("推荐");
        rightBtn.setOnClickListener(rightBtnListener);
        rightImg = (ImageView)findViewById(R.id.rightImgV);
        rightImgBtn = findViewById(R.id.rightImgBtnV);
        // Only the text right button is used here, and the image-button variant is hidden.
        rightImgBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new BackClickListener(this));
        pullDownView = (PullDownView)findViewById(R.id.pullDownView);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        adapter = new PullDownAdapter(this, dataList, recommModel.itemFactory);
        listView.setAdapter(adapter);

        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setShowFooter();
        pullDownView.setShowHeader();
        
        // Resetting first means the opening request already carries the current uid and type 2.
        resetPageParams();
        // Uses plain request with no cached default, unlike the member list screens.
        RequestTasks.request(fansListQuery, params, recommModel.fansCallback);
	}
    
    private View.OnClickListener rightBtnListener = new RecommendClickListener(this); 

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
	
	/**
	 * The load tasks call this before every page request; uid and type "2" are put after the base
	 * reset, so each request includes them.
	 */
	@Override
	public void resetPageParams() {
	    super.resetPageParams();
	    params.setProperty("uid", UserSession.uid);
	    params.setProperty("type", "2");  
	}

    @Override
    public void onRefresh() {

        pullDownView.notifyDidMore("");
        // The footer label clears at once, and the reload runs one second later.
        handler.postDelayed(new RecommRefreshTask(this), 1000L);
    }

    @Override
    public void onMore() {
        // Load-more is posted without delay, unlike refresh.
        handler.post(new RecommLoadMoreTask(this));
    }
}
