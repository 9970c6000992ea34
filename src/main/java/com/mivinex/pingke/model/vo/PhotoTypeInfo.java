package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * One wallpaper category with the points its unlock, next group and save cost.
 */
public class PhotoTypeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	public String imgUrl;
	/** true when the category is unlocked. */
	public boolean isLock;
	public boolean isFree;
	public int buyNum;
	public int unlockTypeBean;
	public int unlockImgBean;
	public int saveImgBean;
}
