/*
 * Click handler shared by every action button of TaskCursorAdapter: it reads the SoftwareInfo that
 * bindView stored as the button tag and passes it on.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

import com.mivinex.pingke.model.vo.SoftwareInfo;

class TaskActionClickListener implements View.OnClickListener {
   final TaskCursorAdapter adapter;

   TaskActionClickListener(TaskCursorAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      SoftwareInfo info = (SoftwareInfo)view.getTag();
      // Does nothing when no listener is set or the tag is missing.
      if(this.adapter.itemActionListener != null && info != null) {
         this.adapter.itemActionListener.onTaskAction(view, info);
      }

   }
}
