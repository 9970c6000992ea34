package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * One carousel advertisement as the server sends it (a* fields: the ad, d* fields: its dialog).
 */
public class Advertise implements Serializable {
	private static final long serialVersionUID = 1L;

	public long aId;
	public int aType;
	public int aOrder;
	public int dShowType;
	public String aContent;
	public String aName;
	public String aImgUrl;
	public String aThemeId;
	public String aWapUrl;
	public String aDownloadUrl;
	public String dBackPic;
	public String dDownloadUrl;
	public String dLeftTxt;
	public String dRightTxt;
	public String dShowContent;
	public String dThemeId;
	public String editTime;
	public String dWapUrl;
	public String dHomeUrl;
}
