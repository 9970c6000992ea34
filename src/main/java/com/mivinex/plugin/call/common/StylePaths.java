/*
 * Builds per-app style directory paths under a style folder next to the app's files directory.
 * Each path ends in a slash so callers can append file names. Slot and preview paths both derive
 * from getStyleRootDir, so changing it moves them all.
 */
package com.mivinex.plugin.call.common;

import android.content.Context;

public class StylePaths {

    public static String getStyleRootDir(Context cx) {
        String parentDir = cx.getFilesDir().getParent();
        return parentDir + "/style/";
    }

    /**
     * Slot 1 maps to use1/ and slot 2 to use2/; 0 and any other number, such as -1 or 5, fall back
     * to use/.
     */
    public static String getStyleDir(Context cx, int sid) {
        String rootDir = getStyleRootDir(cx);
        String userStyleDir = rootDir + "use/";

        String styleDir = userStyleDir;
        switch (sid) {
        case 0:
            styleDir = rootDir + "use/";
            break;
        case 1:
            styleDir = rootDir + "use1/";
            break;
        case 2:
            styleDir = rootDir + "use2/";
            break;
        default:
            styleDir = rootDir + "use/";
        }
        return styleDir;
    }

    public static String getPreviewDir(Context cx) {
        String rootDir = getStyleRootDir(cx);
        return rootDir + "preview/";
    }
}
