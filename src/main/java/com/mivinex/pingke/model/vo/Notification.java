package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * One pushed notice as the server sends it (a* fields: the notice, d* fields: its dialog).
 */
public class Notification implements Serializable {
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
	/** Read state stored in the notification table (1 = read). */
	public int aStatus;
	/** Check state in the notice list (1 = checked). */
	public int flag;
}
