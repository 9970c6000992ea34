/*
 * Callback that reports a single true or false outcome to its caller.
 */
package com.mivinex.pingke.module.theme;

public interface ThemeResultCallback {

    public void onResult(boolean result);

}
