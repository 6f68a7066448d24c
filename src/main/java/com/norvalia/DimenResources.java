/*
 * Holds named int constants, one per public static final field, with no methods and no instance
 * state; code elsewhere reads a field to get its number. Each value is a compile-time constant, so
 * javac copies it into every class that references it, and a change here reaches those callers
 * only after they are recompiled.
 */
package com.norvalia;

/**
 * final blocks subclassing, but since no constructor is declared Java supplies a public
 * no-argument one, so instances can still be made; they carry nothing.
 */
public final class DimenResources {
  /**
   * Values rise with field order from 2131427328; the name ends in Dur, yet the field holds only
   * this int and nothing here turns it into a time.
   */
  public static final int abc_config_activityDefaultDur = 2131427328;

  public static final int abc_config_activityShortDur = 2131427329;

  public static final int acno_length = 2131427330;

  public static final int amount_length = 2131427331;

  public static final int app_bar_elevation_anim_duration = 2131427332;

  public static final int bottom_sheet_slide_duration = 2131427333;

  public static final int btn_text_shadowradius = 2131427334;

  public static final int cancel_button_image_alpha = 2131427335;

  public static final int config_tooltipAnimTime = 2131427336;

  /**
   * The value skips 2131427337 after config_tooltipAnimTime at 2131427336, so a neighbour's value
   * cannot be found by adding one to this one.
   */
  public static final int design_snackbar_text_max_lines = 2131427338;

  public static final int design_tab_indicator_anim_duration_ms = 2131427339;

  public static final int google_play_services_version = 2131427341;

  public static final int hide_password_duration = 2131427342;

  public static final int material_motion_duration_long_1 = 2131427344;

  public static final int material_motion_duration_long_2 = 2131427345;

  public static final int material_motion_duration_medium_1 = 2131427346;

  public static final int material_motion_duration_medium_2 = 2131427347;

  public static final int material_motion_duration_short_1 = 2131427348;

  public static final int material_motion_duration_short_2 = 2131427349;

  public static final int material_motion_path = 2131427350;

  public static final int mobile_length = 2131427351;

  public static final int mtrl_badge_max_character_count = 2131427352;

  public static final int mtrl_btn_anim_delay_ms = 2131427353;

  public static final int mtrl_btn_anim_duration_ms = 2131427354;

  public static final int mtrl_calendar_header_orientation = 2131427355;

  public static final int mtrl_calendar_selection_text_lines = 2131427356;

  public static final int mtrl_calendar_year_selector_span = 2131427357;

  public static final int mtrl_card_anim_delay_ms = 2131427358;

  public static final int mtrl_card_anim_duration_ms = 2131427359;

  public static final int mtrl_chip_anim_duration = 2131427360;

  public static final int mtrl_tab_indicator_anim_duration_ms = 2131427361;

  public static final int pincode_length = 2131427363;

  public static final int show_password_duration = 2131427364;

  public static final int smspin_length = 2131427365;

  public static final int status_bar_notification_info_maxnum = 2131427366;

  /**
   * 2131427367 is the largest value here and sits 16056280 below Integer.MAX_VALUE, so the literal
   * fits an int without a long suffix.
   */
  public static final int ucrop_progress_loading_anim_time = 2131427367;
}
