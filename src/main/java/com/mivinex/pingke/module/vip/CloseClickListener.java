/*
 * Finishes the held VipRemindActivity whenever the view this listener is set on gets clicked.
 */
package com.mivinex.pingke.module.vip;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final VipRemindActivity activity;

  CloseClickListener(VipRemindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
