/*
 * Pairs an ImageTarget filter with its numeric ID, display name and selection flag; the
 * constructor copies all four arguments as given.
 */
package com.mivinex.pingke.model.vo;

import com.mivinex.pingke.common.imagefetcher.filter.ImageTarget;

public class FilterInfo {

	public int filterID;
	public ImageTarget filter;
	public boolean isSelect;
	public String filterName;
	
	public  FilterInfo(int filterID, ImageTarget filter, boolean isSelect, String filterName ) {
		
		this.filterID = filterID;
		this.filter = filter;
		this.isSelect = isSelect;
		this.filterName = filterName;
	}

}
