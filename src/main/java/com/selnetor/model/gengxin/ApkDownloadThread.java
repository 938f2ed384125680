/*
 * Downloads the update package over HTTP on its own thread into external storage and reports to
 * the owning UpdateChecker through sendProgressMessage codes: 0 once the size is known, 1 after
 * each chunk, and -1 on failure. On success it calls showInstallPrompt. The byte counts live in
 * the owner's fields, which UpdateHandler reads.
 */
package com.selnetor.model.gengxin;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	final UpdateChecker owner;
	private final String url;

	ApkDownloadThread(UpdateChecker updateChecker, String url) {
		owner = updateChecker;
		this.url = url;
	}

	public void run() {
		HttpGet get;
		HttpClient client;
		client = new DefaultHttpClient();
		get = new HttpGet(url);
		try {
			HttpResponse httpResponse = null;
			HttpEntity httpEntity;
			InputStream isStream = null;
			httpResponse = client.execute(get);
			httpEntity = httpResponse.getEntity();
			Log.isLoggable("DownTag", (int) httpEntity.getContentLength());
			isStream = httpEntity.getContent();
			if (isStream != null) {
			} else {
				throw new RuntimeException("isStream is null");
			}
			// The length is cast to int and stored before code 0 is sent, so the handler can set
			// the bar's maximum before any progress arrives.
			owner.totalBytes = (int) httpEntity.getContentLength();
			owner.sendProgressMessage(0);
			FileOutputStream fos = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// The name comes from the static UpdateChecker.apkFileName, which parseVersionJson
				// sets, so that parse must have run first.
				File file = new File(Environment.getExternalStorageDirectory(), UpdateChecker.apkFileName);
				// A leftover file with the same name is deleted so the stream writes a fresh file.
				if (file.exists()) {
					Log.d("update", "delete ok");
					file.delete();
				}

				fos = new FileOutputStream(file);

			} else {
				owner.sendProgressMessage(-1);
				// no writable storage, nothing to download into
				isStream.close();
				return;
			}
			Log.d("update", Environment.getExternalStorageState() + "");
			Log.d("update", Environment.getExternalStorageDirectory() + "");
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = isStream.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					// Each read of up to 1024 bytes adds to the shared counter and posts code 1,
					// so the dialog moves once per chunk.
					owner.downloadedBytes += len;
					owner.sendProgressMessage(1);
				}
				fos.flush();
			} finally {
				isStream.close();
				fos.close();
			}
			// Reached only after the copy, flush and close all succeed.
			owner.showInstallPrompt();

		} catch (ClientProtocolException e) {
			Log.e("ERROR11", e.getLocalizedMessage());
			owner.sendProgressMessage(-1);
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("ERROR22", e.getLocalizedMessage());
			owner.sendProgressMessage(-1);
			e.printStackTrace();
		}
	}
}
