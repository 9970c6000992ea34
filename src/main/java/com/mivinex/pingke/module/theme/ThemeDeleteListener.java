/*
 * Callback that receives the clicked view and the theme chosen for deletion.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

public interface ThemeDeleteListener {
	 void onDelete(View view,StyleDetail detail);
}
