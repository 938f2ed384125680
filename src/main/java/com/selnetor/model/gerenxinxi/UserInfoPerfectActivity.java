/*
 * Profile screen that shows the user's info and edits it one field at a time. onResume applies one
 * of two modes from the static fromSettings flag and reloads the profile with myInfo. Each row
 * click either opens an edit screen carrying the field key or, for sex, saves at once through
 * updateInfo. The head photo runs through a chain of activity results: camera (code 1) or album
 * (code 2) lead to cropImage, whose code 3 result is rounded, shown, written to external storage
 * and uploaded. Save sets the login flag and opens MainActivity, and back is blocked unless the
 * screen came from settings.
 */
package com.selnetor.model.gerenxinxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.dialog.ActionSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

public class UserInfoPerfectActivity extends BaseActivity {
    private RelativeLayout headPhotoLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout introduceLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout industryLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout expectReturnLayout;
    private RelativeLayout investPayLayout;
    private Button saveButton;
    private Button backButton;
    private TextView headerTitle;
    ImageView headPhotoView;
    TextView nameText;
    TextView nickText;
    TextView sexText;
    TextView emailText;
    TextView wechatText;
    TextView attentionText;
    TextView addressText;
    TextView introduceText;
    TextView companyText;
    TextView positionText;
    TextView industryText;
    TextView expectReturnText;
    TextView investPayText;

    /**
     * setItems passes the tapped index to photoSourceListener, so index 0 is the album entry and 1
     * the camera entry.
     */
    private String[] photoSourceItems = new String[]{"从相册中选取", "拍照"};
    /**
     * Static, so it outlives the instance; initData rewrites it from the flag extra on each
     * launch, and onResume and onBackPressed read it to pick the mode.
     */
    private static boolean fromSettings = false;
    /**
     * Built in initData and passed as the loader to updateInfo's request and to the photo upload.
     */
    ActivityHelper dialogHelper = null;


    @Override
    public void initViews() {
        // setContentView must come before the lookups, or every findViewById here returns null.
        super.initViews();
        this.setContentView(R.layout.activity_info_perfect);
        headPhotoLayout = (RelativeLayout) this.findViewById(R.id.rl_info_head_photo);
        addressLayout = (RelativeLayout) this.findViewById(R.id.rl_info_address);
        attentionLayout = (RelativeLayout) this.findViewById(R.id.rl_info_attention);
        companyLayout = (RelativeLayout) this.findViewById(R.id.rl_info_company);
        introduceLayout = (RelativeLayout) this.findViewById(R.id.rl_info_introduce);
        nameLayout = (RelativeLayout) this.findViewById(R.id.rl_info_name);
        saveButton = (Button) this.findViewById(R.id.bt_info_save);
        headPhotoView = (ImageView) this.findViewById(R.id.iv_info_head_photo);
        addressText = (TextView) this.findViewById(R.id.tv_info_address);
        attentionText = (TextView) this.findViewById(R.id.tv_info_attention);
        companyText = (TextView) this.findViewById(R.id.tv_info_company);
        introduceText = (TextView) this.findViewById(R.id.tv_info_introduce);
        nameText = (TextView) this.findViewById(R.id.tv_info_name);

        nickLayout = (RelativeLayout) this.findViewById(R.id.rl_info_nick);
        nickText = (TextView) this.findViewById(R.id.tv_info_nick);
        sexLayout = (RelativeLayout) this.findViewById(R.id.rl_info_sex);
        sexText = (TextView) this.findViewById(R.id.tv_info_sex);
        emailLayout = (RelativeLayout) this.findViewById(R.id.rl_info_email);
        emailText = (TextView) this.findViewById(R.id.tv_info_email);
        wechatLayout = (RelativeLayout) this.findViewById(R.id.rl_info_wencent);
        wechatText = (TextView) this.findViewById(R.id.tv_info_wencent);
        positionLayout = (RelativeLayout) this.findViewById(R.id.rl_info_position);
        positionText = (TextView) this.findViewById(R.id.tv_info_position);
        industryLayout = (RelativeLayout) this.findViewById(R.id.rl_info_industry);
        industryText = (TextView) this.findViewById(R.id.tv_info_industry);
        expectReturnLayout = (RelativeLayout) this.findViewById(R.id.rl_info_retrun);
        expectReturnText = (TextView) this.findViewById(R.id.tv_info_retrun);
        investPayLayout = (RelativeLayout) this.findViewById(R.id.rl_info_invest_pay);
        investPayText = (TextView) this.findViewById(R.id.tv_info_invest_pay);

        backButton = (Button) this.findViewById(R.id.backBtnV);
        headerTitle = (TextView) this.findViewById(R.id.headerTitleV);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing flag extra counts as false, which puts the screen in registration mode.
        fromSettings = intent.getBooleanExtra("flag", false);
        addressLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        headPhotoLayout.setOnClickListener(this);
        headPhotoLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        dialogHelper = new ActivityHelper(this);

        emailLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        expectReturnLayout.setOnClickListener(this);
        investPayLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headerTitle.setText(getResources().getString(R.string.perfect_info));
    }

