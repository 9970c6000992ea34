/*
 * Adapter for a theme grid backed by a list of StyleDetail, with items sized to a third of the
 * usable screen width. Row views are cached in a ThemeViewHolder2 kept as the convert view's tag.
 * The buy button's text, background and click handler are chosen from the theme's status and
 * price. Images load through Volley's NetworkImageView using the adapter's own ImageCacheManager.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.plugin.call.common.util.BitmapUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ThemeListAdapter extends BaseAdapter {

    /**
     * 图片大小
     */
    private int itemWidth;
    private int itemHeight;

    private Context context;
    /**
     * Must be set before a row with status 3 is bound, since getView calls onItemBound on it
     * without a null check.
     */
    ThemeItemListener listener;
    private List<StyleDetail> details;
    private ImageCacheManager imageLoader;

    public ThemeListAdapter(Context context, List<StyleDetail> details) {
        super();
        this.context = context;
        this.details = details;
        this.imageLoader = new ImageCacheManager();

        // Item width is (screen width minus 28 dp) / 3, and height is width / 3 * 5, both in whole
        // pixels. With 1080 px and 28 dp as 84 px, width is 996 / 3 = 332 and height is 332 / 3 =
        // 110, times 5 = 550. That is slightly under 5:3, because the division comes first.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        width = width - BitmapUtils.dipToPx(context, 28.0F);
        this.itemWidth = width / 3;
        this.itemHeight = itemWidth / 3 * 5;

    }

    private void bindImage(final NetworkImageView view, String pictureUrl, String serverId) {

        // The "default_ios" theme is given a null URL, so no remote image is requested for it.
        if ("default_ios".equals(serverId)) {
            view.setImageUrl(null, this.imageLoader.getImageLoader());
        } else {
            try {
                if (!TextUtils.isEmpty(pictureUrl)) {
                    // pictureUrl may hold a JSON array of URLs, of which the first is used. If it
                    // does not parse, or the array is empty (getString(0) then throws), the
                    // original string is kept as the URL.
                    JSONArray array = new JSONArray(pictureUrl);
                    pictureUrl = array.getString(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pictureUrl)) {
                // The URL is stored as the view's tag only when it is non-empty.
                view.setTag(pictureUrl);
            }
            view.setImageUrl(pictureUrl, this.imageLoader.getImageLoader());
            // The placeholder and error images are set after the URL on every non-default row.
            view.setDefaultImageResId(R.drawable.bg_default_theme);
            view.setErrorImageResId(R.drawable.bg_default_theme);
        }


    }

    public void setListener(ThemeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.details.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.details.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ThemeViewHolder2 viewHolder2;
        // A new row inflates the layout, forces its container to the computed item size and stores
        // its child views in a holder set as the tag. A recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_theme, null);
            viewHolder2 = new ThemeViewHolder2(this);
            viewHolder2.container = (RelativeLayout) convertView.findViewById(R.id.cont_theme);

            ViewGroup.LayoutParams lparams = viewHolder2.container.getLayoutParams();

            if (lparams == null) {
                lparams = new ViewGroup.LayoutParams(this.itemWidth, this.itemHeight);
            } else {
                lparams.width = this.itemWidth;
                lparams.height = this.itemHeight;
            }
            viewHolder2.container.setLayoutParams(lparams);

            viewHolder2.container = (RelativeLayout) convertView.findViewById(R.id.cont_theme);
            viewHolder2.picture = (NetworkImageView) convertView.findViewById(R.id.imgPicture);
            viewHolder2.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder2.buyButton = (Button) convertView.findViewById(R.id.btnBuy);
            viewHolder2.priceView = (TextView) convertView.findViewById(R.id.txt_title);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ThemeViewHolder2) convertView.getTag();
        }

        StyleDetail detail = this.details.get(position);
        String title = detail.title;
        String pictureUrl = detail.pictureUrl;

        int status = detail.status;
        String serverId = detail.serverId;
        // The price text view is hidden for every row.
        viewHolder2.priceView.setVisibility(View.GONE);


        // Status 0: price 0 shows the free label and the action listener. Any other price shows
        // price × 10 with the points label, so a price of 3 reads 30, and uses the buy listener.
        if (status == 0) {
            if (detail.price == 0) {
                viewHolder2.buyButton.setText(context.getString(R.string.txt_free));
                viewHolder2.buyButton.setBackgroundResource(R.drawable.sl_theme_free);
                viewHolder2.buyButton.setOnClickListener(new ThemeItemActionListener(this, detail));
            } else {
                viewHolder2.buyButton.setText(detail.price * 10 + context.getString(R.string.integral_txt));
                viewHolder2.buyButton.setBackgroundResource(R.drawable.sl_theme_buy);
                viewHolder2.buyButton.setOnClickListener(new ThemeItemClickListener2(this, detail));
            }


        } else if (status == 2 || status == 1) {

            // Statuses 1 and 2 show the use label with the same action listener that free themes
            // use.
            viewHolder2.buyButton.setText(context.getString(R.string.use_style));
            viewHolder2.buyButton.setBackgroundResource(R.drawable.sl_theme_used);
            viewHolder2.buyButton.setOnClickListener(new ThemeItemActionListener(this, detail));
        } else if (status == 3) {
            // Status 3 reports the row's position to the listener and shows the in-use label; no
            // click listener is set in this branch.
            this.listener.onItemBound(position, detail);
            viewHolder2.buyButton.setText(this.context.getString(R.string.txt_using));
            viewHolder2.buyButton.setBackgroundResource(R.drawable.sl_theme_free);
        }

        // The button's tag carries the row position.
        viewHolder2.buyButton.setTag(position);

        viewHolder2.nameView.setText(title);

        bindImage(viewHolder2.picture, pictureUrl, serverId);


        return convertView;
    }
}
