/*
 * Coordinates, as a process-wide singleton, an end-of-call overlay and the download of call-show
 * data and images into local stores. For the popup, setNumber records the number and its stored
 * picture path. loadExtraInfo can refresh that path off the main thread after a download. show and
 * onLocationUpdated post a runnable to the main looper, while addPopup and dismissPopup attach and
 * detach the single overlay and its 8-second close timer. The sync methods send a request, save
 * each returned item before fetching its image by id, then retry images the stores report as
 * failed.
 */
package com.mivinex.plugin.call.common.download;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.mivinex.plugin.call.db.CallShowDao;
import com.mivinex.plugin.call.db.LazyImageStore;
import com.mivinex.plugin.call.db.LocalShowStore;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.download.cache.ImageCache;
import com.mivinex.plugin.call.common.download.request.BatchDownloadRequest;
import com.mivinex.plugin.call.common.download.request.LazyImageListRequest;
import com.mivinex.plugin.call.common.download.request.MyPicturesRequest;
import com.mivinex.plugin.call.common.download.request.PictureInfoRequest;
import com.mivinex.plugin.call.common.download.request.ShowInfoRequest;
import com.mivinex.plugin.call.common.download.request.UploadPicRequest;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.common.util.DeviceInfo;
import com.mivinex.plugin.call.common.util.TaskExecutor;
import com.mivinex.plugin.call.model.vo.CallRecord;
import com.mivinex.plugin.call.model.vo.CallShowItem;
import com.mivinex.plugin.call.model.vo.LazyImageItem;
import com.mivinex.plugin.call.model.vo.RequestParams;
import com.mivinex.plugin.call.model.vo.ShowListResult;

import java.util.List;
import java.util.Map;

public class PopupManager {

    private final String TAG = PopupManager.class.getName();
    /**
     * Created on the first getInstance call and kept for the process; it holds the context given
     * then.
     */
    private static PopupManager instance = null;
    /**
     * Used to build the DAOs and stores, read prefs and reach the window manager service.
     */
    Context context = null;

    private PopupManager(Context context) {
        this.context = context;
    }

    /** The number the end-of-call popup is for. */
    private String popupNumber = null;
    /** Its call-show picture, once loadExtraInfo found one. */
    private String popupPicture = null;
    /**
     * The overlay currently attached to the window manager, or null when none is up or adding it
     * failed.
     */
    private EndCallPopup popup = null;
    /**
     * Bound to the main looper so popup work posted from background threads runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in dismissPopup cancels exactly the close that
     * addPopup scheduled.
     */
    private final PopupCloseListener autoClose = new PopupCloseListener(this);

    /**
     * Sets the number of the call just ended, for the next show().
     */
    public void setNumber(String number) {
        popupNumber = number;
        // Reads the picture path stored right now; a show without loadExtraInfo displays this
        // value.
        popupPicture = new CallShowDao(context).getImagePath(number);
    }

    /**
     * Fetches the number's call show from the host, so the popup shows its picture. Blocks; runs
     * off the main thread.
     */
    public void loadExtraInfo() {
        downloadCallShow(popupNumber);
        // Re-read after the download so a newly saved picture replaces the one setNumber found.
        // downloadCallShow catches its own errors, so this line runs even when the fetch failed.
        popupPicture = new CallShowDao(context).getImagePath(popupNumber);
    }

    /**
     * Puts the popup for the number on screen (on the main thread); it closes by its button or
     * after 8 seconds.
     */
    public void show() {
        // The false flag is the only difference from onLocationUpdated.
        mainHandler.post(new PopupShowRunnable(this, false));
    }

    /**
     * Shows the newly known local area on the popup that is up.
     */
    public void onLocationUpdated() {
        mainHandler.post(new PopupShowRunnable(this, true));
    }

    /**
     * Does nothing when no popup is up or no area code is stored, so a missing code never blanks
     * text already shown.
     */
    final void refreshLocation() {
        String location = AppPrefs.getInstance(context).getLocalAreaCode();
        if (popup != null && location != null) {
            popup.locationView.setText(location);
        }
    }

    final void addPopup() {
        // Removing any earlier popup first keeps at most one overlay attached and cancels its
        // pending close.
        dismissPopup();
        String location = AppPrefs.getInstance(context).getLocalAreaCode();
        // A missing area code is shown as empty text.
        popup = new EndCallPopup(context, this, popupNumber, popupPicture, location == null ? "" : location);
        // Full width and content height, and not focusable, so key input keeps going to the
        // windows behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 2010, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.CENTER;
        // If adding the view throws, the popup is cleared and no timer is set, so a later
        // dismissPopup has nothing to remove.
        try {
            ((WindowManager) context.getSystemService(Constants.WINDOW_SERVICE)).addView(popup, lp);
            // The 8000 ms close timer starts only after the view was added.
            mainHandler.postDelayed(autoClose, 8000);
        } catch (Exception e) {
            e.printStackTrace();
            popup = null;
        }
    }

