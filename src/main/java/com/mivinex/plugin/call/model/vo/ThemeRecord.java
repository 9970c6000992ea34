package com.mivinex.plugin.call.model.vo;

/**
 * The theme (lazy suit) chosen by selectTheme and its validity.
 */
public class ThemeRecord {
	public long themeId;
	public long startTime;
	public long endTime;
}
