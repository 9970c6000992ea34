// Stand-in for the YouMi offer wall SDK class xm.w.ts.os.df.AppSummaryObject (no registry serves it).
// Only the members the app reads; it travels in an Intent extra, so it is Serializable.
package xm.w.ts.os.df;

import java.io.Serializable;

public class AppSummaryObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int adId;

	private String packageName;

	private String appName;

	private String adSlogan;

	private String iconUrl;

	private int points;

	private int adTaskStatus;

	public int getAdId() {
		return adId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getAdSlogan() {
		return adSlogan;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getPoints() {
		return points;
	}

	public int getAdTaskStatus() {
		return adTaskStatus;
	}
}
