/*
 * Handles the head-photo source dialog. Choice 0 opens an image picker and choice 1 opens the
 * camera, each started for a result on the profile activity under its own request code.
 */
package com.selnetor.model.gerenxinxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class HeadPhotoPickerListener implements DialogInterface.OnClickListener {
    final UserInfoPerfectActivity activity;

    HeadPhotoPickerListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intentGalery = new Intent("android.intent.action.GET_CONTENT", null);
                intentGalery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 marks a gallery pick, and the camera uses 1.
                this.activity.startActivityForResult(intentGalery, 2);
                return;
            case 1:
                // Launch the camera, saving the shot to a temporary file.
                Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes its photo to one fixed file in the external storage root, so
                // each capture replaces the previous one.
                intentCamera.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "i9t_head_tmp.jpg")));
                this.activity.startActivityForResult(intentCamera, 1);
                return;
            // Any other index starts nothing.
            default:
                return;
        }
    }
}
