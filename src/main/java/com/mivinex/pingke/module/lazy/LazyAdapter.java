/*
 * Binds cursor rows into list items, each showing a name, a use count, a thumbnail and a
 * status-driven action button, with an optional native ad inside some rows. newView inflates the
 * row and caches its child views in a ViewHolder tag; bindView reads the cursor columns and fills
 * that holder. Clicks go through small listeners that build a LazyInfo from the row and forward to
 * the LazyItemCallback set by setItemListener. Ads come from setNativeAds and appear only after
 * setShowNativeAds(true).
 */
package com.mivinex.pingke.module.lazy;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.androidquery.AQuery;
import com.baidu.mobad.feeds.NativeResponse;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

public class LazyAdapter extends CursorAdapter {

    private final String className = LazyAdapter.class.getName();

    /**
     * Read directly by the row listeners, which skip forwarding while it is null.
     */
    LazyItemCallback itemListener;

    private ImageCacheManager imageLoader;

    /**
     * Read on each bind, so a change affects only rows bound afterwards; the setter does not
     * refresh the list.
     */
    private boolean showNativeAds = false;

    /**
     * Reused cyclically across ad slots and replaced as a whole by setNativeAds.
     */
    private ArrayList<NativeResponse> nativeAds = new ArrayList<NativeResponse>();

    public LazyAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        initImageLoader();
    }

    /**
     * Fills the row's ad container with one ad picked by slot index, wrapping around the list.
     * With three ads, slot 4 picks 4 % 3 = 1; with one ad, every slot picks it. Callers must
     * ensure the list is not empty. Old children are removed first because the container comes
     * from a recycled row.
     */
    private void bindNativeAd(FrameLayout frameLayout, int index) {
        NativeResponse nativeResponse;
        frameLayout.removeAllViews();
        if (nativeAds.size() == 1) {
            index = 0;
        } else if (index >= nativeAds.size()) {
            index = index % nativeAds.size();
        }

        nativeResponse = nativeAds.get(index);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_native, null);
        AQuery query = new AQuery(view);
        query.id(R.id.lazy_item_thumbnail).image(nativeResponse.getIconUrl(), false, true);
        query.id(R.id.lazy_item_name).text(nativeResponse.getTitle());
        query.id(R.id.lazy_item_description).text(nativeResponse.getDesc());
        view.setPadding(0, 0, 0, 0);
        frameLayout.addView(view);
        frameLayout.setVisibility(View.VISIBLE);
        nativeResponse.recordImpression(frameLayout);
        frameLayout.setOnClickListener(new NativeAdClickListener(this, nativeResponse));
    }

    private void initImageLoader() {
        imageLoader = new ImageCacheManager();
    }

    /**
     * Releases the ImageCacheManager that the thumbnail loads in bindView go through.
     */
    public void cancelImageLoading() {
        if (imageLoader != null) {
            imageLoader.release();
        }
    }

    public void setItemListener(LazyItemCallback itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Copies the given ads into the adapter's own list, so later changes to the caller's list have
     * no effect. A null argument throws from addAll.
     */
    public void setNativeAds(List<NativeResponse> ads) {
        nativeAds.clear();
        nativeAds.addAll(ads);
    }

    public void setShowNativeAds(boolean show) {
        showNativeAds = show;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // Views not produced by newView carry no holder and are left unbound.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            String name = cursor.getString(cursor.getColumnIndex("lazy_name"));
            int useNum = cursor.getInt(cursor.getColumnIndex("use_num"));
            cursor.getInt(cursor.getColumnIndex("lazy_id"));
            cursor.getInt(cursor.getColumnIndex("lazy_tag"));
            holder.nameText.setText(name);
            holder.useCountText.setText(useNum + context.getString(R.string.use_title));

            ItemClickListener itemClickListener = new ItemClickListener(this, cursor);
            holder.descriptionText.setOnClickListener(itemClickListener);
            holder.clickLayout.setOnClickListener(itemClickListener);
            String url = cursor.getString(cursor.getColumnIndex("picture_url"));
            // A non-empty URL loads through the shared cache, with the default drawable as
            // placeholder and error image. An empty or null URL shows the default drawable
            // directly.
            if (!TextUtils.isEmpty(url)) {
                holder.thumbnail.setTag(url);
                holder.thumbnail.setImageUrl(url, imageLoader.getImageLoader());
                holder.thumbnail.setDefaultImageResId(R.drawable.img_lazy_default);
                holder.thumbnail.setErrorImageResId(R.drawable.img_lazy_default);
            } else {
                holder.thumbnail.setImageResource(R.drawable.img_lazy_default);
            }
            // Status picks the button. Status 0 shows buy with a BuyNowClickListener; 3 shows the
            // gray in-use label and sets no listener; 2 or 4 show the green use label with a
            // UseNowClickListener.
            int lazyStatus = cursor.getInt(cursor.getColumnIndex("lazy_status"));
            if (lazyStatus == 0) {
                holder.actionButton.setText("立即购买");
                holder.actionButton.setBackgroundResource(R.drawable.icon_lazy_button_orange);
                BuyNowClickListener buyNowClickListener = new BuyNowClickListener(this, cursor);
                holder.actionButton.setOnClickListener(buyNowClickListener);
            } else if (lazyStatus == 3) {
                holder.actionButton.setText("正在使用");
                holder.actionButton.setBackgroundResource(R.drawable.icon_lazy_button_gray);
            } else if (lazyStatus == 2 || lazyStatus == 4) {
                holder.actionButton.setText("立即使用");
                holder.actionButton.setBackgroundResource(R.drawable.icon_lazy_button_green);
                UseNowClickListener useNowClickListener = new UseNowClickListener(this, cursor);
                holder.actionButton.setOnClickListener(useNowClickListener);
            }

            // A native ad is shown below every fifth row
            if (showNativeAds) {
                int pos = cursor.getPosition();
                // Ad slots fall on cursor positions 4, 9, 14 and so on. The slot index pos / 5
                // gives 0, 1 and 2 for those, and bindNativeAd then wraps that index.
                if (pos != 0 && (pos + 1) % 5 == 0 && nativeAds.size() > 0) {
                    bindNativeAd(holder.nativeAdContainer, pos / 5);
                } else {
                    holder.nativeAdContainer.setVisibility(View.GONE);
                }
            } else {
                holder.nativeAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The holder is stored as the view tag so bindView can reach the child views without
        // further lookups.
        View view = inflater.inflate(R.layout.item_lazy, null);

        ViewHolder holder = new ViewHolder(this);
        holder.itemLayout = (RelativeLayout) view.findViewById(R.id.lazy_item_layout);
        holder.clickLayout = (RelativeLayout) view.findViewById(R.id.lazy_item_click_layout);
        holder.thumbnail = (NetworkImageView) view.findViewById(R.id.lazy_item_thumbnail);
        holder.nameText = (TextView) view.findViewById(R.id.lazy_item_name);
        holder.useCountText = (TextView) view.findViewById(R.id.lazy_item_use_count);
        holder.descriptionText = (TextView) view.findViewById(R.id.lazy_item_description);
        holder.actionButton = (TextView) view.findViewById(R.id.lazy_item_action_button);
        holder.nativeAdContainer = (FrameLayout) view.findViewById(R.id.lazy_native);
        view.setTag(holder);

        return view;
    }
}