    @Override
    protected void onResume() {
        // The mode is applied on each resume: from settings, save is hidden, back is shown and the
        // settings title is used; otherwise save is shown, back is hidden and the registered title
        // replaces the one set in initData.
        super.onResume();
        if (fromSettings) {
            saveButton.setVisibility(View.GONE);
            headerTitle.setText(getString(R.string.info_setting));
            backButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            headerTitle.setText(getString(R.string.registered));
        }
        // Reloading here, not only at start, means values changed in the edit screens this one
        // opens show up on return.
        loadUserInfo();
    }

    /**
     * Asks myInfo for the current uid's profile; UserInfoLoadCallback gets this activity and
     * handles the reply.
     */
    final void loadUserInfo() {
        Properties infoParams = new Properties();
        infoParams.put("uid", UserSession.uid);
        RequestTasks.request("method=myInfo", infoParams, new UserInfoLoadCallback(this));
    }

    /**
     * Each text row opens UpdateUserInfoActivity with key (the field name), value (the row's
     * trimmed current text) and infoTitle; each choice row opens UserInfoRaidoListActivity with
     * key fEnNm and a value naming the option set; sex saves straight away; attention opens
     * InterestUpdateActivity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent ;
        switch (view.getId()) {
            case R.id.rl_info_head_photo:
                showPhotoDialog();
                break;
            case R.id.rl_info_name:
                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "name");
                ActivityHelper.putStringExtra(intent, "value", nameText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", UserInfoPerfectActivity.this.getString(R.string.name));
                startActivity(intent);
                break;
            case R.id.rl_info_nick:
                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "nickName");
                ActivityHelper.putStringExtra(intent, "value", nickText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "昵称");
                startActivity(intent);

                break;
            case R.id.rl_info_sex:
                // There is no edit screen for sex: each sheet item calls updateInfo at once, with
                // userSx 1 for the first item and 2 for the second, and the sheet cannot be closed
                // by back or an outside tap.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false).setTitle("请选择性别")
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                updateInfo("userSx", "1");
                            }
                        }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        updateInfo("userSx", "2");
                    }
                }).show();

                break;
            case R.id.rl_info_email:

                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "mail");
                ActivityHelper.putStringExtra(intent, "value", emailText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "邮箱");

                startActivity(intent);

                break;
            case R.id.rl_info_wencent:

                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "webchat");
                ActivityHelper.putStringExtra(intent, "value", wechatText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "微信");

                startActivity(intent);

                break;
            case R.id.rl_info_company:
                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "userComp");
                ActivityHelper.putStringExtra(intent, "value", companyText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "所属公司");

                startActivity(intent);
                break;
            case R.id.rl_info_position:
                // The picker saves its choice under the value given here, so position is sent as
                // position, while compRang is sent as industry.
                intent = new Intent(UserInfoPerfectActivity.this, UserInfoRaidoListActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "fEnNm");
                ActivityHelper.putStringExtra(intent, "value", "position");
                ActivityHelper.putStringExtra(intent, "title", "职务");
                startActivity(intent);
                break;
            case R.id.rl_info_industry:
                intent = new Intent(UserInfoPerfectActivity.this, UserInfoRaidoListActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "fEnNm");
                ActivityHelper.putStringExtra(intent, "value", "compRang");
                ActivityHelper.putStringExtra(intent, "title", "所在行业");
                startActivity(intent);
                break;
            case R.id.rl_info_attention:
                // No value is passed; InterestUpdateActivity gets only key userRang and its title.
                intent = new Intent(UserInfoPerfectActivity.this, InterestUpdateActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "userRang");
                ActivityHelper.putStringExtra(intent, "infoTitle", "关注领域");
                startActivity(intent);
                break;
            case R.id.rl_info_address:
                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "address");
                ActivityHelper.putStringExtra(intent, "value", addressText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "地址");
                startActivity(intent);
                break;
            case R.id.rl_info_introduce:
                intent = new Intent(UserInfoPerfectActivity.this, UpdateUserInfoActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "investIdea");
                ActivityHelper.putStringExtra(intent, "value", introduceText.getText().toString().trim());
                ActivityHelper.putStringExtra(intent, "infoTitle", "个人简介");
                startActivity(intent);
                break;
            case R.id.rl_info_retrun:
                intent = new Intent(UserInfoPerfectActivity.this, UserInfoRaidoListActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "fEnNm");
                ActivityHelper.putStringExtra(intent, "value", "expRng");
                ActivityHelper.putStringExtra(intent, "title", "期望回报率");
                startActivity(intent);
                break;
            case R.id.rl_info_invest_pay:
                intent = new Intent(UserInfoPerfectActivity.this, UserInfoRaidoListActivity.class);
                ActivityHelper.putStringExtra(intent, "key", "fEnNm");
                ActivityHelper.putStringExtra(intent, "value", "leastRng");
                ActivityHelper.putStringExtra(intent, "title", "期望单个投资金额");
                startActivity(intent);
                break;
            // Sets the loginStateChanged flag before entering the main screen. Each field was already
            // saved on its own, so nothing else is sent here.
            case R.id.bt_info_save:
                ActivityHelper.loginStateChanged = true;
                openActivity(UserInfoPerfectActivity.this, MainActivity.class);
                break;
            case R.id.backBtnV:
                // Reachable only when fromSettings is true, since onResume hides this button
                // otherwise.
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Saves one field at once: for updateInfo("userSx", "2") the chgInfo request carries uid and
     * userSx=2, passes dialogHelper as the loader and hands the reply to UserInfoSaveCallback.
     */
    void updateInfo(String key, String value) {
        Properties infoParams = new Properties();
        infoParams.put("uid", UserSession.uid);
        infoParams.put(key, value);
        RequestTasks.requestWithLoader("method=chgInfo", infoParams, dialogHelper, new UserInfoSaveCallback(this));
    }

