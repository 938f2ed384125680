/*
 * Persists a Bitmap in SharedPreferences as a Base64 string of its JPEG encoding and rebuilds it
 * from that string; saving and loading must use the same SharedPreferences and key.
 */
package com.selnetor.controller.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapStorage {

    public static void saveBitmap(Bitmap bitmap,SharedPreferences sp,String bitmapName){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Quality 50 makes the stored image lossy, and JPEG keeps no alpha, so a reloaded
            // bitmap is not pixel-identical to the saved one.
            bitmap.compress(Bitmap.CompressFormat.JPEG,50,baos);
            String bitmapString = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(bitmapName, bitmapString);
            // commit writes synchronously, so the value is stored once saveBitmap returns.
            editor.commit();
            Log.d("ok", "a===存储成功");
        }catch (Exception e){
            e.printStackTrace();
            Log.d("ok", "a===存储失败");
        }
    }

    public static Bitmap loadBitmap(SharedPreferences sp,String bitmapName){
        // A missing key yields an empty byte array, BitmapFactory then returns null, and the
        // success log is written either way.
        String bitmapString = sp.getString(bitmapName, "");
        byte[] imageBytes = Base64.decodeBase64(bitmapString.getBytes());
        ByteArrayInputStream bitmapStream = new ByteArrayInputStream(imageBytes);
        Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream);
        Log.d("ok", "a===Read成功");
        return bitmap;
    }

}
