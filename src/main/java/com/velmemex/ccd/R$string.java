/*
 * Gives each name a fixed int, so other code can refer to an entry by field instead of by number.
 * Every field is public static final int with a literal value, which makes it a compile-time
 * constant: the Java compiler copies the number into each class that reads it, and it can serve as
 * a switch case label. The values span 2131165184 (0x7F070000) to 2131165588 (0x7F070194), offsets
 * 0 to 404 in the low 16 bits, and the 405 fields equal the 405 numbers in that span. No state is
 * shared and no call order applies.
 */
package com.velmemex.ccd;

/**
 * Holds only static constants and no methods. The values are inlined where they are read, so
 * changing a number here does not reach classes already compiled against the old one until they
 * are recompiled. Until then such a mismatch silently selects a different entry.
 */
public final class R$string
{
  /**
   * Fields are declared roughly by name, not by value: this first one is 2131165379, offset 195,
   * while the lowest value sits well down the list. Going from a number back to a name therefore
   * needs a search over all fields, because position gives no hint.
   */
  public static final int P_set_photo_firstly = 2131165379;
  /**
   * Declared from highest to lowest: about_copyright is 2131165268, then 267 and 266, and
   * about_dialog_title_txt is 265, so the title has the lowest value of the four.
   */
  public static final int about_copyright = 2131165268;
  public static final int about_dialog_app_description = 2131165267;
  public static final int about_dialog_app_version = 2131165266;
  public static final int about_dialog_title_txt = 2131165265;
  public static final int activitythemedetail1 = 2131165400;
  public static final int activitythemedetail2 = 2131165401;
  /**
   * app_name is 2131165188, offset 4, the first value after the four lowest (184 to 187), and
   * menu_settings follows at 189.
   */
  public static final int app_name = 2131165188;
  /**
   * The four auth_ values are consecutive, 2131165501 to 2131165504, but not in declaration order:
   * auth_dia_title holds 501, auth_user_remind 502, auth_dia_ok 503 and auth_remind 504.
   */
  public static final int auth_dia_ok = 2131165503;
  public static final int auth_dia_title = 2131165501;
  public static final int auth_remind = 2131165504;
  public static final int auth_user_remind = 2131165502;
  public static final int back_ = 2131165306;
  public static final int bean_count = 2131165207;
  public static final int being_commit = 2131165354;
  public static final int bindphone_plus_20coins = 2131165302;
  public static final int birthday = 2131165213;
  public static final int black_white = 2131165349;
  public static final int buy = 2131165396;
  /**
   * buy_fail (2131165321) and buy_success (2131165399) are 78 apart, whereas exchange_success
   * (233) and exchange_fail (234) are adjacent, so success and failure entries follow no common
   * spacing.
   */
  public static final int buy_fail = 2131165321;
  public static final int buy_lazy = 2131165495;
  public static final int buy_success = 2131165399;
  public static final int buying = 2131165402;
  public static final int call_show_count = 2131165209;
  public static final int call_signature = 2131165216;
  /**
   * cancel (2131165315) and dialog_cancel (2131165256) are separate constants 59 apart, as are
   * certain (323) and dialog_confirm (255); passing one where the other is meant compiles without
   * complaint but selects a different entry.
   */
  public static final int cancel = 2131165315;
  public static final int cancel_save_tip = 2131165270;
  public static final int cancel_selectall = 2131165382;
  public static final int cancel_tip = 2131165271;
  public static final int cant_creat_check_idcard = 2131165417;
  public static final int certain = 2131165323;
  public static final int change_photo = 2131165308;
  public static final int change_theme = 2131165307;
  public static final int charge_body = 2131165301;
  public static final int charge_fail_tip = 2131165219;
  public static final int charge_subject = 2131165300;
  public static final int charge_success_tip = 2131165218;
  public static final int charm_count = 2131165206;
  public static final int check_network = 2131165384;
  public static final int check_sign_failed = 2131165299;
  public static final int chicken = 2131165441;
  public static final int clean = 2131165343;
  public static final int click_continue_use = 2131165368;
  public static final int coin = 2131165386;
  public static final int coin_exchange_integral = 2131165494;
  public static final int coin_exchange_integral2 = 2131165493;
  public static final int coin_have_date = 2131165392;
  public static final int color_like = 2131165215;
  /**
   * Holds the highest value in the class, 2131165588, the lowest value plus 404 (0x194), directly
   * after the last umeng_socialize_ value at 587.
   */
  public static final int com_facebook_loading = 2131165588;
  public static final int confirm_install = 2131165298;
  public static final int confirm_install_hint = 2131165297;
  public static final int confirm_to_out_pingke = 2131165333;
  public static final int constellation = 2131165214;
  public static final int consult_administrator = 2131165422;
  public static final int consume_five_coins = 2131165325;
  public static final int continue_ = 2131165326;
  public static final int continue_vip = 2131165474;
  public static final int cow = 2131165445;
  public static final int daimawei = 2131165360;
  public static final int data_pase_time = 2131165425;
  public static final int day_limit = 2131165367;
  public static final int delete_theme = 2131165395;
  public static final int desktop_count = 2131165208;
  public static final int detail = 2131165397;
  /**
   * The five dialog_ fields occupy 2131165254 to 2131165258, with dialog_title_tip lowest;
   * no_photo (259), set_right_now (260) and web_charge_history (261) carry on the same sequence.
   */
  public static final int dialog_cancel = 2131165256;
  public static final int dialog_confirm = 2131165255;
  public static final int dialog_input_number = 2131165258;
  public static final int dialog_title_bound_phone = 2131165257;
  public static final int dialog_title_tip = 2131165254;
  public static final int dianle_appkey = 2131165187;
  public static final int dog = 2131165442;
  public static final int download = 2131165341;
  public static final int download_complete_toinstall = 2131165457;
  public static final int download_fail = 2131165407;
  public static final int download_personal_msg_success = 2131165371;
  public static final int download_success = 2131165408;
  public static final int downloading = 2131165391;
  public static final int dragon = 2131165448;
  public static final int entrust_title = 2131165464;
  public static final int exception_remind = 2131165374;
  public static final int exchange = 2131165232;
  public static final int exchange_fail = 2131165234;
  public static final int exchange_success = 2131165233;
  public static final int exit = 2131165357;
  public static final int fail_to_commit = 2131165353;
  public static final int feedback_text = 2131165240;
  public static final int free = 2131165385;
  public static final int free_three_days = 2131165312;
  public static final int fruit_theme_need_five = 2131165329;
  public static final int gain_coin = 2131165236;
  public static final int gain_success = 2131165238;
  public static final int game_but_download = 2131165484;
  public static final int game_but_install = 2131165485;
  public static final int game_but_open = 2131165483;
  public static final int gender = 2131165210;
  public static final int get_coin = 2131165330;
  public static final int get_meili = 2131165415;
  public static final int get_person_info_fail = 2131165272;
  public static final int give = 2131165350;
  public static final int gold_count = 2131165205;
  public static final int gold_recharge = 2131165303;
  public static final int gon_on = 2131165237;
  public static final int guss_you_like = 2131165313;
  public static final int hahaha = 2131165327;
  public static final int have = 2131165364;
  /**
   * have_use (389) and have_use2 (393) are distinct constants four apart; the suffix marks a
   * different entry, not a form of the same one.
   */
  public static final int have_use = 2131165389;
  public static final int have_use2 = 2131165393;
  public static final int horse = 2131165450;
  public static final int i_am = 2131165409;
  public static final int i_am_title = 2131165316;
  /**
   * icon_tab_ takes 511 to 513 in the order theme, wallpaper, self; the tab_title_ fields at 507
   * to 509 keep the same theme, wallpaper order four lower, and theme_noresult fills 510 between
   * the two groups.
   */
  public static final int icon_tab_self = 2131165513;
  public static final int icon_tab_theme = 2131165511;
  public static final int icon_tab_wallpaper = 2131165512;
  public static final int id = 2131165203;
  public static final int insert_data_state = 2131165369;
  public static final int insert_database_fail = 2131165372;
  public static final int insert_database_success = 2131165373;
  /**
   * integral_signin (487) through integral_exchange_content (492) are six consecutive values,
   * while integral_exchange_desc stands apart at 496, after coin_exchange_integral2 (493),
   * coin_exchange_integral (494) and buy_lazy (495); here the suffix 2 holds the lower value.
   */
  public static final int integral_exchange = 2131165489;
  public static final int integral_exchange_content = 2131165492;
  public static final int integral_exchange_desc = 2131165496;
  public static final int integral_exchange_title = 2131165491;
  public static final int integral_share = 2131165490;
  public static final int integral_signin = 2131165487;
  public static final int integral_task = 2131165488;
  public static final int jf_task = 2131165505;
  public static final int jia_coin10_meili30 = 2131165376;
  public static final int keyboard_answer = 2131165418;
  public static final int lack_partner = 2131165453;
  public static final int lazy_getvip_remid = 2131165476;
  public static final int lazy_guide_txt = 2131165475;
  /**
   * entrust_title (464) through use_lazy_remind (482) is one unbroken run of nineteen values,
   * though the names are spread across the alphabet; lazy_pre and lazy_use fall at 468 and 469
   * within it.
   */
  public static final int lazy_pre = 2131165468;
  public static final int lazy_use = 2131165469;
  public static final int limit_use = 2131165387;
  public static final int list_no_update = 2131165370;
  public static final int load_gif_fail = 2131165269;
  public static final int loading = 2131165383;
  public static final int loading_theme = 2131165459;
  /**
   * The main_bottom_ values rise in the order home (190), boutique (191), recomment (192), limited
   * (193), free (194), unlike their alphabetical declaration order; main_my_theme continues at 195
   * and setting_photo at 196.
   */
  public static final int main_bottom_boutique = 2131165191;
  public static final int main_bottom_free = 2131165194;
  public static final int main_bottom_home = 2131165190;
  public static final int main_bottom_limited = 2131165193;
  public static final int main_bottom_recomment = 2131165192;
  public static final int main_my_theme = 2131165195;
  public static final int man = 2131165211;
  public static final int meili = 2131165398;
  public static final int meili_50 = 2131165351;
  public static final int meili_not_enough = 2131165414;
  public static final int meili_plus30 = 2131165304;
  public static final int meili_plus30_coin_plus10 = 2131165305;
  public static final int menu_settings = 2131165189;
  /**
   * The twelve animal-named fields fill 2131165440 to 2131165451, immediately after Pis at 439:
   * monkey is lowest, then chicken, dog, pig, mouse, cow, tiger, rabbit, dragon, snake and horse,
   * with sheep highest at 451.
   */
  public static final int monkey = 2131165440;
  public static final int month = 2131165366;
  public static final int mouse = 2131165444;
  /**
   * my_setting (2131165380) and my_settrings (2131165199) differ by one letter but hold unrelated
   * values 181 apart; using the wrong one still compiles.
   */
  public static final int my_setting = 2131165380;
  public static final int my_settrings = 2131165199;
  public static final int native_theme = 2131165198;
  public static final int need = 2131165416;
  public static final int network_anomaly = 2131165356;
  public static final int network_seems_problem = 2131165421;
  public static final int newst_version = 2131165458;
  public static final int newuser_remind2 = 2131165486;
  public static final int no_lazy = 2131165471;
  public static final int no_network_tip = 2131165200;
  public static final int no_photo = 2131165259;
  public static final int no_sdcard_tip = 2131165273;
  public static final int no_vip = 2131165470;
  public static final int nomore_remind = 2131165340;
  public static final int not_network = 2131165201;
  public static final int not_sd_remind = 2131165463;
  public static final int not_sufficient_funds = 2131165328;
  public static final int notify_list_title = 2131165262;
  public static final int now_check_pay_safety = 2131165452;
  public static final int now_downloading = 2131165403;
  public static final int now_loading = 2131165420;
  public static final int now_meili = 2131165412;
  public static final int now_pay = 2131165454;
  public static final int now_theme_use = 2131165362;
  public static final int off_lazy = 2131165473;
  public static final int open_lazy = 2131165472;
  public static final int original_pic = 2131165345;
  /**
   * The ten p_ fields fill 2131165221 to 2131165230 without a gap, from p_verify_code to
   * p_get_code_tips; P_set_photo_firstly, with a capital P, lies outside that run at 379.
   */
  public static final int p_bind_fail = 2131165226;
  public static final int p_bind_success = 2131165225;
  public static final int p_get_code = 2131165228;
  public static final int p_get_code_tips = 2131165230;
  public static final int p_hint_edit = 2131165222;
  public static final int p_re_get_code = 2131165229;
  public static final int p_title_txt = 2131165223;
  public static final int p_unvalid_code = 2131165227;
  public static final int p_unvalid_phone_number = 2131165224;
  public static final int p_verify_code = 2131165221;
  public static final int pay_fail = 2131165456;
  public static final int pay_succeed = 2131165455;
  public static final int personal_center = 2131165197;
  public static final int phone = 2131165204;
  public static final int photo_album = 2131165336;
  public static final int photo_recover = 2131165337;
  public static final int photo_recover_succeed = 2131165339;
  public static final int photo_setting = 2131165338;
  public static final int pig = 2131165443;
  public static final int prompt = 2131165332;
  /**
   * The pull_to_refresh_ labels run pull (529), release (530), refreshing (531), tap (532), ending
   * just before the umeng_socialize_ values begin at 533.
   */
  public static final int pull_to_refresh_pull_label = 2131165529;
  public static final int pull_to_refresh_refreshing_label = 2131165531;
  public static final int pull_to_refresh_release_label = 2131165530;
  public static final int pull_to_refresh_tap_label = 2131165532;
  public static final int rabbit = 2131165447;
  public static final int reboot = 2131165320;
  public static final int reboot_client = 2131165319;
  public static final int refresh_default = 2131165460;
  public static final int refresh_setting = 2131165461;
  public static final int register_fail = 2131165202;
  public static final int remind = 2131165462;
  public static final int reminiscence = 2131165348;
  public static final int remote_call_failed = 2131165296;
  /**
   * retry (322) and retry_but (358) are separate constants; retry_but sits in the run from exit
   * (357) to set_network (359).
   */
  public static final int retry = 2131165322;
  public static final int retry_but = 2131165358;
  public static final int save = 2131165314;
  public static final int second_bind = 2131165375;
  public static final int seconds = 2131165410;
  public static final int select_all = 2131165344;
  /**
   * server_connect_wrong (423), server_cant_connect (424), data_pase_time (425),
   * server_no_response (426) and server_no_data (427) are five consecutive values, so a run can
   * cross prefixes; aries begins the next run at 428.
   */
  public static final int server_cant_connect = 2131165424;
  public static final int server_connect_wrong = 2131165423;
  public static final int server_no_data = 2131165427;
  public static final int server_no_response = 2131165426;
  public static final int set_big_photo = 2131165334;
  public static final int set_network = 2131165359;
  public static final int set_right_now = 2131165260;
  public static final int set_success = 2131165377;
  public static final int set_theme = 2131165331;
  /**
   * The setting_ entries fill 246 to 253 apart from 252, which is web_soft_recomm_title;
   * setting_photo is the outlier at 196.
   */
  public static final int setting_about = 2131165250;
  public static final int setting_expert = 2131165251;
  public static final int setting_faq = 2131165248;
  public static final int setting_feedback = 2131165249;
  public static final int setting_jp = 2131165246;
  public static final int setting_photo = 2131165196;
  public static final int setting_ring = 2131165253;
  public static final int setting_system_info = 2131165247;
  public static final int share_content = 2131165497;
  public static final int share_target_url = 2131165498;
  public static final int share_title = 2131165499;
  public static final int share_wx_title = 2131165500;
  public static final int sheep = 2131165451;
  public static final int showbean_amount = 2131165235;
  public static final int sign_hint = 2131165231;
  public static final int skin_white = 2131165346;
  public static final int slide_receive = 2131165311;
  public static final int snake = 2131165449;
  public static final int special_effect_tool = 2131165309;
  public static final int start_download = 2131165406;
  public static final int submit = 2131165317;
  public static final int succeed_bind_newphone = 2131165318;
  public static final int succeed_buy_theme = 2131165324;
  public static final int succeed_commit = 2131165352;
  public static final int suggestion_feedback = 2131165355;
  public static final int mivinex_appkey = 2131165185;
  /**
   * This field holds the lowest value in the block, 2131165184. The next three IDs, 2131165185 to
   * 2131165187, belong to mivinex_appkey, umeng_appkey and dianle_appkey.
   */
  public static final int mivinex_channel_id = 2131165184;
  public static final int tab_title_theme = 2131165507;
  public static final int tab_title_user = 2131165509;
  public static final int tab_title_wallpaper = 2131165508;
  public static final int take_photo = 2131165335;
  public static final int task_detail = 2131165506;
  public static final int test_ = 2131165310;
  /**
   * The five theme_*_tv fields are consecutive: title 241, type 242, prive 243, level 244, status
   * 245; the next value, 246, begins the setting_ run.
   */
  public static final int theme_cycle_remind = 2131165481;
  public static final int theme_level_tv = 2131165244;
  public static final int theme_need = 2131165413;
  public static final int theme_need_meili_up_to = 2131165411;
  public static final int theme_noresult = 2131165510;
  public static final int theme_prive_tv = 2131165243;
  public static final int theme_status_tv = 2131165245;
  public static final int theme_tag_new = 2131165405;
  public static final int theme_title = 2131165466;
  public static final int theme_title_tv = 2131165241;
  public static final int theme_type_tv = 2131165242;
  public static final int tian = 2131165388;
  public static final int tiger = 2131165446;
  public static final int time_exceed = 2131165361;
  public static final int umeng_appkey = 2131165186;
  /**
   * The fifteen umeng_common_ fields fill 2131165514 to 2131165528, from action_info_exist (514)
   * to icon (528), directly after icon_tab_self at 513.
   */
  public static final int umeng_common_action_cancel = 2131165518;
  public static final int umeng_common_action_continue = 2131165517;
  public static final int umeng_common_action_info_exist = 2131165514;
  public static final int umeng_common_action_pause = 2131165516;
  public static final int umeng_common_download_failed = 2131165524;
  public static final int umeng_common_download_finish = 2131165525;
  public static final int umeng_common_download_notification_prefix = 2131165519;
  public static final int umeng_common_icon = 2131165528;
  public static final int umeng_common_info_interrupt = 2131165515;
  public static final int umeng_common_network_break_alert = 2131165523;
  public static final int umeng_common_patch_finish = 2131165526;
  public static final int umeng_common_pause_notification_prefix = 2131165520;
  public static final int umeng_common_silent_download_finish = 2131165527;
  public static final int umeng_common_start_download_notification = 2131165521;
  public static final int umeng_common_start_patch_notification = 2131165522;
  public static final int umeng_example_home_btn_plus = 2131165581;
  /**
   * The 54 umeng_socialize_ fields take every value from 2131165533 to 2131165587 except 581,
   * which belongs to umeng_example_home_btn_plus; network_break_alert is lowest and share highest.
   */
  public static final int umeng_socialize_back = 2131165536;
  public static final int umeng_socialize_cancel_btn_str = 2131165584;
  public static final int umeng_socialize_comment = 2131165534;
  public static final int umeng_socialize_comment_detail = 2131165535;
  public static final int umeng_socialize_content_hint = 2131165583;
  public static final int umeng_socialize_friends = 2131165538;
  public static final int umeng_socialize_img_des = 2131165586;
  public static final int umeng_socialize_login = 2131165549;
  public static final int umeng_socialize_login_qq = 2131165548;
  public static final int umeng_socialize_msg_hor = 2131165544;
  public static final int umeng_socialize_msg_min = 2131165543;
  public static final int umeng_socialize_msg_sec = 2131165542;
  public static final int umeng_socialize_near_At = 2131165537;
  public static final int umeng_socialize_network_break_alert = 2131165533;
  public static final int umeng_socialize_send = 2131165539;
  public static final int umeng_socialize_send_btn_str = 2131165585;
  public static final int umeng_socialize_share = 2131165587;
  public static final int umeng_socialize_share_content = 2131165547;
  public static final int umeng_socialize_text_add_custom_platform = 2131165580;
  public static final int umeng_socialize_text_authorize = 2131165551;
  public static final int umeng_socialize_text_choose_account = 2131165550;
  public static final int umeng_socialize_text_comment_hint = 2131165555;
  /**
   * The eight umeng_socialize_text_*_key fields are consecutive, from tencent_key (572) to
   * weixin_circle_key (579), with douban_key at 577.
   */
  public static final int umeng_socialize_text_douban_key = 2131165577;
  public static final int umeng_socialize_text_friend_list = 2131165556;
  public static final int umeng_socialize_text_loading_message = 2131165571;
  public static final int umeng_socialize_text_login_fail = 2131165554;
  public static final int umeng_socialize_text_qq_key = 2131165574;
  public static final int umeng_socialize_text_qq_zone_key = 2131165575;
  public static final int umeng_socialize_text_renren_key = 2131165576;
  public static final int umeng_socialize_text_sina_key = 2131165573;
  public static final int umeng_socialize_text_tencent_key = 2131165572;
  public static final int umeng_socialize_text_tencent_no_connection = 2131165558;
  public static final int umeng_socialize_text_tencent_no_install = 2131165561;
  public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165559;
  public static final int umeng_socialize_text_tencent_version_no_match = 2131165560;
  public static final int umeng_socialize_text_ucenter = 2131165553;
  public static final int umeng_socialize_text_unauthorize = 2131165552;
  public static final int umeng_socialize_text_visitor = 2131165557;
  /**
   * umeng_socialize_text_waitting (562) through waitting_message (570) form a run of nine, while
   * waitting_share stands apart at 582, one above umeng_example_home_btn_plus.
   */
  public static final int umeng_socialize_text_waitting = 2131165562;
  public static final int umeng_socialize_text_waitting_message = 2131165570;
  public static final int umeng_socialize_text_waitting_qq = 2131165567;
  public static final int umeng_socialize_text_waitting_qzone = 2131165568;
  public static final int umeng_socialize_text_waitting_redirect = 2131165569;
  public static final int umeng_socialize_text_waitting_share = 2131165582;
  public static final int umeng_socialize_text_waitting_weixin = 2131165563;
  public static final int umeng_socialize_text_waitting_weixin_circle = 2131165564;
  public static final int umeng_socialize_text_waitting_yixin = 2131165565;
  public static final int umeng_socialize_text_waitting_yixin_circle = 2131165566;
  public static final int umeng_socialize_text_weixin_circle_key = 2131165579;
  public static final int umeng_socialize_text_weixin_key = 2131165578;
  public static final int umeng_socialize_tip_blacklist = 2131165540;
  public static final int umeng_socialize_tip_loginfailed = 2131165541;
  public static final int umeng_socialize_ucenter_login_title_guide = 2131165545;
  public static final int umeng_socialize_ucenter_login_title_platform = 2131165546;
  /**
   * unvalid_date_tip (220) sits directly below the p_ run at 221, and web_charge_title (217),
   * charge_success_tip (218) and charge_fail_tip (219) directly below it.
   */
  public static final int unvalid_date_tip = 2131165220;
  /**
   * The thirteen update_ fields fill 274 to 286 without a gap, from update_title to
   * update_fail_tip; update_btn_ok (282) is one below update_btn_cancel (283).
   */
  public static final int update_btn_cancel = 2131165283;
  public static final int update_btn_ok = 2131165282;
  public static final int update_download_cancel = 2131165284;
  public static final int update_download_force = 2131165285;
  public static final int update_error_left = 2131165278;
  public static final int update_error_right = 2131165279;
  public static final int update_fail_tip = 2131165286;
  public static final int update_message = 2131165280;
  public static final int update_prompt = 2131165281;
  public static final int update_size = 2131165277;
  public static final int update_time = 2131165276;
  public static final int update_title = 2131165274;
  public static final int update_version = 2131165275;
  public static final int use = 2131165394;
  public static final int use_lazy_remind = 2131165482;
  public static final int use_num = 2131165467;
  public static final int use_remain = 2131165390;
  public static final int user_hint_feedback = 2131165239;
  public static final int version = 2131165381;
  public static final int vip_rc_title = 2131165477;
  public static final int vip_rc_txt1 = 2131165478;
  public static final int vip_rc_txt2 = 2131165479;
  public static final int vip_rc_txt3 = 2131165480;
  public static final int vip_title = 2131165465;
  public static final int web_charge_history = 2131165261;
  public static final int web_charge_title = 2131165217;
  public static final int web_loading_txt = 2131165263;
  public static final int web_soft_recomm_title = 2131165252;
  public static final int web_wxpay_txt = 2131165264;
  public static final int woman = 2131165212;
  public static final int xianmian = 2131165404;
  /**
   * The nine xm_dia_ fields occupy 2131165287 to 2131165295; each step goes title, content, but,
   * so step2_title (292) is step1_title (289) plus three, and xm_dia_ok ends the run at 295.
   */
  public static final int xm_dia_content = 2131165288;
  public static final int xm_dia_ok = 2131165295;
  public static final int xm_dia_step1_but = 2131165291;
  public static final int xm_dia_step1_content = 2131165290;
  public static final int xm_dia_step1_title = 2131165289;
  public static final int xm_dia_step2_but = 2131165294;
  public static final int xm_dia_step2_content = 2131165293;
  public static final int xm_dia_step2_title = 2131165292;
  public static final int xm_dia_title = 2131165287;
  public static final int year = 2131165365;
  public static final int your_limited_theme = 2131165363;
  public static final int your_photo_is_small = 2131165419;
  public static final int your_useing_theme_downloading = 2131165378;
  public static final int zengcai = 2131165347;
  public static final int zhi_youth = 2131165342;
  /**
   * Declared from highest to lowest: Pis holds 2131165439 and each following field is one less,
   * down to aries at 428, so aries plus 11 equals Pis.
   */
  public static final int Pis = 2131165439;
  public static final int Aqu = 2131165438;
  public static final int Cap = 2131165437;
  public static final int Sag = 2131165436;
  public static final int Sco = 2131165435;
  public static final int Lib = 2131165434;
  public static final int Vir = 2131165433;
  public static final int Leo = 2131165432;
  public static final int Can = 2131165431;
  public static final int Gem = 2131165430;
  public static final int Tau = 2131165429;
  /**
   * Unlike the eleven capitalised names above it, this one is lower case; Java names are
   * case-sensitive, so references must spell it exactly as aries.
   */
  public static final int aries = 2131165428;
}
