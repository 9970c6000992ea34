// Stand-in for the platform class android.net.http.AndroidHttpClient, which the SDK 35 runtime
// (android-all 15) no longer has. Only the member the app calls: newInstance(String), an Apache
// DefaultHttpClient (httpclient 4.5) that sends the given User-Agent and may be used from several
// threads, as Volley's network dispatchers do.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

	private AndroidHttpClient() {
		super(new PoolingClientConnectionManager());
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}
}
