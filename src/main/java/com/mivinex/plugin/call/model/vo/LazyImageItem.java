package com.mivinex.plugin.call.model.vo;

/**
 * One picture of the chosen lazy suit.
 */
public class LazyImageItem {
	public long id;
	public String imgUrl;
	public String name;
	public String extra;
}
