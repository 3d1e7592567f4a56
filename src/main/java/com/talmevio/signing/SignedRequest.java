package com.talmevio.signing;

import com.talmevio.core.http.HttpFetcher;
import com.talmevio.net.http.RequestParams;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of the read API: the params are posted as a form in the order they were put, plus the
 * "sign" field that Signer computes from them.
 */
public class SignedRequest {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Null values are left out of the request and of the sign.
	 */
	public void putParam(String name, Object value) {
		if (value != null) {
			params.put(name, String.valueOf(value));
		}
	}

	/**
	 * Returns the reply object, or null when the request or the JSON fails. A refused sign
	 * (HTTP 403) throws.
	 */
	public JSONObject execute(String url) throws SignException {
		RequestParams body = new RequestParams();
		for (Map.Entry<String, String> param : params.entrySet()) {
			body.put(param.getKey(), param.getValue());
		}
		body.put("sign", Signer.getInstance().sign(params));
		HttpFetcher fetcher = new HttpFetcher();
		String reply = fetcher.post(url, body);
		if (fetcher.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
			throw new SignException("sign error");
		}
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
