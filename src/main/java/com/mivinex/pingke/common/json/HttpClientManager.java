/*
 * Owns one shared Apache DefaultHttpClient with a pooled, thread-safe connection manager,
 * HTTP/1.1, UTF-8 and fixed timeouts, built once by the private constructor when getInstance is
 * first called. Plain http on port 80 is always registered, and https on port 443 only if the TLS
 * socket factory could be created. downloadRange and the two execute overloads run requests on
 * that shared client and pass any checked exception through unchanged via sneakyThrow, so callers
 * see IOExceptions without a throws clause.
 */
package com.mivinex.pingke.common.json;

import java.security.KeyStore;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.StreamWithLength;

class HttpClientManager {

	private static HttpClientManager instance;
	/**
	 * Static and assigned only in createClient, which runs from the private constructor, so it is
	 * set once getInstance has returned.
	 */
	private static DefaultHttpClient client;

	/**
	 * https 使用的 SSLSocketFactory，创建失败时为 null
	 */
	private static SSLSocketFactory sslFactory = null;

	/**
	 * 单例：获取HttpClientManager实例
	 * 
	 * @return instance
	 */
	public synchronized static HttpClientManager getInstance() {
		// The method is synchronized, so concurrent first calls still build only one client and
		// pool.
		if (instance == null) {
			instance = new HttpClientManager();
		}
		return instance;
	}

	/**
	 * 独立的私有构造方法
	 */
	private HttpClientManager() {
		createClient();
	}

	/**
	 * 创建
	 */
	private static DefaultHttpClient createClient() {

		final BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		HttpProtocolParams.setContentCharset(params, "UTF-8");

		/**
		 * 设置从连接池获取连接的超时
		 */
		ConnManagerParams.setTimeout(params, 60000);
		/**
		 * 设置连接超时
		 */
		HttpConnectionParams.setConnectionTimeout(params, 40 * 1000);
		/**
		 * 设置 socket 超时
		 */
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		/**
		 * 设置client总连接数
		 */
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(5);
		// At most 5 pooled connections per host and 10 in total; for example, a sixth parallel
		// request to the same server waits for a free connection, up to the 60-second pool
		// timeout.
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(params, 10);

		// 先创建SSLSocketFactory
		initSslFactory();
		// 注册
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// When initSslFactory failed, https is never registered and requests to https URLs cannot
		// be served by this client.
		if (sslFactory != null) {
			schemeRegistry.register(new Scheme("https", sslFactory, 443));
		}

		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		client = new DefaultHttpClient(manager, params);

		return client;
	}

	/**
	 * 初始化SSLSocketFactory
	 */
	private static void initSslFactory() {

		try {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream gives an empty key store; it only satisfies the
			// superclass constructor, while real certificate checks come from TlsSocketFactory's
			// own SSLContext.
			ks.load(null, null);
			sslFactory = new TlsSocketFactory(ks);
			sslFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		} catch (Exception e) {
			e.printStackTrace();
			sslFactory = null;
		}
	}

	StreamWithLength downloadRange(HttpGet get, long start) {
		try {
			// 赋值
			StreamWithLength result = null;
			// 如果start大于0，则断点续传
			if (start > 0) {
				// Open-ended range: start 1024 asks for byte 1024 through the end of the file.
				get.addHeader("Range", "bytes=" + start + "-");
			}
			HttpResponse response = client.execute(get);
			// 判断http请求是否成功。断点续传为206，否则为200
			int statusCode = response.getStatusLine().getStatusCode();
			Logger.d("HttpRequest", "download file statusCode is :" + statusCode);
			// Start 0 accepts only 200 and a positive start accepts only 206; a server that
			// ignores Range and answers 200 yields null, so a full body is never appended at a
			// resume offset.
			boolean rightStatus = start > 0 ? statusCode == 206 : statusCode == 200;
			if (rightStatus) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header compHead = response.getFirstHeader("Content-Encoding");
					// With gzip the stream is decompressed, but the length still comes from the
					// entity and therefore describes the compressed bytes.
					result = compHead != null && 
							compHead.getValue().equalsIgnoreCase("gzip") 
								? new StreamWithLength(new GZIPInputStream(entity.getContent()), 
											entity.getContentLength()) 
											: new  StreamWithLength(entity.getContent(), entity.getContentLength());
				}
			}

			// Null means a wrong status or no entity; a returned stream holds its pooled
			// connection until it is read to the end or closed.
			return result;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * 执行GET请求
	 */
	HttpResponse execute(HttpGet get) {
		try {
			if (get == null) {
				// A null request is reported as an exception instead of being passed to the
				// client.
				throw new IllegalAccessException("param get is null!");
			}
			return client.execute(get);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * 执行POST请求
	 * 
	 * @param post
	 * @return
	 */
	HttpResponse execute(HttpPost post) {
		try {
			if (post == null) {
				throw new IllegalAccessException("param post is null!");
			}
			return client.execute(post);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public HttpClient getClient() {
		return client;
	}

	/**
	 * 受检异常原样抛出，不在签名中声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked Throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

}
