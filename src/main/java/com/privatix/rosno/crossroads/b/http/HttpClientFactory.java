/*
 * Builds one shared HttpClient on the first call and returns that same instance to every later
 * caller, with the class lock held. Plain http uses port 80, and https uses port 443 through
 * TrustAllSocketFactory, whose certificate checks come from TrustAllManager. A thread-safe
 * connection manager caps the pool at four connections. If any setup step throws, a default client
 * is used instead.
 */
package com.privatix.rosno.crossroads.b.http;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {
	
	/**
	 * Cached client; null until the first getClient call, and only getClient assigns it.
	 */
	private static HttpClient client;
	
	public static synchronized HttpClient getClient()
	{
		if (null==client)
		{
			try
			{
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// A KeyStore must be loaded before use; a null stream and null password give an
				// empty one for the superclass constructor.
				trustStore.load(null, null);
				SSLSocketFactory trustAllSF = new TrustAllSocketFactory(trustStore);
				trustAllSF.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				// Process-wide side effect: this changes the default hostname verifier for every
				// HttpsURLConnection in the app, not only for this client.
				HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				BasicHttpParams params = new BasicHttpParams();
				// Every caller shares these four connections, so each response entity must be
				// consumed to free its slot, which JsonLoader does in its finally block.
				ConnManagerParams.setMaxTotalConnections(params, 4);
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", trustAllSF, 443));

				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
				client = new DefaultHttpClient(manager, params);
			}
			catch(Exception e)
			{
				// The fallback keeps library defaults, so it has neither the four-connection limit
				// nor the custom https scheme set up above.
				client = new DefaultHttpClient();
			}
		}
		// Runs on every call, so the agent string is applied again to the cached client, the
		// fallback one included.
		HttpProtocolParams.setUserAgent(client.getParams(), "Android");
		return client;
	}
}
