package com.mivinex.plugin.call.model.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A host's answer listing call-show records; never a null list.
 */
public class ShowListResult {
	private List<CallShowItem> items = new ArrayList<CallShowItem>();

	public List<CallShowItem> getItems() {
		return items;
	}

	public void setItems(List<CallShowItem> items) {
		this.items = items == null ? new ArrayList<CallShowItem>() : items;
	}

	@Override
	public String toString() {
		return "ShowListResult [items=" + items.size() + "]";
	}
}
