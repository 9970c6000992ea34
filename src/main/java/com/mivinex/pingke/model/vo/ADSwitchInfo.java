package com.mivinex.pingke.model.vo;

/**
 * Ad switches of one channel and version as the server sends them.
 */
public class ADSwitchInfo {
	public String ver;
	public String wall;
	public String nativeAd;
	public String banner;
	public String interstitial;
	public String channel;
}
