/*
 * Sends an HTTP request through the shared client, optionally asking for gzip and unpacking it. It
 * reads the whole body into a string, parses it as a JSON object and passes it to a newly created
 * callback instance. Any failure is logged and becomes a null result. It also offers a check for
 * an active, connected network.
 */
package com.privatix.rosno.crossroads.b.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public class JsonLoader {
	
	/**
	 * Returns the callback that received the data, or null if anything failed; callbackClass must
	 * implement JsonCallback and have an accessible no-argument constructor for newInstance.
	 */
	public static JsonCallback fetchJson(HttpUriRequest request, final Class callbackClass, final boolean compressed) {
		JsonCallback result = null;
		JsonCallback callback = null;
		InputStream content = null;
		HttpClient httpClient = HttpClientFactory.getClient();
		
		HttpEntity entity = null;
		try {
			if (compressed) {
				request.addHeader("Accept-Encoding", "gzip");
			}
			HttpResponse response = httpClient.execute(request);
			entity = response.getEntity();
			try {
				if (compressed) {
					// With compressed set, the body is always read as gzip, so a plain reply makes
					// GZIPInputStream throw and the method return null.
					content = new GZIPInputStream(response.getEntity().getContent());
				}
				else {
					content = entity.getContent();
				}
				callback = (JsonCallback)(callbackClass.newInstance());
				callback.onJsonReceived(new JSONObject(readStream(content)));
			} finally {
				if (content != null) {
					content.close();
				}
			}
			// Reached only if the stream read, the parse and the callback all finished without
			// throwing.
			result = callback;
		} catch (Throwable t) {
			Log.e(JsonLoader.class.getCanonicalName(),t.toString(), t);
		} finally {
			if (entity != null) {
				try {
					// Returns the connection to the four-slot pool even after a failure; without
					// it, repeated requests could use up the pool.
					entity.consumeContent();
				} catch (IOException e) {
					Log.e(JsonLoader.class.getName(), e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * Считывание всего содержимого потока в строку
	 * 
	 * @param inputStream
	 *            входной поток
	 * @return содержимое потока в строке
	 * @throws IOException
	 */
	private static String readStream(InputStream inputStream) throws IOException {
		// Reads one byte at a time; the buffer keeps each single-byte read from going straight to
		// the network stream.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int result = bufferedInputStream.read();
		while (result != -1) {
			byte b = (byte) result;
			byteArrayOutputStream.write(b);
			result = bufferedInputStream.read();
		}
		// Decodes with the platform default charset; an empty body gives an empty string, which
		// JSONObject rejects, so fetchJson returns null.
		return byteArrayOutputStream.toString();
	}

	/**
	 * Проверка доступности сети
	 * 
	 * @param context
	 *            Context контекст приложения
	 * @return true – сеть есть, false – отсутствует
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// False when there is no active network at all, and also when one exists but is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
