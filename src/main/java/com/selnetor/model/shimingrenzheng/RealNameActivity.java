/*
 * Collects a real-name verification form: name, birthday, card number, a required ID card photo
 * and an optional business photo. Tapping either image sets the static cardSide and opens the
 * photo source dialog; PhotoSourceListener starts the gallery or camera, and onActivityResult
 * decodes the picture, shrinks it, shows it and saves it to a fixed file whose path is kept for
 * upload. submit checks the fields in order, then uploads one or two files with method=auth.
 */
package com.selnetor.model.shimingrenzheng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shimingrenzheng.callback.AuthSubmitCallback;
import com.selnetor.view.widget.DateTimePickDialogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RealNameActivity extends BaseActivity {

    private Button backButton, submitButton;
    private TextView titleView, birthdayView, demoView;
    private EditText  cardNumberInput,nameInput;
    private ImageView idCardImage,businessImage;
    /**
     * Empty until a photo for that side is saved; submit treats the empty string as no photo.
     */
    private String idCardPath="";
    private String businessPath="";
    /**
     * Dialog item labels; index 0 is the gallery and index 1 the camera, matching the cases in
     * PhotoSourceListener.
     */
    String[] pickerItems ;
    private BitmapFactory.Options decodeOptions;
    private ActivityHelper messageHelper;
    private AuthSubmitCallback authSubmitCallback;
    /**
     * Which image the current pick is for: "1" is the business image, anything else the ID card.
     * Written by the pick listeners and read by PhotoSourceListener, saveBitmapToFile and
     * onActivityResult, so it must not change between launching a picker and handling its result.
     */
    static String cardSide="0";

    /**
     * 定义了一个对身份证的事件处理对象实现OnClickListener接口
     */
    private android.view.View.OnClickListener idCardClickListener = new IdCardPickListener(this);
    private android.view.View.OnClickListener businessClickListener = new BusinessPickListener(this);
    /**
     * 定义了一个对照相机或图片选择的处理对象实现OnClickListener接口
     */
    DialogInterface.OnClickListener photoSourceListener = new PhotoSourceListener(this);
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_real_name);
        this.backButton = findViewById(R.id.backBtnV);
        this.titleView = findViewById(R.id.headerTitleV);
        this.birthdayView = findViewById(R.id.tv_real_name_choose);
        this.cardNumberInput = findViewById(R.id.et_real_name_card_num);
        this.idCardImage = findViewById(R.id.imgV);
        this.demoView = findViewById(R.id.tv_realname_demo);
        this.businessImage = findViewById(R.id.iv_real_name_id_card2);
        this.submitButton = findViewById(R.id.bt_real_name_submit);
        this.nameInput= findViewById(R.id.nameV);
    }

    @Override
    public void initData() {
        super.initData();
        // Built here rather than as a field initializer, since string resources can't be read
        // before the activity is attached.
        pickerItems = new String[]{getResources().getString(R.string.get_photo_album), getResources().getString(R.string.taking_pictures)};
        messageHelper = new ActivityHelper(this, null);
        authSubmitCallback = new AuthSubmitCallback(this,messageHelper);

        this.backButton.setOnClickListener(this);
        this.birthdayView.setOnClickListener(this);
        this.demoView.setOnClickListener(this);
        this.businessImage.setOnClickListener(businessClickListener);
        this.submitButton.setOnClickListener(this);
        titleView.setText(getString(R.string.real_name));
        idCardImage.setOnClickListener(idCardClickListener);
        // Shared by both decode paths: pixels are decoded, subsampled by inSampleSize, which
        // BitmapFactory may round down to a power of two, e.g. a 4000 by 3000 photo decoded at
        // factor 8 comes out 500 by 375.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = 10;
    }

    /*
     * 将Bitmap保存到文件，用以上传
     */
    private String saveBitmapToFile(Bitmap compressedPhotoBitmap) throws IOException {
        // Writes the bitmap as a quality-100 JPEG over the fixed temp file for the current
        // cardSide, the same file the camera writes to, and returns its absolute path; an
        // IOException goes to the caller, which in onActivityResult only logs it.
        String path="";
        File file;
        FileOutputStream fileOutputStream;
        if(cardSide.equals("1")){
            file = new File(Environment.getExternalStorageDirectory() + "/i9t_business_tmp.jpg");
            fileOutputStream = new FileOutputStream(file);
            compressedPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            path = file.getAbsolutePath();
        }else{
            file = new File(Environment.getExternalStorageDirectory() + "/i9t_idcard_tmp.jpg");
            fileOutputStream = new FileOutputStream(file);
            compressedPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            path = file.getAbsolutePath();
        }
        fileOutputStream.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or camera leaves the preview and saved path unchanged.
        if (resultCode == RESULT_CANCELED) return;
        try {
            // 调用相机拍照
            if (requestCode == 1) {
                // Camera result: the photo is read from the file the camera wrote, not from data,
                // which is why this runs before the null check on data. If decoding fails,
                // compressBitmap throws and the outer catch only logs it.
                if(cardSide.equals("1")){
                    String path =Environment.getExternalStorageDirectory() + "/i9t_business_tmp.jpg";
                    Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    Bitmap compressedBitmap = compressBitmap(bitmap);
                    businessImage.setImageBitmap(compressedBitmap);
                    businessImage.setBackgroundResource(R.drawable.shape_grey_border_angle);
                    businessPath=saveBitmapToFile(compressedBitmap);
                    // The original can be recycled because compressBitmap returns a new bitmap
                    // decoded from JPEG bytes, which the preview keeps.
                    bitmap.recycle();
                }else{
                    String path =Environment.getExternalStorageDirectory() + "/i9t_idcard_tmp.jpg";
                    Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    Bitmap compressedBitmap = compressBitmap(bitmap);
                    idCardImage.setImageBitmap(compressedBitmap);
                    idCardImage.setBackgroundResource(R.drawable.shape_grey_border_angle);
                    idCardPath=saveBitmapToFile(compressedBitmap);
                    bitmap.recycle();
                }
            }
            // Gallery results need the returned intent for the content Uri; without it nothing
            // more runs, including super.onActivityResult.
            if (data == null) return;
            // 获取相册中的图片
            if (requestCode == 3) {
                Uri imageUri = data.getData();
                try {
                    // Read through the ContentResolver so a content Uri from any provider works; a
                    // failure here is caught by the inner catch and logged.
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    Bitmap photo = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                    imageStream.close();
                    // decodeStream returns null for data it can't decode; then nothing changes.
                    if (photo != null) {
                        Bitmap compressedBitmap = compressBitmap(photo);
                        if(cardSide.equals("1")){
                            // Saved before the preview is set, so an IOException here leaves the
                            // preview as it was.
                            businessPath=saveBitmapToFile(compressedBitmap);
                            businessImage.setImageBitmap(compressedBitmap);
                            businessImage.setBackgroundResource(R.drawable.shape_grey_border_angle);
                        }else{
                            idCardPath=saveBitmapToFile(compressedBitmap);
                            idCardImage.setImageBitmap(compressedBitmap);
                            idCardImage.setBackgroundResource(R.drawable.shape_grey_border_angle);
                        }
                        photo.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片
     */

    private Bitmap compressBitmap(Bitmap bitmap) {
        // Re-encodes the bitmap as JPEG, lowering quality until the bytes fit the limit, then
        // decodes those bytes into a new bitmap; the caller's bitmap is not modified.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();// 初始化一个流对象
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把bitmap100%高质量压缩
        int quality = 100;
        // Integer division, so the loop stops once the size is at most 205,823 bytes (200 KB plus
        // 1023). The first pass encodes at 100 again; e.g. a 300 KB result is retried at 100, then
        // 90, then 80, until one fits.
        while (bos.toByteArray().length / 1024 > 200) {// 如果大于200k
            bos.reset();// 将bos清空
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 按quality%压缩，把压缩后的数据存放到bos中
            quality -= 10;// 每次按10%递减
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        // Null options decode the bytes at full size into a new bitmap independent of the
        // original.
        return BitmapFactory.decodeStream(bis, null, null);

    }

    /**
     * 校验18位身份证号的校验码
     *
     * @param idCard 身份证号
     */
    protected boolean isValidIdCard(String idCard) {

        // Stays false unless the number is 18 characters long and its last character matches the
        // check code computed from the first 17; a lowercase x counts as X.
        boolean valid = false;

        /**
         * 每位加权因子
         */
        final int power[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

        /**
         * 第18位校检码
         */
        final char lastVrifyCode[] = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

        switch (idCard.length())
        {
        case 18:
        {
            char[] ca = idCard.toCharArray();
            int vrifyCodeSum = 0;
            for (int i = 0; i < ca.length - 1; i++)
            {
                // Weighted sum of the first 17 characters as digit values; e.g. a number starting
                // 1, 1, 0 adds 1*7 + 1*9 + 0*10.
                vrifyCodeSum = vrifyCodeSum + (ca[i] - '0') * power[i];
            }
            // The remainder 0 to 10 indexes the check-code table, e.g. a sum of 189 gives 189 % 11
            // = 2, so the last character must be X.
            int vrifyCodeTmp = vrifyCodeSum % 11;
            char validVrifyCode = lastVrifyCode[vrifyCodeTmp];
            char lastChar = idCard.charAt(17);
            if (validVrifyCode == (lastChar == 'x' ? 'X' : lastChar))
            {
                valid = true;
                break;
            }
            char[] head = new char[17];
            for (int i = 0; i < idCard.length() - 1; i++)
            {
                head[i] = ca[i];
            }
            break;
        }
        default:
            break;
        }
        return valid;
    }
    /**
     * Checks run in this order and the first failure shows a toast and stops: empty name, birthday
     * still showing the choose prompt, empty card number, no ID card photo, birthday not matching
     * the number, bad check code. Only when all pass is the request sent.
     */
    private void submit() {
        if(nameInput.getText().toString().equals("")){
            messageHelper.showToast(getString(R.string.real_name3));
        }else if (birthdayView.getText().toString().equals(getString(R.string.choose))) {
            messageHelper.showToast(getString(R.string.real_name4));
        } else if (cardNumberInput.getText().toString().equals("")) {
            messageHelper.showToast(getString(R.string.real_name5));
        } else if (idCardPath.equals("")) {
            messageHelper.showToast(getString(R.string.real_name6));
        }else if (!matchesBirthday(cardNumberInput.getText().toString(),birthdayView.getText().toString())) {
            messageHelper.showToast("出生日期与身份证不匹配");

        }else if (!isValidIdCard(cardNumberInput.getText().toString())) {
            messageHelper.showToast(getString(R.string.real_name7));
        }  else {
            // The card number is sent as the hex output of DesCipher.encryptToHex with
            // UserSession.desKey; the name is sent as typed.
            String certNo =
                    DesCipher.encryptToHex(cardNumberInput.getText().toString(), UserSession.desKey);
            Properties params = new Properties();
            params.put("uid", UserSession.uid);
            params.put("fileType", "0");
            params.put("certType", "1");
            params.put("birthday", "1");
            params.put("certNo", certNo);
            params.put("uName",nameInput.getText().toString());
            // The business photo is optional: when saved it is uploaded as busCardImg alongside
            // certImg, otherwise only certImg is sent.
            if (!idCardPath.equals("") && !businessPath.equals("") && businessPath != null) {
                RequestTasks.uploadFormFiles("method=auth", params, "certImg", "busCardImg", idCardPath,
                        businessPath, messageHelper, authSubmitCallback.callback);
            } else {
                RequestTasks.uploadFormFiles("method=auth", params, "certImg", null, idCardPath, null, messageHelper, authSubmitCallback.callback);
            }
        }
    }
    /**
     * Compares the eight characters at positions 6 to 13 of the card number with the birthday text
     * stripped of 年, 月 and 日; e.g. a number whose seventh to fourteenth characters are 19900102
     * matches 1990年01月02日.
     */
    private boolean matchesBirthday(String cardNumber, String birthday) {
        // 号码不足14位时无法取出出生日期
        if (cardNumber.length() < 14) {
            return false;
        }
        birthday=   birthday.replace("年","");
        birthday=   birthday.replace("月","");
        birthday=   birthday.replace("日","");
        return cardNumber.substring(6, 14).equals(birthday);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_real_name_choose:
            DateTimePickDialogUtil	dateTimePicKDialog = new DateTimePickDialogUtil(this,
            "");
            dateTimePicKDialog.dateTimePicKDialog(birthdayView);
            break;
        case R.id.tv_realname_demo:
            // Shown before its content is replaced: AlertDialog sets up its own window content
            // when first shown, so the inflated layout is installed afterwards to take its place.
            AlertDialog demoDialog=new AlertDialog.Builder(this).create();
            demoDialog.show();
            View demoView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_real_name_dialog,null);
            demoView.setOnClickListener(new DemoDialogDismissListener(this, demoDialog));
            demoDialog.getWindow().setContentView(demoView);
            break;
        case R.id.bt_real_name_submit:
            submit();
            break;
        case R.id.backBtnV:
            finish();
            break;
        default:
            break;
        }
    }

}
