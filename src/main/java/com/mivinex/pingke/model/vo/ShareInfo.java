/*
 * Describes one share task: its ID, name, integral amount, cycle type and Umeng share platform,
 * with toString listing every field.
 */
package com.mivinex.pingke.model.vo;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInfo {
	public long taskId;
	public String name;
	public int integral;
	public int cycle; // 执行周期类型： 0 不限制；1 今日限制；2 周限制
	public SHARE_MEDIA type;

	@Override
	public String toString() {
		return "ShareInfo [taskId=" + taskId + ", name=" + name + ", integral=" + integral + ", cycle=" + cycle + ", type=" + type + "]";
	}

}
