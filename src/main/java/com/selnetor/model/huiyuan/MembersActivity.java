/*
 * Shows one member's detail screen: profile, projects they invest in and follow, members they
 * follow, and links to their fans. initViews binds the layout's views into fields, most of them
 * public, and initData then wires clicks, reads the memberUid extra and sends four requests.
 * MembersController handles the replies through its separate listeners. Clicks open the recommend
 * screen, the project list or the follow/fans list with matching extras, or send a follow request
 * whose type comes from focusType.
 */
package com.selnetor.model.huiyuan;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.huiyuan.members.MembersController;
import com.selnetor.model.xiangmu.ProjectListActivity;

import java.util.Properties;

/**
 * 会员详情
 */
public class MembersActivity extends BaseActivity {

	private android.view.View backBtn;
	public TextView headerTitle;
	public ImageView vipLogo;
	public TextView vipFlag;
	public TextView vipName;
	public TextView vipComp;
	public TextView vipSin;
	public TextView vipCompany;
	public TextView vipGoodness;
	public TextView vipInfo;
	public TextView vipMore;
	
    /**
     * Config Properties from BaseApplication, cleared and reused for the detail request, while the
     * other requests build their own Properties.
     */
    private Properties sharedProps;
	public LinearLayout focusTitleLayout;
	public LinearLayout investPrjLayout;
	private LinearLayout investLayout;
	private LinearLayout focusLayout;
	public LinearLayout fansLayout;
	public TextView attentionText;
	public TextView fansMoreText;
	public LinearLayout fansListLayout;
	public LinearLayout fousTitleLayout;
	public TextView investPrjMoreText;
	public LinearLayout investTitleLayout;
	public TextView focusPrjMoreText;
	public LinearLayout focusPrjLayout;
	public LinearLayout focusListButtonLayout;
	public TextView focusListMoreText;
	public LinearLayout focusListLayout;
	
	/**
	 * Uid of the member shown, from the memberUid extra; every load request and every outgoing
	 * intent uses it.
	 */
	private String memberUid;
	/**
	 * Not set in this class; requestFocus sends whatever value it holds when the follow row is
	 * tapped.
	 */
	public String focusType;
    public String extraText;
    
	private MembersController membersModel;
	private ActivityHelper dataHelper;
	
