/*
 * Plain holder for the gold, charm and rc integer values as public fields.
 */
package com.mivinex.pingke.model.vo;

public class GoldAndBeanResponse {

	public int gold;
	public int charm;
	public int rc;

}
