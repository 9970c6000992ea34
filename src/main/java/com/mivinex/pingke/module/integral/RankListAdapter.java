/*
 * Lists TaskStep entries as numbered rows, each with a name and a medal icon chosen by the entry's
 * type. Rows are recycled through a RankViewHolder kept in each view's tag. entries may be null,
 * which counts as zero rows, and setEntries swaps the list reference.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmemex.ccd.R;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter{
	private final Context context;
	/**
	 * May be null, in which case getCount returns 0.
	 */
	List<TaskStep> entries;
	
	public RankListAdapter(Context context, ArrayList<TaskStep> entries){
		this.context = context;
		this.entries = entries;
	}
	
	public TaskStep getEntry(int position){
		// Has no bounds or null check; callers pass positions below getCount.
		return entries.get(position);
	}
	
	public void setEntries(List<TaskStep> entries){
		this.entries = entries;
	}
	
	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		if (convertView == null){
			holder = new RankViewHolder();
			convertView = LayoutInflater.from(context).inflate(2130903118, null);
			holder.rankText = (TextView)convertView.findViewById(R.id.rank_list_row_ranking);
			holder.nameText = (TextView)convertView.findViewById(R.id.rank_list_row_name);
			holder.iconView = (ImageView)convertView.findViewById(R.id.rank_list_row_medal);
			convertView.setTag(holder);
		}else {
			holder = (RankViewHolder)convertView.getTag();
		}
		
		TaskStep entry = getEntry(position);
		// Shows the 1-based rank, e.g. position 0 shows "1.".
		holder.rankText.setText(String.valueOf(position+1) + ".");
		holder.nameText.setText(entry.getName());
		// Types 0 and 1 share one drawable, and types 2 and 3 share another. Only type 0 takes its
		// name colour from a resource; the others use black. Any other type leaves the recycled
		// row's previous icon and colour.
		switch(entry.getType()){
		case 0:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(2130838003));
			holder.nameText.setTextColor(context.getResources().getColor(2131034172));
			break;
		case 1:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(2130838003));
			holder.nameText.setTextColor(Color.BLACK);
			break;
		case 2:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(2130837573));
			holder.nameText.setTextColor(Color.BLACK);
			break;
		case 3:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(2130837573));
			holder.nameText.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}
		return convertView;
		
	}

}
