/*
 * Serializable holder for an image URL, an advertisement list and a theme list.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;
import java.util.List;

public class MainInfo implements Serializable{
	public String imgUrl;
	public List<AdvInfo> advList;
	public List<StyleDetail> themeList;
}
