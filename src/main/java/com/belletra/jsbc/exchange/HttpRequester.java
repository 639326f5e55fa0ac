/*
 * Performs a blocking HTTP GET and returns the response body as text. Before connecting, it swaps
 * the exchange server prefix for the value of a system property.
 */
package com.belletra.jsbc.exchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 兑换服务器的HTTP请求
 */
public class HttpRequester {

	/**
	 * 系统属性：兑换服务器地址，默认 AppNetConfig.SERVER_IP，可指向本机的服务器
	 */
	public static final String SERVER_PROPERTY = "kart.exchange.server";

	/**
	 * GET 请求，返回应答正文；连接失败或应答不是 200 时返回 null
	 */
	public String requestByGet(String url) {
		// Only URLs that begin with AppNetConfig.SERVER_IP are redirected. The part after the
		// prefix is kept, so the same path is requested from the configured server.
		if (url.startsWith(AppNetConfig.SERVER_IP)) {
			url = System.getProperty(SERVER_PROPERTY, AppNetConfig.SERVER_IP)
					+ url.substring(AppNetConfig.SERVER_IP.length());
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// read blocks until data arrives and returns -1 at the end of the stream, which ends
			// the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString(HttpUtil.DEFAULT_ENCODING);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
