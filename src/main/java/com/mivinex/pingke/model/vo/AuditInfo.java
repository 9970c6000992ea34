/*
 * A plain holder with public fields and no behaviour; until a server answer fills it, every
 * boolean is false and both strings are null, so an unset switch reads as off.
 */
package com.mivinex.pingke.model.vo;

/**
 * Audit and feature switches of the running version and channel.
 */
public class AuditInfo {
	public boolean auditState;
	public boolean cmcc;
	public boolean ctcc;
	public boolean cucc;
	public boolean jpSoft;
	public boolean wpay;
	public boolean pkdr;
	public String pkdrUrl;
	public boolean bell;
	public boolean dianle;
	public boolean uploadBlocked;
	public boolean dialTipBlocked;
	public boolean themeFloatBlocked;
	public boolean builtinThemeBlocked;
	public boolean interstitialAdBlocked;
	public boolean alertAdBlocked;
	public String iconUrl;
	public boolean featureEnabled;
}
