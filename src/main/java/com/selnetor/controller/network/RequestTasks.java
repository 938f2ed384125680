/*
 * Runs HTTP calls off the main thread as AsyncTasks and passes the parsed results back to a
 * RequestCallback. Each static entry point builds a task and executes it with the URL, after
 * turning a null URL into "". In the background a task shows the helper's progress, waits 500 ms
 * and calls HttpRequester. onPostExecute then dismisses the progress and parses the text as JSON,
 * calling onMessage, onData, onResponse and, for text requests only, onPage when their fields are
 * present. A null result becomes onError(-1, time-out text), while FileDownloadTask instead posts
 * a runnable to the helper's handler.
 */
package com.selnetor.controller.network;

import android.os.AsyncTask;
import android.util.Log;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RequestTasks {
	/**
	 * Request paths are appended to these base URLs by plain string concatenation, with no
	 * separator added.
	 */
	private static final String baseUrl = AppConfig.baseUrl;
	private static final String uploadUrl = AppConfig.imgUrl;
	private static String withBaseUrl(String path) {return (baseUrl + path);}
	private static String withUploadUrl(String path) {return (uploadUrl + path);}
	/**
	 * Every callback method is empty, so callers override only the ones they need.
	 */
	public static class RequestCallback{
		public void onMessage(String responseStr) {}
		public void onData(JSONObject data){}
		public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {} 
		public void onPage(JSONObject data, int responseCode, String responseComment, int pageNo, int pageSize, int pageCount, int totalNo, boolean hasNextPage, String responseString) {}	
		public void onError(int errorCode, String errorMessage){}
	}
	public static void requestWithLoaderAndDefault(String url, Properties params, ActivityHelper loader, RequestCallback callback, String defaultString) {
		// A null URL becomes "" so that path[0] is never null in the background task.
		if (url == null) url = "";
		new RequestTasks.TextRequestTask(params, callback, defaultString, loader).execute(url);
	}
	public static void requestWithDefault(String url, Properties params, RequestCallback callback, String defaultString) {
		if (url == null) url = "";
		new RequestTasks.TextRequestTask(params, callback, defaultString).execute(url);
	}
	public static void request(String url, Properties params, RequestCallback callback) {
		if (url == null) url = "";
		new RequestTasks.TextRequestTask(params, callback).execute(url);
	}
	public static void requestWithLoader(String url, Properties params, ActivityHelper loader, RequestCallback callback) {
		if (url == null) url = "";
		new RequestTasks.TextRequestTask(params, callback, loader).execute(url);
	}
	public static void uploadFormFile(String url, Properties params, String field, String filepath, ActivityHelper loader, RequestCallback callback) {
		if (url == null) url = "";
		new RequestTasks.FileFormTask(params, field, filepath, loader, callback).execute(url);
	}
	public static void uploadFormFiles(String url, Properties params, String field1, String field2, String filepath1, String filepath2, ActivityHelper loader, RequestCallback callback) {
		if (url == null) url = "";
		new RequestTasks.MultiFileFormTask(params, field1, field2, filepath1, filepath2, loader, callback).execute(url);
	}	
	
	public static void downloadFile(Properties params, String url, String fileName, ActivityHelper loader) {
		if (url == null) url = "";
		new RequestTasks.FileDownloadTask(params, url, fileName, loader).execute(url);
	}
	
	public static class TextRequestTask extends AsyncTask<String, String, String> {
		private Properties params;
		private RequestCallback callback;
		private ActivityHelper loader;
		private String defaultResult;	
		
		/**
		 * All four constructors delegate to the two-argument one; a loader or defaultResult that
		 * is not passed stays null, which turns off the progress display or the fallback.
		 */
		public TextRequestTask(Properties params, RequestCallback callback, String defaultResult, ActivityHelper loader) {
			this(params, callback);
			this.defaultResult = defaultResult;
			this.loader = loader;
		}
		public TextRequestTask(Properties params, RequestCallback callback, String defaultResult) {
			this(params, callback);
			this.defaultResult = defaultResult;
		}
		public TextRequestTask(Properties params, RequestCallback callback) {
			this.params= params;
			this.callback = callback;
		}
		public TextRequestTask(Properties params, RequestCallback callback, ActivityHelper loader) {
			this(params, callback);
			this.loader = loader;
		}
		
		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		@Override
		protected String doInBackground(String... path) {
			return fetchInBackground(path);
		}
		
		protected String fetchInBackground(String... path) {
			if (loader != null){
				loader.showProgress();
				try {
					// The 500 ms pause happens only when a loader is present, after its progress
					// is shown.
					TimeUnit.MILLISECONDS.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	
			
			if (params != null) Log.d(path[0], params.toString());
			
			HttpRequester httpRequester = new HttpRequester();
			// Text requests always get the base URL prefixed, e.g. "user/login" becomes baseUrl +
			// "user/login"; the upload tasks skip the prefix when the URL already contains "http".
			String absUrl = withBaseUrl(path[0]);
			Log.d("absUrl", absUrl);
			String res =httpRequester.postForm(absUrl, params);
			// When postForm returns null, whether after a failure or a non-200 status, the default
			// string is handed on as if the server had sent it, so the callback parses it instead
			// of receiving onError.
			if (res == null && defaultResult != null) res = defaultResult;
			return res;
		}
		
		
		protected void handleResult(String result){
			try {
				if (loader != null) {loader.dismissProgress();}
				// A result is null only when no default was given; every failure reports code -1
				// with the time_out string resource.
				if (null == result) {
					callback.onError( -1 , BaseApplication.getInstance().getResources().getString(R.string.time_out));
				} else {
					Log.d("result", ""+result);
					// If the text is not valid JSON the constructor throws, the exception is
					// printed, and no callback fires at all.
					JSONObject json = new JSONObject(result);
					callback.onMessage(result);
					callback.onData(json);
					if (json.has("responseCode") && json.has("responseComment")) {
						// responseCode is read as a string and then parsed, so both 0 and "0" are
						// accepted; a non-numeric value throws and skips onResponse and onPage.
						int responseCode = Integer.parseInt(json.optString("responseCode"));
						String responseComment = json.optString("responseComment");
						// addPoint is optional and defaults to 0.
						int addPoint =  json.has("addPoint")?json.getInt("addPoint"):0;
						callback.onResponse(json, responseCode, responseComment, addPoint);
						if (json.has("pageNo") && json.has("pageSize") && json.has("pageCount") && json.has("total")) {
							int pageNo = json.getInt("pageNo");
							int pageSize = json.getInt("pageSize");
							int pageCount = json.getInt("pageCount");
							int totalNo = json.getInt("total");
							boolean hasNextPage = false;
							// Example: pageNo 2 with pageCount 3 gives true, while pageNo 3 with
							// pageCount 3 gives false.
							if (pageNo < pageCount) {hasNextPage = true;}
							callback.onPage(json, responseCode, responseComment, pageNo, pageSize, pageCount, totalNo, hasNextPage, result);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	
	
	public static class FileFormTask extends AsyncTask<String, String, String> {
		private Properties params;
		private RequestCallback callback;
		/**文件元素名*/
		private String fieldName;
		/**文件名*/
		private String filePath;
		
		private ActivityHelper loader;
		
		
		public FileFormTask(Properties params, String fieldName, String filePath, ActivityHelper loader, RequestCallback callback) {
			this.params= params;
			this.callback = callback;
			this.fieldName = fieldName;
			this.filePath = filePath;
			this.loader = loader;
		}
		
		@Override
		protected void onPostExecute(String result) {
			onUploadFinished(result);
		}

		@Override
		protected String doInBackground(String... path) {
			return uploadInBackground(path);
		}
		
		protected String uploadInBackground(String... path) {
			if (loader != null){
				loader.showProgress();
				try {
					TimeUnit.MILLISECONDS.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}		
			String url = path[0];
			// A URL containing "http" anywhere is used as it is; otherwise the base URL is
			// prefixed, e.g. "upload/avatar" becomes baseUrl + "upload/avatar".
			if (url.indexOf("http") == -1){ 
				url = withBaseUrl(url);
			}
			Log.d("upload", url);
			if (params != null) Log.d(path[0], params.toString());		
			HttpRequester httpRequester = new HttpRequester();
			// The result is null after an exception and "" when the response has no body.
			return httpRequester.uploadFile( params, url, fieldName, filePath);
		}
		
		protected void onUploadFinished(String result) {
			try {
				if (loader != null) {loader.dismissProgress();}
				// An empty "" result fails JSON parsing in the else branch, so no callback is
				// called for it.
				if (null == result) {
					callback.onError( -1 , BaseApplication.getInstance().getResources().getString(R.string.time_out));
				} else {
					Log.d("result", ""+result);
					JSONObject json = new JSONObject(result);
					callback.onMessage(result);
					callback.onData(json);
					if (json.has("responseCode") && json.has("responseComment")) {
						int responseCode = Integer.parseInt(json.optString("responseCode"));
						String responseComment = json.optString("responseComment");
						int addPoint =  json.has("addPoint")?json.getInt("addPoint"):0;
						// Unlike handleResult, upload results never reach onPage.
						callback.onResponse(json, responseCode, responseComment, addPoint);
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}		
	}
	
	
	
	public static class FileDownloadTask extends AsyncTask<String, String, String> {
		private Properties params;
		private String fileName;			
		/**
		 * Package-private so that the posted runnables can reach the helper through task.loader.
		 */
		ActivityHelper loader;
		
		public FileDownloadTask(Properties params, String url, String fileName, ActivityHelper loader) {
			this.loader = loader;
			this.fileName = fileName;
			this.params = params;
		}
		
		@Override
		protected void onPostExecute(String result) {
			onDownloadFinished(result);
		}

		@Override
		protected String doInBackground(String... path) {
			return downloadInBackground(path);
		}
		
		protected String downloadInBackground(String... path) {
			if (loader != null){
				loader.showProgress();
				try {
					TimeUnit.MILLISECONDS.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}		
			String url = path[0];
			if (url.indexOf("http") == -1){ 
				// Relative paths get the upload URL prefixed, not the base URL.
				url = withUploadUrl(url);
			}
			Log.d("upload", url);
			if (params != null) Log.d(path[0], params.toString());
			
			HttpRequester httpRequester = new HttpRequester();
			File resultFile = httpRequester.downloadFile(url, params, fileName);
			// The branch depends only on path[0] being non-empty, not on whether the download
			// succeeded; a failed download posts a null file, and the dialog runnable then shows
			// nothing. loader is dereferenced here without a null check, so it must be supplied.
			if (!path[0].equals("") && path[0] != null) {
				loader.handler.post(new ShowRatingDialogRunnable(this, resultFile));
			}else{
				// With an empty path the request goes to the bare upload URL, then any file it
				// produced is deleted and the missing-report toast is posted.
				if (resultFile != null) resultFile.delete();
				loader.handler.post(new ReportMissingRunnable(this));
			}
			// Always null, so onDownloadFinished only dismisses the progress.
			return null;
		}
		
		protected void onDownloadFinished(String result) {
			try {
				if (loader != null) {loader.dismissProgress();}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	public static class MultiFileFormTask extends AsyncTask<String, String, String> {
		private Properties params;
		private RequestCallback callback;
		/**firstFieldName文件元素名*/
		private String firstFieldName;
		/**firstfilePath文件名*/		
		private String firstFilePath;
		
		/**secondFieldName文件元素名*/
		private String secondFieldName;
		/**secondfilePath文件名*/		
		private String secondFilePath;		
		private ActivityHelper loader;
		
		/**
		 * The field names come before the file paths, the same order uploadFormFiles passes them
		 * in.
		 */
		public MultiFileFormTask(Properties params, String firstFieldName, String secondFieldName,String firstFilePath,String secondFilePath,ActivityHelper loader, RequestCallback callback) {
			this.params= params;
			this.callback = callback;
			this.firstFieldName = firstFieldName;
			this.firstFilePath = firstFilePath;
			this.secondFieldName = secondFieldName;
			this.secondFilePath = secondFilePath;
			this.loader = loader;
		}
		
		@Override
		protected void onPostExecute(String result) {
			onUploadFinished(result);
		}

		@Override
		protected String doInBackground(String... path) {
			return uploadInBackground(path);
		}
		
	protected String uploadInBackground(String... path) {
			if (loader != null){
				loader.showProgress();		
				try {
					TimeUnit.MILLISECONDS.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			String url = path[0];
			if (url.indexOf("http") == -1){ 
				url = withBaseUrl(url);
			}
			Log.d("upload", url);
			if (params != null) Log.d(path[0], params.toString());
			
			HttpRequester httpRequester = new HttpRequester();
			// secondFilePath may be null or empty to send only the first file.
			return httpRequester.uploadTwoFiles(params, url, firstFieldName, secondFieldName, firstFilePath, secondFilePath);
		}
		
		 protected void onUploadFinished(String result) {
			try {
				if (loader != null) {loader.dismissProgress();}
				// Results are handled the same way as in FileFormTask.onUploadFinished: null
				// becomes onError(-1), and text that is not JSON fires no callback.
				if (null == result) {
					callback.onError( -1 , BaseApplication.getInstance().getResources().getString(R.string.time_out));
				} else {
					Log.d("result", ""+result);
					JSONObject json = new JSONObject(result);
					callback.onMessage(result);
					callback.onData(json);
					if (json.has("responseCode") && json.has("responseComment")) {
						int responseCode = Integer.parseInt(json.optString("responseCode"));
						String responseComment = json.optString("responseComment");
						int addPoint =  json.has("addPoint")?json.getInt("addPoint"):0;
						callback.onResponse(json, responseCode, responseComment, addPoint);
						}
					}
			} catch (Exception e){
				e.printStackTrace();
			}									
		}							
	}
}
