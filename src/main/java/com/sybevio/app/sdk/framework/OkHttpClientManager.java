package com.sybevio.app.sdk.framework;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求: one OkHttp client for the process.
 */
public class OkHttpClientManager {
	private static OkHttpClientManager instance;
	/**
	 * Connect and read each time out after 15 seconds; all callers share this one client.
	 */
	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

	public static synchronized OkHttpClientManager getInstance() {
		if (instance == null) {
			instance = new OkHttpClientManager();
		}
		return instance;
	}

	/**
	 * Posts the form and returns the answer's body; throws on a failed call or a non-2xx answer.
	 */
	public String reportPost(String url, HashMap<String, String> form) throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			// A null value is sent as an empty field.
			body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		Request request = new Request.Builder().url(url).post(body.build()).build();
		// try-with-resources closes the response on the error path as well.
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " " + url);
			}
			return response.body().string();
		}
	}

	/**
	 * Posts the JSON as the form's one field "data", as PoolLoginChecker sends its parameters.
	 */
	public String postData(String url, JSONObject data) throws IOException {
		HashMap<String, String> form = new HashMap<String, String>();
		// The JSON goes as text: {"queryId":"q1"} is sent url-encoded as data={"queryId":"q1"}.
		form.put("data", data.toString());
		return reportPost(url, form);
	}
}
