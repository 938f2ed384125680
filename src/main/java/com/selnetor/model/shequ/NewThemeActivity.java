/*
 * Screen for writing a new topic for one project. The publish button in the header starts disabled
 * and grey, and NewThemeTextWatcher enables it once the field has text. A tap sends uid, prjCode
 * and the trimmed text through RequestTasks with a loader, and NewThemeController's auxListener
 * handles the answer.
 */
package com.selnetor.model.shequ;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shequ.theme.NewThemeController;

import java.util.Properties;

/*
*
*
*  新发表主体页面
*
* */
public class NewThemeActivity extends BaseActivity {
    /**
     * Package-visible so NewThemeTextWatcher can enable, disable and recolor it.
     */
    Button rightButton;
    private Button backButton;
    private TextView titleView;
    private EditText contentEdit;
    private ActivityHelper helper;
    private NewThemeController api;
    private String prjCode;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_new_topic);
        backButton = (Button) findViewById(R.id.backBtnV);
        titleView = (TextView) findViewById(R.id.headerTitleV);
        rightButton = (Button) findViewById(R.id.rightBtnV);
        contentEdit = (EditText) findViewById(R.id.et_topic_content);

    }

    @Override
    public void initData() {
        super.initData();
        helper = new ActivityHelper(this, null);
        api = new NewThemeController(this, helper);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText("发表评论");
        rightButton.setText(getString(R.string.published));
        // This disabled state and grey color match what NewThemeTextWatcher sets for an empty
        // field, so the first typed character is what enables publishing.
        rightButton.setEnabled(false);
        rightButton.setTextColor(Color.parseColor("#ffcccccc"));
        prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
        contentEdit.addTextChangedListener(new NewThemeTextWatcher(this));
    }

    /*
    *
    *   主题提交
    *
    * */
    private void submitTopic() {
        // The Properties object comes from BaseApplication.getConfig() and is cleared first, so no
        // keys from an earlier use are sent along. Unlike a comment reply, no curNo is sent.
        Properties config = BaseApplication.getConfig();
        config.clear();
        String topicStr = contentEdit.getText().toString().trim();
        config.put("uid", UserSession.uid);
        config.put("prjCode", prjCode);
        config.put("desc", topicStr);
        RequestTasks.requestWithLoader("method=prjForum", config, helper, api.auxListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtnV:
                finish();
                break;
            case R.id.rightBtnV:
                submitTopic();
                break;

        }
    }
}
