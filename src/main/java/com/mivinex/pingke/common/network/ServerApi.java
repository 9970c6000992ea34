/*
 * Static client for the app's server: each method builds a URL from PathConfig.serverUrl and an
 * endpoint path, fills a JSON body with fields such as the stored MID and app identifiers, and
 * posts it through the shared RequestManager with a pair of listeners that report to the caller's
 * ResultCallback. The request tag, when non-null, is set on the request so cancelRequest can drop
 * it later. sendSmsPayment is the one GET call, sending URL-encoded query parameters to a fixed
 * external host. An exception caught while building the body is printed, and the callback is then
 * never called.
 */
package com.mivinex.pingke.common.network;

import android.content.Context;

import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.pingke.model.vo.ItemInfo;
import com.mivinex.pingke.model.vo.LaunchInfo;
import com.mivinex.pingke.model.vo.NotificationList;
import com.mivinex.pingke.model.vo.SigninInfo;
import com.mivinex.pingke.model.vo.SoftwareInfo;
import com.mivinex.pingke.model.vo.StatInfo;
import com.mivinex.plugin.statistics.common.NetUtils;
import com.mivinex.pingke.model.vo.GameListInfo;
import com.mivinex.pingke.model.vo.GiftListItem;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
	/**
	 * Log tag shared by several listeners in this package.
	 */
	public static final String TAG = ServerApi.class.getName();

	/**
	 * 获取下一组图片
	 * 
	 * @param imageTypeId
	 *            图片类别ＩＤ
	 * @param position
	 *            同一图片分类列表中的（下组）起始位置
	 */
	public static void getNextImageList(long imageTypeId, int position,
			Object requestTag,
			ResultCallback<List<FileTaskInfo>> callback) {
		// The listener gets imageTypeId too because JsonParser.parseImageList takes it alongside
		// the response.
		try {
			// serverUrl is read on every call, so a change to it applies to the next request.
			String url = PathConfig.serverUrl
					+ "/doc/service/down/next_image_list.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("IMGTYPEID", imageTypeId);
			jsonRequest.put("POSITION", position);
			// ISPOINTBUY is always true in the image calls here.
			jsonRequest.put("ISPOINTBUY", true);

			// Like most calls here this allows 2 retries, i.e. up to three attempts; network
			// errors reach the callback as -100 with null.
			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new NextGroupPicListener(callback, imageTypeId),
					new NextGroupPicErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解锁图片类别
	 * 
	 * @param imageTypeId
	 *            图片类别ＩＤ
	 */
	public static void unlockImageType(long imageTypeId,
			Object requestTag,
			ResultCallback<List<FileTaskInfo>> callback) {

		// Same request shape as getNextImageList without POSITION; the reply is parsed into the
		// same file task list.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/unlock_image_type.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("IMGTYPEID", imageTypeId);
			jsonRequest.put("ISPOINTBUY", true);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new PicUnlockListener(callback, imageTypeId),
					new PicUnlockErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Claims a gift by ID; unlike most calls, MID comes from the given context while EAPID still
	 * comes from the application context.
	 */
	public static void obtainGift(Context context,
			int giftId, Object requestTag,
			ResultCallback<StatInfo> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/gift_obtain.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("GIFTID", giftId);
			jsonRequest.put("MID", SettingsStore.getMid(context));

			String eapId = DeviceUtils.getAppName(QclxApp
					.getAppContext());
			jsonRequest.put("EAPID", eapId);

			// Only the gift calls allow a single retry, so at most two attempts.
			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 1,
					new GainGiftResponseListener(callback),
					new GiftObtainErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the gift list for this device's MID and EAPID, with the same single-retry rule as
	 * obtainGift.
	 */
	public static void getGiftList(Context context,
			Object requestTag,
			ResultCallback<List<GiftListItem>> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/gift_list.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(context));

			String eapId = DeviceUtils.getAppName(QclxApp
					.getAppContext());
			jsonRequest.put("EAPID", eapId);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 1,
					new GiftListResponseListener(callback),
					new GiftListErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels every request whose tag is this same object; a null tag makes Volley throw, and the
	 * exception reaches the caller.
	 */
	public static void cancelRequest(Object requestTag) {
		RequestManager.getInstance().cancelAll(requestTag);
	}

	/**
	 * 直接支付计费信息
	 */
	public static void directPay(Object requestTag, int price,
			String source, ResultCallback<String> callback) {
		// The price is sent under the key PRIZE, and source is passed through unchanged.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/DirectPay.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("PRIZE", price);
			jsonRequest.put("SOURCE", source);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new OrderIdResponseListener(callback),
					new OrderIdErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报下载完成
	 */
	public static void reportDownload(Object requestTag,
			long taskId, String sign,
			ResultCallback<Integer> callback) {
		// Reports a finished download task with the caller's signature under SIGNNATURE, plus MID,
		// app version name and EAPID.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/down_report.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("AV", DeviceUtils.getVersionName(QclxApp
					.getAppContext()));
			jsonRequest.put("EAPID", DeviceUtils.getAppName(QclxApp
					.getAppContext()));
			jsonRequest.put("TASKID", taskId);
			jsonRequest.put("SIGNNATURE", sign);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new ReportDownloadResponseListener(callback),
					new IntegerErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最新的应用列表
	 */
	public static void getGameList(Object requestTag,
			long tms, ResultCallback<List<GameListInfo>> callback) {
		// TMS carries the caller's tms value; this method catches every Exception, so a failure
		// from any helper below is printed rather than thrown.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/game_list.json";

			JSONObject jsonRequest = new JSONObject();

			String eapId = DeviceUtils.getAppName(QclxApp
					.getAppContext());
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("AV", DeviceUtils.getVersionName(QclxApp
					.getAppContext()));
			jsonRequest.put("EAPID", eapId);
			jsonRequest.put("TMS", tms);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new GameListResponseListener(callback),
					new GameListErrorListener(callback));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void getPushMessages(Object requestTag,
			ResultCallback<List<DetailInfo>> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/push_msg.json";

			JSONObject jsonRequest = new JSONObject();

			// The latest stored message version is read before the request and given both to the
			// server as VER and to the listener.
			long ver = new MarkMessageTableHelper(
					QclxApp.getAppContext()).getLatestMsgVer();

			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("VER", ver);

			String eapId = DeviceUtils.getAppName(QclxApp
					.getAppContext());
			jsonRequest.put("EAPID", eapId);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new MarkMsgResponseListener(ver, callback),
					new GenericErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server about an order ID; any exception, not just JSONException, is printed and
	 * swallowed.
	 */
	public static void checkOrderId(Object requestTag,
			String orderId, ResultCallback<Boolean> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/order_id_check.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("ORDERID", orderId);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new UnipayResultResponseListener(callback),
					new BoolErrorListener(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only GET call: builds query pairs for a fixed payment host and, having no try block,
	 * lets addGetRequest exceptions reach the caller.
	 */
	public static void sendSmsPayment(Object requestTag,
			String content, String cpName, String cpId, String fee,
			String payment, ResultCallback<String> callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Free-text values are encoded here because addGetRequest appends them raw; the
		// one-argument URLEncoder.encode uses the platform default charset. cpid and fee go
		// unencoded.
		params.add(new BasicNameValuePair("content", URLEncoder
				.encode(content)));
		params.add(new BasicNameValuePair("cpname", URLEncoder
				.encode(cpName)));
		params.add(new BasicNameValuePair("cpid", cpId));
		// business repeats the content value.
		params.add(new BasicNameValuePair("business", URLEncoder
				.encode(content)));
		params.add(new BasicNameValuePair("fee", fee));
		params.add(new BasicNameValuePair("paymessage", URLEncoder
				.encode(payment)));
		// appname is the app_name string resource, encoded the same way.
		params.add(new BasicNameValuePair("appname", URLEncoder
				.encode(QclxApp.getAppContext().getString(
						R.string.app_name))));

		RequestManager.getInstance().addGetRequest(
				"http://hpay.wostore.cn:8080/server/servicepayServer.do",
				params, requestTag, 2,
				new UnicomPayResponseListener(callback),
				new NullResultErrorListener(callback));
	}

	/**
	 * Requests an order ID for a price, fee name and SID, adding device IMEI, MAC and app version;
	 * any exception is printed and swallowed.
	 */
	public static void getOrderIdCucc(String requestTag,
			int price, String feeName, String sid,
			ResultCallback<String> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/order_id_cucc.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("PRIZE", price);

			jsonRequest.put("IMEI", NetUtils
					.getImei(QclxApp.getAppContext()));
			// Every colon is stripped from the MAC, so x:y:z becomes xyz.
			jsonRequest.put("MAC", NetUtils
					.getMacAddress(
							QclxApp.getAppContext())
					.replace(":", ""));
			jsonRequest.put("APPVER", NetUtils
					.getAppVersion(QclxApp.getAppContext()));
			jsonRequest.put("FEENAME", feeName);
			jsonRequest.put("SID", sid);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new UnipayOrderResponseListener(callback),
					new UnipayOrderErrorListener(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends respPath under the key CODE to delete a theme on the server.
	 */
	public static void deleteTheme(String respPath, Object requestTag,
			ResultCallback<Boolean> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/theme_del.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("CODE", respPath);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new DeleteThemeResponseListener(callback),
					new DeleteThemeErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the caller's spec as VER and its own eapId rather than reading them from settings; no
	 * MID is sent.
	 */
	public static void getLoadingPage(String spec,
			String eapId, Object requestTag,
			ResultCallback<List<LaunchInfo>> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/loading_page.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("VER", spec);
			jsonRequest.put("EAPID", eapId);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new LaunchResponseListener(callback),
					new ReportDownloadErrorListener(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分兑换
	 */
	public static void pointReexchange(boolean isFull, Object requestTag,
			ResultCallback<int[]> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/point_reexchage.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));

			jsonRequest.put("SIGNNATURE", DeviceUtils.generateSign(0L));

			// SRC2DST is only sent when isFull is true, as coin2point; pointFromTask posts to the
			// same endpoint with task2point.
			if (isFull) {
				jsonRequest.put("SRC2DST", "coin2point");
			}
			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new ExchangeResponseListener(callback),
					new ExchangeErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片使用接口
	 * 
	 * @param imgId
	 *            图片ＩＤ
	 * @param operation
	 *            1：免费使用 2：设为默认
	 */
	private static void useImage(long imgId, int operation,
			Object requestTag,
			ResultCallback<ItemInfo> callback) {

		// Private worker for useImageDefault and useImageFree, which differ only in the ACTION
		// value sent.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/image_use.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("IMGID", imgId);
			jsonRequest.put("ACTION", operation);
			jsonRequest.put("ISPOINTBUY", true);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new PicResponseListener(callback),
					new PicErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void useImageDefault(long id, Object requestTag,
			ResultCallback<ItemInfo> callback) {
		useImage(id, 2, requestTag, callback);
	}

	/**
	 * 获得图片类别列表
	 */
	public static void getImageTypeList(Object requestTag,
			ResultCallback<List<PhotoTypeInfo>> callback) {
		// Sends only MID and ISPOINTBUY; PhotoTypeListener parses the reply into PhotoTypeInfo
		// entries.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/image_type_list.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("ISPOINTBUY", true);

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new PhotoTypeListener(callback),
					new PhotoTypeErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the exchange endpoint with pointReexchange, always sending SRC2DST task2point and the
	 * task name under the lowercase key taskName, with a different listener pair.
	 */
	public static void pointFromTask(String taskName,
			Object requestTag,
			ResultCallback<int[]> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/point_reexchage.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("SIGNNATURE", DeviceUtils.generateSign(0L));
			jsonRequest.put("SRC2DST", "task2point");
			jsonRequest.put("taskName", taskName);
			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new ExchangeLogResponseListener(callback),
					new MarkMsgErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用免费资源
	 */
	public static void useImageFree(long id, Object requestTag,
			ResultCallback<ItemInfo> callback) {
		useImage(id, 1, requestTag, callback);
	}

	/**
	 * 获得通知列表
	 */
	public static void getNotify(Object requestTag,
			ResultCallback<NotificationList> callback) {
		// Like getLoadingPage, sends no MID: EDITTIME is the value of SettingsStore.getNMaxVer and
		// IMSI comes from NetUtils; any exception is swallowed.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/notify.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("EDITTIME", SettingsStore
					.getNMaxVer(QclxApp.getAppContext()));
			jsonRequest.put("IMSI", NetUtils.getImsi(QclxApp
					.getAppContext()));

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new NotifyResponseListener(callback),
					new NullErrorListener(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取积分签到信息
	 */
	public static void getSignedList(Object requestTag,
			ResultCallback<List<SigninInfo>> callback) {
		// Sends only MID; the sign-in list and getSigned post the same body to different
		// endpoints.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/signed_list.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new SignInListResponseListener(callback),
					new SignInListErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 每天签到
	 */
	public static void getSigned(Object requestTag,
			ResultCallback<SigninInfo> callback) {
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/signed.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));

			// Same body as getSignedList, answered by SignInResponseListener with a single
			// SigninInfo.
			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new SignInResponseListener(callback),
					new SignInErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得软件列表
	 */
	public static void getDownloadList(Object requestTag,
			ResultCallback<List<SoftwareInfo>> callback) {
		// Sends MID, app version name and EAPID, the same identity fields as reportDownload minus
		// task and signature.
		try {
			String url = PathConfig.serverUrl
					+ "/doc/service/down/down_load_list.json";

			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("MID", SettingsStore.getMid(QclxApp
					.getAppContext()));
			jsonRequest.put("AV", DeviceUtils.getVersionName(QclxApp
					.getAppContext()));
			jsonRequest.put("EAPID", DeviceUtils.getAppName(QclxApp
					.getAppContext()));

			RequestManager.getInstance().addPostRequest(url,
					jsonRequest, requestTag, 2,
					new SoftwareListResponseListener(callback),
					new SoftwareListErrorListener(callback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
