// Stand-in for the YouMi offer wall SDK class xm.w.ts.os.df.AppDetailObject (no registry serves it).
// Only the members the app reads.
package xm.w.ts.os.df;

/**
 * Offer detail the app reads; nothing here assigns its fields, so every getter returns 0 or null.
 */
public class AppDetailObject {

	private int adId;

	private int adTaskStatus;

	private String appName;

	private String appCategory;

	private String appSize;

	private String versionName;

	private String iconUrl;

	private String[] screenShotUrls;

	private String taskSteps;

	private int points;

	private int rewardsCount;

	public int getAdId() {
		return adId;
	}

	public int getAdTaskStatus() {
		return adTaskStatus;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppCategory() {
		return appCategory;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String[] getScreenShotUrls() {
		return screenShotUrls;
	}

	public String getTaskSteps() {
		return taskSteps;
	}

	public int getPoints() {
		return points;
	}

	public int getRewardsCount() {
		return rewardsCount;
	}
}
