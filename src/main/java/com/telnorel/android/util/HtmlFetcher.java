/*
 * Downloads a page over HTTP and returns its body decoded with a settable charset, GB2312 by
 * default. Lines are joined with no separators. The two fetch methods differ only in their
 * timeouts, 60 s and 10 s. Any IOException, including a malformed URL or an unsupported charset
 * name (UnsupportedEncodingException), makes them return null. setCharset must be called before a
 * fetch to affect it.
 */
package com.telnorel.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 抓取网页
 *
 */
public final class HtmlFetcher {

	private String cachedHtml;
	/**
	 * This name is passed to InputStreamReader on each fetch.
	 */
	private String charset = "GB2312";

	/**
	 * 设置编码
	 * @param charset 编码
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/*
	 * 抓取网页
	 */
	public String fetchPage(String path) {

		StringBuffer pageBuffer = new StringBuffer();
		URL url;
		HttpURLConnection conn;
		InputStream inStream;
		BufferedReader in = null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// Timeouts are in milliseconds: 60000 ms is 60 s for both connecting and reading.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			// These system properties are process-wide, so they also change the defaults for other
			// connections in the same process.
			System.setProperty("sun.net.client.defaultConnectTimeout", "60000");
			System.setProperty("sun.net.client.defaultReadTimeout", "60000");
			conn.setDoInput(true); // 设置输入
			inStream = conn.getInputStream();
			in = new BufferedReader(new InputStreamReader(inStream, charset));
			String temp = null;
			// readLine strips line terminators, so the result is the page joined into one line.
			while ((temp = in.readLine()) != null) {
				pageBuffer.append(temp);
			}
		} catch (IOException ioexp) {
			// Failure is not thrown: null is returned, never the partial content read so far.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// A close failure does not fail the call; it appends this marker text to the
					// content that is returned.
					pageBuffer.append("Find IOException...");
					pageBuffer.append("Close BufferedReader Failure.");
				}
			}
			this.cachedHtml = null;
		}

		return pageBuffer.toString();
	}

	/*
	 * 抓取网页（10 秒超时）
	 */
	public String fetchPageShortTimeout(String path) {

		StringBuffer pageBuffer = new StringBuffer();
		URL url;
		HttpURLConnection conn;
		InputStream inStream;
		BufferedReader in = null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// 10000 ms gives a 10 s limit for connecting and for reading.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			System.setProperty("sun.net.client.defaultConnectTimeout", String
					.valueOf(10000));
			System.setProperty("sun.net.client.defaultReadTimeout", String
					.valueOf(10000));
			conn.setDoInput(true); // 设置输入
			inStream = conn.getInputStream();
			in = new BufferedReader(new InputStreamReader(inStream, charset));
			String temp = null;
			while ((temp = in.readLine()) != null) {
				pageBuffer.append(temp);
			}
		} catch (IOException ioexp) {
			// As in fetchPage, any read or connect failure gives null, never partial content.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					pageBuffer.append("Find IOException...");
					pageBuffer.append("Close BufferedReader Failure.");
				}
			}
			this.cachedHtml = null;
		}

		return pageBuffer.toString();
	}
}
