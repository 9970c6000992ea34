/*
 * Caches the four widgets of one task row so bindView can fill them without repeated findViewById
 * lookups; it is kept as the row view's tag.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class TaskViewHolder {
   Button actionButton;
   NetworkImageView icon;
   final TaskCursorAdapter adapter;
   TextView subtitle;
   TextView title;

   public TaskViewHolder(TaskCursorAdapter adapter) {
      this.adapter = adapter;
   }
}
