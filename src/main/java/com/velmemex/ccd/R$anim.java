/*
 * Maps each animation name to a distinct int identifier: all values share the upper part 0x7f04,
 * and the low 16 bits run from 0x0000 to 0x0013 in declaration order.
 */
package com.velmemex.ccd;

public final class R$anim {
	public static final int dialog_enter=0x7f040000;
	public static final int dialog_exit=0x7f040001;
	public static final int guide_home=0x7f040002;
	public static final int guide_home_finger=0x7f040003;
	public static final int guide_home_text1=0x7f040004;
	public static final int guide_home_text2=0x7f040005;
	public static final int guide_theme=0x7f040006;
	public static final int guide_theme_finger=0x7f040007;
	public static final int guide_theme_frame=0x7f040008;
	public static final int guide_wear_off=0x7f040009;
	public static final int lazy_spin=0x7f04000a;
	public static final int slide_in_right=0x7f04000b;
	public static final int slide_out_left=0x7f04000c;
	public static final int theme_info_title=0x7f04000d;
	/**
	 * The umeng_socialize_ entries continue the same sequence: guide_home_text2 at 0x7f040005 is
	 * the sixth value and umeng_socialize_fade_in at 0x7f04000e is the fifteenth.
	 */
	public static final int umeng_socialize_fade_in=0x7f04000e;
	public static final int umeng_socialize_fade_out=0x7f04000f;
	public static final int umeng_socialize_shareboard_animation_in=0x7f040010;
	public static final int umeng_socialize_shareboard_animation_out=0x7f040011;
	public static final int umeng_socialize_slide_in_from_bottom=0x7f040012;
	public static final int umeng_socialize_slide_out_from_bottom=0x7f040013;
}
