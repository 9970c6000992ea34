/*
 * Serializable record for a lazy entry tied to a theme, built from a database row by toLazyInfo
 * and printed by toString. toLazyInfo reads the cursor's current row by column name, so the caller
 * must move the cursor onto a row first and keep it open.
 */
package com.mivinex.pingke.model.vo;

import android.database.Cursor;

import java.io.Serializable;

public class LazyInfo implements Serializable{

	private static final long serialVersionUID = 1945749193182270332L;
	public long  lazyId;
	public String  name;
	public int    lazyTag;
	public String  themeId;
	public String  previewUrl;//预览地址
	public String  lazyDetail;
	public String  themeMd5;
	public String  themeName;
	public long  themeSize;
	public String  themeUrl;
	public String  thumbnailUrl;//缩略图地址
	public int     useNum;
	public int     lazyStatus;
	
	public String toString(){
		  return "LazyInfo [lazyId=" + lazyId + ", themeId=" + themeId + ", name=" + name
                  + ", themeSize=" + themeSize + ", themeMd5=" + themeMd5 + ", themeName=" + themeName
                  + ", themeUrl=" + themeUrl + ", thumbnailUrl=" + thumbnailUrl + ", previewUrl="
                  + previewUrl + ", useNum=" + useNum + ", lazyDetail=" + lazyDetail + ", lazyTag=" + lazyTag
                  + ",lazyStatus="+lazyStatus+"]";
	}
	
	public static LazyInfo toLazyInfo(Cursor c) {
		// lazyTag is not read from the row and stays 0; themeUrl comes from the zipUrl column and
		// thumbnailUrl from picture_url, so a renamed column must be matched here.
		LazyInfo lazyInfo = new LazyInfo();
		lazyInfo.name = c.getString(c.getColumnIndex("lazy_name"));
		lazyInfo.lazyId = c.getLong(c.getColumnIndex("lazy_id"));
		lazyInfo.themeId = c.getString(c.getColumnIndex("theme_id"));
		lazyInfo.previewUrl = c.getString(c.getColumnIndex("preview_url"));
		lazyInfo.lazyDetail = c.getString(c.getColumnIndex("lazy_detail"));
		lazyInfo.themeMd5 = c.getString(c.getColumnIndex("theme_md5_code"));
		lazyInfo.themeName = c.getString(c.getColumnIndex("theme_name"));
		lazyInfo.themeSize = c.getLong(c.getColumnIndex("theme_zip_size"));
		lazyInfo.themeUrl = c.getString(c.getColumnIndex("zipUrl"));
		lazyInfo.thumbnailUrl = c.getString(c.getColumnIndex("picture_url"));
		lazyInfo.useNum = c.getInt(c.getColumnIndex("use_num"));
		lazyInfo.lazyStatus = c.getInt(c.getColumnIndex("lazy_status"));
		return lazyInfo;
	}
}
