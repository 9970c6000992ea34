/*
 * Plain record of an image's ID, host, URL and bean count.
 */
package com.mivinex.pingke.model.vo;

public class ImageUseInfo {
	public String imgId;
	public String imgHost;
	public String imgUrl;
	public long beanCount;
}
