/*
 * Binds theme rows from a database cursor into fixed-size grid cells, each with a title, a network
 * image and one action button. newView inflates a cell, sizes it from the screen width and caches
 * its views in a ThemeViewHolder tag. bindView then reads the cursor columns and picks the
 * button's label, background and click listener from status and price. Subclasses can override
 * configureButton to set the final button for statuses 1 and 2, and release frees the image cache.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.plugin.call.common.util.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ThemeCursorAdapter extends CursorAdapter {
    ThemeCursorActionListener listener;
    final String logTag = getClass().getName();
    Context context;
    private int itemWidth;
    private int itemHeight;
    private ImageCacheManager imageLoader;

    public ThemeCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        initSize(context);
        this.context = context;
        imageLoader = new ImageCacheManager();
    }

    private void initSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Three columns share the screen width minus a 28dp margin. For example, if that leaves
        // 996 px, itemWidth is 332.
        itemWidth = (metrics.widthPixels - BitmapUtils.dipToPx(context, 28.0F)) / 3;
        // Integer division runs before the multiply: 332 / 3 * 5 = 110 * 5 = 550, so the height is
        // about 5/3 of the width.
        itemHeight = itemWidth / 3 * 5;
    }

    private void setTitle(TextView title, String name) {
        title.setText(name);
    }


    /**
     * For default_ios, a null URL is set so no network image loads. Other picture_url values may
     * be a JSON array, and only its first entry is used; if parsing fails, the raw string is used
     * as the URL.
     */
    private void loadPicture(NetworkImageView image, String url, String server_id) {
        if ("default_ios".equals(server_id)) {
            image.setImageUrl(null, imageLoader.getImageLoader());
        } else {
            // 图片地址为 JSON 数组时取第一个
            try {
                if (!TextUtils.isEmpty(url)) {
                    JSONArray array = new JSONArray(url);
                    url = array.getString(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The URL becomes the view tag only when it is non-empty, but setImageUrl still runs
            // with an empty or null value.
            if (!TextUtils.isEmpty(url)) {
                image.setTag(url);
            }
            image.setImageUrl(url, imageLoader.getImageLoader());
            // The same drawable serves as both the placeholder and the error image.
            image.setDefaultImageResId(2130837516);
            image.setErrorImageResId(2130837516);
        }
    }

    public void release() {
        if (imageLoader != null)
            imageLoader.release();
    }

    /**
     * bindView calls this hook for statuses 1 and 2 after setting the same label and
     * UseClickListener itself. The base version repeats them and adds the background, so an
     * override decides the final button.
     */
    protected void configureButton(Context context, Cursor cursor, Button button, String server_id) {
        button.setText(context.getString(2131165394));
        button.setOnClickListener(new UseClickListener(this, cursor));
        button.setBackgroundResource(2130837850);
    }

    public void setActionListener(ThemeCursorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Only views tagged with a ThemeViewHolder by newView are bound. Any exception while
        // reading columns or setting views is printed, and the rest of that binding is skipped.
        if (view != null) {
            try {
                ThemeViewHolder holder = (ThemeViewHolder) view.getTag();
                if (holder != null) {
                    String name = cursor.getString(cursor
                            .getColumnIndex("title"));
                    String url = cursor.getString(cursor
                            .getColumnIndex("picture_url"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    int buyType = cursor.getInt(cursor
                            .getColumnIndex("buyType"));
                    int price = cursor.getInt(cursor.getColumnIndex("price"));

                    int tag = cursor.getInt(cursor.getColumnIndex("theme_tag"));

                    String server_id = cursor.getString(cursor.getColumnIndex("server_id"));

                    Logger.log(logTag, "state==>" + status + "   name==>"
                            + name + "   buyType==>" + buyType + "   tag==>"
                            + tag);
                    // Status 0 is split by price: a price of 0 gets a use button with
                    // UseClickListener, and a nonzero price gets a buy button with
                    // BuyClickListener.
                    if (status == 0) {
                        if (price == 0) {
                            holder.actionButton
                                    .setText(context
                                            .getString(2131165385));
                            holder.actionButton
                                    .setBackgroundResource(2130837829);
                            holder.actionButton
                                    .setOnClickListener(new UseClickListener(
                                            this, cursor));
                        } else {
                            // The price is shown times ten; for example, price 3 shows "30"
                            // followed by the suffix string.
                            holder.actionButton.setText(price * 10
                                    + context.getString(2131165398));
                            holder.actionButton
                                    .setBackgroundResource(2130837830);
                            holder.actionButton
                                    .setOnClickListener(new BuyClickListener(
                                            this, cursor));
                        }

                    } else if (status == 1 || status == 2) {
                        // configureButton runs last, so an override (delete mode) keeps its
                        // label and listener.
                        holder.actionButton.setText(this.context.getString(2131165394));
                        holder.actionButton.setOnClickListener(new UseClickListener(this, cursor));
                        configureButton(context, cursor, holder.actionButton, server_id);
                    } else if (status == 3) {
                        holder.actionButton.setText(this.context
                                .getString(2131165393));
                        holder.actionButton
                                .setBackgroundResource(2130837850);
                    }
                    setTitle(holder.titleView, name);

                    loadPicture(holder.image, url, server_id);

                    // The price view is hidden on every row, whatever the status.
                    holder.priceView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2130903107, null);
        ThemeViewHolder holder = new ThemeViewHolder(this);
        holder.layout = (RelativeLayout) view.findViewById(2131296591);
        ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
        // If the cell layout has no params, new ones of the computed size are made; otherwise the
        // existing params are resized in place and their other settings kept.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }
        holder.layout.setLayoutParams(layoutParams);

        holder.image = (NetworkImageView) view
                .findViewById(2131296592);
        holder.titleView = (TextView) view.findViewById(2131296392);
        holder.actionButton = (Button) view.findViewById(2131296594);
        holder.priceView = (TextView) view.findViewById(2131296593);
        // bindView depends on this tag; a view without it is never filled.
        view.setTag(holder);
        return view;
    }

}
