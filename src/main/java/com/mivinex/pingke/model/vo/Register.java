/*
 * Plain record of four string fields: pc, pv, imsi and mac.
 */
package com.mivinex.pingke.model.vo;

public class Register {
	public String pc;
	public String pv;
	public String imsi;
	public String mac;
}
