/*
 * Holds the sign-in reward days as a growing list. Each day is rendered as a cell whose icon and
 * background show whether it is signed, with a multi-line reward summary and a title. addItem
 * appends a day and refreshes, and markRewarded flags one day by index and refreshes. Cells are
 * recycled through a RewardViewHolder stored in the view tag.
 */
package com.mivinex.pingke.module.integral;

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

import com.velmemex.ccd.R;
import com.mivinex.pingke.model.vo.SigninInfo;

import java.util.ArrayList;
import java.util.List;

class SigninRewardAdapter extends BaseAdapter {
	final SigninActivity activity;
	
	private List<SigninInfo> items = new ArrayList<SigninInfo>();
	
	public SigninRewardAdapter(SigninActivity activity){
	   this.activity = activity;	
	}
	
	public void markRewarded(int i){
		// An index outside the list, e.g. 7 with seven items, throws; the exception is caught and
		// printed and the list stays unchanged.
		try{
			items.get(i).isSignin = true;
			notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addItem(SigninInfo info){
		items.add(info);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RewardViewHolder holder = null;
		if(convertView == null){
			holder = new RewardViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(2130903112, null);
			holder.rootView = (RelativeLayout)convertView.findViewById(R.id.signin_gift_iconlayout);
			holder.iconView = (ImageView)convertView.findViewById(R.id.signin_gift_icon);
			holder.detailText = (TextView)convertView.findViewById(R.id.signin_gift_text);
			holder.titleText = (TextView)convertView.findViewById(R.id.signin_gift_title);
			convertView.setTag(holder);
		}else{
			holder = (RewardViewHolder)convertView.getTag();
		}
		
		SigninInfo item = items.get(position);
		
		// Both branches set the icon and the background, so a recycled cell does not keep the
		// previous day's look.
		if(item.isSignin){
			holder.iconView.setImageResource(2130837882);
			holder.rootView.setBackgroundResource(2130837884);
		}else{
			holder.iconView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			holder.rootView.setBackgroundResource(2130837881);
		}
		
		// A line is added only for a positive amount. For example, integral 10, gold 0 and vipDay
		// 3 give "10积分\n3天vip". With zero integral, the text starts with a newline.
		StringBuilder sb = new StringBuilder();
		if(item.integral > 0){
			sb.append(item.integral).append("积分");
		}
		if(item.gold > 0){
			sb.append("\n").append(item.gold).append("金币");
		}
		if(item.vipDay > 0){
			sb.append("\n").append(item.vipDay).append("天vip");
		}
		if(!TextUtils.isEmpty(item.themeName)){
			// Theme names longer than four characters are cut to four plus "...", e.g. "ABCDEF"
			// shows "ABCD...".
			if(item.themeName.length() > 4){
				sb.append("\n").append(item.themeName.substring(0, 4)).append("...");
			}else{
				sb.append("\n").append(item.themeName);
			}
		}
		holder.detailText.setText(sb.toString());
		holder.titleText.setText(item.name);
		
		return convertView;
	}

}
