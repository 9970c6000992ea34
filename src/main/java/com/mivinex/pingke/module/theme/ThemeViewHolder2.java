/*
 * Holder for a theme list row's views: container, price, network image, name and buy button, plus
 * the ThemeListAdapter that created it. The constructor sets only the adapter, so the view fields
 * are null until assigned.
 */
package com.mivinex.pingke.module.theme;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ThemeViewHolder2  {

    public RelativeLayout container;
    public TextView priceView;
    public NetworkImageView picture;
    public TextView nameView;
    public Button buyButton;

    final ThemeListAdapter outer;

    public ThemeViewHolder2(ThemeListAdapter outer){
        this.outer = outer;

    }


}
