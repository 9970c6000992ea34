/*
 * Runnable that deletes the external-storage path "/SZCallShow/" through FileUtils.deleteFile;
 * getMivinexDir runs it on a new thread.
 */
package com.mivinex.plugin.call.common.util;

import android.os.Environment;

class DirCreator implements Runnable {

    @Override
    public void run() {
        StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        path.append("/SZCallShow/");

        FileUtils.deleteFile(path.toString());
    }
}
