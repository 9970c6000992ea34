/*
 * ThemeCursorAdapter subclass adding no behavior; the constructor passes its arguments straight
 * through.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;
import android.database.Cursor;

public class ThemeCursorAdapter2 extends ThemeCursorAdapter {

	public ThemeCursorAdapter2(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
	}
	
}
