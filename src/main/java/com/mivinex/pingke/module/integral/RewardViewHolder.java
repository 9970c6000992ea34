/*
 * Holds one sign-in reward cell's background layout, icon, title and detail text, plus the adapter
 * that created it.
 */
package com.mivinex.pingke.module.integral;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RewardViewHolder{

	final SigninRewardAdapter owner;
	
	RelativeLayout rootView;
	ImageView iconView;
	TextView titleText;
	TextView detailText;
	
	RewardViewHolder(SigninRewardAdapter owner){
		this.owner = owner;
	}
	
}
