/*
 * Shows one row per list of StyleDetail items, each drawn by an inner ThemeGridView with its own
 * ThemeListAdapter and optionally followed by a native ad. getView wires item callbacks through
 * ThemeGridItemCallback to the outer listener. It also tags the inner grid with its row index,
 * which onItemClick uses to open ThemeInfoActivity.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.baidu.mobad.feeds.NativeResponse;
import com.mivinex.pingke.appwidget.view.ThemeGridView;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.ArrayList;
import java.util.List;

public class ThemeGridAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    /**
     * ThemeGridItemCallback calls this without a null check, so set it before rows can be clicked.
     */
    ThemeGridActionListener listener;
    private Context context;
    private ImageCacheManager imageLoader;
    private List<List<StyleDetail>> styles = new ArrayList<List<StyleDetail>>();
    private ArrayList<NativeResponse> ads = new ArrayList<NativeResponse>();
    private boolean adEnabled = false;

    public ThemeGridAdapter(Context context,
                            List<List<StyleDetail>> styles) {
        this.context = context;
        // The caller's list is kept by reference, so rows it adds or removes are seen by getCount
        // and getView.
        this.styles = styles;
        imageLoader = new ImageCacheManager();
    }

    public void setListener(ThemeGridActionListener listener) {
        this.listener = listener;
    }

    private void fillAdView(FrameLayout ad, int position) {
        ad.removeAllViews();
        final int index;
        // Rows cycle through the ads: with 3 ads, rows 0 to 2 use ads 0 to 2 and row 7 uses 7 % 3
        // = 1. An empty ads list would fail here, which getView avoids by calling shouldShowAd
        // first.
        if (ads.size() == 1) {
            index = 0;
        } else if (position < ads.size()) {
            index = position;
        } else {
            index = position % ads.size();
        }
        final NativeResponse adData = ads.get(index);
        View adView = LayoutInflater.from(context).inflate(
                2130903105, null);
        AQuery adQuery = new AQuery(adView);
        adQuery.id(2131296577).image(adData.getIconUrl(), false, true);
        adQuery.id(2131296578).text(adData.getTitle());
        adQuery.id(2131296580).text(adData.getDesc());
        adView.setPadding(2, 0, 2, 0);
        ad.addView(adView);
        ad.setVisibility(View.VISIBLE);
        adData.recordImpression(ad);
        ad.setOnClickListener(new NativeAdClickListener(this, adData));
    }

    /**
     * With rows of sizes 9, 9 and 2, row 0 gets an ad because the next row has 3 or more items.
     * Row 1 gets none because the next row has only 2, and the last row gets none because it has
     * fewer than 9 of its own.
     */
    private boolean shouldShowAd(int index) {
        boolean shouldShow = false;
        if (ads.size() > 0) {
            if (index != styles.size() - 1) {
                List<StyleDetail> nextRow = styles.get(index + 1);
                if (nextRow.size() < 3) {
                    shouldShow = false;
                } else {
                    shouldShow = true;
                }
            } else {
                List<StyleDetail> currentRow = styles.get(index);
                if (currentRow.size() < 9) {
                    shouldShow = false;
                } else {
                    shouldShow = true;
                }
            }
        }
        return shouldShow;
    }

    public void setAds(List<NativeResponse> ads) {
        // Replaces the earlier ads with a copy of the given ones.
        this.ads.clear();
        this.ads.addAll(ads);
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int index) {
        return styles.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ThemeGridHolder holder;
        View view;
        // Recycled rows reuse the cached holder; only new inflations look up the views and set the
        // transparent selector.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(2130903114, parent,
                    false);
            holder = new ThemeGridHolder(this);
            holder.gridView = (ThemeGridView) view
                    .findViewById(2131296617);
            holder.gridView.setSelector(new ColorDrawable(0));
            holder.adContainer = (FrameLayout) view
                    .findViewById(2131296582);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ThemeGridHolder) view.getTag();
        }
        // A fresh inner adapter is built on every bind, so the grid shows the current items of
        // this row.
        ThemeListAdapter adapter = new ThemeListAdapter(context,
                styles.get(index));
        holder.gridView.setAdapter(adapter);
        holder.gridView.setTag(Integer.valueOf(index));
        holder.gridView.setOnItemClickListener(this);
        adapter.setListener(new ThemeGridItemCallback(this, index));
        // Hiding the container also clears an ad left on a recycled row view.
        if (adEnabled) {
            if (!shouldShowAd(index)) {
                holder.adContainer.setVisibility(View.GONE);
            } else {
                fillAdView(holder.adContainer, index);
            }
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
        // The tag gives the row, and index is the item within that row. For example, the third
        // item of row 2 opens styles.get(2).get(2), with point set to price * 10.
        int position = (Integer) parent.getTag();
        List<StyleDetail> list = styles.get(position);
        StyleDetail detail = list.get(index);
        Intent intent = new Intent(context, ThemeInfoActivity.class);
        intent.putExtra("styleDetailId", detail.serverId);
        intent.putExtra("point", detail.price * 10);
        intent.putExtra("theme_type", getClass().getName());
        context.startActivity(intent);
    }
}
