package com.mivinex.pingke.model.vo;

public class PhotoImgInfo {

	public long id; // id 图片资源id
	public long typeId; // 资源类型
	public String name;
	public String imgUrl;
	public String imgThumb;
	/**
	 * Starts at -1 rather than 0, so an unset count can be told apart from zero.
	 */
	public long beanCount = -1;
	public boolean isBuy; // 是否购买
	public boolean isUse; // 是否使用
	public boolean isLast; // 是否最后一张

}
