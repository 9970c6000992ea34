/*
 * Maps each color name to a distinct int identifier under the common upper part 0x7f05. The 77
 * constants use every low value from 0x0000 through 0x004c exactly once, but not in declaration
 * order, so a name's position in the list does not give its number.
 */
package com.velmemex.ccd;

public final class R$color {
	/**
	 * As static final int literals, these are compile-time constants that javac copies into each
	 * class that reads them, so a changed value reaches those classes only when they are
	 * recompiled.
	 */
	public static final int text_white=0x7f050000;
	public static final int text_progress=0x7f050001;
	public static final int text_black=0x7f050002;
	public static final int text_black_light=0x7f050003;
	public static final int text_black_dark=0x7f050004;
	public static final int text_gray_light=0x7f050005;
	public static final int text_gray=0x7f050006;
	public static final int text_gray_dark=0x7f050007;
	public static final int text_blue=0x7f050008;
	public static final int text_blue_dark=0x7f050009;
	public static final int text_orange=0x7f05000a;
	public static final int text_green_dark=0x7f05000b;
	public static final int text_yellow_dark=0x7f05000c;
	public static final int text_red=0x7f05000d;
	public static final int text_style=0x7f05000e;
	public static final int text_dark_blue=0x7f05000f;
	public static final int text_use_bg=0x7f050010;
	public static final int bg_blue_light=0x7f050011;
	public static final int bg_blue=0x7f050012;
	public static final int bg_blue_dark=0x7f050013;
	public static final int bg_orange=0x7f050014;
	public static final int bg_orange_dark=0x7f050015;
	public static final int item_red=0x7f050016;
	/**
	 * item_orange takes 0x7f050018 and item_yellow on the next line takes 0x7f050017, so the two
	 * are swapped relative to their order here; adjacent names do not always hold adjacent values.
	 */
	public static final int item_orange=0x7f050018;
	public static final int item_yellow=0x7f050017;
	public static final int item_green=0x7f050019;
	public static final int item_purple=0x7f05001a;
	public static final int item_pink=0x7f05001b;
	public static final int item_sky_blue=0x7f05001c;
	public static final int item_brown=0x7f05001d;
	public static final int item_black=0x7f05001e;
	public static final int item_white=0x7f05001f;
	public static final int item_blue_light=0x7f050020;
	public static final int item_blue=0x7f050021;
	public static final int item_blue_dark=0x7f050022;
	public static final int item_gray=0x7f050023;
	public static final int item_gray_light=0x7f050024;
	public static final int item_gray_line=0x7f050025;
	public static final int item_translucent=0x7f050026;
	public static final int item_transparent=0x7f050027;
	public static final int notification_list_color=0x7f050028;
	public static final int wv_transparent=0x7f050029;
	public static final int u_download_progress=0x7f05002a;
	/**
	 * The app_status_ and task_status_ run starts at 0x7f050032 and reaches 0x7f05003f, with
	 * app_status_done at 0x36 listed before app_status_update at 0x35.
	 */
	public static final int app_line=0x7f050032;
	public static final int app_status_not_install=0x7f050033;
	public static final int app_status_have_extra_task=0x7f050034;
	public static final int app_status_done=0x7f050036;
	public static final int app_status_update=0x7f050035;
	public static final int app_status_downloading=0x7f050037;
	public static final int app_status_already_download=0x7f050038;
	public static final int task_status_cando_icon_bg=0x7f050039;
	public static final int task_status_cando_text_color=0x7f05003a;
	public static final int task_status_cannotdo_icon_bg=0x7f05003b;
	public static final int task_status_cannotdo_text_color=0x7f05003c;
	public static final int task_status_complete_icon_bg=0x7f05003d;
	public static final int task_status_not_complete_text_color=0x7f05003e;
	public static final int task_status_text_color=0x7f05003f;
	/**
	 * These seven entries fill the gap between u_download_progress at 0x7f05002a and app_line at
	 * 0x7f050032, taking 0x2b through 0x31 in shuffled order; for example, table_line is 0x2c and
	 * no_clor is 0x2b.
	 */
	public static final int gridview_bg=0x7f05002d;
	public static final int guide_bg=0x7f05002e;
	public static final int pay_way_text_normal_color=0x7f05002f;
	public static final int tab_text_normal=0x7f050030;
	public static final int tab_text_select=0x7f050031;
	public static final int table_line=0x7f05002c;
	public static final int no_clor=0x7f05002b;
	/**
	 * The umeng_socialize_ colors resume the sequence at 0x7f050040, directly after
	 * task_status_text_color at 0x7f05003f, and end at 0x7f05004c.
	 */
	public static final int umeng_socialize_comments_bg=0x7f050040;
	public static final int umeng_socialize_color_group=0x7f050041;
	public static final int umeng_socialize_list_item_textcolor=0x7f050042;
	public static final int umeng_socialize_list_item_bgcolor=0x7f050043;
	public static final int umeng_socialize_divider=0x7f050044;
	public static final int umeng_socialize_text_time=0x7f050045;
	public static final int umeng_socialize_text_title=0x7f050046;
	public static final int umeng_socialize_text_friends_list=0x7f050047;
	public static final int umeng_socialize_text_share_content=0x7f050048;
	public static final int umeng_socialize_ucenter_bg=0x7f050049;
	public static final int umeng_socialize_text_ucenter=0x7f05004a;
	public static final int umeng_socialize_edit_bg=0x7f05004b;
	public static final int umeng_socialize_grid_divider_line=0x7f05004c;
}
