/*
 * Maps each dimension name to a distinct int identifier; all values share the upper part 0x7f06,
 * and the low part runs from 0x0000 to 0x001a in declaration order.
 */
package com.velmemex.ccd;

public final class R$dimen {
	public static final int activity_horizontal_margin=0x7f060000;
	public static final int activity_vertical_margin=0x7f060001;
	public static final int activity_padding=0x7f060002;
	public static final int item_marginTop=0x7f060003;
	public static final int title_height=0x7f060004;
	public static final int advtice_heigh=0x7f060005;
	public static final int pic_gexing_wide=0x7f060006;
	public static final int text_size=0x7f060007;
	public static final int pic_moon_wide=0x7f060008;
	public static final int relative_moon_wide=0x7f060009;
	public static final int pic_z1_wide=0x7f06000a;
	public static final int pic_z1_height=0x7f06000b;
	public static final int pic_vip_wide=0x7f06000c;
	public static final int pic_my_wide=0x7f06000d;
	public static final int pic_more_wide=0x7f06000e;
	public static final int table_text_size=0x7f06000f;
	public static final int ct_text_size=0x7f060010;
	public static final int bean_dialog_space=0x7f060011;
	public static final int bean_item_height=0x7f060012;
	/**
	 * The four photo_img_m_ entries sort by suffix b, l, r, t and take 0x7f060013 through
	 * 0x7f060016 in that order.
	 */
	public static final int photo_img_m_b=0x7f060013;
	public static final int photo_img_m_l=0x7f060014;
	public static final int photo_img_m_r=0x7f060015;
	public static final int photo_img_m_t=0x7f060016;
	public static final int photo_name_m_t=0x7f060017;
	public static final int alphabet_size=0x7f060018;
	/**
	 * The two umeng_socialize_ entries end the table at 0x7f060019 and 0x7f06001a, so 27
	 * identifiers are in use.
	 */
	public static final int umeng_socialize_pad_window_height=0x7f060019;
	public static final int umeng_socialize_pad_window_width=0x7f06001a;
}
