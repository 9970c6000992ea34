/*
 * Adapts a plain ad record to the Baidu mobad NativeResponse interface, so it can be passed where
 * that type is expected. Its public fields hold the ad data: the title, description, icon, image,
 * size and package getters read them directly, and getAppSize parses file_size. Every other method
 * returns a fixed value: reference results are null, flags are false, the duration is 0, and the
 * impression, click and playback callbacks do nothing.
 */
package com.mivinex.pingke.model.vo;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mobad.feeds.NativeResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NativeAdInfo implements NativeResponse,Serializable{

    public String packageName;

    public String description;

    public int image_height;
    public int image_width;

    public String image_url;

    public String title;

    /**
     * Size kept as text; getAppSize parses it, so it must hold a decimal whole number.
     */
    public String file_size;

    public String icon_url;


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return description;
    }

    @Override
    public String getIconUrl() {
        return icon_url;
    }

    @Override
    public String getImageUrl() {
        return image_url;
    }

    @Override
    public int getMainPicHeight() {
        return image_height;
    }

    @Override
    public int getMainPicWidth() {
        return image_width;
    }

    @Override
    public String getAppPackage() {
        return packageName;
    }

    public List<String> getMultiPicUrls() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    @Override
    public void recordImpression(View view) {

    }

    @Override
    public void handleClick(View view) {

    }

    public void handleClick(View view, int i) {

    }

    public NativeResponse.MaterialType getMaterialType() {
        return null;
    }

    public WebView getWebView() {
        return null;
    }

    public String getHtmlSnippet() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    public void onFullScreen(Context context, int i) {
        return;
    }

    public void onComplete(Context context) {
        return;
    }

    public void onError(Context context, int i, int i2) {
        return;
    }

    public void onStart(Context context) {
        return;
    }

    public void onClickAd(Context context) {
        return;
    }

    public void onClose(Context context, int i) {
        return;
    }

    public String getBrandName() {
        return null;
    }

    public boolean isDownloadApp() {
        return false;
    }

    @Override
    public long getAppSize() {
        // Long.valueOf throws NumberFormatException when file_size is null or not a whole decimal
        // number, such as "12.5"; the resulting Long is unboxed to long.
        return Long.valueOf(file_size);
    }

    /**
     * Reports the ad as unavailable for every context it is given.
     */
    public boolean isAdAvailable(Context context) {
        return false;
    }

    public Map<String, String> getExtras() {
        return null;
    }


}
