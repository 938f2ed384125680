/*
 * Lets the user type feedback and send it. initViews looks up the views that initData then wires:
 * the back button closes the screen, the header's right button submits, and a FeedbackTextWatcher
 * holding this activity watches the input. A submit writes uid and the typed content into params
 * and sends "method=reback", and the reply goes to FeedbackPresenter's callback.
 */
package com.selnetor.model.shezhi;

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
import com.selnetor.model.shezhi.presenter.FeedbackPresenter;

import java.util.Properties;

public class FeedbackActivity extends BaseActivity {

    private Button backButton;
    private TextView titleText;
    private EditText adviceInput;
    Button submitButton;

    private ActivityHelper helper;
    /**
     * Holds the Properties object returned by BaseApplication.getConfig(); submitFeedback writes
     * into this same object on every send.
     */
    private Properties params;
    private FeedbackPresenter feedbackRequest;

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_feedback);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.adviceInput = (EditText) this.findViewById(R.id.tv_feedback_advice);
        this.submitButton = (Button) this.findViewById(R.id.rightBtnV);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        this.params = BaseApplication.getConfig();
        this.helper = new ActivityHelper(this);
        this.feedbackRequest = new FeedbackPresenter(this, this.helper);
        // The header's right button is reused as the submit button.
        this.submitButton.setText(this.getString(R.string.submit));
        this.titleText.setText(this.getString(R.string.feedback));

        this.adviceInput.addTextChangedListener( new FeedbackTextWatcher(this) );
    }

    private void submitFeedback() {
        // uid and content are overwritten on each tap, so a second submit sends the current text,
        // not the first.
        this.params.put("uid", UserSession.uid);
        this.params.put("content", this.adviceInput.getText().toString());
        RequestTasks.request("method=reback", this.params, this.feedbackRequest.callback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.rightBtnV:
                this.submitFeedback();
                break;

            default:
                break;
        }
    }

}
