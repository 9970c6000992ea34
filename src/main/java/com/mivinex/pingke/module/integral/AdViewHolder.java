/*
 * Caches one ad row's views together with the ad id the row is currently bound to. The adapter
 * compares that id before updating the row.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class AdViewHolder{
	ImageView iconView;
	TextView titleText;
	TextView sloganText;
	TextView rewardText;
	TextView statusText;
	ProgressBar progressBar;
	Button actionButton;
	int adId;
}
