/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * a real HTTP client. Each request posts its form-encoded data on a background
 * thread and hands the body of the answer to the response handler.
 */
package com.pelralin.game.IeeiAdController;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IeeiHttpClient {
	private static final String TAG = "IeeiHttpClient";
	private IeeiResponseHandler mHandler;

	public void setResponseHandler(IeeiResponseHandler handler) {
		mHandler = handler;
	}

	public void sendHttpRequest(String url, String data) {
		sendHttpRequest(url, data, null, "request");
	}

	public void sendHttpRequest(final String url, final String data, final String backupUrl, final String tag) {
		new Thread() {
			public void run() {
				String received;
				try {
					received = post(url, data);
				} catch (IOException e) {
					Log.d(TAG, tag + ": " + url + " failed: " + e);
					if (backupUrl == null) {
						return;
					}
					try {
						received = post(backupUrl, data);
					} catch (IOException e2) {
						Log.d(TAG, tag + ": " + backupUrl + " failed: " + e2);
						return;
					}
				}
				if (mHandler != null) {
					mHandler.handle(received);
				}
			}
		}.start();
	}

	private static String post(String url, String data) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