    final void dismissPopup() {
        // Cancelled first and unconditionally, so a stale timer cannot close a popup added later.
        mainHandler.removeCallbacks(autoClose);
        if (popup != null) {
            try {
                ((WindowManager) context.getSystemService(Constants.WINDOW_SERVICE)).removeViewImmediate(popup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when removal threw, so repeated calls do nothing more and the next
            // addPopup starts from no popup.
            popup = null;
        }
    }

    /**
     * Lazy init under the class lock; the context passed on later calls is ignored.
     */
    public static synchronized PopupManager getInstance(Context cx) {
        if (instance == null) {
            instance = new PopupManager(cx);
        }
        return instance;
    }

    /**
     * Returns the request's result, or null when it throws; uploadPicture treats null as a failed
     * upload.
     */
    private CallRecord uploadImage(String id, String imgPath) {
        CallRecord record = null;
        try {
            UploadPicRequest uploadPicRequest = new UploadPicRequest();
            RequestParams requestParams = new RequestParams();
            requestParams.uploadId = id;
            requestParams.imgPath = imgPath;
            record = uploadPicRequest.request(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Returns settingPicture's id, or an empty string when the upload fails or anything throws.
     * With an empty imgPath nothing is uploaded and pop and imgUrl stay null. In that case the
     * given oph goes on unchanged.
     */
    public String uploadPicture(String num, String oph, String ver, String imgPath) {
        String picId = null;
        try {
            String imgUrl = null;
            String pop = null;
            CallShowDao callShowDao = new CallShowDao(context);
            Logger.debug(TAG, "upload pic, path : " + imgPath);
            if (!TextUtils.isEmpty(imgPath)) {
                // A local record is written before the upload is tried.
                callShowDao.savePicture(oph, null, imgPath, ver, "0", null);
                CallRecord record = uploadImage(num, imgPath);
                if (record == null) {
                    Logger.debug(TAG, "upload pic fail.");
                    callShowDao.savePicture(oph, null, imgPath, ver, "0", null);
                    return "";
                }
                pop = record.pop;
                // On success the server's image id replaces the caller's oph for the
                // settingPicture call below.
                oph = record.imgId;
                imgUrl = record.imgUrl;
                Logger.debug(TAG, "upload pic success, imgId : " + oph + ", imgUrl : " + imgUrl);
            } else {
                Logger.info(TAG, "setPicture upload imgPath is null");
            }
            picId = settingPicture(oph, ver, imgPath, pop, imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
            picId = "";
        }
        return picId;
    }

    /**
     * Requests show info and stores only the first non-null item, returning num once that item is
     * saved. Returns an empty string when the response is null or holds no non-null item. Unlike
     * most methods here, it does not catch exceptions.
     */
    public String settingPicture(String num, String oph, String ver, String pop, String sta) {
        String picId = "";
        CallShowDao callShowDao = new CallShowDao(context);
        PictureInfoRequest pictureInfoRequest = new PictureInfoRequest();
        RequestParams requestParams = new RequestParams();

        String sid = DeviceInfo.getSid(context);
        boolean isGuest = TextUtils.isEmpty(sid);
        requestParams.num = num;
        requestParams.pictureOph = oph;
        // A non-empty sid identifies a signed-in user with userType 1; an empty sid falls back to
        // the guest id with userType 2.
        requestParams.uid = isGuest ? DeviceInfo.getGuestId(context) : sid;
        requestParams.userType = isGuest ? 2 : 1;
        requestParams.sta = sta;

        ShowListResult showInfo = pictureInfoRequest.request(requestParams);

        if (showInfo != null) {
            List<CallShowItem> callShowItems = showInfo.getItems();
            for (int i = 0; i < callShowItems.size(); i++) {
                CallShowItem item = callShowItems.get(i);
                if (item != null) {
                    String lastUpdateTime = item.getLastUpdateTime();
                    // pop and sta are stored joined as one string, and the loop breaks after this
                    // single save.
                    long row = callShowDao.savePicture(num, pop + sta, ver, oph, lastUpdateTime, item.getExtra());
                    picId = num;
                    Logger.debug(TAG, "settingPicture row==>" + row);
                    break;
                }
            }
        } else {
            Logger.debug(TAG, "get data fail.");
        }
        return picId;
    }

    /**
     * Runs the batch sync at most once per 60000 ms window, measured from the stored last batch
     * time. It then downloads each returned show's image and retries earlier failures. Every
     * exception is caught and printed.
     */
    public void refreshCallShows() {
        try {
            long lastCallShowNum = AppPrefs.getInstance(context).getLastBatchTime();

            if (CommonUtils.hasElapsed(lastCallShowNum, 60000L)) {
                // The time is saved before the request, so a failed or throwing request still
                // blocks another attempt for the whole window.
                AppPrefs.getInstance(context).setLastBatchTime(System.currentTimeMillis());
                BatchDownloadRequest batchDownloadRequest = new BatchDownloadRequest();
                RequestParams requestParams = new RequestParams();
                String sid = DeviceInfo.getSid(context);
                boolean isGuest = TextUtils.isEmpty(sid);
                CallShowDao callShowDao = new CallShowDao(context);
                LocalShowStore localShowStore = new LocalShowStore(context);

                Map<String, String> showInfoMap = localShowStore.getShowVersions();
                StringBuilder oph = new StringBuilder();
                StringBuilder ver = new StringBuilder();
                // 组织参数
                for (Map.Entry<String, String> entry : showInfoMap.entrySet()) {
                    oph.append(entry.getKey()).append(",");
                    ver.append(entry.getValue()).append(",");
                }

                requestParams.oph = oph.toString();
                requestParams.clientInfo = DeviceInfo.getClientInfo(context);
                // Same sid-or-guest choice as in settingPicture.
                requestParams.uid = isGuest ? DeviceInfo.getGuestId(context) : sid;
                Logger.info(TAG, "info.oph==>" + requestParams.oph);
                requestParams.userType = isGuest ? 2 : 1;
                requestParams.ver = ver.toString();
                Logger.info(TAG, "info.ver==>" + requestParams.ver);

                ShowListResult showInfo = batchDownloadRequest.request(requestParams);

                Logger.verbose(TAG, "BatchDownload info==>" + requestParams);
                Logger.verbose(TAG, "BatchDownload showInfo==>" + showInfo);
                if (showInfo != null) {
                    List<CallShowItem> callShowItems = showInfo.getItems();
                    for (int i = 0; i < callShowItems.size(); i++) {
                        CallShowItem item = callShowItems.get(i);
                        if (item != null) {
                            String oph1 = item.getOph();
                            String num = item.getNum();
                            String ver1 = item.getVer();
                            String pop = item.getPop();
                            String sta = item.getSta();
                            String lastUpdateTime = item.getLastUpdateTime();
                            String callShowImgUrl = item.getImgUrl();
                            // 先将定制元数据存入数据库
                            long callShowRow = callShowDao.saveCallShow(num, oph1, ver1, callShowImgUrl, pop, sta, lastUpdateTime, item.getExtra());
                            Logger.debug(TAG, "callShowDownload, row==>" + callShowRow);

                            // 下载来电秀图片
                            String callShowImgPath = this.downloadCallShowImage(oph1);
                            Logger.debug(TAG, "callShowDownload path==>" + callShowImgPath);
                            // 更新来电秀图片
                            if (!TextUtils.isEmpty(callShowImgPath)) {
                                int r = callShowDao.updateImagePath(callShowImgUrl, callShowImgPath);
                                Logger.debug(TAG, "callShowDownload r==>" + r);
                            }
                        }
                    }

                    // This retry pass runs only when the batch response was not null.
                    List<CallShowItem> callShowItemList = callShowDao.getFailedDownloads();
                    // 重新下载之前失败的图片
                    for (int i = 0; i < callShowItemList.size(); i++) {
                        CallShowItem item = callShowItemList.get(i);
                        if (item != null) {
                            String oph1 = item.getOph();
                            String callShowImgUrl = item.getImgUrl();
                            String callShowImgPath = this.downloadCallShowImage(oph1);
                            Logger.debug(TAG, "download path==>" + callShowImgPath);
                            // 更新来电秀图片
                            if (!TextUtils.isEmpty(callShowImgPath)) {
                                int r = callShowDao.updateImagePath(callShowImgUrl, callShowImgPath);
                                Logger.debug(TAG, "download r==>" + r);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs one number: it sends the stored version for num, saves any returned show and its
     * image, and writes a version to LocalShowStore on every branch. It then retries failed images
     * and runs downloadLazyImages unless something threw first.
     */
    public void downloadCallShow(String num) {
        try {
            ShowInfoRequest showInfoRequest = new ShowInfoRequest();
            RequestParams requestParams = new RequestParams();
            String sid = DeviceInfo.getSid(context);
            boolean isGuest = TextUtils.isEmpty(sid);
            CallShowDao callShowDao = new CallShowDao(context);
            LocalShowStore localShowStore = new LocalShowStore(context);
            requestParams.oph = num;
            requestParams.clientInfo = DeviceInfo.getClientInfo(context);
            requestParams.uid = isGuest ? DeviceInfo.getGuestId(context) : sid;
            requestParams.userType = isGuest ? 2 : 1;
            requestParams.ver = callShowDao.getVersion(num);

            ShowListResult showInfo = showInfoRequest.request(requestParams);

            Logger.verbose(TAG, "info==>" + requestParams);
            Logger.verbose(TAG, "showInfo==>" + showInfo);
            String lastUpdate = null;
            if (showInfo != null) {
                List<CallShowItem> callShowItems = showInfo.getItems();
                if (!callShowItems.isEmpty()) {
                    for (int i = 0; i < callShowItems.size(); i++) {
                        CallShowItem item = callShowItems.get(i);
                        if (item != null) {
                            String oph1 = item.getOph();
                            String num1 = item.getNum();
                            String ver = item.getVer();
                            String pop = item.getPop();
                            String sta = item.getSta();
                            lastUpdate = item.getLastUpdateTime();
                            Logger.debug(TAG, "callShowDownload, version==>" + lastUpdate);
                            // The version is recorded under the queried num, not the item's own
                            // num1.
                            localShowStore.saveVersion(num, lastUpdate);
                            // 先将定制元数据存入数据库
                            long callShowRow = callShowDao.saveCallShow(num1, oph1, ver, num, pop, sta, lastUpdate, item.getExtra());
                            Logger.debug(TAG, "callShowDownload, row==>" + callShowRow);

                            // 下载来电秀图片
                            String callShowImgPath = this.downloadCallShowImage(oph1);
                            Logger.debug(TAG, "callShowDownload path==>" + callShowImgPath);
                            // 更新来电秀图片
                            if (!TextUtils.isEmpty(callShowImgPath)) {
                                int r = callShowDao.updateImagePath(num, callShowImgPath);
                                Logger.debug(TAG, "callShowDownload r==>" + r);
                            }
                        } else {
                            // When the item, the list or the whole response is missing, the
                            // version read from CallShowDao is copied into LocalShowStore instead.
                            lastUpdate = String.valueOf(callShowDao.getVersion(num));
                            localShowStore.saveVersion(num, lastUpdate);
                        }
                    }
                } else {
                    lastUpdate = String.valueOf(callShowDao.getVersion(num));
                    localShowStore.saveVersion(num, lastUpdate);
                }

                // Retries run only when the response was not null.
                List<CallShowItem> callShowItemList = callShowDao.getFailedDownloads();
                // 重新下载之前失败的图片
                for (int i = 0; i < callShowItemList.size(); i++) {
                    CallShowItem item = callShowItemList.get(i);
                    if (item != null) {
                        String oph1 = item.getOph();
                        String callShowImgUrl = item.getImgUrl();
                        String callShowImgPath = this.downloadCallShowImage(oph1);
                        Logger.debug(TAG, "download path==>" + callShowImgPath);
                        // 更新来电秀图片
                        if (!TextUtils.isEmpty(callShowImgPath)) {
                            int r = callShowDao.updateImagePath(callShowImgUrl, callShowImgPath);
                            Logger.debug(TAG, "download r==>" + r);
                        }
                    }
                }
            } else {
                lastUpdate = String.valueOf(callShowDao.getVersion(num));
                localShowStore.saveVersion(num, lastUpdate);
            }
            // Also runs after a null response; only an exception above skips it.
            this.downloadLazyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 下载来电秀图片, 最多尝试3次
     */
    public String downloadCallShowImage(String ophId) {
        String callShowImgPath = null;
        for (int i = 0; i < 3; i++) {
            callShowImgPath = ImageCache.getInstance().download(ophId, CommonUtils.getCallShowImageDir(context, true));
            if (!TextUtils.isEmpty(callShowImgPath)) {
                break;
            }
        }
        return callShowImgPath;
    }

    /***
     * 下载我的图片
     */
    public void downloadMyPictures() {

        try {
            RequestParams requestParams = new RequestParams();
            CallShowDao callShowDao = new CallShowDao(context);

            requestParams.uid = DeviceInfo.getSid(context);
            requestParams.ver = callShowDao.getMyPictureVersions();

            ShowListResult showInfo = new MyPicturesRequest().request(requestParams);

            if (showInfo != null) {
                List<CallShowItem> callShowItems = showInfo.getItems();
                for (int i = 0; i < callShowItems.size(); i++) {
                    CallShowItem item = callShowItems.get(i);
                    if (item != null) {
                        String oph1 = item.getOph();
                        String num = item.getNum();
                        String ver = item.getVer();
                        String lastUpdate = item.getLastUpdateTime();
                        long callShowRow = callShowDao.savePicture(num, oph1, null, ver, lastUpdate, item.getExtra());
                        Logger.debug(TAG, "getMyPicture, row==>" + callShowRow);

                        // 下载来电秀图片
                        String callShowImgPath = this.downloadCallShowImage(oph1);
                        Logger.debug(TAG, "getMyPicture path==>" + callShowImgPath);
                        // 更新来电秀图片
                        if (!TextUtils.isEmpty(callShowImgPath)) {
                            int r = callShowDao.updateMyPicturePath(callShowImgPath);
                            Logger.debug(TAG, "getMyPicture r==>" + r);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 下载懒人秀图片, 最多尝试3次
     */
    public String downloadLazyImage(String imgUrl) {
        String path = null;
        for (int i = 0; i < 3; i++) {
            path = ImageCache.getInstance().download(imgUrl, CommonUtils.getLazyBigImageDir(context));
            if (!TextUtils.isEmpty(path)) {
                break;
            }
        }
        return path;
    }

    public void startBatchDownload() {
        // Hands BatchDownloadTask to the shared TaskExecutor and returns without waiting for it.
        TaskExecutor.getInstance().execute(new BatchDownloadTask(this));
    }

    /**
     * 下载懒人图片, 并重新下载之前失败的图片
     */
    public void downloadLazyImages() {

        try {
            LazyImageStore lazyImageStore = new LazyImageStore(context);
            boolean isSurplus = lazyImageStore.isSurplus();
            long lazyImgId = AppPrefs.getInstance(context).getLazyImgId();
            Logger.debug(TAG, "lazyImgDownload isSurplus==>" + isSurplus);
            Logger.debug(TAG, "lazyImgDownload id==>" + lazyImgId);
            // Skips everything, including the retry pass and finishDownload, when the store
            // reports isSurplus or the stored lazy image id is 0 or negative.
            if (isSurplus || lazyImgId <= 0) {
                return;
            }

            LazyImageListRequest request = new LazyImageListRequest(context);
            // The list request takes no parameters; a null or empty list goes straight to the
            // retry pass.
            List<LazyImageItem> lazyImageItems = request.request(null);

            if (lazyImageItems != null && !lazyImageItems.isEmpty()) {
                for (int i = 0; i < lazyImageItems.size(); i++) {
                    LazyImageItem item = lazyImageItems.get(i);
                    if (item != null) {
                        // Each item is saved before its image is fetched, so updatePath can find
                        // it by item.id.
                        long lazyImgRow = lazyImageStore.save(item.id, item.imgUrl, item.name, item.extra);
                        Logger.debug(TAG, "lazyImgDownload, row==>" + lazyImgRow);

                        // 下载懒人屏幕图片
                        String lazyImgPath = this.downloadLazyImage(item.imgUrl);
                        Logger.debug(TAG, "lazyImgDownload path==>" + lazyImgPath);
                        // 更新懒人屏幕图
                        if (!TextUtils.isEmpty(lazyImgPath)) {
                            int r = lazyImageStore.updatePath(item.id, lazyImgPath);
                            Logger.debug(TAG, "lazyImgDownload r==>" + r);
                        }
                    }
                }
            }

            List<LazyImageItem> items = lazyImageStore.getFailedDownloads();
            // 重新下载之前失败的图片
            for (int i = 0; i < items.size(); i++) {
                LazyImageItem item = items.get(i);
                if (item != null) {
                    String lazyImgPath = this.downloadCallShowImage(item.imgUrl);
                    Logger.debug(TAG, "lazyImgDownload path==>" + lazyImgPath);
                    // 更新懒人屏幕图
                    if (!TextUtils.isEmpty(lazyImgPath)) {
                        int r = lazyImageStore.updatePath(item.id, lazyImgPath);
                        Logger.debug(TAG, "lazyImgDownload r==>" + r);
                    }
                }
            }

            // Reached only when nothing above threw; an exception leaves finishDownload uncalled.
            lazyImageStore.finishDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
