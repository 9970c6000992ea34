/*
 * Exposes one method per server call, and most follow the same chain: JsonParser builds a JSON
 * body, HttpHelper wraps it in a POST to a path under PathConfig.serverUrl, the shared
 * HttpClientManager sends it, HttpHelper.readResponse reads the body, and JsonParser turns it into
 * the return value. When the body builder returns null, no request is sent and the method's
 * starting default is returned. Only getVipList catches errors; in every other method network and
 * read failures escape as exceptions rethrown from the lower layers. initMid also stores a
 * positive result in settings, and getVipList keeps a disk copy of its list.
 */
package com.mivinex.pingke.common.json;

import android.content.Context;
import android.util.Log;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.ADSwitchInfo;
import com.mivinex.pingke.model.vo.AdvertiseList;
import com.mivinex.pingke.model.vo.AuditInfo;
import com.mivinex.pingke.model.vo.BuyThemeRetVo;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.model.vo.NamePair;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StreamWithLength;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.model.vo.VipInfo;
import com.mivinex.plugin.call.common.util.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public final class HttpManager {

	private static HttpManager instance = null;

	/**
	 * Obtained in the constructor, so every call goes through the single shared client and
	 * connection pool.
	 */
	private HttpClientManager clientManager = null;

	private HttpManager() {
		clientManager = HttpClientManager.getInstance();
	}

	public static HttpManager getInstance() {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two first callers from both creating one.
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 上传用户编辑
	 */
	public int uploadUserSetting(Person info) {
		// -1 is returned unchanged when no request body could be built.
		int retCode = -1;
		JSONObject jobj = JsonParser.buildUserInfoRequest(info);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/user_setting.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			retCode = JsonParser.parseInfoVersion(response);
		}
		return retCode;
	}

	public int requestSmsCode(String phone) {
		// 1 is returned unchanged when no request body could be built; otherwise the parsed server
		// result replaces it.
		int flag = 1;
		JSONObject jobj = JsonParser.buildPhoneRequest(phone);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/genSMSCode.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			flag = JsonParser.parseCommonResult(response);
		}
		return flag;
	}

	public int uploadFeedback(String cText, long sMid, Context ctx) {
		int result = 1;
		JSONObject jobj = JsonParser.buildCommentRequest(cText, sMid, ctx);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/addFeedback.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			result = JsonParser.parseSuccessCode(response);
		}
		return result;
	}

	public int bindPhone(String phone, Context ctx, String code) {
		int result = 1;
		JSONObject jobj = JsonParser
				.buildPhoneVerifyRequest(phone, ctx, code);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/bind_phone.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			result = JsonParser.parseCommonResult(response);
		}
		return result;
	}

	public long upCallCount(long mid, long count) {
		Logger.v("HttpManager", "HttpManager->upCallCount, callCount : " + count);
		// -1 is returned unchanged when no request body could be built.
		long callCount = -1;
		JSONObject jobj = JsonParser.buildAddNumRequest(mid, count);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/add_call_count.json", null, jobj);
			String jsonStr = HttpHelper.readResponse(clientManager.execute(req));
			callCount = JsonParser.parseCallCount(jsonStr);
			Logger.v("HttpManager", "HttpManager->upCallCount, jsonStr : "
					+ jsonStr + ", totalCallCount : " + callCount);
		}
		return callCount;
	}

	public AdvertiseList fetchAdvert(Context ctx, long editTime) {
		AdvertiseList list = null;
		JSONObject jobj = JsonParser.buildEditTimeRequest(ctx, editTime);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/advertInfo.json", null, jobj);
			String jsonStr = HttpHelper.readResponse(clientManager.execute(req));
			list = JsonParser.parseAdvertise(jsonStr);
		}
		return list;
	}

	public BuyThemeRetVo buyTheme(int type, long mid, String channel,
			String info, boolean isBless) throws Exception {
		BuyThemeRetVo retInfo = null;
		JSONObject jobj = JsonParser.buildBuyRequest(type, mid, channel, info,
				isBless);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/theme_buy.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			retInfo = JsonParser.parseGoldInfo(response);
		}
		return retInfo;
	}

	public BuyThemeRetVo buyVip(long mid, int type, String info) {
		BuyThemeRetVo retInfo = null;
		JSONObject jobj = JsonParser.buildVipBuyRequest(mid, type, info);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/vip_buy.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			retInfo = JsonParser.parseExpInfo(response);
		}
		return retInfo;
	}

	/**
	 * pos is a byte offset: 0 asks for the whole file and expects 200, while a positive value
	 * resumes with a Range header and expects 206.
	 */
	public StreamWithLength downloadFile(String url, long pos) {
		StreamWithLength result = null;
		HttpGet get = HttpHelper.buildGet(url);
		result = clientManager.downloadRange(get, pos);
		return result;
	}

	public Person getUserInfo(long mid, int verCode) {
		Person info = null;
		Logger.v("HttpManager", "HttpManager->getPersonal, verCode : "
				+ verCode);
		JSONObject jobj = JsonParser.buildShowPointRequest(mid, verCode);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/user_info.json", null, jobj);
			String jsonStr = HttpHelper.readResponse(clientManager.execute(req));
			Logger.v("HttpManager", "HttpManager->getPersonal, jsonStr : "
					+ jsonStr);
			info = JsonParser.parseUserInfo(jsonStr);
		}
		return info;
	}

	public AuditInfo checkAudit(Context ctx, String audit, String version)
			throws Exception {
		AuditInfo info = null;
		JSONObject jobj = JsonParser.buildVersionEapRequest(audit, version);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/audit.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			info = JsonParser.parseAuditInfo(response, ctx);
		}
		return info;
	}

	public List<StyleDetail> listThemes(long version, long mid, Context ctx) {
		List<StyleDetail> infos = null;
		JSONObject jobj = JsonParser.buildVersionCheckRequest(version, mid);
		if (jobj != null) {

			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/theme_list_new.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			infos = JsonParser.parseStyleList(response, ctx);
		}
		return infos;
	}

	public List<ADSwitchInfo> getAdSwitchInfo(Context ctx) {
		// Reads the same system property as serverUrl but falls back to a different default host;
		// when the property is set, both go to the same host.
		String url = System.getProperty("qclx.server.url", "http://res.vendor.example") + "/adsw/qc_adsw.html";
		HttpGet req = HttpHelper.buildGet(url);
		// The builder result is not checked, so the request is always sent; a non-200 answer gives
		// null to parseAdSwitchList.
		String response = HttpHelper.readResponse(clientManager.execute(req));
		Log.e("TAG", "ad switch info:" + response);
		return JsonParser.parseAdSwitchList(response, ctx);
	}

	public boolean useLazySuit(long lazyId) {
		boolean success = false;
		JSONObject jobj = JsonParser.buildLazyBuyRequest(lazyId);
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/down/lazy_suit_use.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			success = JsonParser.parseSuccess(response);
		}
		return success;
	}

	public HttpResponse getResponse(final String url) {
		HttpGet req = HttpHelper.buildGet(url);
		// The raw response is returned; the caller must consume or close its entity to return the
		// connection to the pool.
		return clientManager.execute(req);
	}

	public HttpClient getHttpClient() {
		// This is the shared client itself, so any change made to it affects every request in the
		// app.
		return clientManager.getClient();
	}

	public long initMid() {
		// The key and value come from the two DeviceUtils lookups on the application context.
		NamePair np = new NamePair();
		np.key = DeviceUtils.getSubscriberId2(QclxApp.getAppContext());
		np.value = DeviceUtils.getMacAddress2(QclxApp.getAppContext());
		JSONObject jobj = JsonParser.buildDeviceRequest(np);
		long mid = -1;
		if (jobj != null) {
			HttpPost req = HttpHelper.buildPostWithBody(PathConfig.serverUrl
					+ "/doc/service/up/init.json", null, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			mid = JsonParser.parseRegisterMid(response);
		}
		Logger.w("HttpManager", "mid==>" + mid);
		// Only a positive mid is saved, so -1 or any other non-positive parse result leaves the
		// stored value as it was.
		if (mid > 0) {
			SettingsStore.setMid(QclxApp.getAppContext(), mid);
		}
		return mid;
	}

	public ArrayList<VipInfo> getVipList() {
		ArrayList<VipInfo> vipList = null;
		JSONObject jobj = JsonParser.buildMidRequest();
		try {
			if (jobj != null) {
				HttpPost req = HttpHelper.buildPostWithBody(
						PathConfig.serverUrl
								+ "/doc/service/down/vip_list.json", null, jobj);
				String response = HttpHelper.readResponse(clientManager
						.execute(req));
				vipList = JsonParser.parseVipList(response);
				// Written after each fetch with whatever parseVipList returned, replacing the
				// earlier file.
				SerializeUtils.writeObjectToFile(FileUtils.getFileCacheDir(),
						"vip_info_list.dat", vipList);
			} else {
				// With no request body the cached list is used; the path joins directory and name
				// directly, so it matches the written file only when getFileCacheDir ends with a
				// separator.
				vipList = (ArrayList<VipInfo>) SerializeUtils
						.readObjectFromFile(FileUtils.getFileCacheDir()
								+ "vip_info_list.dat");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the request, parse or cache write falls back to the last saved list.
			vipList = (ArrayList<VipInfo>) SerializeUtils
					.readObjectFromFile(FileUtils.getFileCacheDir()
							+ "vip_info_list.dat");
		}
		return vipList;
	}

	public ArrayList<LazyInfo> getLazyList() {
		ArrayList<LazyInfo> lazyInfoList = null;
		JSONObject jobj = JsonParser.buildDeviceInfoRequest();
		if (jobj != null) {
			String jsonUrl = PathConfig.serverUrl
					+ "/doc/service/down/lazy_suit_list.json";
			// 请求服务器以GZIP压缩返回。
			Map<String, String> headers = new HashMap<String, String>();
			// Asks for a gzip body, which readResponse detects from Content-Encoding and
			// decompresses.
			headers.put("Accept-Encoding", "gzip");
			HttpPost req = HttpHelper.buildPostWithBody(jsonUrl, headers, jobj);
			String response = HttpHelper.readResponse(clientManager
					.execute(req));
			lazyInfoList = JsonParser.parseLazyList(response);
		}
		return lazyInfoList;
	}
}
