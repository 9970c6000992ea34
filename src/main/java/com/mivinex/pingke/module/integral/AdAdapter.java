/*
 * Backs a list of ad entries with recycled rows and updates those rows in place by ad id. getView
 * binds each AdEntry's summary and bitmap into an AdViewHolder and records that holder in a
 * SparseArray keyed by ad id. The methods a, c, d and e look the holder up there and change its
 * progress bar, status text and button. items may be null, which counts as empty; addItems creates
 * the list when needed and clear drops it.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.util.DeviceUtils;

import java.util.ArrayList;

import xm.w.ts.os.df.AppSummaryObject;
import xm.w.ts.os.df.d;

public class AdAdapter extends BaseAdapter implements d{
	private ArrayList<AdEntry> items;
	/**
	 * Maps an ad id to the holder that last bound it. A recycled holder also stays mapped under
	 * its old id, so every lookup must compare holder.adId as well.
	 */
	private SparseArray<AdViewHolder> holders = new SparseArray<AdViewHolder>();
	Context context;
	
	public AdAdapter(Context context, ArrayList<AdEntry> boughtItems){
		this.context = context;
		this.items = boughtItems;
	}
	
	
	public AdEntry getAdItem(int position){
		// Returns null only for a null or empty list; any other out-of-range position throws from
		// ArrayList.get.
		return items == null || items.isEmpty() ? null : items.get(position);
	}
	
	public ArrayList<AdEntry> getItems(){
		return items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAdItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdViewHolder holder = null;
		// A new row is inflated and wired only when there is no view to reuse; a reused row
		// carries its holder in the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2130903117, null);
			holder = new AdViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ad_list_row_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.ad_list_row_title);
			holder.sloganText = (TextView) convertView
					.findViewById(R.id.ad_list_row_slogan);
			holder.rewardText = (TextView) convertView
					.findViewById(R.id.ad_status_reward);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.ad_status_tips);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.ad_download_progressbar);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.ad_action_button);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}

		// getAdItem returns null for an empty list, so this relies on getCount reporting zero rows
		// in that case.
		AdEntry item = getAdItem(position);
		AppSummaryObject summary = item.getAppSummary();
		boolean installed = DeviceUtils.isPackageExists(context,
				summary.getPackageName());
		holder.adId = summary.getAdId();
		// Each bind hides the progress bar, so a recycled row does not show the previous ad's
		// progress.
		holder.progressBar.setVisibility(View.GONE);
		
		// Registers this holder under the current ad id so the update methods below can reach the
		// visible row.
		holders.put(summary.getAdId(), holder);
		// A missing bitmap uses INVISIBLE rather than GONE, so the icon keeps its space in the row
		// layout.
		if (item.getBitmap() == null){
			holder.iconView.setVisibility(View.INVISIBLE);
		}else {
			holder.iconView.setImageBitmap(item.getBitmap());
			holder.iconView.setVisibility(View.VISIBLE);
		}
		String n = summary.getAppName();
		// Cuts the name at the first full-width left parenthesis before the points suffix is
		// appended, e.g. "App（extra）" becomes "App".
		if (n.contains("（")){
			n = n.substring(0, n.indexOf("（"));
		}
		holder.titleText.setText(n + "(+50积分)");
		holder.sloganText.setText(summary.getAdSlogan());
		// The label depends on whether the package is already on the device: "打开" (open) or "立即安装"
		// (install now), each with its own background resource.
		if (installed) {
			holder.actionButton.setText("打开");
			holder.actionButton.setTextColor(Color.WHITE);
			holder.actionButton.setBackgroundResource(2130837562);
		} else {
			holder.actionButton.setText("立即安装");
			holder.actionButton.setTextColor(Color.WHITE);
			holder.actionButton.setBackgroundResource(2130837563);
		}
		// A new listener is created on each bind and captures the current position, so a recycled
		// button opens the entry it now shows.
		View.OnClickListener listener = new AdDetailClickListener(this, position);
		holder.actionButton.setOnClickListener(listener);
		holder.rewardText.setText("+50积分");
		holder.rewardText.setTextColor(Color.RED);
		holder.statusText.setVisibility(View.GONE);
		// Both labels start hidden on every bind.
		holder.rewardText.setVisibility(View.GONE);
		
		return convertView;
	}


	/**
	 * Looks up the row for adId. It shows the progress bar at progressPercentage and disables the
	 * button under the "正在下载" (downloading) label.
	 */
	@Override
	public void a(int adId, long totalLength, long downLength,
			int progressPercentage, long currentTime) {
		try {
			AdViewHolder holder = holders.get(adId);
			// The adId comparison skips a holder that has been rebound to another ad since it was
			// stored under this id.
			if (holder != null && holder.adId == adId){
				holder.progressBar.setProgress(progressPercentage);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.actionButton.setEnabled(false);
				holder.actionButton.setText("正在下载");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	@Override
	public void b(int adId) {
		
	}


	/**
	 * Clears and hides the progress bar, sets the status to "下载成功,请安装!", and re-enables the button
	 * as "安装".
	 */
	@Override
	public void c(int adId) {
		try {
			AdViewHolder holder = holders.get(adId);
			if (holder != null && holder.adId == adId){
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.GONE);
				holder.statusText.setText("下载成功,请安装!");
				holder.actionButton.setEnabled(true);
				holder.actionButton.setText("安装");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	/**
	 * Performs the same reset as c, but with a retry status message and a "下载安装" button label.
	 */
	@Override
	public void d(int adId) {
		try{
			AdViewHolder holder = holders.get(adId);
			if (holder != null && holder.adId == adId){
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.GONE);
				holder.statusText.setText("下载失败,请重试!");
				holder.actionButton.setEnabled(true);
				holder.actionButton.setText("下载安装");
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}


	/**
	 * Performs the same reset, with the status "安装成功!" and the button label "打开" (open).
	 */
	@Override
	public void e(int adId) {
		try{
			AdViewHolder holder = holders.get(adId);
			if (holder != null && holder.adId == adId){
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.GONE);
				holder.statusText.setText("安装成功!");
				holder.actionButton.setEnabled(true);
				holder.actionButton.setText("打开");
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the current list, creating a new list if clear dropped the old one. A null or
	 * empty argument is ignored.
	 */
	public void addItems(ArrayList<AdEntry> list){
		if (list == null || list.isEmpty())
			return;
		if (items == null){
			items = new ArrayList<AdEntry>();
		}
		items.addAll(list);
	}
	
	//清空
	public void clear(){
		// getCount reports zero until addItems supplies entries again. The holders map keeps its
		// entries.
		items = null;
	}
}
