/*
 * Plain holder of eight strings with getters and setters and no checks, so any field may be null.
 * Its fields share names with the call_show table's columns (lastUpdateTime with last_update),
 * which also keeps an img_path that this item lacks.
 */
package com.mivinex.plugin.call.model.vo;

/**
 * One call-show record: the picture (oph) a number (num) shows, its version and where it lies.
 */
public class CallShowItem {
	private String oph;
	private String num;
	private String ver;
	private String pop;
	private String sta;
	private String lastUpdateTime;
	private String imgUrl;
	private String extra;

	public String getOph() {
		return oph;
	}

	public void setOph(String oph) {
		this.oph = oph;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getPop() {
		return pop;
	}

	public void setPop(String pop) {
		this.pop = pop;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
