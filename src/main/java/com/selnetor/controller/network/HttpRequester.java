/*
 * Sends HTTP POST requests through the shared client from HttpClientHolder. It can post a
 * URL-encoded form and return the response text, post a form and save the response body as a file
 * in external storage, or post a multipart form with one or two files plus text fields. postForm
 * and downloadFile run inside a block synchronized on the static lock, so only one of them uses
 * the client at a time; the upload methods do not take the lock. Every method catches any
 * exception, prints it and returns null.
 */
package com.selnetor.controller.network;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	/**
	 * Static monitor shared by every HttpRequester instance, so postForm and downloadFile calls
	 * from any instance run one after another.
	 */
	public static Integer lock = new Integer(24577);
	
	/**
	 * 用HTTP POST方式提交一个带参数的表单
	 * @param absUrl	提交的绝对url地址
	 * @param params	参数值
	 * @return	返回服务器响应内容
	 */
	public String postForm(String absUrl, Properties params) {
		synchronized (lock) {
			try {
				HttpClient httpClient = HttpClientHolder.getClient();
				// These params belong to the shared client, so the 5000 ms connect and read
				// timeouts stay in effect for later requests made by the other methods too.
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
				HttpPost request = new HttpPost(absUrl);
				// 设置参数
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				if (params != null && params.size() > 0) {
					// 为请求对象添加所有的键值对数据
					Enumeration<?> en = params.keys();
					while (en.hasMoreElements()) {
						String key = (String) en.nextElement();
						Object obj = params.get(key);
						// An Object[] value becomes one pair per element under the same key, e.g.
						// key "id" with {"1","2"} sends id=1&id=2; a non-String element fails the
						// cast and the method returns null.
						if (obj instanceof Object[]) {
							Object[] values = (Object[]) obj;
							for (int i = 0; i < values.length; i++) {
								formparams.add(new BasicNameValuePair(key, (String) values[i]));
							}
						} else {
							// Any other value that is not a String throws ClassCastException,
							// which is caught below and turned into null.
							String val = (String) obj;
							formparams.add(new BasicNameValuePair(key, val));
						}		
					}
				}
				Log.d("params", formparams.toString());
				// With null or empty params an empty UTF-8 form body is still sent.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
				request.setEntity(entity);
				// 执行请求
				HttpResponse response = httpClient.execute(request);
				// Any status other than 200 returns null, the same value a failure gives, so
				// callers cannot tell the two apart.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return null;
				} else {
					String result = EntityUtils.toString(response.getEntity(), "utf-8");
					// The entity is consumed after being read so the shared client's connection is
					// released for the next request.
					if (response.getEntity() != null) {response.getEntity().consumeContent();}
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * 提交表单并下载
	 */
	public File downloadFile(String url, Properties params, String fileName) {
		// No timeouts are set here; the client uses whatever params earlier calls left on it.
		synchronized (lock) {
			try {
				HttpClient httpClient = HttpClientHolder.getClient();
				HttpPost request = new HttpPost(url);
				// 设置参数
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				if (params != null && params.size() > 0) {
					// 为请求对象添加所有的键值对数据
					Enumeration<?> en = params.keys();
					while (en.hasMoreElements()) {
						String key = (String) en.nextElement();
						// Values are cast directly to String, so an Object[] value throws and the
						// method returns null.
						String val = (String) params.get(key);
						formparams.add(new BasicNameValuePair(key, val));
					}
				}
				
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
				request.setEntity(entity);
				HttpResponse response = httpClient.execute(request);
				// A non-200 status writes no file and falls through to return null.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = response.getEntity().getContent();
					// The file goes in the root of external storage under fileName, replacing any
					// existing file with that name.
					File file = new File(Environment.getExternalStorageDirectory(), fileName);
					FileOutputStream fos = new FileOutputStream(file);// 创建写入文件内存流 
					byte data[] = new byte[1024];// 用来存储每次读取到的字节数组 
					int length = 0;//每次读取到的数组长度 
					// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
					// stream.
					while ((length = is.read(data)) > 0) {
						fos.write(data, 0, length);//将数组中的数据写入到指定的文件中 
					}
					fos.close();
					is.close();
					return file;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * POST一个带文件和参数的表单
	 */
	public String uploadFile(Properties params, String url, String field, String filepath) {
		// Starts empty, so a response without an entity returns "", while null is returned only
		// after an exception.
		String result = "";
		try {
			HttpClient httpClient = HttpClientHolder.getClient();
			// HTTP/1.1 is set on the shared client and stays set for later requests.
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httpPost = new HttpPost(url);
			File file = new File(filepath);
			
			MultipartEntity multipartEntity = new MultipartEntity();
			FileBody fileBody = new FileBody(file);	
			// The file part is added first under the given field name, then each parameter as a
			// UTF-8 text part.
			multipartEntity.addPart(field, fileBody);
			if (params != null && params.size() > 0) {
				// 为请求对象添加所有的键值对数据
				Enumeration<?> en = params.keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					String val = (String) params.get(key);
					StringBody stringBody = new StringBody(val, Charset.forName("UTF-8"));					
					multipartEntity.addPart(key, stringBody );			
				}
			}
			httpPost.setEntity(multipartEntity);
			// The status code is not checked, so the body of any response is returned.
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (resEntity!= null){
				result = EntityUtils.toString(resEntity, "utf-8");
				resEntity.consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * POST一个带两个文件和参数的表单
	 */
	public String uploadTwoFiles(Properties params, String url, String field1, String field2, String filepath1, String filepath2) {
		String result = "";
		try {
			HttpClient httpClient = HttpClientHolder.getClient();
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httpPost = new HttpPost(url);
			
			MultipartEntity multipartEntity = new MultipartEntity();
			FileBody fileBody;
			// The second file is added only when its path is non-null and non-empty, and it goes
			// in before the first file.
			if (filepath2 != null && !filepath2.equals("")) {
				File file2 = new File(filepath2);
				fileBody = new FileBody(file2);
				multipartEntity.addPart(field2, fileBody);
			}
			// The first file path is always used, so it must name a file.
			File file1 = new File(filepath1);	
			fileBody = new FileBody(file1);
			multipartEntity.addPart(field1, fileBody);
			if (params != null && params.size() > 0) {
				// 为请求对象添加所有的键值对数据
				Enumeration<?> en = params.keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					String val = (String) params.get(key);
					StringBody stringBody = new StringBody(val, Charset.forName("UTF-8"));					
					multipartEntity.addPart(key, stringBody);			
				}
			}
			httpPost.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (resEntity!= null){
				result = EntityUtils.toString(resEntity, "utf-8");
				resEntity.consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