    @Override
    public void initViews() {
        super.initViews();
        // setContentView has to run before the findViewById calls below, or they find nothing to
        // bind.
        setContentView(R.layout.activity_members);
        backBtn = findViewById(R.id.backBtnV);
        headerTitle = (TextView)findViewById(R.id.headerTitleV);
        vipLogo = (ImageView)findViewById(R.id.iv_vip_detail_logo);
        vipFlag = (TextView)findViewById(R.id.tv_vip_detail_flag);
        vipName = (TextView)findViewById(R.id.iv_vip_name);
        vipComp = (TextView)findViewById(R.id.iv_vip_comp);
        vipSin = (TextView)findViewById(R.id.iv_vip_sin);
        vipCompany = (TextView)findViewById(R.id.tv_vip_detail_company);
        vipGoodness = (TextView)findViewById(R.id.tv_vip_detail_goodness);
        vipInfo = (TextView)findViewById(R.id.tv_vip_detail_info);
        vipMore = (TextView)findViewById(R.id.tv_vip_detail_more);
        focusTitleLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_focus_title);
        investPrjLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_invest_prj);
        investLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_tj);
        focusLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_gz);
        fansLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_fans);
        attentionText = (TextView)findViewById(R.id.tv_vip_detail_attention);
        fansMoreText = (TextView)findViewById(R.id.tv_vip_detail_4);
        fansListLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_fans_list);
        fousTitleLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_fous_title);
        investPrjMoreText = (TextView)findViewById(R.id.tv_vip_detail_1);
        investTitleLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_invest_title);
        focusPrjMoreText = (TextView)findViewById(R.id.tv_vip_detail_2);
        focusPrjLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_foucs_prj);
        focusListButtonLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_fous);
        focusListMoreText = (TextView)findViewById(R.id.tv_vip_detail_3);
        focusListLayout = (LinearLayout)findViewById(R.id.ll_vip_detail_foucs_list);
    }
    
    @Override
    public void initData() {
        // Relies on initViews having run, since the listeners below go on views bound there.
        super.initData();
        // All seven clicks are handled in onClick below by switching on the view id.
        fousTitleLayout.setOnClickListener(this);
        investTitleLayout.setOnClickListener(this);
        focusListButtonLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        investLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        sharedProps = BaseApplication.getConfig();
        dataHelper = new ActivityHelper(this,null);
        // The controller takes the helper, so the helper is built first.
        membersModel = new MembersController(this,dataHelper);
        memberUid = ActivityHelper.getStringExtra(getIntent(), "memberUid");
        // The four loads are sent back to back, each with its own controller listener.
        loadMemberDetail();
        loadInvestProjects();
        loadFocusProjects();
        loadFocusList();
    }
    
    /**
     * Clearing first drops any keys already in the config Properties before the viewer's uid and
     * the shown member's uid are put.
     */
    private void loadMemberDetail(){
        sharedProps.clear();
        sharedProps.put("uid", UserSession.uid);
        sharedProps.put("memberUid", memberUid);
        RequestTasks.request("method=memberDtl", sharedProps, membersModel.memberInfoListener);
    }
    
    /**
     * Asks for the member's projects with prjType 0; loadFocusProjects uses the same endpoint with
     * prjType 1.
     */
    private void loadInvestProjects(){

        Properties params = new Properties();
        params.put("uid", memberUid);
        params.put("prjType", "0");
        RequestTasks.request("method=myPrj", params, membersModel.investProjectsListener);
    }
    
    private void loadFocusProjects(){

        Properties params = new Properties();
        params.put("uid", memberUid);
        params.put("prjType", "1");
        // Only this load goes through requestWithLoader, so it alone hands dataHelper to the
        // request.
        RequestTasks.requestWithLoader("method=myPrj", params, dataHelper,membersModel.focusProjectsListener);
    }
    
    /**
     * Asks fansList with type 1 for the members this one follows; the same endpoint with type 2
     * gives fans, as the onClick cases show.
     */
    private void loadFocusList(){

        Properties params = new Properties();
        params.put("uid", memberUid);
        params.put("type", "1");
        RequestTasks.request("method=fansList", params, membersModel.focusListListener);
    }
 
    /**
     * Sends the viewer's uid, the shown member's uid and focusType, and focusListener handles the
     * reply.
     */
    private void requestFocus(){
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        params.put("memberUid", memberUid);
        params.put("type", focusType);
        RequestTasks.request("method=memberFocus", params, membersModel.focusListener);
    }
	
    @Override
    public void onClick(View v){
        // The base handler runs for every click first; ids not listed fall to default and do
        // nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_vip_detail_tj:
                // Opens the recommend-to-fans screen with code set to the member's uid and type 0.
                Intent recommendIntent = new Intent(this,InnerRecomm2FansActivity.class);
                ActivityHelper.putStringExtra(recommendIntent, "code", memberUid);
                ActivityHelper.putStringExtra(recommendIntent, "type", "0");
                ActivityHelper.putStringExtra(recommendIntent, "title", "Ta投资的项目");
                startActivity(recommendIntent);
                break;
            case R.id.ll_vip_detail_gz:
                requestFocus();
                break;
            // This row opens the project list with type 1 and the followed-projects title, the
            // same prjType that loadFocusProjects sends.
            case R.id.ll_vip_detail_invest_title:
                Intent focusPrjIntent = new Intent(this,ProjectListActivity.class);
                ActivityHelper.putStringExtra(focusPrjIntent, "uid", memberUid);
                ActivityHelper.putStringExtra(focusPrjIntent, "title", BaseApplication.getInstance().getResources().getString(R.string.he_focus_project));
                ActivityHelper.putStringExtra(focusPrjIntent, "type", "1");
                startActivity(focusPrjIntent);
                break;
            // Type 0 with the invested-projects title, the same prjType that loadInvestProjects
            // sends.
            case R.id.ll_vip_detail_fous_title:
                Intent investPrjIntent = new Intent(this,ProjectListActivity.class);
                ActivityHelper.putStringExtra(investPrjIntent, "uid", memberUid);
                ActivityHelper.putStringExtra(investPrjIntent, "title", BaseApplication.getInstance().getResources().getString(R.string.he_invest_project));
                ActivityHelper.putStringExtra(investPrjIntent, "type", "0");
                startActivity(investPrjIntent);
                break;
            // The follow list and the fans list share MembersFansListActivity; only type (1 or 2)
            // and title differ.
            case R.id.ll_vip_detail_fous:
                Intent focusListIntent = new Intent(this,MembersFansListActivity.class);
                ActivityHelper.putStringExtra(focusListIntent, "memberUid", memberUid);
                ActivityHelper.putStringExtra(focusListIntent, "type", "1");
                ActivityHelper.putStringExtra(focusListIntent, "title", BaseApplication.getInstance().getString(R.string.he_focus));
                startActivity(focusListIntent);
                break;
            case R.id.ll_vip_detail_fans:
                Intent fansListIntent = new Intent(this,MembersFansListActivity.class);
                ActivityHelper.putStringExtra(fansListIntent, "memberUid", memberUid);
                ActivityHelper.putStringExtra(fansListIntent, "type", "2");
                ActivityHelper.putStringExtra(fansListIntent, "title", BaseApplication.getInstance().getString(R.string.he_fans));
                startActivity(fansListIntent);
                break;
            case R.id.backBtnV:
                finish();
                break;

            default:
                break;
        }
    }
    
}
