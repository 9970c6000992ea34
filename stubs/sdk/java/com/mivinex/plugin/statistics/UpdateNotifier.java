// Stand-in for the statistics plugin interface com.mivinex.plugin.statistics.UpdateNotifier (no registry serves it).
// The app implements it; StatisticsAgent.checkUpdate calls it back.
package com.mivinex.plugin.statistics;

import android.content.Context;

import com.mivinex.plugin.statistics.model.UpdateInfo;

public interface UpdateNotifier {

	/**
	 * A newer version exists; called before showUpdateDialog.
	 */
	void init(Context context, UpdateInfo info);

	void showUpdateDialog(Context context);

	/**
	 * The check ended with no update.
	 */
	void onFinish();
}
