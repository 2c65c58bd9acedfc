/*
 * Holds named int identifiers as public static final fields of a final class that has no methods,
 * so callers read them as DrawableResources.name. Most fields are compile-time constants set where
 * they are declared, and other classes copy their values in when they are compiled. The rest are
 * blank finals given their values in the static initializer at the end, so a read of one goes
 * through the field at runtime. The values rise in consecutive runs separated by gaps, and the
 * declaration order mostly follows the value order. No field changes after class initialization,
 * and nothing here calls other code.
 */
package com.dorrelin.imageeditor;

/**
 * Final and without a declared constructor, so the compiler supplies a default one; every field is
 * static, so no instance is needed to read any of them.
 */
public final class DrawableResources {
  /**
   * Starts a run of 79 consecutive values, from 2131230735 here up to 2131230813 at
   * abc_vector_test, one per abc_ field in declaration order.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;

  /**
   * Editing a constant initialized at its declaration does not reach classes already compiled
   * against it: they keep the old inlined number until they are recompiled too.
   */
  public static final int abc_action_bar_item_background_material = 2131230736;

  public static final int abc_btn_borderless_material = 2131230737;

  public static final int abc_btn_check_material = 2131230738;

  public static final int abc_btn_check_material_anim = 2131230739;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230740;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230741;

  public static final int abc_btn_colored_material = 2131230742;

  public static final int abc_btn_default_mtrl_shape = 2131230743;

  public static final int abc_btn_radio_material = 2131230744;

  public static final int abc_btn_radio_material_anim = 2131230745;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230746;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230747;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230748;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230749;

  public static final int abc_cab_background_internal_bg = 2131230750;

  public static final int abc_cab_background_top_material = 2131230751;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230752;

  public static final int abc_control_background_material = 2131230753;

  public static final int abc_dialog_material_background = 2131230754;

  public static final int abc_edit_text_material = 2131230755;

  public static final int abc_ic_ab_back_material = 2131230756;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230757;

  public static final int abc_ic_clear_material = 2131230758;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230759;

  public static final int abc_ic_go_search_api_material = 2131230760;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230761;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230762;

  public static final int abc_ic_menu_overflow_material = 2131230763;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230764;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230765;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230766;

  public static final int abc_ic_search_api_material = 2131230767;

  public static final int abc_ic_voice_search_api_material = 2131230768;

  public static final int abc_item_background_holo_dark = 2131230769;

  public static final int abc_item_background_holo_light = 2131230770;

  public static final int abc_list_divider_material = 2131230771;

  public static final int abc_list_divider_mtrl_alpha = 2131230772;

  public static final int abc_list_focused_holo = 2131230773;

  public static final int abc_list_longpressed_holo = 2131230774;

  public static final int abc_list_pressed_holo_dark = 2131230775;

  public static final int abc_list_pressed_holo_light = 2131230776;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230777;

  public static final int abc_list_selector_background_transition_holo_light = 2131230778;

  public static final int abc_list_selector_disabled_holo_dark = 2131230779;

  public static final int abc_list_selector_disabled_holo_light = 2131230780;

  public static final int abc_list_selector_holo_dark = 2131230781;

  public static final int abc_list_selector_holo_light = 2131230782;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;

  public static final int abc_popup_background_mtrl_mult = 2131230784;

  public static final int abc_ratingbar_indicator_material = 2131230785;

  public static final int abc_ratingbar_material = 2131230786;

  public static final int abc_ratingbar_small_material = 2131230787;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230792;

  public static final int abc_seekbar_thumb_material = 2131230793;

  public static final int abc_seekbar_tick_mark_material = 2131230794;

  public static final int abc_seekbar_track_material = 2131230795;

  public static final int abc_spinner_mtrl_am_alpha = 2131230796;

  public static final int abc_spinner_textfield_background_material = 2131230797;

  public static final int abc_star_black_48dp = 2131230798;

  public static final int abc_star_half_black_48dp = 2131230799;

  public static final int abc_switch_thumb_material = 2131230800;

  public static final int abc_switch_track_mtrl_alpha = 2131230801;

  public static final int abc_tab_indicator_material = 2131230802;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230803;

  public static final int abc_text_cursor_material = 2131230804;

  public static final int abc_text_select_handle_left_mtrl = 2131230805;

  public static final int abc_text_select_handle_middle_mtrl = 2131230806;

  public static final int abc_text_select_handle_right_mtrl = 2131230807;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

  public static final int abc_textfield_default_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

  public static final int abc_textfield_search_material = 2131230812;

  public static final int abc_vector_test = 2131230813;

