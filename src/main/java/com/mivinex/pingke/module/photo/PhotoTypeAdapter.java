/*
 * Adapts the photo type list to grid cells, each with a network-loaded thumbnail, a name and an
 * overlay for types that are neither free nor marked isLock. The list is held by reference, so
 * changes PhotoActivity makes to it appear after notifyDataSetChanged. Cell views are recycled,
 * with a PhotoTypeViewHolder stored in each view's tag.
 */
package com.mivinex.pingke.module.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.plugin.call.common.util.BitmapUtils;

import java.util.List;

class PhotoTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoTypeInfo> types;
    private ImageCacheManager imageCache;
    private int itemSize;
    public PhotoTypeAdapter(Context context, List<PhotoTypeInfo> types) {
    	this.context = context;
    	this.types = types;
    	imageCache = new ImageCacheManager();
    	// Cell size for two columns after a 25 dp allowance. If dipToPx returns 75 on a
    	// 1080-pixel-wide screen, (1080 - 75) / 2 gives 502 with integer division.
    	itemSize = (context.getResources().getDisplayMetrics().widthPixels -
                BitmapUtils.dipToPx(context, 25)) / 2;
    }
    @Override
    public int getCount() {
        return types.size();
	}
	@Override
	public Object getItem(int position) {
		return types.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change when the list is reordered or replaced.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoTypeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_photo_type, null);
			viewHolder = new PhotoTypeViewHolder(this);
			viewHolder.image = (NetworkImageView) convertView.findViewById(R.id.imgv_thumb);

            viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.image_audit);
            // The overlay is sized to an itemSize square only when a view is first inflated;
            // recycled views keep that size. Missing layout params are replaced with new
            // RelativeLayout params.
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewHolder.lockIcon
                    .getLayoutParams();

            if (params == null) {
                params = new android.widget.RelativeLayout.LayoutParams(
                        itemSize, itemSize);

            } else {
                params.width = itemSize;
                params.height = itemSize;
            }
            viewHolder.lockIcon.setLayoutParams(params);

			viewHolder.text = (TextView) convertView.findViewById(R.id.tv_photo_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoTypeViewHolder)convertView.getTag();
		}

		String imgUrl = types.get(position).imgUrl;
        // An empty URL leaves the image view untouched, so a recycled cell keeps whatever image it
        // last showed.
        if (!TextUtils.isEmpty(imgUrl)) {
            viewHolder.image.setDefaultImageResId(R.drawable.common_bitmap_bk);
            viewHolder.image.setErrorImageResId(R.drawable.common_bitmap_bk);
            viewHolder.image.setImageUrl(imgUrl, imageCache.getImageLoader());
        }

		viewHolder.text.setText(types.get(position).name);
        // Types marked isLock or free get a transparent overlay, and the rest show
        // v1_btn_look_photo. After lockPicType sets isLock, a paid type loses its overlay on the
        // next redraw.
        if (types.get(position).isLock || types.get(position).isFree) {
            viewHolder.lockIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            viewHolder.lockIcon.setImageResource(R.drawable.v1_btn_look_photo);
        }

		return convertView;
	}
}
