package com.mivinex.plugin.call.model.vo;

/**
 * The values one request to the plugin hosts sends; each request uses its own subset.
 */
public class RequestParams {
	public String uploadId;
	public String imgPath;
	public String num;
	public String pictureOph;
	public String uid;
	public int userType;
	public String sta;
	public String oph;
	public String clientInfo;
	public String ver;

	@Override
	public String toString() {
		return "RequestParams [uploadId=" + uploadId + ", imgPath=" + imgPath + ", num=" + num + ", pictureOph="
				+ pictureOph + ", uid=" + uid + ", userType=" + userType + ", sta=" + sta + ", oph=" + oph
				+ ", clientInfo=" + clientInfo + ", ver=" + ver + "]";
	}
}
