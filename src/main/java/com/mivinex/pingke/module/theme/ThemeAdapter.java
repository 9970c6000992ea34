/*
 * Cursor adapter for theme rows that can swap each row's button into a delete button. Delete mode
 * is off by default. In delete mode, clicks are passed to deleteListener through
 * ThemeItemClickListener.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;
import android.database.Cursor;
import android.widget.Button;

public class ThemeAdapter extends ThemeCursorAdapter {
	private boolean showDelete = false;
	
	ThemeDeleteListener deleteListener;

	Context context2;
	public ThemeAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		context2 = context;
	}

	@Override
	protected void configureButton(Context context, Cursor cursor,
			Button button, String serverId) {
		super.configureButton(context, cursor, button, serverId);
		
		if(showDelete&&!serverId.equals("default_ios")){
			button.setText(context.getString(2131165395));
			button.setOnClickListener(new ThemeItemClickListener(this, cursor));
			button.setBackgroundResource(2130837829);
		}
	}
	
	public void setDeleteListener(ThemeDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Changes only affect buttons configured after this call; rows that were already bound keep
	 * their current button.
	 */
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

}
