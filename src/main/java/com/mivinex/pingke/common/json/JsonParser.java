/*
 * Converts the app server's JSON replies into model objects (notifications, adverts, themes, image
 * and photo-type lists, user, gold, VIP and lazy-suit data) and builds the JSON bodies the app
 * sends back. The class has no fields and every method is static, so methods share state only
 * through SettingsStore, the style order and detail databases, the theme zip directory under
 * PathConfig.styleDir and QclxApp. Most parsers check a SUCCESS flag, read an INFO object, catch
 * JSONException and report failure as null, -1 or 1 instead of throwing. Three parsers call
 * HttpManager.initMid() when the server answers RC 6666. Request builders either take the MID as
 * an argument or read the stored one from SettingsStore, and several reject bad arguments with
 * IllegalArgumentException.
 */
package com.mivinex.pingke.common.json;

import android.content.Context;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.Md5Util;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.db.StyleOrderDbHelper;
import com.mivinex.pingke.model.vo.ADSwitchInfo;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.AdvertiseList;
import com.mivinex.pingke.model.vo.AuditInfo;
import com.mivinex.pingke.model.vo.BuyThemeRetVo;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.model.vo.NamePair;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.model.vo.NotificationList;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.model.vo.StyleOrder;
import com.mivinex.pingke.model.vo.VipInfo;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.common.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers; nothing here needs construction or call ordering, but some
 * parsers write settings, database rows and files as they go, so calling them has effects beyond
 * the returned value.
 */
public class JsonParser {

