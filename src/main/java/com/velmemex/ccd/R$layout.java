/*
 * Maps each layout name to a distinct int identifier. Every value has the upper part 0x7f03, and
 * the low part rises by one per line from 0x0000 to 0x007a, so the 123 names hold 123 different
 * numbers. The names fall into prefix groups such as activity_, base_, dialog_, item_, umeng_ and
 * widget_, and each group occupies a contiguous block of values.
 */
package com.velmemex.ccd;

public final class R$layout {
	/**
	 * Being compile-time constants, these values can be used directly as switch case labels, and
	 * javac inlines them into the classes that read them, so those classes must be recompiled to
	 * see a new value.
	 */
	public static final int activity_detail=0x7f030000;
	public static final int activity_entrust=0x7f030001;
	public static final int activity_feedback=0x7f030002;
	public static final int activity_gain_giftlist=0x7f030003;
	public static final int activity_gif_webview=0x7f030004;
	public static final int activity_guaide_page=0x7f030005;
	public static final int activity_home=0x7f030006;
	public static final int activity_integral=0x7f030007;
	public static final int activity_lazy_detail=0x7f030008;
	public static final int activity_luncher=0x7f030009;
	public static final int activity_message=0x7f03000a;
	public static final int activity_mytheme=0x7f03000b;
	public static final int activity_pay=0x7f03000c;
	public static final int activity_personal=0x7f03000d;
	public static final int activity_photo_detail=0x7f03000e;
	public static final int activity_probe=0x7f03000f;
	public static final int activity_set_photo=0x7f030010;
	public static final int activity_signin=0x7f030011;
	/**
	 * Names appear in ASCII order across the whole class, and values follow that order. For
	 * example, activity_them_details at 0x7f030012 sorts before activity_theme_info at 0x7f030013
	 * because the underscore precedes e.
	 */
	public static final int activity_them_details=0x7f030012;
	public static final int activity_theme_info=0x7f030013;
	public static final int activity_theme_list=0x7f030014;
	public static final int activity_vip=0x7f030015;
	public static final int activity_vip_remind=0x7f030016;
	public static final int activity_webview=0x7f030017;
	public static final int activity_youmi_task=0x7f030018;
	/**
	 * The base_ block starts at 0x7f030019, one past activity_youmi_task at 0x7f030018, which
	 * closes the 25 activity_ entries.
	 */
	public static final int base_grid=0x7f030019;
	public static final int base_group=0x7f03001a;
	public static final int base_list=0x7f03001b;
	public static final int base_listfragment=0x7f03001c;
	public static final int base_tabpager_activity=0x7f03001d;
	public static final int base_title=0x7f03001e;
	public static final int bottom_dialog=0x7f03001f;
	public static final int crop_image=0x7f030020;
	public static final int custom_title=0x7f030021;
	/**
	 * The dialog_ block covers 0x7f030022 through 0x7f030037. dialog_exit here is 0x7f03002e, a
	 * different identifier from the anim constant of the same name at 0x7f040001, because each
	 * class has its own upper part.
	 */
	public static final int dialog_about=0x7f030022;
	public static final int dialog_bound_newphone=0x7f030023;
	public static final int dialog_bound_phone=0x7f030024;
	public static final int dialog_buy_success=0x7f030025;
	public static final int dialog_buy_theme=0x7f030026;
	public static final int dialog_confirm=0x7f030027;
	public static final int dialog_confirm_buy=0x7f030028;
	public static final int dialog_confirm_charge=0x7f030029;
	public static final int dialog_custom_buy=0x7f03002a;
	public static final int dialog_custom_update=0x7f03002b;
	public static final int dialog_exchange_integral=0x7f03002c;
	public static final int dialog_exchangebean_result=0x7f03002d;
	public static final int dialog_exit=0x7f03002e;
	public static final int dialog_first_buy_theme=0x7f03002f;
	public static final int dialog_lazy=0x7f030030;
	public static final int dialog_newuser=0x7f030031;
	public static final int dialog_remind=0x7f030032;
	public static final int dialog_selectpic=0x7f030033;
	public static final int dialog_sex=0x7f030034;
	public static final int dialog_update=0x7f030035;
	public static final int dialog_vip=0x7f030036;
	public static final int dialog_xiaomi_remind=0x7f030037;
	/**
	 * guide_theme at 0x7f03003a shares its name with the anim constant at 0x7f040006; they are
	 * separate fields in separate classes, so a reference must name the class to get the intended
	 * value.
	 */
	public static final int guide_detail=0x7f030038;
	public static final int guide_main=0x7f030039;
	public static final int guide_theme=0x7f03003a;
	public static final int gv_item=0x7f03003b;
	/**
	 * The item_ block spans 0x7f03003c to 0x7f03004a; item_list_theme2 sorts before
	 * item_list_theme_head because the digit 2 precedes the underscore.
	 */
	public static final int item_gain_giftlist=0x7f03003c;
	public static final int item_list_cover=0x7f03003d;
	public static final int item_list_game=0x7f03003e;
	public static final int item_list_lazy=0x7f03003f;
	public static final int item_list_mark=0x7f030040;
	public static final int item_list_native=0x7f030041;
	public static final int item_list_software=0x7f030042;
	public static final int item_list_theme=0x7f030043;
	public static final int item_list_theme2=0x7f030044;
	public static final int item_list_theme_head=0x7f030045;
	public static final int item_pic_detail=0x7f030046;
	public static final int item_share=0x7f030047;
	public static final int item_signin=0x7f030048;
	public static final int item_style_previews=0x7f030049;
	public static final int item_theme_list=0x7f03004a;
	/**
	 * From layout_notification to remoteview, the names use assorted prefixes and take 0x7f03004b
	 * through 0x7f030058 one after another.
	 */
	public static final int layout_notification=0x7f03004b;
	public static final int lv_footer=0x7f03004c;
	public static final int lv_item_normal_task=0x7f03004d;
	public static final int lv_item_task_desc=0x7f03004e;
	public static final int main_bottom=0x7f03004f;
	public static final int main_tab=0x7f030050;
	public static final int notification=0x7f030051;
	public static final int notification_list_item=0x7f030052;
	public static final int page_guide_lazy=0x7f030053;
	public static final int page_guide_personal=0x7f030054;
	public static final int pay_result=0x7f030055;
	public static final int popup_menu=0x7f030056;
	public static final int popup_window=0x7f030057;
	public static final int remoteview=0x7f030058;
	/**
	 * The umeng_ block runs from 0x7f030059 to 0x7f03006d and groups the bak_, common_ and
	 * socialize_ names in sorted order.
	 */
	public static final int umeng_bak_at_list=0x7f030059;
	public static final int umeng_bak_at_list_item=0x7f03005a;
	public static final int umeng_bak_platform_item_simple=0x7f03005b;
	public static final int umeng_bak_platform_selector_dialog=0x7f03005c;
	public static final int umeng_common_download_notification=0x7f03005d;
	public static final int umeng_socialize_at_item=0x7f03005e;
	public static final int umeng_socialize_at_overlay=0x7f03005f;
	public static final int umeng_socialize_at_view=0x7f030060;
	public static final int umeng_socialize_base_alert_dialog=0x7f030061;
	public static final int umeng_socialize_base_alert_dialog_button=0x7f030062;
	public static final int umeng_socialize_bind_select_dialog=0x7f030063;
	public static final int umeng_socialize_composer_header=0x7f030064;
	public static final int umeng_socialize_failed_load_page=0x7f030065;
	public static final int umeng_socialize_full_alert_dialog=0x7f030066;
	public static final int umeng_socialize_full_alert_dialog_item=0x7f030067;
	public static final int umeng_socialize_full_curtain=0x7f030068;
	public static final int umeng_socialize_oauth_dialog=0x7f030069;
	public static final int umeng_socialize_post_share=0x7f03006a;
	public static final int umeng_socialize_shareboard_item=0x7f03006b;
	public static final int umeng_socialize_simple_spinner_item=0x7f03006c;
	public static final int umeng_socialize_titile_bar=0x7f03006d;
	/**
	 * The view_ and widget_ entries close the table, ending at widget_scroll_grid with 0x7f03007a,
	 * the largest identifier in this class.
	 */
	public static final int view_lazy_list=0x7f03006e;
	public static final int view_lazy_top=0x7f03006f;
	public static final int view_videocontrols=0x7f030070;
	public static final int widget_ads_view=0x7f030071;
	public static final int widget_filter_gallery=0x7f030072;
	public static final int widget_gridview=0x7f030073;
	public static final int widget_image=0x7f030074;
	public static final int widget_image_grid=0x7f030075;
	public static final int widget_image_hot1=0x7f030076;
	public static final int widget_image_hot2=0x7f030077;
	public static final int widget_image_hot3=0x7f030078;
	public static final int widget_image_hot4=0x7f030079;
	public static final int widget_scroll_grid=0x7f03007a;
}
