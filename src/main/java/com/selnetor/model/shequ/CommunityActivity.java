/*
 * Shows one community post with its comments and lets the user reply. initViews binds the layout
 * and inflates the post header. initData reads the post from the intent extras, wires the
 * pull-down list and sends the first comment query through loadComments. Pull-to-refresh and
 * load-more are handed to CommunityRefreshTask and CommunityLoadMoreTask, which read this
 * activity's package and public fields and send the same query again with a different loadMode.
 * Tapping the comment field or button opens a reply bar with the keyboard; the send button posts
 * the trimmed text, and CommunitySizeListener hides the bar once the layout grows back.
 */
package com.selnetor.model.shequ;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.KeyboardUtil;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shequ.theme.CommunityController;
import com.selnetor.view.widget.CustomRelativeLayout;
import com.selnetor.view.widget.PullDownView;

import java.util.Properties;

/*
 *
 *
 *  社区详细页面
 *
 * */
public class CommunityActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

    /**
     * The refresh and load-more tasks read helper and api, so initData must set both before any
     * pull gesture can run.
     */
    ActivityHelper helper;
    CommunityController api;
    /**
     * sendLayout and sendButton are package-visible because CommunitySizeListener hides the bar
     * and CommunityTextWatcher toggles the button.
     */
    RelativeLayout sendLayout;
    Button sendButton;
    public TextView likeButton;
    public TextView replyNumView;
    public TextView addOneText;
    public TextView likeCountText;
    public String likeCount;
    public String replyNum;
    public String prjCode;
    public EditText contentEdit;
    public EditText commentEdit;
    public Button sendTopicButton;

    private Button backButton;
    private TextView titleView;
    private LinearLayout headerView;
    private CustomRelativeLayout rootLayout;
    private String name;
    private String logo;
    private String desc;
    private String date;
    private String curNo;
    private TextView contentView;
    private TextView nameView;
    private TextView timeView;
    private ImageView avatarView;


    @Override
    public void initViews() {
        super.initViews();

        // setContentView must run before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_community_detail);
        backButton = (Button) findViewById(R.id.backBtnV);
        titleView = (TextView) findViewById(R.id.headerTitleV);
        // The header is inflated with no parent so initData can add it to the list with
        // addHeaderView.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null);
        rootLayout = (CustomRelativeLayout) findViewById(R.id.relativeLayout);
        sendLayout = (RelativeLayout) findViewById(R.id.rl_community_send_layout);
        contentEdit = (EditText) findViewById(R.id.et_community_detail_edit_content);
        sendButton = (Button) findViewById(R.id.bt_community_detail_send);
        commentEdit = (EditText) findViewById(R.id.et_community_edit_content);
        sendTopicButton = (Button) findViewById(R.id.bt_community_send);
        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
    }

    @Override
    public void initData() {
        super.initData();

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        sendTopicButton.setOnClickListener(this);
        titleView.setText(getString(R.string.comments));
        contentEdit.setHint(getString(R.string.i_have_comments));

        helper = new ActivityHelper(this, null);
        api = new CommunityController(this, helper);

        // Both listeners get this activity and reach into its fields, so they are attached only
        // after initViews has bound those views.
        rootLayout.setOnSizeChangedListener(new CommunitySizeListener(this));
        contentEdit.addTextChangedListener(new CommunityTextWatcher(this));

        name = ActivityHelper.getStringExtra(getIntent(), "name");
        logo = ActivityHelper.getStringExtra(getIntent(), "logo");
        desc = ActivityHelper.getStringExtra(getIntent(), "desc");
        date = ActivityHelper.getStringExtra(getIntent(), "date");
        replyNum = ActivityHelper.getStringExtra(getIntent(), "replyNum");
        prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
        curNo = ActivityHelper.getStringExtra(getIntent(), "curNo");
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // The header is added before setAdapter, which older Android versions require for header
        // views, and bindHeader fills it afterwards, so the post shows as the list's first row.
        listView.addHeaderView(headerView);

        adapter = new PullDownAdapter(this, dataList, api.commentAdapter);
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setShowFooter();
        pullDownView.setShowHeader();
        bindHeader();
        loadComments();


    }

    /**
     * Rebuilds the base page params and adds these three keys. The refresh and load-more tasks
     * call it before every request.
     */
    @Override
    public void resetPageParams() {
        super.resetPageParams();
        params.put("uid", UserSession.uid);
        params.put("prjCode", prjCode);
        params.put("curNo", curNo);
    }

    public void loadComments() {
        Properties config = new Properties();
        config.put("uid", UserSession.uid);
        config.put("prjCode", prjCode);
        config.put("curNo", curNo);
        // loadMode 0 marks the first load; the refresh task sets 2 and the load-more task sets 1.
        // This call builds its own Properties and does not touch the inherited params.
        loadMode = 0;
        RequestTasks.requestWithLoader("method=prjForumQry", config, helper, api.commentListener);
    }

    private void bindHeader() {
        contentView = (TextView) headerView.findViewById(R.id.tv_comment_item_content);
        nameView = (TextView) headerView.findViewById(R.id.tv_comment_item_name);
        timeView = (TextView) headerView.findViewById(R.id.tv_comment_item_time);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_comment_item_poto);
        replyNumView = (TextView) headerView.findViewById(R.id.tv_comment_item_rpl_num);
        contentView.setText(desc);
        nameView.setText(name);
        timeView.setText(date);
        // replyNum comes straight from the intent. "0" shows the bare label, and any other value
        // is appended, e.g. "5" gives 评论5.
        if (replyNum.equals("0")) {
            replyNumView.setText("评论");
        } else {
            replyNumView.setText("评论" + replyNum);
        }

        ActivityHelper.loadImageInto(logo, avatarView, this, false, 0, false, true, 500);
    }

    /**
     * Posts the reply with the trimmed text plus the same curNo, uid and prjCode keys as the
     * query. It uses request without a loader, and api.sendListener handles the answer.
     */
    private void submitComment() {
        Properties config = new Properties();
        config.put("curNo", curNo);
        config.put("desc", contentEdit.getText().toString().trim());
        config.put("uid", UserSession.uid);
        config.put("prjCode", prjCode);
        RequestTasks.request("method=prjForum", config, api.sendListener);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_community_detail_send:
                submitComment();
                // Hiding the keyboard makes the root layout taller, and CommunitySizeListener then
                // hides the reply bar.
                KeyboardUtil.hideKeyboard(v);
                break;
            case R.id.et_community_edit_content:
            case R.id.bt_community_send:
                // Opens the reply bar above the keyboard; CommunitySizeListener hides it again.
                sendLayout.setVisibility(View.VISIBLE);
                contentEdit.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(contentEdit, 0);
                break;
            case R.id.backBtnV:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // The footer is first finished with an empty label, then the refresh task runs 1000 ms
        // later on the inherited handler.
        pullDownView.notifyDidMore("");
        handler.postDelayed(new CommunityRefreshTask(this), 1000L);
    }

    @Override
    public void onMore() {
        // Load-more is posted at once; the task itself chooses between sending a request and
        // showing the no-data label.
        handler.post(new CommunityLoadMoreTask(this));
    }
}
