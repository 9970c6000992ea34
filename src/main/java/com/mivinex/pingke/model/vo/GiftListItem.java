/*
 * A plain Serializable holder; the login gift page keeps only items of type 0 and sets status to 2
 * once a gift is claimed.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * One gift of the gift list.
 */
public class GiftListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public int type;
	public int status;
	public int gold;
	public int showbean;
	public int vip;
	public int login_day;
	public int need_pay;
	public String picUrl;
}
