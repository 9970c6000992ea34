/*
 * Background lookup of a theme by server id for the detail screen. It refreshes themes through
 * payHelper and stores the match in styleDetail. It then posts what 7 to bind the detail, or what
 * 11 to return to the theme list when nothing matches. An exception is printed and nothing is
 * posted.
 */
package com.mivinex.pingke.module.theme;

class ThemeLoadByIdRunnable implements Runnable {

    final ThemeDetailActivity activity;
    private final String serverId;

    ThemeLoadByIdRunnable(ThemeDetailActivity activity, String serverId) {
        this.activity = activity;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        try {
            activity.payHelper.refreshThemes();
            this.activity.styleDetail = this.activity.styleStore.findByServerId(this.serverId);

            if (this.activity.styleDetail != null) {
                this.activity.uiHandler.sendEmptyMessage(7);
            } else {
                this.activity.uiHandler.sendEmptyMessage(11);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