    private void showPhotoDialog() {
        // Not cancelable, so the dialog closes only through an item, handled by
        // photoSourceListener, or through the negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoPerfectActivity.this);
        builder.setTitle("获取头像");
        builder.setItems(photoSourceItems, photoSourceListener);
        builder.setNegativeButton("取消", new NoOpDialogClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Created in a field initializer, so it exists before initViews runs and holds this activity
     * for the photo source items.
     */
    private DialogInterface.OnClickListener photoSourceListener = new HeadPhotoPickerListener(this);

    /**
     * The photo flow goes by request code: 1 reads the camera's temp file and 2 the album's picked
     * uri, and both pass it to cropImage, whose code 3 result is rounded, shown, written to
     * i9t_head.jpg on external storage and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A cancelled result is dropped entirely, including the call to super.
        if (resultCode != RESULT_CANCELED) {
            try {
                // Code 1 is handled before the null check on data because it reads the fixed temp
                // file, not anything in the intent.
                if (requestCode == 1) {
                    // 从相机     返回的数据
                    File f = new File(Environment.getExternalStorageDirectory()
                            + "/i9t_head_tmp.jpg");
                    cropImage(Uri.fromFile(f));// 裁剪图片
                }
                // Codes 2 and 3 need the intent, so a null data ends here, also skipping super.
                if (data == null) {
                    return;
                }
                if (requestCode == 2) {
                    // 从相册    返回的数据
                    Uri uri = data.getData();
                    cropImage(uri);// 裁剪图片
                }
                if (requestCode == 3) {
                    // 从剪切图片返回的数据
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            // The cropped bitmap arrives under data because cropImage asks for
                            // return-data.
                            Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                            Bitmap cornerBitmap = ActivityHelper
                                    .roundBitmap(bitmap, 500);// 根据原图生成圆角图
                            // The preview is set before the file is written, so if writing fails
                            // the new image is shown but nothing is uploaded.
                            headPhotoView.setImageBitmap(cornerBitmap);// 显示图片

                            String filePath = Environment
                                    .getExternalStorageDirectory()
                                    + "/i9t_head.jpg";
                            // The file sits at a fixed path and is overwritten each time; its
                            // bytes are what the upload sends.
                            FileOutputStream fos = new FileOutputStream(filePath);
                            byte bytePic[] = compressToPngBytes(cornerBitmap);// 压缩图片到byte数组(这里是压缩后的png无损byte数组)
                            fos.write(bytePic);
                            fos.close();
                            Properties params = new Properties();
                            params.put("uid", UserSession.uid);
                            params.put("fileType", "0");
                            params.put("txnType", "1");
                            // Uploads the file as form field attach with uid and the two fixed
                            // type params; dialogHelper is the loader and ProfileUpdateCallback
                            // takes the reply.
                            RequestTasks.uploadFormFile("method=upload", params, "attach", filePath, dialogHelper, new ProfileUpdateCallback(this));
                        } catch (Exception e) {
                            // Failures in this branch are only printed; the outer catch never sees
                            // them, so super still runs.
                            e.printStackTrace();
                        }
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                // Any other exception, such as one from cropImage or super, is printed and
                // ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * @category 转换图片成PNG流（产生PNG无损压缩数组）
     */
    public byte[] compressToPngBytes(Bitmap bm) {
        // 声明字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将bitmap作为png流输出到字节数组输出流
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 返回字节数组输出流中的内容，即图片内容
        return baos.toByteArray();
    }

    /**
     * Asks the system crop screen for a square crop with 150 by 150 output, returned as a bitmap
     * in the result extras rather than as a file.
     */
    public void cropImage(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪输出大小
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        // Code 3 brings the result back into the crop branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBackPressed() {
        if (fromSettings) {
            super.onBackPressed();
        }
    }
}
