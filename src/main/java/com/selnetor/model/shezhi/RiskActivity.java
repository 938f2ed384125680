/*
 * Shows the risk assessment screen and opens the user's risk page. initViews looks up the views
 * that initData then wires, and initData creates RiskPresenter around this activity. Every
 * onResume sends "method=myInfo" with uid through requestWithLoader and hands the reply to the
 * presenter's callback. The button opens UserSession.riskUrl when it is not empty.
 */
package com.selnetor.model.shezhi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shezhi.presenter.RiskPresenter;

import java.util.Properties;

public class RiskActivity extends BaseActivity {

    public TextView contentText;
    public TextView stateText;
    public TextView buttonText;

    private Button backButton;
    private TextView titleText;

    private ActivityHelper helper;
    private RiskPresenter riskRequest;

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_risk);
        this.contentText = (TextView) this.findViewById(R.id.tv_risk_content);
        this.buttonText = (TextView) this.findViewById(R.id.tv_risk_button);
        this.stateText = (TextView) this.findViewById(R.id.tv_risk_state);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.buttonText.setOnClickListener(this);

        this.riskRequest = new RiskPresenter(this);
        this.helper = new ActivityHelper(this);
        this.titleText.setText("风险评估");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs in onResume, the query repeats on first show and each time the screen
        // comes back to the front.
        this.loadRiskInfo();
    }

    private void loadRiskInfo() {
        // A new local Properties holds only uid for this query.
        Properties params = new Properties();
        params.setProperty("uid", UserSession.uid);
        RequestTasks.requestWithLoader("method=myInfo", params,
                this.helper, this.riskRequest.callback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.tv_risk_button:
                try {
                    // An empty riskUrl makes the button do nothing.
                    if ( !UserSession.riskUrl.equals("") ) {
                        // A value containing "http:" or "https:" is opened as is. Anything else is
                        // treated as a path under AppConfig.imgUrl; for example "risk/a.html" opens
                        // AppConfig.imgUrl followed by "risk/a.html".
                        if( UserSession.riskUrl.contains("http:") || UserSession.riskUrl.contains("https:")){
                            this.helper.openUrl(UserSession.riskUrl);
                        }else{
                            // The relative value is joined straight onto AppConfig.imgUrl, with no
                            // separator added.
                            String riskUrl = AppConfig.imgUrl+UserSession.riskUrl;
                            this.helper.openUrl(riskUrl);
                        }
                    }
                } catch (Exception ex) {
                    // failures while opening the page are ignored
                }
                break;

            default:
                break;
        }
    }

}
