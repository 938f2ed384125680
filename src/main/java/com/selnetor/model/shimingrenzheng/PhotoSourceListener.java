/*
 * Starts the picker chosen in the photo source dialog on RealNameActivity: item 0 asks for any
 * image with request code 3, item 1 starts the camera with request code 1. For the camera,
 * cardSide picks a fixed file on external storage, and RealNameActivity.onActivityResult reads the
 * photo back from that same path.
 */
package com.selnetor.model.shimingrenzheng;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
    final RealNameActivity activity;

    PhotoSourceListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // 从相册选取
        case 0:
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 3);
            break;
        // 拍照
        case 1:
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri tempUri;
            if(RealNameActivity.cardSide.equals("1")){
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "i9t_business_tmp.jpg"));
            }else{
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "i9t_idcard_tmp.jpg"));
            }
            // With this extra the camera saves the photo to the file, so the result is read from
            // disk rather than from the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            activity.startActivityForResult(cameraIntent, 1);
            break;
        default:
        }

    }

}
