/*
 * Serializable list item giving a product's ID, gold price and showbean amount.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

public class ShowBeanListItem implements Serializable {
	private static final long serialVersionUID = -159700570344567311L;
	public int id; // 商品id
	public int gold; // 商品金币价格
	public int showbean; // 商品秀豆
}
