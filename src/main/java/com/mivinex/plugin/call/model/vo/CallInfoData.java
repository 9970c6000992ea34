package com.mivinex.plugin.call.model.vo;

/**
 * The parts of a call screen that may change while it shows: sign, extra text and picture.
 */
public class CallInfoData {
	public String sign;
	public String extraParam;
	public String extraInfo;
	public String picture;
	public String pictureSource;
}
