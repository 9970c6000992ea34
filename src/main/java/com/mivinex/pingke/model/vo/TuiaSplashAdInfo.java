/*
 * Mutable bean for one splash ad response: activity data, title and icon text, close-button
 * settings, click and image URLs with sizes, material fields, error code, expiry and request ID.
 * Each private field has a public getter and setter that read or write it directly, with no
 * checks. material_list holds MaterialListBean entries, and each entry has an image URL and size,
 * an item type, an ID and a text value. Names keep their underscored form, so each accessor name
 * matches its field name.
 */
package com.mivinex.pingke.model.vo;

import java.util.List;

public class TuiaSplashAdInfo {

    /**
     * Identifiers such as this one are strings, while adslot_id and material_id below are ints.
     */
    private String activity_id;
    private String activity_title;
    private int activity_way;
    /**
     * ad_close is text and ad_close_visible is a separate flag; nothing keeps the two in step.
     */
    private String ad_close;
    private boolean ad_close_visible;
    /**
     * ad_content, data1, data2, server_time and wdata_token are typed as Object, so readers must
     * check the runtime type before casting.
     */
    private Object ad_content;
    private String ad_icon;
    private boolean ad_icon_visible;
    private String ad_title;
    private int ad_type;
    private int adslot_id;
    private String click_url;
    private Object data1;
    private Object data2;
    private String dcm;
    private String description;
    private String error_code;
    /**
     * Numeric fields that are never set read as 0 and boolean fields as false, so a missing value
     * looks the same as an explicit zero or false.
     */
    private int expire;
    private int img_height;
    private String img_url;
    private int img_width;
    private int material_id;
    /**
     * Null until set; getMaterial_list returns this same list, so edits made through it change
     * this object.
     */
    private List<MaterialListBean> material_list;
    private int material_way;
    private String request_id;
    private Object server_time;
    private Object wdata_token;

    public String getActivity_id() {
        return activity_id;
    }

    /**
     * Setters assign the argument directly and accept null for reference types.
     */
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public int getActivity_way() {
        return activity_way;
    }

    public void setActivity_way(int activity_way) {
        this.activity_way = activity_way;
    }

    public String getAd_close() {
        return ad_close;
    }

    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    /**
     * Boolean properties use the is prefix, so this accessor is isAd_close_visible rather than
     * getAd_close_visible.
     */
    public boolean isAd_close_visible() {
        return ad_close_visible;
    }

    public void setAd_close_visible(boolean ad_close_visible) {
        this.ad_close_visible = ad_close_visible;
    }

    /**
     * Returns the stored Object unchanged; its concrete type depends on whatever was set.
     */
    public Object getAd_content() {
        return ad_content;
    }

    public void setAd_content(Object ad_content) {
        this.ad_content = ad_content;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public boolean isAd_icon_visible() {
        return ad_icon_visible;
    }

    public void setAd_icon_visible(boolean ad_icon_visible) {
        this.ad_icon_visible = ad_icon_visible;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getAdslot_id() {
        return adslot_id;
    }

    public void setAdslot_id(int adslot_id) {
        this.adslot_id = adslot_id;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public Object getData1() {
        return data1;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public String getDcm() {
        return dcm;
    }

    public void setDcm(String dcm) {
        this.dcm = dcm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The error code is kept as a String, so callers compare it as text or parse it themselves.
     */
    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Returned as stored; no unit conversion or expiry check is applied here.
     */
    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    /**
     * img_height and img_width are independent ints; nothing ties them to the image at img_url.
     */
    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public int getMaterial_way() {
        return material_way;
    }

    public void setMaterial_way(int material_way) {
        this.material_way = material_way;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * Returned as stored, with no conversion to a time type.
     */
    public Object getServer_time() {
        return server_time;
    }

    public void setServer_time(Object server_time) {
        this.server_time = server_time;
    }

    public Object getWdata_token() {
        return wdata_token;
    }

    public void setWdata_token(Object wdata_token) {
        this.wdata_token = wdata_token;
    }

    /**
     * Returns the stored list itself, or null if no list was set.
     */
    public List<MaterialListBean> getMaterial_list() {
        return material_list;
    }

    /**
     * Stores the caller's list directly, so later changes the caller makes to it show through
     * here.
     */
    public void setMaterial_list(List<MaterialListBean> material_list) {
        this.material_list = material_list;
    }

    /**
     * Static nested bean for one entry of material_list; it holds no reference to an outer
     * instance.
     */
    public static class MaterialListBean {

        private int image_height;
        private String image_url;
        private int image_width;
        private int item_type;
        private int ms_item_id;
        /**
         * Typed as Object like the outer ad_content, so callers check its type before casting.
         */
        private Object text;

        /**
         * Image size fields read as 0 when never set.
         */
        public int getImage_height() {
            return image_height;
        }

        public void setImage_height(int image_height) {
            this.image_height = image_height;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getImage_width() {
            return image_width;
        }

        public void setImage_width(int image_width) {
            this.image_width = image_width;
        }

        /**
         * item_type is a plain int; no set of allowed values is enforced.
         */
        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getMs_item_id() {
            return ms_item_id;
        }

        public void setMs_item_id(int ms_item_id) {
            this.ms_item_id = ms_item_id;
        }

        public Object getText() {
            return text;
        }

        /**
         * Stores any object, including null, without checks.
         */
        public void setText(Object text) {
            this.text = text;
        }
    }
}
