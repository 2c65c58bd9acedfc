/*
 * Holds the integer identifiers that other code uses to name each drawable, as public static final
 * int fields on a final class with no methods. Most fields get their value from a literal in their
 * declaration. Thirteen are declared with no value and are given one in the static initializer at
 * the end. Those thirteen are read at run time, after the class has been initialized. The literal
 * ones are constant variables, so the compiler copies their values into any code that reads them.
 * Taken in declaration order, the values rise strictly, and each static-block value fills the gap
 * left at its field's position.
 */
package app.resources.drawable;

/**
 * Drawable resource identifiers.
 */
public final class DrawableIds {
    /**
     * Initialized from a literal, so this field and every field like it is a compile-time
     * constant. The compiler copies the number into any class that reads it, and it may serve as a
     * switch case label. If such a value changes, the code that reads it must be recompiled, or it
     * keeps using the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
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
    /**
     * Values climb by exactly one through this run of abc fields, from 2131230735 at the top of
     * the list to 2131230813 at abc_vector_test. The run still gives no arithmetic link between
     * any two names.
     */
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
     * The step from abc_vector_test (2131230813) to this field (2131230822) is 9, not 1. Gaps like
     * this recur through the list, for example from bg_counter_issues (2131230828) to boton_azul
     * (2131230846). Code must not assume that neighbouring names differ by one.
     */
    public static final int avd_hide_password = 2131230822;
    public static final int avd_show_password = 2131230823;
    public static final int bg_counter_issues = 2131230828;
    public static final int boton_azul = 2131230846;
    public static final int boton_blanco_conf = 2131230848;
    public static final int boton_conf_blanco_cardview = 2131230849;
    public static final int boton_conf_rojo_cardview = 2131230850;
    public static final int boton_google = 2131230853;
    public static final int boton_pago = 2131230854;
    public static final int boton_pago_conf = 2131230855;
    /**
     * Declared without an initializer, so this is a blank final and not a constant variable. Java
     * requires it to be assigned exactly once, and the static block gives it 2131230856. That
     * value lies between boton_pago_conf (2131230855) and boton_verde_check_text (2131230857).
     * Dropping that assignment, or adding a second one, stops compilation.
     */
    public static final int boton_principal;
    public static final int boton_verde_check_text = 2131230857;
    public static final int boton_verde_conf = 2131230858;
    public static final int boton_verde_small = 2131230859;
    public static final int boton_verde_text_color = 2131230860;
    public static final int btn_checkbox_checked_mtrl = 2131230865;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230866;
    public static final int btn_checkbox_unchecked_mtrl = 2131230867;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230868;
    public static final int btn_radio_off_mtrl = 2131230869;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230870;
    public static final int btn_radio_on_mtrl = 2131230871;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230872;
    public static final int circulo_gris = 2131230881;
    /**
     * Set in the static block to 2131230913. The next field, default_video_poster, gets 2131230915
     * there. Both lie between circulo_gris (2131230881) and design_fab_background (2131230917), so
     * declaration order stays ascending.
     */
    public static final int default_image;
    public static final int default_video_poster;
    public static final int design_fab_background = 2131230917;
    public static final int design_ic_visibility = 2131230918;
    public static final int design_ic_visibility_off = 2131230919;
    public static final int design_password_eye = 2131230920;
    public static final int design_snackbar_background = 2131230921;
    /**
     * Gets 2131230923 in the static block, one below the literal 2131230924 of divider8dp on the
     * next line. The ascending order holds even though the two values are set in different places.
     */
    public static final int divider16dp;
    public static final int divider8dp = 2131230924;
    public static final int ic_arrow_drop_down_blue_24dp = 2131230975;
    public static final int ic_arrow_drop_down_grey_16dp = 2131230976;
    public static final int ic_arrow_drop_up_blue_24dp = 2131230977;
    public static final int ic_baseline_lock_24 = 2131230980;
    public static final int ic_candado = 2131230996;
    /**
     * Its value exists only after the static initializer has run, so it cannot be a switch case
     * label. Another class that reads it loads the field at run time instead of using a copied
     * number. That read first triggers initialization of this class. Its value, 2131231010, lies
     * between ic_candado (2131230996) and ic_check_white_24dp (2131231014).
     */
    public static final int ic_check_green_24dp;
    public static final int ic_check_white_24dp = 2131231014;
    public static final int ic_clock_black_24dp = 2131231024;
    /**
     * Assigned 2131231026 in the static block, between ic_clock_black_24dp (2131231024) and
     * ic_cloud_off_black_24dp (2131231027). It is the only value in that gap, since 2131231025
     * belongs to no field here.
     */
    public static final int ic_close_grey_24dp;
    public static final int ic_cloud_off_black_24dp = 2131231027;
    public static final int ic_cloud_off_black_48dp = 2131231028;
    public static final int ic_entrar = 2131231046;
    public static final int ic_entrar_doble = 2131231047;
    public static final int ic_entrar_negro = 2131231048;
    /**
     * Assigned 2131231075 in the static block, inside the gap from ic_entrar_negro (2131231048) to
     * ic_info_outline_white_24dp (2131231081).
     */
    public static final int ic_help_outline_grey_24dp;
    public static final int ic_info_outline_white_24dp = 2131231081;
    public static final int ic_keyboard_black_24dp = 2131231084;
    public static final int ic_mtrl_checked_circle = 2131231113;
    public static final int ic_mtrl_chip_checked_black = 2131231114;
    public static final int ic_mtrl_chip_checked_circle = 2131231115;
    public static final int ic_mtrl_chip_close_circle = 2131231116;
    public static final int ic_ojo_verde = 2131231120;
    public static final int ic_password_masked = 2131231123;
    public static final int ic_password_selector = 2131231124;
    public static final int ic_password_visible = 2131231125;
    public static final int ic_play_circle_outline_blue_24dp = 2131231138;
    public static final int ic_play_circle_outline_white_24dp = 2131231139;
    /**
     * The four ic_proof fields are blank finals. The static block gives them the consecutive
     * values 2131231144, 2131231145, 2131231146 and 2131231147, in the same order as they are
     * declared here. All four lie between ic_play_circle_outline_white_24dp (2131231139) and
     * ic_refresh_white_24dp (2131231156).
     */
    public static final int ic_proof_gris;
    public static final int ic_proof_naranja;
    public static final int ic_proof_rojo;
    public static final int ic_proof_verde;
    public static final int ic_refresh_white_24dp = 2131231156;
    public static final int ic_search = 2131231192;
    public static final int ic_share_verde_24dp = 2131231199;
    public static final int ic_trash_white = 2131231219;
    public static final int info_rojo_conf = 2131231247;
    public static final int item_video_selector = 2131231250;
    public static final int marco_azul = 2131231260;
    public static final int marco_azul_claro = 2131231261;
    /**
     * Assigned 2131231264 in the static block. marco_gris, two lines below, gets 2131231268. With
     * marco_edittext's literal 2131231266 between them, the three keep the ascending order even
     * though only the middle one is a constant.
     */
    public static final int marco_blanco;
    public static final int marco_edittext = 2131231266;
    public static final int marco_gris;
    public static final int marco_verde_selector = 2131231273;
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
    public static final int menuitem_background = 2131231285;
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
    public static final int ripple_marco_blanco_background = 2131231334;
    /**
     * Here the step from ripple_marco_blanco_background (2131231334) is 122, the largest jump
     * between neighbours in the class.
     */
    public static final int subir_video_selector = 2131231456;
    public static final int test_custom_background = 2131231459;
    public static final int tooltip_azul = 2131231462;
    public static final int tooltip_frame_dark = 2131231463;
    /**
     * Highest value in the class, 2131231464. The ascending order ends here, at the last field in
     * name order.
     */
    public static final int tooltip_frame_light = 2131231464;

    static {
        // Runs once, when the class is initialized, and finishes before any blank final above can
        // be read through normal access. Each line gives one of the thirteen blank finals its only
        // value. A blank final left out of this block fails to compile, and so does one assigned
        // twice. The block has no other statements, so initialization cannot fail part way.
        boton_principal = 2131230856;
        default_image = 2131230913;
        default_video_poster = 2131230915;
        divider16dp = 2131230923;
        ic_check_green_24dp = 2131231010;
        ic_close_grey_24dp = 2131231026;
        ic_help_outline_grey_24dp = 2131231075;
        // These four assignments must keep their consecutive run. Each value must stay above
        // 2131231139 and below 2131231156, or declaration order stops being ascending.
        ic_proof_gris = 2131231144;
        ic_proof_naranja = 2131231145;
        ic_proof_rojo = 2131231146;
        ic_proof_verde = 2131231147;
        marco_blanco = 2131231264;
        // Last assignment, and the largest value set here, 2131231268. Every blank final declared
        // above now has a value, so the class is fully initialized once this line runs.
        marco_gris = 2131231268;
    }
}
