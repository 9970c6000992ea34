package com.mivinex.plugin.call.model.vo;

/**
 * An uploaded picture as the host answers it (pop is the URL prefix of imgUrl), or the call
 * being shown (id).
 */
public class CallRecord {
	public String id;
	public String pop;
	public String imgId;
	public String imgUrl;
}
