/*
 * Receives the view built for a theme preview or the default call screen.
 */
package com.mivinex.plugin.call;

import android.view.View;

public interface ThemeViewCallback {

	void onViewReady(View view);
}
