/*
 * Holds one rank row's rank label, name label and medal icon so the row can be reused.
 */
package com.mivinex.pingke.module.integral;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	TextView rankText;
	TextView nameText;
	ImageView iconView;
}
