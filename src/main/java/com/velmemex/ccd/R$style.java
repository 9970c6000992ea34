/*
 * Gives each name a fixed int in the same compile-time constant form as the string table, so the
 * numbers are inlined into callers. The 35 values run from 2131230720 (0x7F080000, Theme_UPPay) to
 * 2131230754 (0x7F080022, umeng_socialize_edit_padding), matching the 35 numbers in that span;
 * they differ from the string values in the second byte, 08 against 07.
 */
package com.velmemex.ccd;

public final class R$style
{
  /**
   * AppTheme is 2131230721, offset 1, the value right after Theme_UPPay.
   */
  public static final int AppTheme = 2131230721;
  public static final int CautionDialg = 2131230732;
  public static final int CustDialog = 2131230734;
  public static final int CustomDialog = 2131230736;
  public static final int DialgExit = 2131230733;
  public static final int Text = 2131230725;
  public static final int Text_Large = 2131230726;
  public static final int Text_Medium = 2131230727;
  public static final int Text_Micro = 2131230729;
  public static final int Text_Small = 2131230728;
  public static final int Text_style = 2131230730;
  public static final int Text_tiny = 2131230731;
  public static final int Theme_Start = 2131230735;
  /**
   * Theme_UMDialog (750) is one below Theme_UMDefault (751), and the umeng_socialize_ entries take
   * 742 to 749 and 752 to 754, around those two.
   */
  public static final int Theme_UMDefault = 2131230751;
  public static final int Theme_UMDialog = 2131230750;
  public static final int Theme_UPPay = 2131230720;
  public static final int blurdialog = 2131230738;
  public static final int dialogGainBeans = 2131230737;
  public static final int dialog_style = 2131230741;
  public static final int hideTitle = 2131230722;
  public static final int mainBottomText = 2131230723;
  public static final int text_black_shadow = 2131230739;
  public static final int text_center = 2131230724;
  public static final int text_white_shadow = 2131230740;
  public static final int umeng_socialize_action_bar_item_im = 2131230743;
  public static final int umeng_socialize_action_bar_item_tv = 2131230744;
  public static final int umeng_socialize_action_bar_itemlayout = 2131230742;
  public static final int umeng_socialize_dialog_anim_fade = 2131230748;
  public static final int umeng_socialize_dialog_animations = 2131230747;
  public static final int umeng_socialize_divider = 2131230752;
  public static final int umeng_socialize_edit_padding = 2131230754;
  public static final int umeng_socialize_list_item = 2131230753;
  public static final int umeng_socialize_popup_dialog = 2131230746;
  public static final int umeng_socialize_popup_dialog_anim = 2131230745;
  public static final int umeng_socialize_shareboard_animation = 2131230749;
}
