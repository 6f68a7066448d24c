/*
 * Gives fixed int identifiers to a long list of names, as public static fields of one final class
 * that has no methods and no mutable state. A caller gets a number just by reading a field such as
 * DrawableResources.bank; nothing here computes or looks anything up. Most fields are set from
 * literals, so the compiler copies those numbers straight into the calling classes. The blank
 * finals error, imagenotavailable and success are filled in by the static block at the end and are
 * read through this class at run time. Going down the list, the names run in sorted order and the
 * numbers rise, with gaps between some neighbours.
 */
package com.ecommerce.modulelib;

/**
 * Declared final, so no subclass can add fields or hide these ones. Every member is static and no
 * constructor is written, so callers reach the values through the class name and never need an
 * instance.
 */
public final class DrawableResources {

    /**
     * A field set from a literal is a constant variable, so javac copies its number into every
     * class that reads it. Editing a value here therefore reaches those callers only after they
     * are recompiled as well. The run starts at 2131230734, and the next field is 2131230735, one
     * higher.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230734;
    public static final int abc_action_bar_item_background_material = 2131230735;
    public static final int abc_btn_borderless_material = 2131230736;
    public static final int abc_btn_check_material = 2131230737;
    public static final int abc_btn_check_material_anim = 2131230738;
    /**
     * Digit suffixes such as 000 and 015 are only part of the identifier. Nothing in this class
     * reads them as numbers, and these two neighbours simply hold the consecutive values
     * 2131230739 and 2131230740.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_colored_material = 2131230741;
    public static final int abc_btn_default_mtrl_shape = 2131230742;
    public static final int abc_btn_radio_material = 2131230743;
    public static final int abc_btn_radio_material_anim = 2131230744;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230745;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230746;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230747;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230748;
    public static final int abc_cab_background_internal_bg = 2131230749;
    public static final int abc_cab_background_top_material = 2131230750;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230751;
    public static final int abc_control_background_material = 2131230752;
    public static final int abc_dialog_material_background = 2131230753;
    public static final int abc_edit_text_material = 2131230754;
    public static final int abc_ic_ab_back_material = 2131230755;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230756;
    public static final int abc_ic_clear_material = 2131230757;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230758;
    public static final int abc_ic_go_search_api_material = 2131230759;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230760;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230761;
    public static final int abc_ic_menu_overflow_material = 2131230762;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230763;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230764;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230765;
    public static final int abc_ic_search_api_material = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    /**
     * The holo_dark and holo_light pairs in this group are separate fields with separate values,
     * for example 2131230768 and 2131230769. A caller picks one of them explicitly, and nothing
     * here switches between them.
     */
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_material = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230771;
    public static final int abc_list_focused_holo = 2131230772;
    public static final int abc_list_longpressed_holo = 2131230773;
    public static final int abc_list_pressed_holo_dark = 2131230774;
    public static final int abc_list_pressed_holo_light = 2131230775;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;
    public static final int abc_list_selector_background_transition_holo_light = 2131230777;
    public static final int abc_list_selector_disabled_holo_dark = 2131230778;
    public static final int abc_list_selector_disabled_holo_light = 2131230779;
    public static final int abc_list_selector_holo_dark = 2131230780;
    public static final int abc_list_selector_holo_light = 2131230781;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;
    public static final int abc_popup_background_mtrl_mult = 2131230783;
    public static final int abc_ratingbar_indicator_material = 2131230784;
    public static final int abc_ratingbar_material = 2131230785;
    public static final int abc_ratingbar_small_material = 2131230786;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;
    public static final int abc_seekbar_thumb_material = 2131230792;
    public static final int abc_seekbar_tick_mark_material = 2131230793;
    public static final int abc_seekbar_track_material = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230795;
    public static final int abc_spinner_textfield_background_material = 2131230796;
    public static final int abc_star_black_48dp = 2131230797;
    public static final int abc_star_half_black_48dp = 2131230798;
    public static final int abc_switch_thumb_material = 2131230799;
    public static final int abc_switch_track_mtrl_alpha = 2131230800;
    public static final int abc_tab_indicator_material = 2131230801;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230802;
    public static final int abc_text_cursor_material = 2131230803;
    public static final int abc_text_select_handle_left_mtrl = 2131230804;
    public static final int abc_text_select_handle_middle_mtrl = 2131230805;
    public static final int abc_text_select_handle_right_mtrl = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * The abc_ group steps by one up to 2131230812, but this field is 2131230815, so 2131230813
     * and 2131230814 belong to no field in this class. Code that loops from one value to the next
     * and expects a named field at each step would hit unnamed numbers here.
     */
    public static final int avd_hide_password = 2131230815;
    public static final int avd_show_password = 2131230816;
    public static final int bal_round = 2131230817;
    public static final int bank = 2131230820;
    public static final int btn_checkbox_checked_mtrl = 2131230828;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230829;
    public static final int btn_checkbox_unchecked_mtrl = 2131230830;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230831;
    public static final int btn_radio_off_mtrl = 2131230832;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230833;
    public static final int btn_radio_on_mtrl = 2131230834;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230835;
    public static final int btn_rofferback = 2131230836;
    /**
     * The names button_shap and buttonshape differ by one character and hold different values,
     * 2131230837 and 2131230838. Typing one for the other still compiles and quietly yields the
     * other number.
     */
    public static final int button_shap = 2131230837;
    public static final int buttonshape = 2131230838;
    public static final int buttonshapeinner = 2131230839;
    /**
     * The names calander and calendar are two distinct fields with 2131230840 and 2131230841.
     * Swapping one spelling for the other still compiles but gives a different identifier.
     */
    public static final int calander = 2131230840;
    public static final int calendar = 2131230841;
    public static final int changepwd = 2131230844;
    public static final int check_operator = 2131230847;
    public static final int circle_background = 2131230851;
    /**
     * From here to the last common_google_signin_btn entry there are nineteen fields, holding the
     * consecutive values 2131230854 through 2131230872 with no gap.
     */
    public static final int common_full_open_on_phone = 2131230854;
    public static final int common_google_signin_btn_icon_dark = 2131230855;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230856;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230857;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230858;
    public static final int common_google_signin_btn_icon_disabled = 2131230859;
    public static final int common_google_signin_btn_icon_light = 2131230860;
    public static final int common_google_signin_btn_icon_light_focused = 2131230861;
    public static final int common_google_signin_btn_icon_light_normal = 2131230862;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230863;
    public static final int common_google_signin_btn_text_dark = 2131230864;
    public static final int common_google_signin_btn_text_dark_focused = 2131230865;
    public static final int common_google_signin_btn_text_dark_normal = 2131230866;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230867;
    public static final int common_google_signin_btn_text_disabled = 2131230868;
    public static final int common_google_signin_btn_text_light = 2131230869;
    public static final int common_google_signin_btn_text_light_focused = 2131230870;
    public static final int common_google_signin_btn_text_light_normal = 2131230871;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230872;
    public static final int complaint_registration = 2131230873;
    public static final int complaint_status = 2131230874;
    public static final int confirmation = 2131230875;
    public static final int credit_card_black_24dp = 2131230876;
    public static final int creditcard = 2131230877;
    /**
     * This field holds 2131230882, five above creditcard's 2131230877, so 2131230878 through
     * 2131230881 go to no field here.
     */
    public static final int d31 = 2131230882;
    public static final int dblist = 2131230888;
    public static final int design_fab_background = 2131230889;
    public static final int design_ic_visibility = 2131230890;
    public static final int design_ic_visibility_off = 2131230891;
    public static final int design_password_eye = 2131230892;
    public static final int design_snackbar_background = 2131230893;
    public static final int dialog_btn_rounded = 2131230894;
    public static final int dialog_circle = 2131230895;
    public static final int dialog_round = 2131230896;
    public static final int downarrow = 2131230898;
    public static final int dth_refersh = 2131230899;
    public static final int edit_focus = 2131230900;
    public static final int edit_unfocus = 2131230901;
    public static final int education = 2131230904;
    public static final int entertaiment = 2131230905;
    /**
     * This is a blank final with no initializer on this line. Java requires exactly one assignment
     * before class initialization finishes, and the static block gives it 2131230906. That value
     * sits between entertaiment (2131230905) and googleg_disabled_color_18 (2131230909), so it
     * keeps the same rising order as the literal fields.
     */
    public static final int error;
    public static final int googleg_disabled_color_18 = 2131230909;
    public static final int googleg_standard_color_18 = 2131230910;
    public static final int homepagelogo = 2131230915;
    public static final int hospital = 2131230916;
    public static final int housingsociety = 2131230917;
    public static final int ic_abtus_sms = 2131230918;
    public static final int ic_add = 2131230919;
    public static final int ic_aeps = 2131230921;
    public static final int ic_arrow = 2131230922;
    public static final int ic_broadband = 2131230925;
    public static final int ic_bus = 2131230926;
    public static final int ic_chat = 2131230930;
    public static final int ic_clock_black_24dp = 2131230933;
    public static final int ic_complaint = 2131230938;
    public static final int ic_complaints_entry = 2131230940;
    public static final int ic_credit_card_red_24dp = 2131230941;
    public static final int ic_debitmoney = 2131230942;
    /**
     * Do not confuse this field with error: ic_dialog_error holds 2131230943, while error is
     * assigned 2131230906 in the static block.
     */
    public static final int ic_dialog_error = 2131230943;
    public static final int ic_dialog_info = 2131230944;
    public static final int ic_dialog_warning = 2131230945;
    public static final int ic_dmt = 2131230948;
    public static final int ic_download = 2131230951;
    public static final int ic_dth = 2131230952;
    /**
     * The names ic_dth, ic_dth_old and ic_dthactivation take the consecutive values 2131230952,
     * 2131230953 and 2131230954. The underscore sorts before letters, which is why ic_dth_old
     * comes ahead of ic_dthactivation.
     */
    public static final int ic_dth_old = 2131230953;
    public static final int ic_dthactivation = 2131230954;
    public static final int ic_ecommerce = 2131230958;
    public static final int ic_electricity = 2131230961;
    public static final int ic_emi = 2131230962;
    public static final int ic_fastag = 2131230963;
    public static final int ic_flight = 2131230965;
    public static final int ic_format_list_bulleted_black_24dp = 2131230966;
    public static final int ic_gas = 2131230967;
    public static final int ic_google = 2131230968;
    public static final int ic_hotel = 2131230970;
    public static final int ic_insurance = 2131230971;
    public static final int ic_keyboard_black_24dp = 2131230972;
    public static final int ic_kycupload = 2131230974;
    public static final int ic_landline = 2131230975;
    public static final int ic_lastrecharge = 2131230976;
    public static final int ic_list_outstanding = 2131230982;
    public static final int ic_matm = 2131230985;
    public static final int ic_member_debit = 2131230986;
    public static final int ic_money_transfer = 2131230987;
    public static final int ic_more = 2131230988;
    public static final int ic_movie = 2131230990;
    public static final int ic_mtrl_checked_circle = 2131230992;
    public static final int ic_mtrl_chip_checked_black = 2131230993;
    public static final int ic_mtrl_chip_checked_circle = 2131230994;
    public static final int ic_mtrl_chip_close_circle = 2131230995;
    public static final int ic_notice = 2131230996;
    public static final int ic_notification_count = 2131230997;
    public static final int ic_notifications = 2131230998;
    public static final int ic_otherutils = 2131231001;
    public static final int ic_payout = 2131231003;
    public static final int ic_person_registration_24dp = 2131231004;
    public static final int ic_prepaid = 2131231011;
    public static final int ic_profile = 2131231012;
    public static final int ic_qr = 2131231014;
    public static final int ic_question = 2131231016;
    public static final int ic_rechargereport = 2131231021;
    public static final int ic_reedam = 2131231022;
    public static final int ic_refresh = 2131231023;
    public static final int ic_refund = 2131231024;
    /**
     * The names ic_regestration (2131231025) and ic_registration (2131231026) are separate
     * constants that differ in one letter. Choosing the wrong one still compiles and gives the
     * neighbouring number.
     */
    public static final int ic_regestration = 2131231025;
    public static final int ic_registration = 2131231026;
    /**
     * The names ic_report and ic_reports differ only by the trailing s, and they hold the
     * neighbouring values 2131231027 and 2131231028.
     */
    public static final int ic_report = 2131231027;
    public static final int ic_reports = 2131231028;
    public static final int ic_sendmoney = 2131231031;
    public static final int ic_settings = 2131231033;
    public static final int ic_smartphone = 2131231036;
    public static final int ic_status = 2131231038;
    /**
     * This field is unrelated to success: ic_success is the literal 2131231039, whereas success
     * gets 2131231662 from the static block.
     */
    public static final int ic_success = 2131231039;
    public static final int ic_summary = 2131231040;
    public static final int ic_topup = 2131231043;
    public static final int ic_topupreq = 2131231044;
    public static final int ic_topuptransfer = 2131231046;
    public static final int ic_transctionstatus = 2131231048;
    public static final int ic_up = 2131231049;
    public static final int ic_user_req = 2131231052;
    public static final int ic_voucher = 2131231054;
    public static final int ic_voucher_summary = 2131231055;
    public static final int ic_wallet = 2131231056;
    public static final int ic_wallet_history = 2131231057;
    public static final int ic_water = 2131231059;
    public static final int ic_wifi = 2131231061;
    public static final int icon = 2131231074;
    /**
     * Like error and success, this blank final is not a constant expression. It cannot appear as a
     * switch case label or in an annotation value, and each read loads the field from this class
     * at run time instead of using an inlined copy. The static block sets it to 2131231076, two
     * above icon's 2131231074.
     */
    public static final int imagenotavailable;
    /**
     * The largest gap in the list is here. This field is 2131231504, which is 428 above
     * imagenotavailable's 2131231076 (2131231504 minus 2131231076). No field in this class names
     * any value in between.
     */
    public static final int information = 2131231504;
    public static final int insurance_selected = 2131231505;
    public static final int internal_circle_background = 2131231506;
    public static final int internet_selected = 2131231507;
    public static final int kyc = 2131231510;
    public static final int lasttentransaction = 2131231511;
    public static final int layout_item_background = 2131231512;
    public static final int layout_item_dialog = 2131231513;
    public static final int leftarrow = 2131231514;
    public static final int linear_backgroud = 2131231515;
    public static final int loanrepayment = 2131231517;
    public static final int loginback = 2131231522;
    public static final int lower_arrow = 2131231525;
    public static final int material_cursor_drawable = 2131231526;
    public static final int material_ic_calendar_black_24dp = 2131231527;
    public static final int material_ic_clear_black_24dp = 2131231528;
    public static final int material_ic_edit_black_24dp = 2131231529;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231530;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231531;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231532;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231533;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231534;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231535;
    /**
     * The four mdtp_ fields hold the consecutive values 2131231536 to 2131231539. Each one is read
     * individually, and none is derived from another.
     */
    public static final int mdtp_done_background_color = 2131231536;
    public static final int mdtp_done_background_color_dark = 2131231537;
    public static final int mdtp_material_button_background = 2131231538;
    public static final int mdtp_material_button_selected = 2131231539;
    public static final int more = 2131231541;
    public static final int mtrl_dialog_background = 2131231542;
    public static final int mtrl_dropdown_arrow = 2131231543;
    public static final int mtrl_ic_arrow_drop_down = 2131231544;
    public static final int mtrl_ic_arrow_drop_up = 2131231545;
    public static final int mtrl_ic_cancel = 2131231546;
    public static final int mtrl_ic_error = 2131231547;
    public static final int mtrl_navigation_bar_item_background = 2131231548;
    public static final int mtrl_popupmenu_background = 2131231549;
    public static final int mtrl_popupmenu_background_dark = 2131231550;
    public static final int mtrl_tabs_default_indicator = 2131231551;
    public static final int mucipal = 2131231552;
    public static final int navigation_empty_icon = 2131231556;
    /**
     * From here to notify_panel_notification_icon_bg there are twelve fields with the consecutive
     * values 2131231558 through 2131231569.
     */
    public static final int notification_action_background = 2131231558;
    public static final int notification_bg = 2131231559;
    public static final int notification_bg_low = 2131231560;
    public static final int notification_bg_low_normal = 2131231561;
    public static final int notification_bg_low_pressed = 2131231562;
    public static final int notification_bg_normal = 2131231563;
    public static final int notification_bg_normal_pressed = 2131231564;
    public static final int notification_icon_background = 2131231565;
    public static final int notification_template_icon_bg = 2131231566;
    public static final int notification_template_icon_low_bg = 2131231567;
    public static final int notification_tile_bg = 2131231568;
    public static final int notify_panel_notification_icon_bg = 2131231569;
    /**
     * This field is 2131231601, which is 32 above notify_panel_notification_icon_bg's 2131231569
     * (2131231601 minus 2131231569). The numbering skips every value in that span.
     */
    public static final int plus = 2131231601;
    public static final int pr1 = 2131231611;
    public static final int rateus = 2131231633;
    public static final int refund = 2131231634;
    public static final int right_arrow = 2131231636;
    public static final int round = 2131231638;
    public static final int rounded_editbox = 2131231641;
    public static final int rounded_notification_square = 2131231642;
    public static final int rupee_black = 2131231643;
    public static final int settings = 2131231650;
    public static final int shape_btn_rounded = 2131231655;
    /**
     * The names share and shre are different fields holding 2131231656 and 2131231657. Callers
     * must use the exact spelling, because both names resolve.
     */
    public static final int share = 2131231656;
    public static final int shre = 2131231657;
    public static final int signout = 2131231658;
    public static final int subscription = 2131231661;
    /**
     * This is the third blank final, assigned 2131231662 in the static block, which puts it
     * between subscription (2131231661) and test_custom_background (2131231666). Reading error,
     * imagenotavailable or success for the first time triggers initialization of this class.
     * Reading a literal field does not, because its value was already copied into the caller.
     */
    public static final int success;
    public static final int test_custom_background = 2131231666;
    public static final int theme1_redeem = 2131231669;
    public static final int theme2_redeem = 2131231670;
    /**
     * The field theme2_report_rtlr, at 2131231671, sorts between theme2_redeem (2131231670) and
     * theme3_redeem (2131231672). That is why the three redeem fields are not all adjacent
     * numbers.
     */
    public static final int theme2_report_rtlr = 2131231671;
    public static final int theme3_redeem = 2131231672;
    public static final int tooltip_frame_dark = 2131231674;
    public static final int tooltip_frame_light = 2131231675;
    public static final int topup = 2131231676;
    public static final int topup_bal = 2131231677;
    public static final int trnstatus = 2131231683;
    /**
     * The ucrop_ block has twelve fields with the unbroken values 2131231685 through 2131231696,
     * one per field in list order.
     */
    public static final int ucrop_ic_angle = 2131231685;
    public static final int ucrop_ic_crop = 2131231686;
    public static final int ucrop_ic_cross = 2131231687;
    public static final int ucrop_ic_done = 2131231688;
    public static final int ucrop_ic_next = 2131231689;
    public static final int ucrop_ic_reset = 2131231690;
    public static final int ucrop_ic_rotate = 2131231691;
    public static final int ucrop_ic_scale = 2131231692;
    public static final int ucrop_shadow_upside = 2131231693;
    public static final int ucrop_vector_ic_crop = 2131231694;
    public static final int ucrop_vector_loader = 2131231695;
    public static final int ucrop_vector_loader_animated = 2131231696;
    /**
     * The names water_selected and water_unselected are an adjacent pair of values, 2131231703 and
     * 2131231704. Code that chooses between them must name each field, since neither is computed
     * from the other.
     */
    public static final int water_selected = 2131231703;
    public static final int water_unselected = 2131231704;
    public static final int white_background_border = 2131231705;
    /**
     * The last and highest value is 2131231706. Every literal in the list stays below
     * Integer.MAX_VALUE (2147483647), so each one is a valid positive int with no overflow.
     */
    public static final int white_border_gray = 2131231706;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These assignments run once, top to bottom, when the class is initialized, and that
        // happens before any read of the three fields can finish. Because the fields are final,
        // removing one of these lines or assigning one of the fields again elsewhere is a
        // compile-time error. Any value put here should keep the rising order of the surrounding
        // names, as these three do.
        error = 2131230906;
        imagenotavailable = 2131231076;
        success = 2131231662;
    }
}
