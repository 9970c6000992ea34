/*
 * Serializable hook passed in an Intent extra; receives a ThemeResultCallback.
 */
package com.mivinex.pingke.module.theme;

import java.io.Serializable;

/**
 * 主題刪除監聽
 */
public interface IThemeDeleteListener extends Serializable {
    public void initDeleteListener(ThemeResultCallback callback);
}
