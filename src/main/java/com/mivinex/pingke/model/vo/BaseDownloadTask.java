package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * What a screen hands to the download service to fetch a theme zip.
 */
public class BaseDownloadTask implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String url;
	public String md5;
	public String themeId;
	public int rId;
	public int themeType;
	public long themeSize;
}
