/*
 * Holds a single HttpClient, created once when the class loads and returned to every caller.
 */
package com.selnetor.controller.network;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHolder {

	private static final HttpClient client;
	
	public static HttpClient getClient(){
		return client;
	}
	
	static{
		client = new DefaultHttpClient();	
	}
}
