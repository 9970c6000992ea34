package com.mivinex.pingke.model.vo;

/**
 * Position of a theme in the new (type 32) or points (type 64) theme list.
 */
public class StyleOrder {
	public String serverId;
	public int type;
	public int orderIndex;
}
