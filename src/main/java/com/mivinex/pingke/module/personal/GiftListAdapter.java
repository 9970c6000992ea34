/*
 * Binds the gift-list rows. Each row shows the gift icon, a name and condition text coloured by
 * spans chosen by gift type, and a 领取/已领取 button driven by status. Unclaimed rows get a
 * GiftClickListener, which shares this adapter's progress dialog, context and activity with
 * GiftClaimCallback. The adapter also opens the phone-binding prompt and web pages for its
 * callers.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.appwidget.dialog.BindPhoneDialog;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.model.vo.GiftListItem;

import java.util.List;

class GiftListAdapter extends BaseAdapter {
	final GainGiftListActivity activity;
	Activity context;
	List<GiftListItem> items;
	/**
	 * viewHolder and currentItem hold the row most recently bound by getView; both are overwritten
	 * on every call.
	 */
	ViewHolder viewHolder;
	private GiftListItem currentItem;
	private ImageCacheManager imageLoader;
	ProgressDialog progressDialog;
			
	/**
	 * The list is stored as given, not copied.
	 */
	public GiftListAdapter(GainGiftListActivity activity, Activity context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在领取礼包...");

		imageLoader = new ImageCacheManager();
	}

	// 重新构建提示文字
	public String buildRewardText(String preText, GiftListItem info) {
		// Appends each positive amount of gold, 秀豆 and VIP days, joined by "+" with none before
		// the first; e.g. preText "X+" with gold 0, showbean 50 and vip 3 gives "X+50秀豆+3天VIP". A
		// null item, or one with no positive amount, returns preText unchanged.
		if (info != null) {
			boolean isRewardExist = false;
			
			if (info.gold > 0) {
				isRewardExist = true;
				preText = preText + info.gold + "金币";
			}
			
			if (info.showbean > 0) {
				if (isRewardExist) {
					preText = preText + "+" + info.showbean + "秀豆";
				} else {
					isRewardExist = true;
					preText = preText + info.showbean + "秀豆";
				}
			}
			
			if (info.vip > 0) {
				if (isRewardExist) {
					preText = preText + "+" + info.vip + "天VIP";
				} else {
					preText = preText + info.vip + "天VIP";
				}
			}
		}
		return preText;
	}
	
	public void cancelRequests() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}
	
	public void showPromptDialog(Activity context) {
		// This is the BindPhoneDialog from the imported appwidget.dialog package, not the one in
		// this package; it is shown before its dismiss and result listeners are attached.
		BindPhoneDialog bpDialog = new BindPhoneDialog(context);

		bpDialog.show();
		
        bpDialog.setOnDismissListener(new DialogDismissListener(this, bpDialog));
        
        bpDialog.setListener(new PersonalCallback(this));
	}
	
	public void openWebPage(String href) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("url", href);
		context.startActivity(intent);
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
		currentItem = items.get(position);

		// Rows are recycled: a row is inflated only when convertView is null; otherwise its
		// ViewHolder comes from the view tag set here.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.gift_list_items, null);
						
			viewHolder.avatar = (NetworkImageView) convertView.findViewById(R.id.avatar_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.gift_name_tv);			
			viewHolder.infoText = (TextView) convertView.findViewById(R.id.pay_condition_tv);			
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.gift_action_btn);			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.avatar.setImageUrl(currentItem.picUrl, imageLoader.getImageLoader());
		
		String text;
		
		// Types outside 0-5 set no text, so a recycled row keeps the texts of the item it last
		// showed.
		switch (currentItem.type) {
			case 0:	// 登录礼包
				viewHolder.nameText.setText(currentItem.name);
				viewHolder.infoText.setVisibility(View.VISIBLE);
				
				text = "当前连续登陆天数：" + currentItem.login_day + "天";
				SpannableString userContent = new SpannableString(text);
				
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.infoText.setText(userContent);
				
				break;
				
			case 1:	// 大额礼包
				viewHolder.nameText.setText(currentItem.name);
				viewHolder.infoText.setVisibility(View.VISIBLE);

				text = "累计充值满" + currentItem.need_pay + "元+";
				text = buildRewardText(text, currentItem);
				
				userContent = new SpannableString(text);
				
				// The spans split the text at the first "满" and the first "+". For need_pay 100
				// and gold 50 the text is "累计充值满100元+50金币": "累计充值" is grey, "满100元" red and
				// "+50金币" orange.
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, text.indexOf("满"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#E1462A")), text.indexOf("满"), text.indexOf("+"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A2A")), text.indexOf("+"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				viewHolder.infoText.setText(userContent);
				break;

			case 2:
				// The orange span starts at the first "+", which falls inside the name if the name
				// contains one.
				text = currentItem.name + "+";
				text = buildRewardText(text, currentItem);
				
				userContent = new SpannableString(text);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A2A")), text.indexOf("+"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				viewHolder.nameText.setText(userContent);
				viewHolder.infoText.setVisibility(View.GONE);				

				break;
				
			case 3:
				text = currentItem.name + "+";
				text = buildRewardText(text, currentItem);
				
				userContent = new SpannableString(text);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A2A")), text.indexOf("+"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				viewHolder.nameText.setText(userContent);
				viewHolder.infoText.setVisibility(View.GONE);				
				
				break;
				
			case 4:
				text = currentItem.name + "+";
				text = buildRewardText(text, currentItem);
				
				userContent = new SpannableString(text);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A2A")), text.indexOf("+"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				viewHolder.nameText.setText(userContent);
				viewHolder.infoText.setVisibility(View.GONE);				

				break;
				
			case 5:
				text = "+";
				text = buildRewardText(text, currentItem);
				
				viewHolder.nameText.setText(currentItem.name);
				viewHolder.infoText.setVisibility(View.VISIBLE);
	
				userContent = new SpannableString(text);

				// The text begins with "+", so indexOf returns 0 and the red span covers the whole
				// string.
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A2A")), 0, text.indexOf("+"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#E1462A")), text.indexOf("+"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
				viewHolder.infoText.setText(userContent);
				break;
				
		}

		// Setting a click listener also makes the button clickable, so the clickable state below
		// is applied after it. Claimed rows get no new listener, and setClickable(false) stops a
		// listener left from an earlier recycled item from firing.
		if (currentItem.status != 2) {	//点开之前先做判断 减少不必要的操作
			viewHolder.actionButton.setOnClickListener(new GiftClickListener(this, position));
		}
				
		if (currentItem.status != 2) {
			viewHolder.actionButton.setClickable(true);
			viewHolder.actionButton.setSelected(false);
			viewHolder.actionButton.setText("领取");
		} else {
			viewHolder.actionButton.setClickable(false);
			viewHolder.actionButton.setSelected(true);
			viewHolder.actionButton.setText("已领取");
		}

		return convertView;
	}
	
}
