/*
 * Shows the signed-in user's personal page and opens the matching screen when one of its entries
 * is tapped. onCreateView binds the views and, when UserSession holds no uid, sends a login with
 * the encoded phone and password kept in preferences; MyInfoLoginCallback then saves the reply and
 * redraws. Each onResume redraws from UserSession through updateUi. It then sends the project
 * count, notification and profile requests, whose callbacks live in the MyInfoHolder built in
 * onCreateView.
 */
package com.selnetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.information.MyInfoHolder;
import com.selnetor.model.caifu.TreasureActivity;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;
import com.selnetor.model.gerenxinxi.DetailActivity;
import com.selnetor.model.gerenxinxi.ImportantInfoActivity;
import com.selnetor.model.gerenxinxi.MyRwdActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.huiyuan.MembersFansListActivity;
import com.selnetor.model.huodong.MyActivityListActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shimingrenzheng.RealName2Activity;
import com.selnetor.model.shimingrenzheng.RealName3Activity;
import com.selnetor.model.shimingrenzheng.RealNameActivity;
import com.selnetor.model.xiangmu.MyProjectListActivity;
import com.selnetor.model.xiangmu.ProjectListActivity;

import java.util.Properties;

/**
 * Registers itself as the click listener of its views in updateUi, so every tap on them reaches
 * onClick below. The params field used in requestMyProjects comes from BackHandledFragment.
 */
public class MyInfoFragment extends BackHandledFragment {

    /**
     * Preference store created in onCreateView. It supplies the stored login values, receives the
     * login reply through MyInfoLoginCallback, and is handed to MyInfoHolder.
     */
    ActivityHelper preferences;
    /**
     * 用户积累信息
     */
    private TextView nameText;
    private TextView attestationView;
    private TextView vipLevelText;
    private ImageView photoView;
    public  TextView focusText;
    private TextView fansText;
    public  TextView projectText;
    public  TextView integralText;
    public  TextView messageText;
    private TextView topText;
    private TextView principalText;
    private TextView principalText2;
    public  TextView principalAmountText;
    public  TextView growthAmountLabel;
    public  TextView growthAmountText;
    public  TextView upText;
    private TextView serviceText;
    private LinearLayout qbanLayout;
    private TextView qStatusText;
    private TextView detailText;
    public  TextView serviceNumText;
    public  TextView serviceNameText;
    private LinearLayout containerLayout;

    private LinearLayout rewardLayout;//抵用券
    private LinearLayout treasureLayout;//理财宝
    private LinearLayout servicesLayout;//服务号码
    private LinearLayout importantInfoLayout;//重要信息
    private LinearLayout projectListLayout;
    private LinearLayout activityListLayout;

    private RelativeLayout focusPrjLayout;
    private RelativeLayout focusLayout;
    private RelativeLayout fansLayout;

    /**
     * Holds the three reply callbacks used by the requests in onResume. It is created in
     * onCreateView, so those requests depend on the view having been created first.
     */
    private MyInfoHolder callbacks;

    public TextView projectText2;
    public TextView goneText;
    public TextView goneText2;
    public TextView projectCountText;
    public TextView activityCountText;

    public  LinearLayout projectLayout;
    public  LinearLayout activityLayout;

