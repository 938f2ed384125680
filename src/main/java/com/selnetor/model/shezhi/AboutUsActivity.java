/*
 * Builds the About Us screen in two steps. initViews inflates the layout and looks up every view,
 * and initData then uses those fields to attach click listeners and fill the title, version and
 * phone texts, so initViews must run first. onClick handles the back button, the phone row and the
 * details row.
 */
package com.selnetor.model.shezhi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.gengxin.AppVersionUtils;
import com.selnetor.model.user.UserSession;

/**
 * Shows the app version, plus a phone number and a details link, both read from
 * UserSession.endpoints.
 */
public class AboutUsActivity extends BaseActivity {

    private Button backButton;
    private TextView titleText;

    private TextView versionText;
    private RelativeLayout phoneRow;
    private TextView phoneText;
    private RelativeLayout detailRow;

    /**
     * Created in initData and used by onClick to dial the number and to open the details URL.
     */
    private ActivityHelper helper;

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_about_us);

        this.phoneText = (TextView)this.findViewById(R.id.tv_about_us_tel);
        this.phoneRow = (RelativeLayout)this.findViewById(R.id.rl_about_us_tel);
        this.detailRow = (RelativeLayout)this.findViewById(R.id.tv_about_us_dtl);
        this.versionText = (TextView)this.findViewById(R.id.tv_about_us_version);
        this.backButton = (Button)this.findViewById(R.id.backBtnV);
        this.titleText = (TextView)this.findViewById(R.id.headerTitleV);
    }

    @Override
    public void initData() {
        super.initData();

        // Both rows and the back button route to this activity's onClick.
        this.phoneRow.setOnClickListener(this);
        this.detailRow.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.helper = new ActivityHelper(this);
        this.titleText.setText(this.getString(R.string.about_us));
        // The version name gets a "V" prefix, so a version name of 1.2 shows as V1.2.
        this.versionText.setText("V" + AppVersionUtils.getVersionName(this));

        // Without a "3" entry, the phone text keeps whatever the layout gives it.
        if ( UserSession.endpoints.get("3") != null ) {
            this.phoneText.setText(UserSession.endpoints.get("3").get("uri"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch ( v.getId() ) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.rl_about_us_tel:
                // Dials the number currently shown, so it follows whatever initData wrote into
                // phoneText.
                this.helper.dialPhone(v, this.phoneText.getText().toString());
                break;

            case R.id.tv_about_us_dtl:
                // The details link comes from the "2" entry and is expanded to a full URL before
                // opening. Without a "2" entry the row does nothing, as the phone row keeps its text.
                if ( UserSession.endpoints.get("2") != null ) {
                    this.helper.openUrl(ActivityHelper.toFullUrl(UserSession.endpoints.get("2").get("uri")));
                }
                break;

            default:
                break;
        }
    }
}
