/*
 * Performs one blocking HTTP request at a time and keeps the last response body for the caller.
 * execute builds an OkHttp request for POST (form or multipart) or GET (query string), adds the
 * buildHeaders fields, sends it through HttpTransport and stores the trimmed body. Because the
 * body lives in a field of the single shared instance, execute and getResponseBody must be called
 * as a pair under one lock, as RequestTask does.
 */
package com.telrivia.admin.net;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.util.DeviceUtil;
import com.telrivia.admin.util.Logger;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.TimeUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

	private static HttpClient instance;
	/**
	 * Body of the most recent request; set to null when execute returns -1 or -2.
	 */
	private String responseBody = null;

	public static HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	private HttpClient() {
	}

	/**
	 * Returns 1 with the body stored, -2 for a non-success HTTP status, -1 for a timeout or any
	 * other exception, and 0 without sending anything when the URL is null or empty.
	 */
	public int execute(String postUrl, Map<String, String> postParams, String method, boolean multipart) {

		synchronized (this) {
			if (postUrl == null || postUrl.length() <= 0) {
				return 0;
			}

			Request.Builder builder = new Request.Builder();
			try{
				if ("POST".equals(method)) {
					builder.url(postUrl);
					
					Map<String, String> headerMap = buildHeaders();
					if (headerMap != null && headerMap.size() > 0) {
						Logger.log("header===========" + headerMap.keySet());
						for (String key : headerMap.keySet()) {
							builder.addHeader(key, headerMap.get(key));
						}
					}
					
					// Multipart applies only to POST; a GET ignores the flag.
					if (multipart) {
						builder.header("Authorization", "Client-ID YOUR_IMGUR_CLIENT_ID");
						
						MultipartBuilder mpbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
						if (postParams != null && postParams.size() > 0) {
							for (String key : postParams.keySet()) {
								// The imagepath value is taken as a local file path: the file goes
								// in a part named file, typed image/png, with an extra title
								// field; every other entry becomes a plain form field.
								if ("imagepath".equals(key)) {
									File file = new File(postParams.get(key));
									mpbuilder.addFormDataPart("title", "Square Logo")
										.addFormDataPart("file", "file.png",
										    RequestBody.create(MediaType.parse("image/png"), file));
								} else {
									mpbuilder.addFormDataPart(key, postParams.get(key));
								}
							}
						}
						builder.post(mpbuilder.build());
					} else {
						FormEncodingBuilder paramsBuilder = new FormEncodingBuilder();
						if (postParams != null && postParams.size() > 0) {
							for (String key : postParams.keySet()) {
								paramsBuilder.add(key, postParams.get(key));
							}
						}
						builder.post(paramsBuilder.build());
					}
				} else if ("GET".equals(method)) {
					String params = "";
					if (postParams != null && postParams.size() > 0) {
						for (String key : postParams.keySet()) {
							params += key;
							params += "=";
							params += URLEncoder.encode(postParams.get(key), "UTF-8");
							params += "&";
						}
						// Drops the trailing '&'; e.g. {page: "2", q: "a b"} becomes page=2&q=a+b,
						// in HashMap iteration order.
						params = params.substring(0, params.length() - 1);
					}
					
					builder.url(postUrl + "?" + params);
					
					Map<String, String> headerMap = buildHeaders();
					if (headerMap != null && headerMap.size() > 0) {
						Logger.log("header===========" + headerMap.keySet());
						for (String key : headerMap.keySet()) {
							builder.addHeader(key, headerMap.get(key));
						}
					}
				}

				// A method other than POST or GET never sets the URL, so build throws and the
				// outer catch returns -1.
				Request okHttpRequest = builder.build();
				InputStream is = null;
				try {
					Response response = HttpTransport.execute(okHttpRequest);
					if (response.isSuccessful()){
					    is = response.body().byteStream();
					}else{
						// The unread body is closed before the failure code is returned.
						response.body().close();
						this.responseBody = null;
						return -2;
					}
				} catch(SocketTimeoutException e){
					this.responseBody = null;
					return -1;
				} catch(java.lang.NullPointerException e){
					this.responseBody = null;
					return -1;
				}

		        ByteArrayOutputStream stream = new ByteArrayOutputStream();
		        byte[] chunk = new byte[1024];
		        int i = 0;
		        try {
		        	// Copies the stream in 1024-byte chunks until read reports the end.
		        	while ((i = is.read(chunk)) > 0) {
		        		stream.write(chunk, 0, i);
		        	}
		        } finally {
		        	is.close();
		        }

		        // Decoded with the platform default charset and trimmed.
		        this.responseBody = stream.toString().trim();
				
				return 1;
			} catch (Exception e) {
				this.responseBody = null;
				e.printStackTrace();
				return -1;
			}
		}

	}
	
	/**
	 * Every request carries p, v and uid; u, t, k and m are added only when both a member id and a
	 * token are stored.
	 */
	public Map<String, String> buildHeaders() {
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("p", "1");
		headerMap.put("v", TelriViaApplication.getInstance().getAppVersion());
		headerMap.put("uid", DeviceUtil.getDeviceUuid(TelriViaApplication.getInstance()));

		// logged-in members also send a timestamped signature
		String memberId = SettingsStore.getMemberId();
		String token = SettingsStore.getToken();
		if (!StringUtil.isEmpty(memberId) && !StringUtil.isEmpty(token)) {
			headerMap.put("u", memberId);
			
			String timestamp = TimeUtil.now();
			headerMap.put("t", timestamp);
			
			headerMap.put("k", token);
			
			// md5 of member id, token and timestamp concatenated; e.g. id 42, token abc and
			// timestamp T give md5("42abc" + T).
			String md5 = DeviceUtil.md5(memberId + token + timestamp);
			headerMap.put("m", md5);
		}
		
		return headerMap;
	}

	public String getResponseBody() {
		return this.responseBody;
	}

}