  /**
   * The numbering jumps here from 2131230813 to 2131230822, so the eight values in between go
   * unused by this class.
   */
  public static final int avd_hide_password = 2131230822;

  public static final int avd_show_password = 2131230823;

  /**
   * Between avd_show_password at 2131230823 and bg_tool at 2131230841, the only value this class
   * uses is bb's 2131230825.
   */
  public static final int bg_tool = 2131230841;

  /**
   * The eight btn_ fields take the consecutive values 2131230865 through 2131230872 in declaration
   * order.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230865;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230866;

  public static final int btn_checkbox_unchecked_mtrl = 2131230867;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230868;

  public static final int btn_radio_off_mtrl = 2131230869;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230870;

  public static final int btn_radio_on_mtrl = 2131230871;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230872;

  /**
   * The five design_ fields run from 2131230917 to 2131230921 without a gap.
   */
  public static final int design_fab_background = 2131230917;

  public static final int design_ic_visibility = 2131230918;

  public static final int design_ic_visibility_off = 2131230919;

  public static final int design_password_eye = 2131230920;

  public static final int design_snackbar_background = 2131230921;

  /**
   * Declared out of value order: 2131230734 is one below abc_ab_share_pack_mtrl_alpha, the lowest
   * abc_ value, so sorting these fields by position does not sort them by value.
   */
  public static final int aa = 2131230734;

  /**
   * 2131230825 falls inside the gap between avd_show_password and bg_tool.
   */
  public static final int bb = 2131230825;

  /**
   * A blank final needs exactly one assignment in the static block or the class fails to compile.
   * Because it is not a constant expression, it cannot serve as a switch case label, and a read of
   * it is not inlined.
   */
  public static final int ic_brush;

  /**
   * 2131230994 is five above ic_brush's 2131230989, so the ic_ values interleave across both
   * styles of declaration.
   */
  public static final int ic_camera = 2131230994;

  public static final int ic_clock_black_24dp = 2131231024;

  public static final int ic_close = 2131231025;

  /**
   * Gets 2131231050 in the static block, which lies between ic_close's 2131231025 and ic_gallery's
   * 2131231070.
   */
  public static final int ic_eraser;

  public static final int ic_gallery = 2131231070;

  /**
   * Its value 2131231082 sits two below ic_keyboard_black_24dp's 2131231084.
   */
  public static final int ic_insert_emoticon;

  public static final int ic_keyboard_black_24dp = 2131231084;

  public static final int ic_mtrl_checked_circle = 2131231113;

  public static final int ic_mtrl_chip_checked_black = 2131231114;

  public static final int ic_mtrl_chip_checked_circle = 2131231115;

  public static final int ic_mtrl_chip_close_circle = 2131231116;

  /**
   * Its value 2131231133 falls between ic_mtrl_chip_close_circle's 2131231116 and ic_redo's
   * 2131231154.
   */
  public static final int ic_photo_filter;

  public static final int ic_redo = 2131231154;

  public static final int ic_remove = 2131231157;

  public static final int ic_rotate_24dp = 2131231158;

  public static final int ic_save = 2131231186;

  public static final int ic_send = 2131231193;

  /**
   * ic_sticker's 2131231202 and ic_text's 2131231208 both fall between ic_send's 2131231193 and
   * ic_undo's 2131231222.
   */
  public static final int ic_sticker;

  public static final int ic_text;

  public static final int ic_undo = 2131231222;

  /**
   * The ten material_ fields take 2131231275 through 2131231284 in declaration order.
   */
  public static final int material_cursor_drawable = 2131231275;

  public static final int material_ic_calendar_black_24dp = 2131231276;

  public static final int material_ic_clear_black_24dp = 2131231277;

  public static final int material_ic_edit_black_24dp = 2131231278;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231279;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231280;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231281;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231282;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231283;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231284;

  /**
   * The ten mtrl_ fields take 2131231290 through 2131231299 in declaration order.
   */
  public static final int mtrl_dialog_background = 2131231290;

  public static final int mtrl_dropdown_arrow = 2131231291;

  public static final int mtrl_ic_arrow_drop_down = 2131231292;

  public static final int mtrl_ic_arrow_drop_up = 2131231293;

  public static final int mtrl_ic_cancel = 2131231294;

  public static final int mtrl_ic_error = 2131231295;

  public static final int mtrl_navigation_bar_item_background = 2131231296;

  public static final int mtrl_popupmenu_background = 2131231297;

  public static final int mtrl_popupmenu_background_dark = 2131231298;

  public static final int mtrl_tabs_default_indicator = 2131231299;

