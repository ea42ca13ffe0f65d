/*
 * Sends form-encoded POST requests and returns the answer body as text. httpPost encodes the map
 * and hands the text to post, which opens an HttpURLConnection, writes the UTF-8 body and reads
 * back whichever stream holds the answer; httpPost turns any IOException into CommonException.
 */
package com.selbelor.jd.util;

import com.selbelor.base.core.exception.CommonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 以表单（application/x-www-form-urlencoded）POST 调用外部接口，返回应答正文
 */
public final class HttpUtil {

	private HttpUtil() {
	}

	public static String httpPost(String url, Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				// Puts & only between pairs, e.g. {a="1 2", b=null} gives a=1+2; pair order
				// follows the map's iteration order.
				form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			return post(url, "application/x-www-form-urlencoded;charset=utf-8", form.toString());
		} catch (IOException e) {
			throw new CommonException("调用接口失败：" + url + "，" + e.getMessage());
		}
	}

	/** POSTs a body of the given content type and returns the answer's body. */
	public static String post(String url, String contentType, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// At status 400 or above the error stream is read, so a JSON error body still reaches the
		// caller; the status itself is dropped, and a null error stream yields an empty string.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			try (InputStream is = in) {
				byte[] b = new byte[4096];
				for (int n; (n = is.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			}
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
