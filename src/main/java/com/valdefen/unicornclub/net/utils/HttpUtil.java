/*
 * Sends one form POST per call on a new thread and reports the outcome to an
 * HCKHttpResponseHandler on the main thread. post writes the body from
 * RequestParams.toEncodedString and then reads the status. It reads the body of a 200 reply and
 * the error body of any other status. deliver turns these into one callback, onSuccess or
 * onFailure, always followed by onFinish.
 */
package com.valdefen.unicornclub.net.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Form POSTs on a background thread, with the result handed to the handler on the main thread.
 */
public class HttpUtil {

	/**
	 * Returns at once. The params are sent form-encoded in UTF-8; the handler then gets
	 * onSuccess(body) for HTTP 200 or onFailure(error, content) otherwise, and onFinish(url) after
	 * either.
	 */
	public static void post(final String url, final RequestParams params, final HCKHttpResponseHandler handler) {
		// One new thread per request; there is no pool or queue, so parallel calls run at the same
		// time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// Throws MalformedURLException for a bad URL, which the catch below turns into
					// onFailure.
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// Encoded before the output stream is opened, so an encoding failure never
					// starts a request.
					byte[] body = params.toEncodedString().getBytes("UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();

					// Sends the request and waits for the status line; network failures here also
					// end in the catch.
					int code = conn.getResponseCode();
					// A non-200 reply is read from the error stream, which may be null when the
					// server sent no body.
					InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
					String content = in == null ? "" : read(in);
					if (code == HttpURLConnection.HTTP_OK) {
						deliver(handler, url, null, content);
					} else {
						String message = "HTTP " + code;
						// For example a 404 with an empty body gives onFailure(IOException("HTTP
						// 404"), "HTTP 404").
						deliver(handler, url, new IOException(message), content.length() > 0 ? content : message);
					}
				} catch (Exception e) {
					// getMessage may be null, so onFailure can receive null content.
					deliver(handler, url, e, e.getMessage());
				} finally {
					// Runs on success and failure alike, releasing the connection.
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// server declares.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** A null error means success. */
	private static void deliver(final HCKHttpResponseHandler handler, final String url, final Throwable error,
			final String content) {
		// Posting to the main looper lets the handler touch views; the callbacks run only after
		// this thread has finished reading.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null)
					handler.onSuccess(content);
				else
					handler.onFailure(error, content);
				// Runs after either branch, so onFinish always comes last.
				handler.onFinish(url);
			}
		});
	}
}
