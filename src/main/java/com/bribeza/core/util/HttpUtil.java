package com.bribeza.core.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP requests to the server; also the posting, threading and reply checking that
 * DynamicHandler shares.
 */
public final class HttpUtil {

	private static final Gson GSON = new Gson();
	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "http");
			thread.setDaemon(true);
			return thread;
		}
	});

	private HttpUtil() {
	}

	/**
	 * Uploads the file as a multipart/form-data field off the main thread; the JSON reply comes to
	 * the callback as a FileVO.
	 */
	public static void asyncUploadFile(final File file, final String field, final String url, HttpClientCallback<FileVO> callback) {
		async(new Callable<FileVO>() {
			@Override
			public FileVO call() throws Exception {
				String boundary = "----" + System.currentTimeMillis();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				body.write(read(new FileInputStream(file)));
				body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				return GSON.fromJson(check(post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray())), FileVO.class);
			}
		}, callback);
	}

	/**
	 * Runs the request off the main thread and gives its result to the callback on the main thread;
	 * a failure of check() goes to onFail with its status, any other exception as status -1.
	 */
	public static <T> void async(final Callable<T> request, final HttpClientCallback<T> callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable done;
				try {
					final T result = request.call();
					done = new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					};
				} catch (Exception e) {
					final SimpleResponse response = e instanceof Failure ? ((Failure) e).response : new SimpleResponse(-1, e.getMessage());
					done = new Runnable() {
						@Override
						public void run() {
							callback.onFail(response);
						}
					};
				}
				new Handler(Looper.getMainLooper()).post(done);
			}
		});
	}

	/** Parses a JSON reply, throwing the failure that async() reports when its status is not 0. */
	public static JsonObject check(String reply) {
		JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
		SimpleResponse response = GSON.fromJson(json, SimpleResponse.class);
		if (response.getStatus() != 0) {
			throw new Failure(response);
		}
		return json;
	}

	/** POSTs the body with its content type and returns the reply's text (UTF-8). */
	public static String post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		return new String(read(connection.getInputStream()), "UTF-8");
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	/** A reply whose status is not 0. */
	private static final class Failure extends RuntimeException {
		final SimpleResponse response;

		Failure(SimpleResponse response) {
			super(response.getMessage());
			this.response = response;
		}
	}
}
