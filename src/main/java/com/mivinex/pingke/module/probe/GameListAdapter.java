/*
 * Binds the activity's game list to rows of the game_item layout and reuses recycled row views
 * through a ViewHolder stored as the view tag. On each bind the action button is chosen from the
 * game's install flag. Installed games get the open label and an OpenClickListener; all others get
 * the download label and a DownloadClickListener. Both listeners report the row position to the
 * listener set through setListener. The list is held by reference, so the activity changes its
 * contents and then calls notifyDataSetChanged.
 */
package com.mivinex.pingke.module.probe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.List;

class GameListAdapter extends BaseAdapter{

	private List<GameListInfo> games;
	private Context context;
	private ImageCacheManager imageLoader;
	/**
	 * The click listeners read this field when a click happens, so a listener set after the rows
	 * are bound still receives clicks. While it is null, clicks do nothing.
	 */
	ProbeListener listener;

	public GameListAdapter(Context context, List<GameListInfo> games){
		this.context = context;
		this.games = games;
		imageLoader = new ImageCacheManager();
	}
	
	public void release(){
		imageLoader.release();
	}
	
	public void setListener(ProbeListener listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.game_item, null);

			holder = new ViewHolder(this);
			holder.describeView = (TextView) convertView.findViewById(R.id.describe);
			holder.iconView = (NetworkImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			holder.tagView = (TextView) convertView.findViewById(R.id.game_tag);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GameListInfo game = games.get(position);
		holder.describeView.setText(game.describe);
		holder.nameView.setText(game.name);
		// For a network icon, the background image is used both as the placeholder and as the
		// error image. A row with no icon URL shows that image directly.
		if (!TextUtils.isEmpty(game.icon)) {
			holder.iconView.setImageUrl(game.icon, imageLoader.getImageLoader());
            holder.iconView.setDefaultImageResId(R.drawable.bg_common);
            holder.iconView.setErrorImageResId(R.drawable.bg_common);
		}else {
			holder.iconView.setImageResource(R.drawable.bg_common);
		}
		
		if (game.tag == 1) {
			holder.tagView.setVisibility(View.VISIBLE);
		}else {
			holder.tagView.setVisibility(View.GONE);
		}
		
		if(game.isInstall){
			holder.actionButton.setText(context.getString(R.string.game_open));
			// A new listener is attached on every bind and replaces the one from the row's earlier
			// position. This keeps a recycled view from reporting a stale position.
			holder.actionButton.setOnClickListener(new OpenClickListener(this, position));
		}
		else{
			holder.actionButton.setText(context.getString(R.string.application_download_button));
			holder.actionButton.setOnClickListener(new DownloadClickListener(this, position));
		}

		return convertView;
	}
	
}
