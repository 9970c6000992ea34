/*
 * Holds the child views of one ThemeCursorAdapter row so they are looked up only once. The public
 * fields start null and are not assigned in this class.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ThemeViewHolder {
    public RelativeLayout layout;
    public Button actionButton;
    public NetworkImageView image;
    public TextView priceView;
    public TextView titleView;
    final ThemeCursorAdapter owner;

    public ThemeViewHolder(ThemeCursorAdapter owner) {
        this.owner = owner;
    }

}
