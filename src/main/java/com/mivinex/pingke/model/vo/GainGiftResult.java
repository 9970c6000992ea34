/*
 * Plain result holder for the gold, showbean, vip_remain and rc values, all public fields.
 */
package com.mivinex.pingke.model.vo;

public class GainGiftResult {

	public int gold;
	public int showbean;
	public long vip_remain;
	public int rc;

}