    /**
     * 解析MID校验返回数据
     * 
     * @param jsonStr
     * @return 0, MID校验通过 20001, 服务器连接失败 20002, MID需要校正 1, 其他错误
     */
    public static int parseMidCheck(final String jsonStr, final Context context) {
        // Starts at 1 so that empty input, a JSON error, or an unsuccessful reply with an RC other
        // than 20001 all fall through to the generic error code.
        int code = 1;

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                // getBoolean throws when SUCCESS is missing or not a boolean; the catch below then
                // leaves code at 1.
                boolean success = jobj.getBoolean("SUCCESS");
                if (success) {
                    // The locally stored MID is compared with the one the server returns. Example:
                    // local 100, server 105 stores 105 into QclxApp.launchTime and returns 20002;
                    // local 105, server 105 returns 0.
                    long localMid = SettingsStore.getMid(context);
                    long serviceMid = jobj.getLong("MID");
                    if (jobj.has("MID") && localMid != serviceMid) {
                        QclxApp.launchTime = serviceMid;
                        code = 20002;
                    } else {
                        code = 0;
                    }
                } else {
                    // Only RC 20001 changes the result. RC 6666 re-initialises the MID through
                    // HttpManager but the method still returns 1, and any exception from initMid
                    // is printed and swallowed so parsing always returns a code.
                    if (jobj.getInt("RC") == 20001) {
                        code = 20001;
                    } else if (jobj.getInt("RC") == 6666) {
                        try {
                            HttpManager.getInstance().initMid();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 解析注册数据
     */
    public static long parseRegisterMid(final String jsonStr) {
        // -1 means no MID was obtained: empty input, a parse error, or SUCCESS false.
        long mid = -1;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                // INFO is read before SUCCESS is checked, so a reply without INFO throws here and
                // skips both the MID and the reward handling below.
                JSONObject jsoninfo = jobj.getJSONObject("INFO");
                if (jobj.getBoolean("SUCCESS")) {
                    mid = jsoninfo.getLong("MID");
                    Logger.info("JsonParser", "register success");
                }
                // The reward step runs regardless of SUCCESS. optBoolean gives false for a missing
                // REWARD_OK and optInt gives 0 for a missing GOLD, so a reply with REWARD_OK but
                // no GOLD stores a reward of 0.
                if (jobj.optBoolean("REWARD_OK")) {
                    int num = jobj.optInt("GOLD");
                    SettingsStore.setRegisterReward(QclxApp.getAppContext(), num);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mid;
    }

    /**
     * Takes an already-parsed reply. Returns null for null input or when INFO is absent; returns a
     * NotificationList whose notifications stay unset when INFO has no DATALIST.
     */
    public static NotificationList parseNotifications(final JSONObject jobj) {

        NotificationList ret = null;
        List<Notification> notifications = null;

        // Logging happens before the null check, so a null argument is logged as "null".
        Logger.info("JsonParser", "JsonParser->parseNotificationRet, jsonStr : " + jobj);

        if (null == jobj || jobj == null) {
            return ret;
        }

        try {

            if (jobj.has("INFO")) {
                JSONObject dataInfoJsonObject = jobj.getJSONObject("INFO");
                ret = new NotificationList();

                if (dataInfoJsonObject.has("DATALIST")) {
                    notifications = new ArrayList<Notification>();
                    Notification wmItem;
                    JSONArray dataInfoJsonArray = dataInfoJsonObject.getJSONArray("DATALIST");
                    JSONObject itemJsonObject;
                    for (int i = 0; i < dataInfoJsonArray.length(); i++) {
                        // The cast throws ClassCastException for a non-object entry; that is not a
                        // JSONException, so it is not caught here and reaches the caller.
                        itemJsonObject = (JSONObject) dataInfoJsonArray.get(i);
                        wmItem = new Notification();

                        // 解析内容
                        wmItem.aContent = itemJsonObject.optString("content");
                        // Every field uses an opt accessor, so a missing key becomes "" for
                        // strings and 0 for numbers instead of aborting the whole list.
                        wmItem.aId = itemJsonObject.optLong("id");
                        wmItem.aImgUrl = itemJsonObject.optString("imgUrl");
                        wmItem.aName = itemJsonObject.optString("name");
                        wmItem.aOrder = itemJsonObject.optInt("orderNum");
                        wmItem.aThemeId = itemJsonObject.optString("themeId");
                        wmItem.aType = itemJsonObject.optInt("clickShowType");
                        wmItem.aWapUrl = itemJsonObject.optString("wapUrl");
                        wmItem.dBackPic = itemJsonObject.optString("dialogBackPic");
                        wmItem.aDownloadUrl = itemJsonObject.optString("downloadUrl");
                        wmItem.dLeftTxt = itemJsonObject.optString("dialogLeftButton");
                        wmItem.dRightTxt = itemJsonObject.optString("dialogRightButton");
                        wmItem.dShowContent = itemJsonObject.optString("dialogContent");
                        wmItem.dShowType = itemJsonObject.optInt("dialogClickShowType");
                        wmItem.dThemeId = itemJsonObject.optString("dialogThemeId");
                        wmItem.editTime = itemJsonObject.optString("editTime");
                        wmItem.dWapUrl = itemJsonObject.optString("dialogWapUrl");
                        wmItem.dHomeUrl = itemJsonObject.optString("dialogHomeUrl");
                        wmItem.dDownloadUrl = itemJsonObject.optString("dialogDownloadUrl");

                        notifications.add(wmItem);
                    }

                    // The list is attached only after every entry has been read, so a
                    // JSONException inside the loop leaves ret.notifications unset.
                    ret.notifications = notifications;
                }

                // MAXVER is copied only when present; otherwise timestamp keeps the
                // NotificationList default.
                if (dataInfoJsonObject.has("MAXVER")) {
                    ret.timestamp = dataInfoJsonObject.getLong("MAXVER");
                }
            }

        } catch (JSONException e) {
            // The exception is printed and ret is still returned, possibly without notifications
            // or timestamp.
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Maps each IMGLIST entry onto a FileTaskInfo, using its fields as they are named. Values that
     * belong to the whole reply (INTEGRAL, LAST) and the caller's root are copied into every item.
     */
    public static List<FileTaskInfo> parseImageList(long root, JSONObject jobj) {
        // Accepts either the upper-case or the lower-case success key; the lower-case one is tried
        // only when the upper-case one is false or missing.
        boolean success = jobj.optBoolean("SUCCESS");
        if (!success) {
            success = jobj.optBoolean("success");
        }
        List<FileTaskInfo> mDataList = null;
        if (success) {
            JSONObject info = jobj.optJSONObject("INFO");
            if (info == null) {
                return mDataList;
            }
            // INTEGRAL defaults to -1 rather than 0, so a missing value can be told apart from a
            // zero one.
            long station = info.optLong("INTEGRAL", -1);

            // LAST equal to 1 sets failed on every item; any other value, including a missing key
            // (0), gives false.
            int is401 = info.optInt("LAST");

            JSONArray ids = info.optJSONArray("IMGLIST");
            // A successful reply with an empty IMGLIST yields an empty list; an unsuccessful reply
            // or a missing INFO yields null.
            mDataList = new ArrayList<FileTaskInfo>();
            for (int i = 0; i < ids.length(); i++) {
                FileTaskInfo itemWm = new FileTaskInfo();
                JSONObject whiteObj = ids.optJSONObject(i);
                itemWm.resumeOffset = station;
                itemWm.total = root;
                itemWm.downloaded = whiteObj.optLong("ID");
                itemWm.url = whiteObj.optString("NAME");
                itemWm.path = whiteObj.optString("IMGURL");
                itemWm.fileName = whiteObj.optString("THUMBNAIL");
                itemWm.paused = whiteObj.optBoolean("DOWNLOAD");
                itemWm.finished = whiteObj.optBoolean("SET");
                itemWm.failed = is401 == 1;
                mDataList.add(itemWm);
            }

        }
        return mDataList;
    }

    /**
     * Turns MSGLIST into DetailInfo entries. installList becomes the installed flag of every
     * message except type 4, and a string entry that is not valid JSON throws JSONException to the
     * caller.
     */
    public static List<DetailInfo> parseMessageList(final boolean installList, JSONObject jsonObject) throws JSONException {
        boolean success = jsonObject.optBoolean("success");
        if (!success) {
            success = jsonObject.optBoolean("SUCCESS");
        }
        List<DetailInfo> detailInfoList = null;
        if (success) {
            detailInfoList = new ArrayList<DetailInfo>();
            JSONObject jsonInfo = jsonObject.optJSONObject("INFO");
            JSONArray arrs = jsonInfo.optJSONArray("MSGLIST");
            // VER is read once and copied into each entry's startTime.
            long verion = jsonInfo.optLong("VER");
            for (int i = 0; i < arrs.length(); i++) {
                // Entries may arrive as objects or as JSON text; optJSONObject returns null for a
                // string entry, which is then parsed into an object.
                JSONObject arrObj = arrs.optJSONObject(i);
                if (arrObj == null) {
                    String str = arrs.optString(i);
                    arrObj = new JSONObject(str);
                }
                if (arrObj == null) {
                    continue;
                }
                DetailInfo detailInfo = new DetailInfo();
                detailInfo.type = arrObj.optInt("MSGTYPE");
                // Type 4 messages take updateTime from the new object's identity hash code instead
                // of the server ID and are always marked installed; every other type uses ID and
                // the caller's flag.
                if (detailInfo.type == 4) {
                    detailInfo.updateTime = detailInfo.hashCode();
                    detailInfo.installed = true;
                } else {
                    detailInfo.updateTime = arrObj.optLong("ID");
                    detailInfo.installed = installList;
                }
                detailInfo.iconUrl = arrObj.optString("ICON");
                detailInfo.title = arrObj.optString("TITLE");
                detailInfo.describe = arrObj.optString("CONTENT");
                // pack holds THEMECODE for type 1 and LAZYID for type 2; other types leave it at
                // the DetailInfo default.
                if (detailInfo.type == 1) {
                    detailInfo.pack = arrObj.optString("THEMECODE");
                } else if (detailInfo.type == 2) {
                    detailInfo.pack = arrObj.optString("LAZYID");
                }
                // EXPIRE is multiplied by 1000 only when positive, e.g. 1700 becomes 1700000; zero
                // and negative values pass through unchanged.
                long expire = arrObj.optLong("EXPIRE");
                if (expire > 0) {
                    expire = expire * 1000;
                }
                detailInfo.endTime = expire;
                detailInfo.startTime = verion;
                // size receives the moment of parsing in milliseconds, not a value from the reply.
                detailInfo.size = System.currentTimeMillis();
                detailInfoList.add(detailInfo);
            }
        }
        return detailInfoList;
    }

    /**
     * Request body holding only the MID stored in SettingsStore; no check is made that the MID is
     * positive.
     */
    public static JSONObject buildMidRequest() {

        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MID", SettingsStore.getMid(QclxApp.getAppContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Rejects a negative buyType, a non-positive mid or an empty themeId. A JSONException is
     * rethrown as a plain Exception without a message, so callers must catch Exception.
     */
    public static JSONObject buildBuyRequest(int buyType, long mid, String themeId, String tradeId, boolean isPointBuy) throws Exception {
        if (buyType < 0 || mid <= 0 || TextUtils.isEmpty(themeId)) {
            throw new IllegalArgumentException();
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MID", mid);
            obj.put("BUY_TYPE", buyType);
            obj.put("CODE", themeId);
            obj.put("EAPID", DeviceUtils.getAppName(QclxApp.getAppContext()));
            // org.json drops a key whose value is null, so a null tradeId leaves CF_TRADE_ID out
            // of the body.
            obj.put("CF_TRADE_ID", tradeId);
            obj.put("ISPOINTBUY", isPointBuy);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Exception();
        }
        return obj;
    }

    /**
     * ISPOINTBUY is always true here; the stored MID is sent without validation.
     */
    public static JSONObject buildLazyBuyRequest(long lazyId) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put("MID", SettingsStore.getMid(QclxApp.getAppContext()));
            jobj.put("LAZYSUITID", lazyId);
            jobj.put("ISPOINTBUY", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * 获取主题积分信息
     * 
     * @param mid
     * @param verCode
     */
    public static JSONObject buildShowPointRequest(final long mid, final int verCode) {
        // Both arguments are validated before anything is built; verCode 0 passes, mid 0 does not.
        if (verCode < 0 || mid <= 0) {
            throw new IllegalArgumentException();
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("VER", verCode);
            obj.put("MID", mid);
            obj.put("ISSHOWPOINT", true);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on a JSON failure so callers can detect an unusable body.
            obj = null;
        }
        return obj;
    }

    public static JSONObject buildVipBuyRequest(long vipId, int buyType, String tradeId) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            long mid = SettingsStore.getMid(QclxApp.getAppContext());
            // Returns null without a body when the stored MID is zero or negative, so callers must
            // treat null as no request.
            if (mid <= 0) {
                return null;
            }
            jobj.put("MID", mid);
            jobj.put("VIP_ID", vipId);
            jobj.put("BUY_TYPE", buyType);
            // As in buildBuyRequest, a null tradeId leaves CF_TRADE_ID out.
            jobj.put("CF_TRADE_ID", tradeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    public static JSONObject buildVersionCheckRequest(long verCode, long mid) {
        // Only mid is validated; verCode may be any value, including negative.
        if (mid <= 0) {
            throw new IllegalArgumentException();
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MID", mid);
            obj.put("VER", verCode);
            obj.put("EAPID", DeviceUtils.getAppName(QclxApp.getAppContext()));
            // APPVER carries the version name string, while VER carries the numeric code passed
            // in.
            obj.put("APPVER", DeviceUtils.getVersionName(QclxApp.getAppContext()));
            obj.put("ISSHOWPOINT", true);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    public static JSONObject buildEditTimeRequest(final Context context, final long maxVer) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("EDITTIME", maxVer);
            // The subscriber ID comes from DeviceUtils.getSubscriberId2; if it returns null the
            // IMSI key is left out.
            obj.put("IMSI", DeviceUtils.getSubscriberId2(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject buildUserInfoRequest(final Person person) {
        JSONObject jobj = null;
        // A null person yields null rather than an exception, unlike buildDeviceRequest.
        if (person == null) {
            return null;
        }
        try {
            jobj = new JSONObject();
            // Person fields are copied as they are; any that are null are left out of the body by
            // org.json.
            jobj.put("VER", person.verCode);
            jobj.put("MID", person.mid);
            jobj.put("BIRTH", person.birthday);
            jobj.put("CONSTELLATION", person.constellation);
            jobj.put("FCOLOR", person.favoriteColor);
            jobj.put("GENDER", person.gender);
            jobj.put("SIGN", person.signContent);
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = null;
        }
        return jobj;
    }

    /**
     * @param pair key : imsi, value : mac
     */
    public static JSONObject buildDeviceRequest(NamePair pair) {
        // A null pair is a caller error here and throws, whereas buildUserInfoRequest returns null
        // for a null argument.
        if (pair == null) {
            throw new IllegalArgumentException();
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put("IMSI", pair.key);
            jobj.put("MAC", pair.value);
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = null;
        }
        return jobj;
    }

    public static JSONObject buildCommentRequest(final String comment, final long mid, final Context context) {
        // An empty comment or a non-positive mid throws before any device data is collected.
        if (TextUtils.isEmpty(comment) || mid <= 0) {
            throw new IllegalArgumentException();
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put("MID", mid);
            jobj.put("COMMENT", comment);
            jobj.put("MAC", NetUtils.getMacAddress(context));
            jobj.put("IMSI", DeviceUtils.getSubscriberId2(context));
            // SYSTEM is a fixed literal, and ADDITIONAL carries the device model from
            // android.os.Build.MODEL.
            jobj.put("SYSTEM", "Android");
            jobj.put("SYSTEM_VERSION", NetUtils.getSystemVersion(context));
            jobj.put("CLIENT_VERSION", NetUtils.getClientVersion(context));
            jobj.put("ADDITIONAL", android.os.Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = null;
        }
        return jobj;
    }

    public static JSONObject buildPhoneVerifyRequest(final String phone, final Context context, final String code) {
        // Both the phone number and the code must be non-empty; the MID is read from SettingsStore
        // without validation.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException();
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put("PHONE", phone);
            jobj.put("IMSI", DeviceUtils.getSubscriberId2(context));
            // The MAC here comes from DeviceUtils.getMacAddress2, not the NetUtils helper used by
            // buildCommentRequest.
            jobj.put("MAC", DeviceUtils.getMacAddress2(context));
            jobj.put("MID", SettingsStore.getMid(context));
            jobj.put("CODE", code);
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = null;
        }
        return jobj;
    }

    /**
     * 应用版本更新检测请求json
     */
    public static JSONObject buildVersionEapRequest(final String appVersion, final String eapId) {
        // No argument is validated; null values simply leave their keys out.
        JSONObject jobj = null;

        try {
            jobj = new JSONObject();
            // VER here is the app version string passed in, not the numeric code sent by
            // buildVersionCheckRequest.
            jobj.put("VER", appVersion);
            jobj.put("EAPID", eapId);
        } catch (JSONException e) {
            e.printStackTrace();
            jobj = null;
        }
        return jobj;
    }

    /**
     * 解析主题商店拉取数据
     * 
     * @param jsonStr
     * @param context
     */
    public static List<StyleDetail> parseStyleList(String jsonStr, Context context) {
        // Returns null for empty input, SUCCESS false or any JSONException, even when settings,
        // database rows or files have already been changed by the steps below.
        List<StyleDetail> styleDetailList = null;
        JSONObject obj = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return styleDetailList;
        }
        try {
            obj = new JSONObject(jsonStr);
            // getBoolean and the getJSONObject below make SUCCESS and INFO mandatory; missing
            // either ends in the catch and returns null.
            if (obj.getBoolean("SUCCESS")) {
                styleDetailList = new ArrayList<StyleDetail>();
                JSONObject jsoninfo = obj.getJSONObject("INFO");
                // 1、客户端存储当前最大版本
                if (jsoninfo.has("MAXVER")) {
                    // The max version is saved first, so a later parse error still leaves it
                    // stored.
                    SettingsStore.setMaxVer(context, jsoninfo.getLong("MAXVER"));
                }

                // 2、处理新的order数据
                StyleOrderDbHelper styleOrderDbHelper = new StyleOrderDbHelper(context.getApplicationContext());

                // （1）、贮存的只是新主题的id集合
                JSONArray orderJsonArray = null;
                if (jsoninfo.has("NEWCODES")) {
                    orderJsonArray = jsoninfo.getJSONArray("NEWCODES");
                }

                // （2）、转换成数据库对象并存储数据库
                List<StyleOrder> styleOrderList = null;
                // newOrderMap serves as a set of new theme codes; the Byte value only marks
                // presence, checked later with get != null.
                Map<String, Byte> newOrderMap = new HashMap<String, Byte>();
                if (null != orderJsonArray && orderJsonArray.length() > 0) {
                    styleOrderList = new ArrayList<StyleOrder>();
                    StyleOrder styleOrderTmp = null;
                    for (int i = 0; i < orderJsonArray.length(); i++) {
                        styleOrderTmp = new StyleOrder();
                        // orderIndex is the 1-based position in the server array, e.g. ["a","b"]
                        // gives a:1 and b:2. Type 32 equals the 0x20 bit later added to listType;
                        // the rows are saved in one saveAll call after the loop.
                        styleOrderTmp.orderIndex = i + 1;
                        styleOrderTmp.serverId = orderJsonArray.getString(i);
                        styleOrderTmp.type = 32;
                        styleOrderList.add(styleOrderTmp);
                        newOrderMap.put(orderJsonArray.getString(i), new Byte((byte) 1));
                    }
                    // 3、存储新主题数据
                    styleOrderDbHelper.saveAll(styleOrderList);
                }

                // 4、处理积分主题

                JSONArray integralArr = null;
                // The integral-show setting follows whether POINTCODES is present; a present but
                // empty array still sets it true yet saves no rows.
                if (jsoninfo.has("POINTCODES")) {
                    integralArr = jsoninfo.getJSONArray("POINTCODES");
                    SettingsStore.setThemeIntegralShow(context, true);
                } else {
                    SettingsStore.setThemeIntegralShow(context, false);
                }
                
                // Logs the raw array, or null when POINTCODES was absent.
                Logger.debug("JsonParser", "integralMap==>" + integralArr);
                
                // （2）、转换成数据库对象并存储数据库
                List<StyleOrder> integralOrderList = null;
                Map<String, Byte> integralOrderMap = new HashMap<String, Byte>();
                if (null != integralArr && integralArr.length() > 0) {
                    integralOrderList = new ArrayList<StyleOrder>();
                    StyleOrder styleOrderTmp = null;
                    for (int i = 0; i < integralArr.length(); i++) {
                        styleOrderTmp = new StyleOrder();
                        styleOrderTmp.orderIndex = i + 1;
                        styleOrderTmp.serverId = integralArr.getString(i);
                        // Type 64 equals the 0x40 bit later added to listType for the same codes.
                        styleOrderTmp.type = 64;
                        integralOrderList.add(styleOrderTmp);
                        integralOrderMap.put(integralArr.getString(i), new Byte((byte) 1));
                    }
                    // 5、存储主题积分领奖数据
                    styleOrderDbHelper.saveAll(integralOrderList);
                }

                // 6、处理themeList数据
                if (jsoninfo.has("THEMELIST")) {
                    // Without THEMELIST a successful reply still returns an empty, non-null list.
                    JSONArray jsonArr = jsoninfo.getJSONArray("THEMELIST");

                    StyleDetail styleDetail = null;
                    JSONObject jsonobj = null;
                    for (int i = 0; i < jsonArr.length(); i++) {
                        jsonobj = jsonArr.getJSONObject(i);
                        styleDetail = new StyleDetail();
                        // 主题结束时间
                        if (jsonobj.has("EXPIREDTIME")) {
                            // Only a positive expiredTime takes part in the expiry check further
                            // down.
                            styleDetail.expiredTime = jsonobj.getLong("EXPIREDTIME");
                        }
                        styleDetail.title = jsonobj.optString("TITLE");
                        styleDetail.serverId = jsonobj.optString("CODE");

                        styleDetail.minCharisma = jsonobj.optLong("MINCHARM");
                        // COST is read with getInt, so one theme without COST aborts the whole
                        // parse and returns null, unlike the opt fields around it.
                        styleDetail.price = jsonobj.getInt("COST");
                        styleDetail.freeTime = jsonobj.optInt("FREEDAYS");
                        styleDetail.buyType = jsonobj.optInt("TYPE");
                        styleDetail.optType = jsonobj.optInt("OPT_TYPE");
                        // listType starts as 1 when TYPE is 1 and 0 otherwise, then gains bits.
                        // Example: TYPE 1 with the code in NEWCODES and POINTCODES gives 1 | 0x20
                        // | 0x40 = 97.
                        styleDetail.listType = (jsonobj.optInt("TYPE") == 1) ? 1 : 0;
                        styleDetail.previewUrl = jsonobj.optString("MINIJPG");
                        styleDetail.themeTag = jsonobj.optInt("NEWTM");
                        styleDetail.integral = jsonobj.optInt("INTEGRAL");
                        styleDetail.themeType = jsonobj.optInt("THEMETYPE");
                        // themeZipSize keeps its default when ZIPLENS is absent.
                        if (jsonobj.has("ZIPLENS")) {
                            styleDetail.themeZipSize = jsonobj.optInt("ZIPLENS");
                        }

                        if (newOrderMap.get(styleDetail.serverId) != null) {
                            styleDetail.listType |= 0x20;
                        }

                        if (integralOrderMap.get(styleDetail.serverId) != null) {
                            styleDetail.listType |= 0x40;
                        }

                        // 主题详细图片链接， 有可能是 null
                        if (jsonobj.has("IMAGES")) {
                            // IMAGES is kept as the array's JSON text, not split into URLs.
                            styleDetail.pictureUrl = jsonobj.getJSONArray("IMAGES").toString();
                        }

                        styleDetail.dcount = jsonobj.optInt("DCOUNT");

                        styleDetail.rewardCharisma = jsonobj.optInt("GIVECHARMS");
                        styleDetail.level = jsonobj.optInt("STAR");
                        styleDetail.zipUrl = jsonobj.optString("ZIPURL");
                        styleDetail.themeMd5Code = jsonobj.optString("MD5");

                        // The local zip path is PathConfig.styleDir plus the file name taken from
                        // ZIPURL; with no ZIPURL, file stays null and isExists false.
                        String zipFileName = "";
                        File file = null;
                        boolean isExists = false;
                        if (!TextUtils.isEmpty(styleDetail.zipUrl)) {
                            zipFileName = DeviceUtils.getFileName(styleDetail.zipUrl);
                            file = new File(PathConfig.styleDir, zipFileName);
                            isExists = file.exists();
                        }

                        // 解析状态
                        int status = jsonobj.optInt("ISBUY");

                        // For bought themes: a positive expiry before now gives 4; applied via
                        // CallThemeManager with the zip present gives 3; zip present only gives 2;
                        // otherwise 1. Expiry wins even when the zip exists.
                        if (status == 1) {
                            boolean isApply = CallThemeManager.getInstance(context).isThemeExists(styleDetail.serverId);
                            if (0L < styleDetail.expiredTime && styleDetail.expiredTime < System.currentTimeMillis()) {
                                // 过期后
                                styleDetail.status = 4;
                            } else if (isApply && isExists) {
                                // 判断该主题是否已经被应用
                                styleDetail.status = 3;
                            } else if (isExists) {
                                styleDetail.status = 2;
                            } else {
                                styleDetail.status = status;
                            }
                        } else {
                            styleDetail.status = status;
                        }

                        // 解决MD5值更新的问题
                        {
                            // A new StyleDetailDbHelper is created for every theme to look up the
                            // MD5 stored earlier.
                            StyleDetailDbHelper sdDbHelper = new StyleDetailDbHelper(context);
                            String md5 = sdDbHelper.getThemeMd5ByServerId(styleDetail.serverId);
                            // When the stored and server MD5 differ and the zip exists, the zip is
                            // deleted and status reset to raw ISBUY. Example: a bought theme with
                            // status 3 or 4 and a changed MD5 ends with status 1.
                            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(styleDetail.themeMd5Code)
                                    && !md5.equals(styleDetail.themeMd5Code) && isExists && null != file) {
                                file.delete();
                                styleDetail.status = status;
                            }
                        }

                        // 解析结束
                        styleDetailList.add(styleDetail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException discards the whole list, though the saved orders, settings and
            // deleted zips remain.
            styleDetailList = null;
        }
        return styleDetailList;
    }

    public static List<PhotoTypeInfo> parsePhotoTypeList(JSONObject jobj) {
        // Same dual-case success check as parseImageList.
        boolean success = jobj.optBoolean("SUCCESS");
        if (!success) {
            success = jobj.optBoolean("success");
        }
        List<PhotoTypeInfo> mDataList = null;
        if (success) {
            JSONObject info = jobj.optJSONObject("INFO");
            if (info == null) {
                return mDataList;
            }

            JSONArray ids = info.optJSONArray("IMGTYPELIST");

            // The three point values sit once in INFO and are copied into every PhotoTypeInfo.
            int bean1 = info.optInt("UNLOCKPOINT");

            int bean2 = info.optInt("NEXTPOINT");
            int bean3 = info.optInt("DOWNPOINT");
            // A successful reply with an empty IMGTYPELIST gives an empty list; failure or a
            // missing INFO gives null.
            mDataList = new ArrayList<PhotoTypeInfo>();
            for (int i = 0; i < ids.length(); i++) {
                PhotoTypeInfo temp = new PhotoTypeInfo();
                JSONObject whiteObj = ids.optJSONObject(i);
                temp.unlockTypeBean = bean1;
                temp.unlockImgBean = bean2;
                temp.saveImgBean = bean3;
                temp.id = whiteObj.optLong("IMGTYPEID");
                temp.name = whiteObj.optString("TYPENAME");
                temp.imgUrl = whiteObj.optString("COVER");
                temp.isLock = whiteObj.optBoolean("UNLOCK");
                temp.buyNum = whiteObj.optInt("LIMIT");
                temp.isFree = whiteObj.optBoolean("FREE");
                mDataList.add(temp);
            }

        }
        return mDataList;
    }

    /**
     * 用于上传设备信息
     */
    public static JSONObject buildDeviceInfoRequest() {
        // Body describing the device and app for upload, with the MID from SettingsStore.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MID", SettingsStore.getMid(QclxApp.getAppContext()));
            // SCALE carries the screen width from DeviceUtils.getScreenWidth, and VER below is the
            // version name string.
            obj.put("SCALE", DeviceUtils.getScreenWidth(QclxApp.getAppContext()));
            obj.put("EAPID", DeviceUtils.getAppName(QclxApp.getAppContext()));
            obj.put("VER", DeviceUtils.getVersionName(QclxApp.getAppContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject buildAddNumRequest(long mid, long amount) {
        // mid must be positive and amount non-negative; amount 0 passes this check.
        if (mid <= 0 || amount < 0) {
            throw new IllegalArgumentException();
        }
        JSONObject obj = null;
        try {
            // The body is built only for a positive amount, so amount 0 returns null.
            if (amount > 0) {
                obj = new JSONObject();
                obj.put("MID", mid);
                obj.put("ADD_NUM", amount);
                // One timestamp string is both sent as DATE and hashed into VERIFY, so the two
                // always match. VERIFY is the MD5 of "PZ", the MID and DATE joined, e.g. mid 42
                // and date T hash "PZ42T".
                String date = DeviceUtils.getTimestamp();
                obj.put("DATE", date);
                String verify = "PZ" + mid + date;
                obj.put("VERIFY", Md5Util.md5(verify));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    public static JSONObject buildPhoneRequest(String phone) {
        if (TextUtils.isEmpty(phone)) {
            throw new IllegalArgumentException();
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("PHONE", phone);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    /**
     * 解析通用返回结果
     * 
     * @param content
     * @return 0:正常，1:未知错误，其他为服务器返回的RC，6666->MID错误
     */
    public static int parseCommonResult(String content) {
        // Empty content returns the unknown-error code 1 without parsing.
        if (TextUtils.isEmpty(content)) {
            return 1;
        }
        JSONObject obj = null;
        boolean success = false;
        // rc starts at 1, so malformed JSON, a missing SUCCESS, or a failure reply without RC all
        // report 1.
        int rc = 1;
        try {
            obj = new JSONObject(content);
            success = obj.getBoolean("SUCCESS");
            if (success) {
                rc = 0;
            } else {
                rc = obj.getInt("RC");
                // After the initMid attempt, 6666 itself is returned, unlike parseMidCheck, which
                // returns 1 for that RC.
                if (rc == 6666) {
                    try {
                        HttpManager.getInstance().initMid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * @throws Exception 解析失败时抛出
     */
    public static AuditInfo parseAuditInfo(final String content, final Context context) throws Exception {
        // Empty content returns null after setting the charge button status to true; that is the
        // only settings write here.
        AuditInfo auditInfo = null;
        if (TextUtils.isEmpty(content)) {
            SettingsStore.setChargeBtnStatus(context, true);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (null != jsonObject) {
                    auditInfo = new AuditInfo();
                    // AUDIT is compared as text, so both a JSON boolean true and the string "true"
                    // set auditState; anything else, including absence, gives false.
                    if ("true".equals(jsonObject.optString("AUDIT"))) {
                        auditInfo.auditState = true;
                    } else {
                        auditInfo.auditState = false;
                    }
                    // Missing flags default to false and a missing PKDRURL to "".
                    auditInfo.cmcc = jsonObject.optBoolean("CMCC");
                    auditInfo.ctcc = jsonObject.optBoolean("CTCC");
                    auditInfo.cucc = jsonObject.optBoolean("CUCC");
                    auditInfo.jpSoft = jsonObject.optBoolean("JPSOFT");
                    auditInfo.wpay = jsonObject.optBoolean("WPAY");
                    auditInfo.pkdr = jsonObject.optBoolean("PKDR");
                    auditInfo.pkdrUrl = jsonObject.optString("PKDRURL");
                    auditInfo.bell = jsonObject.optBoolean("BELL");
                    auditInfo.dianle = jsonObject.optBoolean("DIANLE");
                }
            } catch (Exception e) {
                // Any failure is rethrown as a plain Exception carrying only the original message.
                e.printStackTrace();
                throw new Exception(e.getMessage());
            }
        }

        return auditInfo;
    }

    /**
     * 解析版本信息
     * 
     * @param jsonStr
     * @return -1 : 空或失败 ; 成功时为 VER
     */
    public static int parseInfoVersion(final String jsonStr) {
        // -1 covers empty input, a parse error, SUCCESS false, and a missing INFO.
        int version = -1;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jobj = null;
            try {
                jobj = new JSONObject(jsonStr);
                // INFO is read before SUCCESS is checked, so a failure reply without INFO also
                // ends in the catch.
                JSONObject infoObj = jobj.getJSONObject("INFO");
                if (jobj.getBoolean("SUCCESS")) {
                    version = infoObj.getInt("VER");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static List<ADSwitchInfo> parseAdSwitchList(final String jsonStr, final Context context) {
        List<ADSwitchInfo> adSwitchList = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty data array returns null, the same as an empty or failed result, so callers
            // cannot tell them apart.
            if (jsonArray.length() <= 0) {
                return null;
            }
            adSwitchList = new ArrayList<ADSwitchInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ADSwitchInfo info = new ADSwitchInfo();
                // All six keys use getString, so an entry lacking one throws and the loop stops
                // there.
                info.ver = object.getString("ver");
                info.nativeAd = object.getString("native");
                info.banner = object.getString("banner");
                info.interstitial = object.getString("interstitial");
                info.wall = object.getString("wall");
                info.channel = object.getString("channel");
                adSwitchList.add(info);
            }
        } catch (JSONException e) {
            // On that exception the list already holds the entries before the bad one and is
            // returned as is.
            e.printStackTrace();
        }
        return adSwitchList;
    }

    /**
     * 解析用户信息
     * 
     * @param jsonStr
     * @return null : 服务器连接失败或失败标志
     */
    public static Person parseUserInfo(final String jsonStr) {
        // Stays null unless INFO is present and SUCCESS is true.
        Person person = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                if (jobj.has("INFO")) {
                    JSONObject jsoninfo = jobj.getJSONObject("INFO");
                    if (jobj.getBoolean("SUCCESS")) {
                        person = new Person();

                        // These five keys are required. The Person already exists, so a missing
                        // one ends in the catch and a partly filled Person is returned, e.g.
                        // missing CALL_COUNT keeps CHARM, GOLD and CSVER set.
                        person.uCharisma = jsoninfo.getLong("CHARM");
                        person.goldCoin = jsoninfo.getLong("GOLD");
                        person.verCode = jsoninfo.getInt("CSVER");
                        person.callCount = jsoninfo.getInt("CALL_COUNT");
                        person.styleCount = jsoninfo.getInt("THEME_COUNT");
                        person.vipExp = jsoninfo.optLong("VIPEXP");
                        person.isVip = jsoninfo.optBoolean("ISVIP");
                        person.level = jsoninfo.optInt("INTEGRAL");
                        // GENDER is read as an int and stored as its decimal text, e.g. 1 becomes
                        // "1".
                        if (jsoninfo.has("GENDER"))
                            person.gender = String.valueOf(jsoninfo.getInt("GENDER"));
                        if (jsoninfo.has("IMGID"))
                            person.profileId = jsoninfo.getString("IMGID");
                        if (jsoninfo.has("PH"))
                            person.utel = jsoninfo.getString("PH");
                        if (jsoninfo.has("BIRTH"))
                            person.birthday = jsoninfo.getLong("BIRTH");
                        if (jsoninfo.has("IMGURL"))
                            person.pictureUrl = jsoninfo.getString("IMGURL");
                        if (jsoninfo.has("CONSTELLATION"))
                            person.constellation = jsoninfo.getString("CONSTELLATION");
                        if (jsoninfo.has("SIGN"))
                            person.signContent = jsoninfo.getString("SIGN");
                        // FCOLOR overwrites favoriteColor only when non-empty, keeping the Person
                        // default otherwise.
                        String favorColor = jsoninfo.optString("FCOLOR");
                        if (!TextUtils.isEmpty(favorColor)) {
                            person.favoriteColor = favorColor;
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return person;
    }

    /**
     * 解析金币信息
     * 
     * @param jsonStr
     * @return null 失败,成功至少会有一个 goldcoin，charm
     */
    public static BuyThemeRetVo parseGoldInfo(final String jsonStr) {
        // Null for empty input or any JSONException; otherwise rc is 0 on success, 6666, or 1 for
        // any other failure.
        BuyThemeRetVo buyThemeRetVo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            buyThemeRetVo = new BuyThemeRetVo();

            try {
                JSONObject jobj = new JSONObject(jsonStr);
                // INFO is mandatory even for failure replies; without it the result is null.
                JSONObject jsoninfo = jobj.getJSONObject("INFO");
                boolean isSuccess = jobj.getBoolean("SUCCESS");
                // RC is optional and defaults to 0, so a failure reply without RC maps to rc 1.
                int rc = 0;
                if (jobj.has("RC")) {
                    rc = jobj.getInt("RC");
                }
                if (isSuccess) {
                    buyThemeRetVo.goldCoin = jsoninfo.optLong("GOLD");
                    buyThemeRetVo.charm = jsoninfo.optLong("CHARM");
                    buyThemeRetVo.count = jsoninfo.optInt("INTEGRAL");

                    if (jsoninfo.has("EXPIREDTIME"))
                        buyThemeRetVo.expiredTime = jsoninfo.getLong("EXPIREDTIME");
                    buyThemeRetVo.rc = 0;
                } else if (rc == 6666) {
                    // The RC is kept before initMid is attempted, and any exception from initMid
                    // is swallowed.
                    buyThemeRetVo.rc = rc;
                    try {
                        HttpManager.getInstance().initMid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    buyThemeRetVo.rc = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                buyThemeRetVo = null;
            }
        }
        return buyThemeRetVo;
    }

    /**
     * 解析接电话次数
     * 
     * @param jsonStr
     * @return -1 表示失败
     */
    public static long parseCallCount(final String jsonStr) {
        // -1 covers empty input, a parse error, SUCCESS false and a missing INFO or CALL_COUNT.
        long callCount = -1;
        if (!TextUtils.isEmpty(jsonStr)) {

            try {
                JSONObject jobj = new JSONObject(jsonStr);
                JSONObject jsoninfo = jobj.getJSONObject("INFO");
                if (jobj.getBoolean("SUCCESS")) {
                    callCount = jsoninfo.getLong("CALL_COUNT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return callCount;
    }

    /**
     * 判断请求是否成功
     * 
     * @param jsonStr
     * @return -1 : 空, 1 : 失败, 0 : success
     */
    public static int parseSuccessCode(final String jsonStr) {
        // -1 for empty input, 0 for SUCCESS true, and 1 for everything else, including malformed
        // JSON.
        int code = 1;
        if (TextUtils.isEmpty(jsonStr)) {
            code = -1;
        } else {
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                if (jobj.getBoolean("SUCCESS")) {
                    code = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 解析轮播广告回传数据
     */
    public static AdvertiseList parseAdvertise(String jsonStr) {
        // Same field mapping as parseNotifications but from a string, with MAXVER stored in
        // maxVer.
        AdvertiseList ret = null;
        List<Advertise> advertises = null;

        Logger.info("JsonParser", "JsonParser->parseAdvertiseRet, jsonStr : " + jsonStr);

        // Only null returns early; an empty string makes the constructor throw JSONException,
        // which also ends in null.
        if (null == jsonStr) {
            return ret;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (null != jsonObject && jsonObject.has("INFO")) {
                JSONObject dataInfoJsonObject = jsonObject.getJSONObject("INFO");
                ret = new AdvertiseList();

                if (dataInfoJsonObject.has("DATALIST")) {
                    advertises = new ArrayList<Advertise>();
                    Advertise wmItem;
                    JSONArray dataInfoJsonArray = dataInfoJsonObject.getJSONArray("DATALIST");
                    JSONObject itemJsonObject;
                    for (int i = 0; i < dataInfoJsonArray.length(); i++) {
                        // A non-object entry throws ClassCastException, which is not caught here.
                        itemJsonObject = (JSONObject) dataInfoJsonArray.get(i);
                        wmItem = new Advertise();

                        // 解析内容
                        wmItem.aContent = itemJsonObject.optString("content");
                        wmItem.aId = itemJsonObject.optLong("id");
                        wmItem.aImgUrl = itemJsonObject.optString("imgUrl");
                        wmItem.aName = itemJsonObject.optString("name");
                        wmItem.aOrder = itemJsonObject.optInt("orderNum");
                        wmItem.aThemeId = itemJsonObject.optString("themeId");
                        wmItem.aType = itemJsonObject.optInt("clickShowType");
                        wmItem.aWapUrl = itemJsonObject.optString("wapUrl");
                        wmItem.dBackPic = itemJsonObject.optString("dialogBackPic");
                        wmItem.aDownloadUrl = itemJsonObject.optString("downloadUrl");
                        wmItem.dLeftTxt = itemJsonObject.optString("dialogLeftButton");
                        wmItem.dRightTxt = itemJsonObject.optString("dialogRightButton");
                        wmItem.dShowContent = itemJsonObject.optString("dialogContent");
                        wmItem.dShowType = itemJsonObject.optInt("dialogClickShowType");
                        wmItem.dThemeId = itemJsonObject.optString("dialogThemeId");
                        wmItem.editTime = itemJsonObject.optString("editTime");
                        wmItem.dWapUrl = itemJsonObject.optString("dialogWapUrl");
                        wmItem.dHomeUrl = itemJsonObject.optString("dialogHomeUrl");
                        wmItem.dDownloadUrl = itemJsonObject.optString("dialogDownloadUrl");

                        advertises.add(wmItem);
                    }

                    ret.advertises = advertises;
                }

                // A JSONException in the list stops before this, leaving maxVer at its default.
                if (dataInfoJsonObject.has("MAXVER")) {
                    ret.maxVer = dataInfoJsonObject.getLong("MAXVER");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 解析会员相关配置信息
     */
    public static ArrayList<VipInfo> parseVipList(String jsonStr) {
        // Empty input returns null; any other input returns a non-null list.
        ArrayList<VipInfo> list = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return list;
            }
            // The list is allocated before parsing, so malformed JSON or SUCCESS false yields an
            // empty list, not null.
            list = new ArrayList<VipInfo>();
            JSONObject obj = new JSONObject(jsonStr);
            boolean success = obj.optBoolean("SUCCESS");
            if (success) {
                // VIPLIST sits at the top level of the reply, not inside INFO.
                JSONArray array = obj.optJSONArray("VIPLIST");
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        VipInfo vipInfo = new VipInfo();
                        vipInfo.cost = temp.optInt("COST");
                        vipInfo.detale = temp.optString("DETAIL");
                        vipInfo.exp_days = temp.optInt("EXPDAYS");
                        vipInfo.id = temp.optLong("ID");
                        vipInfo.name = temp.optString("NAME");
                        list.add(vipInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<LazyInfo> parseLazyList(String jsonStr) {
        // Same pattern as parseVipList: null only for empty input, an empty list for failures.
        ArrayList<LazyInfo> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            list = new ArrayList<LazyInfo>();
            JSONObject obj = new JSONObject(jsonStr);
            boolean success = obj.optBoolean("SUCCESS");
            if (success) {
                JSONArray array = obj.optJSONArray("LAZYSUITLIST");
                // INUSE at the top level names the lazy suit in use and is compared with each
                // entry's ID.
                long inUse = obj.optLong("INUSE");
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        LazyInfo lazyInfo = new LazyInfo();
                        lazyInfo.themeSize = temp.optLong("THEME_FILE_LENS");
                        lazyInfo.themeMd5 = temp.optString("THEME_MD5");
                        lazyInfo.themeName = temp.optString("THEME_NAME");
                        lazyInfo.lazyId = temp.optLong("ID");
                        lazyInfo.themeId = temp.optString("THEME_CODE");
                        lazyInfo.name = temp.optString("NAME");
                        lazyInfo.themeUrl = temp.optString("THEME_ZIP_URL");
                        lazyInfo.thumbnailUrl = temp.optString("COVER");
                        lazyInfo.previewUrl = temp.optString("PREVIEWS");
                        lazyInfo.useNum = temp.optInt("USE_COUNT");
                        lazyInfo.lazyTag = temp.optInt("NEWTM");
                        // The zip is looked for in PathConfig.styleDir under the file name from
                        // THEME_ZIP_URL; without a URL it counts as absent.
                        boolean isExists = false;
                        if (!TextUtils.isEmpty(lazyInfo.themeUrl)) {
                            String zipFileName = DeviceUtils.getFileName(lazyInfo.themeUrl);
                            File file = new File(PathConfig.styleDir, zipFileName);
                            isExists = file.exists();
                        }
                        // Not bought gives 0; bought, in use and zip present gives 3; bought with
                        // zip gives 2; bought without zip gives 4. Example: bought and in use but
                        // zip missing gives 4.
                        if (temp.optBoolean("ISBUY")) {
                            if (lazyInfo.lazyId == inUse && isExists) {
                                lazyInfo.lazyStatus = 3; // 当前使用中
                            } else {
                                if (isExists) {
                                    lazyInfo.lazyStatus = 2; // 已购买未使用
                                } else {
                                    lazyInfo.lazyStatus = 4; // 删除
                                }
                            }
                        } else {
                            lazyInfo.lazyStatus = 0; // 未购买
                        }
                        list.add(lazyInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static BuyThemeRetVo parseExpInfo(String jsonStr) {
        // Null for empty input or malformed JSON; otherwise a non-null result whose rc is 0 or 1.
        BuyThemeRetVo ret = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jasonObj = null;
            try {
                ret = new BuyThemeRetVo();
                jasonObj = new JSONObject(jsonStr);

                // 1、解析SUCCESS正确情况
                boolean success = jasonObj.optBoolean("SUCCESS");

                // rc follows SUCCESS alone; the INFO values below are copied even when SUCCESS is
                // false.
                if (success) {
                    ret.rc = 0;
                } else {
                    ret.rc = 1;
                }

                // 2、解析获取的经验和id
                if (jasonObj.has("INFO")) {

                    JSONObject obj = jasonObj.optJSONObject("INFO");
                    // EXP_DAY is stored in expiredTime as it arrives, with no scaling.
                    ret.expiredTime = obj.optLong("EXP_DAY");
                    ret.charm = obj.optLong("CHARM");
                    ret.goldCoin = obj.optLong("GOLD");

                }

            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }

        return ret;
    }

    /**
     * 解析是否成功
     */
    public static boolean parseSuccess(final String jsonStr) {
        // False for empty input, malformed JSON, or a missing SUCCESS.
        boolean result = false;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                result = obj.optBoolean("SUCCESS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
