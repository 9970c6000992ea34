/*
 * Group of public feature and payment flags plus one URL; each flag is false and the URL null
 * until assigned.
 */
package com.mivinex.pingke.model.vo;

public class SwitchInfo {
	public boolean isPkdr;
	public String pkdrUrl;
	public boolean isFriendlink;
	public boolean isCharge;
	public boolean isOffRing; // 是否开启离线彩印

	public boolean isTelecom; // 是否开启电信支付
	public boolean isUnicom; // 是否开启联通支付
	public boolean isMoblePay; // 是否开启移动支付

	public boolean isOponDianle;// 是否开通点乐
	public boolean isWiipay; // Wiipay支付是否开通
}
