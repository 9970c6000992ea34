/*
 * Callback for a tap on a task row's action button, with that row's SoftwareInfo.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

import com.mivinex.pingke.model.vo.SoftwareInfo;

public interface TaskActionListener {
   void onTaskAction(View view, SoftwareInfo info);
}
