package com.mivinex.plugin.call.model.vo;

import java.io.Serializable;

/**
 * One installed theme: its slot, server tag, unzipped folder and the jar inside it.
 */
public class ThemeSetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int themeIndex;
	public String themeTag;
	public String themePath;
	public String themeName;

	@Override
	public String toString() {
		return "ThemeSetInfo [themeIndex=" + themeIndex + ", themeTag=" + themeTag + ", themePath=" + themePath
				+ ", themeName=" + themeName + "]";
	}
}
