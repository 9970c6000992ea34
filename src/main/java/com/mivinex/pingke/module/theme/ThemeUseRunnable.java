/*
 * Started on a cached thread by ThemeOperator.activateTheme, it walks the active rows of the style
 * table. The "default_ios" theme is applied directly. Any other theme is applied when its status
 * is 2 and its file's MD5 matches, is left alone for other statuses with a matching file, and is
 * queued for download otherwise. An exception is printed and ends the walk.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.util.Log;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeUseRunnable implements Runnable {

    final ThemeOperator manager;

    ThemeUseRunnable(ThemeOperator manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            StyleDetailDbHelper helper = new StyleDetailDbHelper(manager.activity.getApplicationContext());
            // No moveToFirst is called. Each pass reads the row at the cursor's current position,
            // and moveToNext advances at the end.
            Cursor beUsedCursor = helper.queryActive();

            if (beUsedCursor != null) {
                for (int i = 0; i < beUsedCursor.getCount(); i++) {
                    StyleDetail styleDetail = helper.readStyleDetail(beUsedCursor);

                    boolean isDefaultEnabled = "default_ios".equals(styleDetail.serverId);

                    if (isDefaultEnabled) {
                        manager.useTheme(styleDetail.serverId, styleDetail.zipUrl);
                    } else {

                        Logger.d(ThemeOperator.LOG_TAG, "goToUse detail.status==>" + styleDetail.status);

                        // Checks the file at zipUrl against the stored MD5 code.
                        boolean enble = FileUtils.checkFileMd5(styleDetail.zipUrl, styleDetail.themeMd5Code);
                        Logger.d(ThemeOperator.LOG_TAG, "goToUse enble==>" + enble);
                        // Example cases: status 1, or a failed MD5 check, goes to download; status
                        // 2 with a matching file is applied; status 3 with a matching file is left
                        // as it is.
                        if (styleDetail.status != 1 && enble) {
                            if (styleDetail.status == 2) {
                                //未使用，更新数据库
                                Log.e("TAG", "use theme:" + styleDetail.serverId + ":name:" + styleDetail.title);
                                manager.useTheme(styleDetail.serverId, styleDetail.zipUrl);
                            }
                        } else {

                            // The cursor index i becomes rId and the theme type is 2, with
                            // MythemeActivity's simple name as the task id.
                            manager.startDownload(MythemeActivity.class.getSimpleName(), styleDetail, i, 2);
                        }
                    }
                    // This runs at the end of every pass, including the download and no-op cases,
                    // so each row is read once.
                    beUsedCursor.moveToNext();

                }

                if (!beUsedCursor.isClosed()) {
                    beUsedCursor.close();
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
