/*
 * Shows a project's questions and lets the user ask one. prjQuestQry loads the list through
 * QuestAnswerAdapter's answerListener. The send button posts prjQuest with submitListener, then
 * reloads the list in replace mode. Pull-to-refresh also reloads in replace mode, while load-more
 * only shows the no-data label. No page number is ever sent.
 */
package com.selnetor.model.xiangmu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.KeyboardUtil;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.detail.QuestAnswerAdapter;
import com.selnetor.view.widget.PullDownView;

import java.util.Properties;

/**
 * 项目问答：问题列表和提问。
 */
public class QuestAnswerActivity extends PullDownActivity implements PullDownView.OnPullDownListener {

	private Button backBtn;
	private TextView headerTitle;
	private Button sendButton;
	public EditText inputView;
	private ActivityHelper helper;
	private QuestAnswerAdapter questModel;
	private String prjCode;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_quest_answer);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		inputView = (EditText) findViewById(R.id.et_quest_content);
		sendButton = (Button) findViewById(R.id.bt_quest_send);
	}

	@Override
	public void initData() {
		super.initData();
		backBtn.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		headerTitle.setText("项目问答");
		prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
		helper = new ActivityHelper(this, null);
		// Built before the adapter, because the adapter takes its renderer.
		questModel = new QuestAnswerAdapter(this, helper);

		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, questModel.renderer);
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();
		loadQuestions();
	}

	private void loadQuestions() {
		Properties config = new Properties();
		config.put("uid", UserSession.uid);
		config.put("prjCode", prjCode);
		// Shows the loader and sends only uid and prjCode, with no page number.
		RequestTasks.requestWithLoader("method=prjQuestQry", config, helper, questModel.answerListener);
	}

	/**
	 * The list request goes out after the question: requests run one after another, so the new
	 * question is already stored when the list is read. Mode 2 replaces the rows.
	 */
	private void submitQuestion() {
		Properties config = new Properties();
		config.put("uid", UserSession.uid);
		config.put("prjCode", prjCode);
		// The text is trimmed before it is sent, so input of only spaces goes out as an empty req.
		// The question request itself shows no loader.
		config.put("req", inputView.getText().toString().trim());
		RequestTasks.request("method=prjQuest", config, questModel.submitListener);
		loadMode = 2;
		loadQuestions();
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// The same replace mode that is used after a submit.
		loadMode = 2;
		loadQuestions();
	}

	@Override
	public void onMore() {
		// Auto-fetch lands here and always gets the no-data label, with no request.
		pullDownView.notifyDidMore(UiLabels.noDataLabel);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_quest_send:
			submitQuestion();
			// The keyboard is hidden after both requests are queued. The input text is not cleared
			// here.
			KeyboardUtil.hideKeyboard(v);
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}
}