  /**
   * Begins 14 consecutive values, 2131231301 through 2131231314, which run across the
   * notification_ fields and notify_panel_notification_icon_bg and end at original.
   */
  public static final int navigation_empty_icon = 2131231301;

  public static final int notification_action_background = 2131231302;

  public static final int notification_bg = 2131231303;

  public static final int notification_bg_low = 2131231304;

  public static final int notification_bg_low_normal = 2131231305;

  public static final int notification_bg_low_pressed = 2131231306;

  public static final int notification_bg_normal = 2131231307;

  public static final int notification_bg_normal_pressed = 2131231308;

  public static final int notification_icon_background = 2131231309;

  public static final int notification_template_icon_bg = 2131231310;

  public static final int notification_template_icon_low_bg = 2131231311;

  public static final int notification_tile_bg = 2131231312;

  public static final int notify_panel_notification_icon_bg = 2131231313;

  public static final int original = 2131231314;

  public static final int rounded_border_text_view = 2131231335;

  public static final int rounded_border_tv = 2131231336;

  /**
   * The four st_arrow_big_ fields hold 2131231343 to 2131231346. The 24 blank-final st_ fields
   * continue at 2131231347 through 2131231370, so together they form 28 consecutive values split
   * across the two styles of declaration.
   */
  public static final int st_arrow_big_down = 2131231343;

  public static final int st_arrow_big_left = 2131231344;

  public static final int st_arrow_big_right = 2131231345;

  public static final int st_arrow_big_up = 2131231346;

  public static final int st_arrow_left;

  public static final int st_arrow_left_down;

  public static final int st_arrow_right;

  public static final int st_arrow_right_up;

  public static final int st_check_correct;

  public static final int st_check_incorrect;

  public static final int st_error;

  public static final int st_favorite;

  public static final int st_flecha_fina;

  public static final int st_flecha_gruesa;

  public static final int st_math_circular;

  public static final int st_math_conj_contiene;

  public static final int st_math_conj_existe;

  public static final int st_math_conj_sub;

  public static final int st_math_funcion;

  public static final int st_math_geometrico;

  public static final int st_math_interseccion;

  public static final int st_math_pi;

  public static final int st_math_sinusoide;

  public static final int st_math_sum;

  /**
   * Declared after st_math_sum, yet its value 2131231357 is below st_math_circular's 2131231358,
   * so here the declaration order differs from the value order.
   */
  public static final int st_matematicas;

  public static final int st_polea;

  public static final int st_star_border;

  public static final int st_star_full;

  /**
   * 2131231459 follows a gap of 88 unused values after st_star_full's 2131231370.
   */
  public static final int test_custom_background = 2131231459;

  /**
   * The two tooltip_ fields take 2131231463 and 2131231464, leaving 2131231460 to 2131231462
   * unused after test_custom_background.
   */
  public static final int tooltip_frame_dark = 2131231463;

  public static final int tooltip_frame_light = 2131231464;

  // Assigned at class initialization rather than as compile-time constants.
  static {
    // These assignments run once, when the class is initialized. A read of one of these fields
    // from another class triggers that initialization first, while a read of a constant field
    // above does not, since its value was inlined at compile time.
    ic_brush = 2131230989;
    ic_eraser = 2131231050;
    ic_insert_emoticon = 2131231082;
    ic_photo_filter = 2131231133;
    ic_sticker = 2131231202;
    ic_text = 2131231208;
    st_arrow_left = 2131231347;
    st_arrow_left_down = 2131231348;
    st_arrow_right = 2131231349;
    st_arrow_right_up = 2131231350;
    st_check_correct = 2131231351;
    st_check_incorrect = 2131231352;
    st_error = 2131231353;
    st_favorite = 2131231354;
    st_flecha_fina = 2131231355;
    st_flecha_gruesa = 2131231356;
    // The assignments follow value order, not declaration order, so st_matematicas comes before
    // st_math_circular. Java allows any order here as long as no blank final is read before it is
    // assigned.
    st_matematicas = 2131231357;
    st_math_circular = 2131231358;
    st_math_conj_contiene = 2131231359;
    st_math_conj_existe = 2131231360;
    st_math_conj_sub = 2131231361;
    st_math_funcion = 2131231362;
    st_math_geometrico = 2131231363;
    st_math_interseccion = 2131231364;
    st_math_pi = 2131231365;
    st_math_sinusoide = 2131231366;
    st_math_sum = 2131231367;
    st_polea = 2131231368;
    st_star_border = 2131231369;
    st_star_full = 2131231370;
  }
}
