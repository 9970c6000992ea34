// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.model.UpdateInfo (no registry serves it).
// Only the fields the app reads.
package com.mivinex.plugin.statistics.model;

public class UpdateInfo {

	public boolean forceUpdate;

	/** Size of the apk, in bytes. */
	public long apkSize;

	public String versionName;

	public String updateTime;

	public String description;

	public String downloadUrl;
}
