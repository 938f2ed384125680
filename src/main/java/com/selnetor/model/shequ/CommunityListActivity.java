/*
 * Shows the community topics for one project as two tabs, all topics and the user's own, each a
 * fragment kept in the FragmentManager under its tag. A tab click recolors the two tab headers and
 * calls switchTab, which goes through selectFragment and switchFragment. The current fragment is
 * detached, the new one is attached or added, and the transaction is committed, after which
 * currentTag holds the shown tab. Fragments are looked up by tag first, so returning to a tab
 * reuses its detached fragment. The submit button opens NewThemeActivity with the same prjCode.
 */
package com.selnetor.model.shequ;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.BackHandledInterface;
import com.selnetor.controller.parent.BaseFragment;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.BottomControlPanel;

/*
*
*  所有社区主题显示页面
*
* */
public class CommunityListActivity extends PullDownActivity implements BackHandledInterface, BottomControlPanel.BottomPanelCallback {


    private Button backButton;
    private TextView titleView;
    private RelativeLayout myLayout;
    private RelativeLayout allLayout;
    private Button submitButton;
    private String prjCode;
    private TextView allBar;
    private TextView allText;
    private TextView myBar;
    private TextView myText;


    private FragmentManager fragmentManager = null;
    /**
     * The open FragmentTransaction shared by the helpers below; commitTransaction sets it back to
     * null after a commit.
     */
    private FragmentTransaction transaction = null;
    private static String TAG = "fragTag";

    /**
     * This screen's own shown tab; "" means no tab fragment has been committed yet.
     */
    public String currentTag = "";


    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_community);
        backButton = (Button) findViewById(R.id.backBtnV);
        titleView = (TextView) findViewById(R.id.headerTitleV);
        myLayout = (RelativeLayout) findViewById(R.id.rl_community_my);
        allBar = (TextView) findViewById(R.id.sign_line1);
        allText = (TextView) findViewById(R.id.sign_tv1);
        allLayout = (RelativeLayout) findViewById(R.id.rl_community_all);
        myBar = (TextView) findViewById(R.id.sign_line2);
        myText = (TextView) findViewById(R.id.sign_tv2);
        submitButton = (Button) findViewById(R.id.bt_community_submit);

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.community));
        allLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // These starting colors mark the all-topics tab as selected, matching the switchTab call
        // at the end of this method.
        allBar.setBackgroundColor(Color.parseColor("#f74a3d"));
        myBar.setBackgroundColor(Color.parseColor("#d0d0d0"));
        allText.setTextColor(Color.parseColor("#f74a3d"));
        myText.setTextColor(Color.parseColor("#000000"));


        prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
        fragmentManager = getFragmentManager();

        Log.d(TAG, "this is  init tag :" + currentTag);
        // currentTag is still empty here, so the first switch adds the all-topics fragment without
        // detaching anything.
        switchTab(UiLabels.allThemeLabel);

    }

    private void switchTab(String tag) {
        selectFragment(tag);
    }

    public void selectFragment(String tag) {
        // Because the transaction is opened here, ensureTransaction finds it already set and
        // reuses it. If tag equals currentTag, nothing is queued and this transaction is replaced
        // on the next call.
        transaction = fragmentManager.beginTransaction();
        Log.d(TAG, "this is  select frag tag :" + currentTag);
        switchFragment(tag);
    }

    private void switchFragment(String tag) {
        Log.d(TAG, "this is  switch frag tag :" + currentTag);
        // Example: with currentTag at the all label, clicking the my tab detaches the all
        // fragment, adds the my fragment under its tag and commits. Clicking all again re-attaches
        // the detached all fragment instead of creating a new one.
        if (!TextUtils.equals(tag, currentTag)) {

            if (currentTag != null && !currentTag.equals("")) {
                detachFragment(findOrCreateFragment(currentTag));
            }
            attachFragment(R.id.fragment_content,
                    findOrCreateFragment(tag), tag);
            commitTransaction(tag);
        }

    }

    /**
     * Returns the fragment already registered under tag, or a new one from
     * BaseFragment.createFragment. A new fragment is not added here; attachFragment does that.
     */
    private Fragment findOrCreateFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = BaseFragment.createFragment(getApplicationContext(),
                    tag);
        }
        return fragment;
    }

    private void detachFragment(Fragment fragment) {
        // A fragment that is already detached is skipped, so detaching twice queues nothing.
        if (fragment != null && !fragment.isDetached()) {
            ensureTransaction();
            transaction.detach(fragment);
        }
    }

    private FragmentTransaction ensureTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
            // The fade transition is set only on transactions created here.
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        return transaction;
    }

    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null) {
            // A detached fragment is still known to the manager and only needs attach. One never
            // added goes into the given container under its tag, so findFragmentByTag finds it
            // next time. An attached fragment that is already added needs nothing.
            if (f.isDetached()) {
                ensureTransaction();
                transaction.attach(f);
            } else if (!f.isAdded()) {
                ensureTransaction();
                transaction.add(layout, f, tag);
            }
        }
    }

    private void commitTransaction(String tag) {
        // An empty transaction is not committed and currentTag stays unchanged, so a null fragment
        // from createFragment leaves the old tab marked as shown.
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
            currentTag = tag;
            transaction = null;
        }
        Log.d(TAG, "this is  commit tag :" + currentTag);
    }


    @Override
    public void resetPageParams() {
        super.resetPageParams();
        // Unlike the detail screen, only uid and prjCode are added here.
        params.put("uid", UserSession.uid);
        params.put("prjCode", prjCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each tab click first recolors the headers: the chosen tab's bar and text take the
            // highlight color, the other bar turns grey and the other text black. switchTab then
            // does nothing if that tab is already shown.
            case R.id.rl_community_all:
                allBar.setBackgroundColor(Color.parseColor("#f74a3d"));
                myBar.setBackgroundColor(Color.parseColor("#d0d0d0"));
                allText.setTextColor(Color.parseColor("#f74a3d"));
                myText.setTextColor(Color.parseColor("#000000"));
                Log.d(TAG, "this is  click frag tag :" + currentTag);
                switchTab(UiLabels.allThemeLabel);
                break;
            case R.id.rl_community_my:
                myBar.setBackgroundColor(Color.parseColor("#f74a3d"));
                allBar.setBackgroundColor(Color.parseColor("#d0d0d0"));
                myText.setTextColor(Color.parseColor("#f74a3d"));
                allText.setTextColor(Color.parseColor("#000000"));
                Log.d(TAG, "this is  click frag tag :" + currentTag);
                switchTab(UiLabels.myThemeLabel);
                break;
            case R.id.bt_community_submit:
                // NewThemeActivity sends this prjCode along with the new topic.
                Intent intent = new Intent(CommunityListActivity.this, NewThemeActivity.class);
                ActivityHelper.putStringExtra(intent, "prjCode", prjCode);
                startActivity(intent);
                break;
            case R.id.backBtnV:
                finish();
                break;

        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }

    @Override
    public void onBottomPanelClick(int eventID) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "this is  destory frag tag :" + currentTag);
        // The tab state goes with this screen.
        currentTag = "";
    }
}
