/*
 * Plain message record with an ID, type, icon, text, data reference, timestamps, mark flag and
 * maxVer.
 */
package com.mivinex.pingke.model.vo;

public class MarkMessagInfo {

	public long msgId;
	public int type;
	public String icon;
	public String title;
	public String content;
	public String dataId;
	public long time;
	public long endTime;
	public boolean isMark;
	public long maxVer;

}