    /**
     * Created together with the fragment, so it already exists when onCreateView needs it for the
     * automatic login.
     */
    public RequestTasks.RequestCallback loginCallback = new MyInfoLoginCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_myinfo_name);
        attestationView = (TextView) view.findViewById(R.id.tv_myinfo_attestation);
        vipLevelText = (TextView) view.findViewById(R.id.tv_myinfo_vip_level);
        photoView = (ImageView) view.findViewById(R.id.iv_myinfo_poto);
        focusText = (TextView) view.findViewById(R.id.tv_myinfo_foucs);
        fansText = (TextView) view.findViewById(R.id.tv_myinfo_fans);
        projectText = (TextView) view.findViewById(R.id.tv_myinfo_prj);
        integralText = (TextView) view.findViewById(R.id.tv_myinfo_integral);
        topText = (TextView) view.findViewById(R.id.tv_myinfo_top);
        principalAmountText = (TextView) view.findViewById(R.id.tv_myinfo_principal);

        principalText = (TextView) view.findViewById(R.id.tv_info_principal);

        principalText2 = (TextView) view.findViewById(R.id.tv_info_principal2);
        growthAmountText = (TextView) view.findViewById(R.id.tv_treasure_growp_amt);
        growthAmountLabel = (TextView) view.findViewById(R.id.tv_treasure_growp_amt_text);

        projectCountText = (TextView) view.findViewById(R.id.tv_info_my_project);
        activityCountText = (TextView) view.findViewById(R.id.tv_info_my_activity);

        activityListLayout = (LinearLayout) view.findViewById(R.id.layout7);

        upText = (TextView) view.findViewById(R.id.tv_myinfo_up);
        serviceText = (TextView) view.findViewById(R.id.tv_myinfo_service);
        qbanLayout = (LinearLayout) view.findViewById(R.id.ll_myinfo_qban);
        qStatusText = (TextView) view.findViewById(R.id.qStatus);
        detailText = (TextView) view.findViewById(R.id.tv_myinfo_detail);
        messageText = (TextView) view.findViewById(R.id.tv_myinfo_message);
        serviceNumText = (TextView) view.findViewById(R.id.serviceNum);
        serviceNameText = (TextView) view.findViewById(R.id.serviceN);

        rewardLayout = (LinearLayout) view.findViewById(R.id.layout3);
        treasureLayout = (LinearLayout) view.findViewById(R.id.layout2);
        servicesLayout = (LinearLayout) view.findViewById(R.id.layout4);
        projectListLayout = (LinearLayout) view.findViewById(R.id.layout6);
        importantInfoLayout = (LinearLayout) view.findViewById(R.id.layout5);

        focusPrjLayout = (RelativeLayout) view.findViewById(R.id.rl_info_my_focus_prj);
        focusLayout = (RelativeLayout) view.findViewById(R.id.rl_info_my_focus);
        fansLayout = (RelativeLayout) view.findViewById(R.id.rl_info_my_fans);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_myinfo_focus_prj);

        goneText = (TextView) view.findViewById(R.id.tv_my_info_gone);
        goneText2 = (TextView) view.findViewById(R.id.tv_my_info_gone2);

        projectText2 = (TextView) view.findViewById(R.id.tv_info_my_project2);
        projectLayout = (LinearLayout) view.findViewById(R.id.ll_my_info_project);
        activityLayout = (LinearLayout) view.findViewById(R.id.ll_info_my_activity);

        // Must be created before MyInfoHolder, which takes it as a constructor argument.
        preferences = new ActivityHelper(getActivity(), null);

        // The holder gets this fragment, the preferences and the followed-projects container
        // ll_myinfo_focus_prj.
        callbacks = new MyInfoHolder(this, preferences, containerLayout);

        // An empty uid means no session is loaded, so the stored encoded credentials are sent
        // again. Either key that has nothing stored goes out as an empty string. The view returned
        // below is filled by updateUi in onResume and again when the login reply arrives.
        if (UserSession.uid.equals("")) {
            Properties loginProperties = new Properties();
            String telEncode  = preferences.getString("telEncode", "");
            String pwdEncode  = preferences.getString("pwdEncode", "");
            loginProperties.put("tel", telEncode);
            loginProperties.put("pwd", pwdEncode);
            RequestTasks.request("method=login", loginProperties, loginCallback);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the session values already held before the three requests below are sent.
        updateUi();

        Log.e("MyInfoFragment", "onresume---->");
        // Clears and refills the shared params; the other two requests send their own.
        requestMyProjects();
        requestNotifications();
        requestMyInfo();
        ActivityHelper.loadImageInto(UserSession.avatarUrl, this.photoView, getActivity(), false, 0, true, true, 500);
        // Records this page in the static MainActivity.currentFragTag each time it comes to the
        // front.
        MainActivity.currentFragTag = UiLabels.myLabel;
    }
    /**
     * 用当前会话信息刷新界面UI
     */
    final void updateUi() {
        // Called from onResume and from MyInfoLoginCallback after a login reply. Each call
        // rewrites every field below from UserSession and re-registers the click listeners at the
        // end.
        nameText.setText(UserSession.userName);

        // The level is appended straight after the level_detail string, so level 3 shows that
        // label followed by 3.
        vipLevelText.setText(BaseApplication.getInstance().getResources().getString(R.string.level_detail) + UserSession.level);

        ActivityHelper.loadImageInto(UserSession.avatarUrl, this.photoView, getActivity(), false, 0, true, true, 500);

        // 用户认证信息
        if (UserSession.authStatus.equals("1")) {
            // Status "1" gets the certified badge and "2" the in-review badge. Any other value
            // shows the unauthorized badge, including "9", which onClick sends to
            // RealName3Activity. All three branches leave the view enabled so it stays clickable.
            attestationView.setBackgroundResource( R.drawable.myinfo_certified);
            attestationView.setEnabled(true);
        } else if (UserSession.authStatus.equals("2")) {
            attestationView.setBackgroundResource(R.drawable.myinfo_attesing);
            attestationView.setEnabled(true);
        } else {
            attestationView.setBackgroundResource(R.drawable.myinfo_unauthorized);
            attestationView.setEnabled(true);
        }
        // 用户统计信息
        focusText.setText(UserSession.focusNum);
        fansText.setText(UserSession.fansNum);
        // The rank sits between tab characters: rank 5 shows the label, a tab, 5 and two tabs.
        topText.setText("排名\t" + UserSession.rank + "\t\t");

        // Amounts above 9999 go through NumberFormatter.formatWan before the yuan suffix, and
        // anything up to 9999 is shown as the plain number. For example, 9999 prints as 9999 plus
        // yuan_end, while 10000 is formatted first.
        if(UserSession.principal > 9999) {
            principalAmountText.setText(NumberFormatter.formatWan(String.valueOf(UserSession.principal))
                    + getResources().getString(R.string.yuan_end));
        } else {
            principalAmountText.setText(UserSession.principal+getResources().getString(R.string.yuan_end));
        }

        // A principal of exactly 0 hides the amount, the up amount and principalText2, and swaps
        // the label to a promotional line. Any other value, negative included, shows them again
        // with the label 本金.
        if(UserSession.principal == 0) {
            // The visibility of upText follows the principal only, so it stays hidden at principal
            // 0 even when upAmount is not 0.
            upText.setVisibility(View.GONE);
            principalAmountText.setVisibility(View.GONE);
            principalText2.setVisibility(View.GONE);
            principalText.setText("投资原始股，财富滚滚来");
        } else {
            upText.setVisibility(View.VISIBLE);
            principalAmountText.setVisibility(View.VISIBLE);
            principalText2.setVisibility(View.VISIBLE);

            principalText.setText("本金");
        }

        // Same 9999 threshold as the principal; the text is set even while the view is hidden.
        if(UserSession.upAmount > 9999) {
            upText.setText(NumberFormatter.formatWan(String.valueOf(UserSession.upAmount))
                    + getResources().getString(R.string.yuan_end));
        } else {
            upText.setText(UserSession.upAmount+getResources().getString(R.string.yuan_end));
        }

        // Same 9999 threshold again, this time for the treasure growth amount.
        if(UserSession.treasureGrowthAmount > 9999) {
            growthAmountText.setText(NumberFormatter.formatWan(String.valueOf(UserSession.treasureGrowthAmount))
                    + getResources().getString(R.string.yuan_end));
        } else {
            growthAmountText.setText(UserSession.treasureGrowthAmount+getResources().getString(R.string.yuan_end));
        }

        // The label and the amount are hidden together only when the growth amount is exactly 0.
        if(UserSession.treasureGrowthAmount == 0) {
            growthAmountLabel.setVisibility(View.GONE);
            growthAmountText.setVisibility(View.GONE);
        } else {
            growthAmountLabel.setVisibility(View.VISIBLE);
            growthAmountText.setVisibility(View.VISIBLE);
        }

        serviceText.setText(UserSession.serviceName);
        // An empty qban hides the whole row, so qStatus is written only when a qban value is
        // present.
        if(UserSession.qban.equals("")) {
            qbanLayout.setVisibility(View.GONE);
        } else {
            qbanLayout.setVisibility(View.VISIBLE);
            qStatusText.setText(UserSession.qStatus);
        }

        // Runs on every updateUi call. Setting a listener replaces the earlier one, so repeated
        // calls still leave a single listener on each view.
        photoView.setOnClickListener(this);
        detailText.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        treasureLayout.setOnClickListener(this);
        servicesLayout.setOnClickListener(this);
        attestationView.setOnClickListener(this);
        focusPrjLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        projectListLayout.setOnClickListener(this);
        activityListLayout.setOnClickListener(this);
        importantInfoLayout.setOnClickListener(this);
    }

    /**
     * 请求塞入个人数据
     */
    private void requestMyInfo(){
        Properties params = new Properties();
        params.setProperty("uid", UserSession.uid);
        // The uid is sent as held, even when empty. The reply goes to statsCallback in
        // MyInfoHolder.
        RequestTasks.request("method=myInfo", params, callbacks.statsCallback);
    }

    private void requestNotifications() {
        Properties params = new Properties();
        params.setProperty("uid", UserSession.uid);
        // The reply goes to messageCallback in MyInfoHolder.
        RequestTasks.request("method=myNotify", params, callbacks.messageCallback);
    }

    private void requestMyProjects() {
        // Clearing first drops any keys left in the inherited params from an earlier use, before
        // uid and prjType 1 are set.
        this.params.clear();
        this.params.setProperty("uid", UserSession.uid);
        this.params.setProperty("prjType", "1");
        RequestTasks.request("method=myPrj", params, callbacks.projectCountCallback);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, whatever the session state. ProjectFragment returns
        // true only while no uid is held.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("MyInfoFragment", "ondestory");
        // Overwrites the myFoucsPrj preference with an empty string, so the stored value does not
        // carry over past this fragment's destruction.
        preferences.putString("myFoucsPrj", "");
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every tap. The switch then picks a screen by view id, and
        // ids without a case end with nothing more done.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_myinfo_poto:
                Intent photoIntent = new Intent(getActivity(), UserInfoPerfectActivity.class);
                photoIntent.putExtra("flag", true);
                startActivity(photoIntent);
                return;
            case R.id.tv_myinfo_attestation:
                // Follows the same states as the badge in updateUi. "1" opens RealName2Activity
                // with type 1 and "2" opens it with no type extra. "9" opens RealName3Activity,
                // and any other status falls through to RealNameActivity.
                if (UserSession.authStatus.equals("1")) {
                    // 跳转到已认证实名页面
                    Intent intent = (new Intent(getActivity(), RealName2Activity.class));
                    ActivityHelper.putStringExtra(intent,"type", "1");
                    startActivity(intent);
                    return;
                } else if (UserSession.authStatus.equals("2")) {
                    // 跳转正在审核提示页面
                    startActivity(new Intent(getActivity(), RealName2Activity.class));
                    return;
                }else if (UserSession.authStatus.equals("9")) {
                    startActivity(new Intent(getActivity(), RealName3Activity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), RealNameActivity.class));
                return;
            case R.id.rl_info_my_focus:
                // Followers and fans both use MembersFansListActivity with the current uid as
                // memberUid. They differ only in type, 1 here and 2 below, and in the title taken
                // from resources.
                Intent intentFoucs = new Intent(getActivity(), MembersFansListActivity.class);
                ActivityHelper.putStringExtra(intentFoucs, "memberUid", UserSession.uid);
                ActivityHelper.putStringExtra(intentFoucs, "type", "1");
                ActivityHelper.putStringExtra(intentFoucs, "title", BaseApplication.getInstance().getString(R.string.foucs_num));
                startActivity(intentFoucs);
                // break and return have the same effect here, since nothing follows the switch.
                break;
            case R.id.rl_info_my_fans:
                Intent intentFans = new Intent(getActivity(), MembersFansListActivity.class);
                ActivityHelper.putStringExtra(intentFans, "memberUid", UserSession.uid);
                ActivityHelper.putStringExtra(intentFans, "type", "2");
                ActivityHelper.putStringExtra(intentFans, "title",BaseApplication.getInstance().getString(R.string.fans_num));
                startActivity(intentFans);
           break;
            case R.id.rl_info_my_focus_prj:
                // Followed projects reuse ProjectListActivity with the current uid, a fixed title
                // and type 1.
                Intent intent = new Intent(getActivity(), ProjectListActivity.class);
                ActivityHelper.putStringExtra(intent,"uid", UserSession.uid);
                ActivityHelper.putStringExtra(intent, "title", "我关注的项目");
                ActivityHelper.putStringExtra(intent, "type", "1");
                startActivity(intent);
               break;
            case R.id.tv_myinfo_detail:
                startActivity(new Intent(getActivity(), DetailActivity.class));
                // 查看详细资料
                return;
           case R.id.layout3:
                // 我的抵用券
                startActivity(new Intent(getActivity(), MyRwdActivity.class));
                return;
           case R.id.layout6:
                // 我的项目
                startActivity(new Intent(getActivity(), MyProjectListActivity.class));
                return;
           case R.id.layout7:
                // 我的活动
                startActivity(new Intent(getActivity(), MyActivityListActivity.class));
                return;
           case R.id.layout2:
                // 理财宝
                startActivity(new Intent(getActivity(), TreasureActivity.class));
                return;
           case R.id.layout4:
                // 查看服务号码
                startActivity(new Intent(getActivity(), ServicesNumberActivity.class));
                return;
           case R.id.layout5:
                // 重要信息
                startActivity(new Intent(getActivity(), ImportantInfoActivity.class));
                return;

            // Any other id, such as a view that only the superclass handles, does nothing more
            // here.
            default:
            return;
        }
    }
}
