/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, with no
 * methods and no state beyond these values. Most fields are compile-time constants, so the
 * compiler copies their values into any class that reads them, and a change here reaches those
 * callers only when they are recompiled. Eight fields are blank finals filled by the static
 * initializer at the end, so reads of them go through this class at run time and the first such
 * read initializes it. Counting each blank final at its declaration, the values strictly ascend
 * down the listing, so no two fields share a value.
 */
package app.res;

public final class DrawableIds {

    /**
     * Private and empty, so no instance can be created outside the class; every member is static
     * and is read through the class name.
     */
    private DrawableIds() {
    }
    
    /**
     * Values from here through abc_vector_test step up by exactly one per field, 2131230770 to
     * 2131230848, with no gaps, so a field inserted inside this run has no free value between its
     * neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;

    public static final int abc_action_bar_item_background_material = 2131230771;

    public static final int abc_btn_borderless_material = 2131230772;

    public static final int abc_btn_check_material = 2131230773;

    public static final int abc_btn_check_material_anim = 2131230774;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;

    public static final int abc_btn_colored_material = 2131230777;

    public static final int abc_btn_default_mtrl_shape = 2131230778;

    public static final int abc_btn_radio_material = 2131230779;

    public static final int abc_btn_radio_material_anim = 2131230780;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;

    public static final int abc_cab_background_internal_bg = 2131230785;

    public static final int abc_cab_background_top_material = 2131230786;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230787;

    public static final int abc_control_background_material = 2131230788;

    public static final int abc_dialog_material_background = 2131230789;

    public static final int abc_edit_text_material = 2131230790;

    public static final int abc_ic_ab_back_material = 2131230791;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;

    public static final int abc_ic_clear_material = 2131230793;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;

    public static final int abc_ic_go_search_api_material = 2131230795;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;

    public static final int abc_ic_menu_overflow_material = 2131230798;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;

    public static final int abc_ic_search_api_material = 2131230802;

    public static final int abc_ic_voice_search_api_material = 2131230803;

    public static final int abc_item_background_holo_dark = 2131230804;

    public static final int abc_item_background_holo_light = 2131230805;

    public static final int abc_list_divider_material = 2131230806;

    public static final int abc_list_divider_mtrl_alpha = 2131230807;

    public static final int abc_list_focused_holo = 2131230808;

    public static final int abc_list_longpressed_holo = 2131230809;

    public static final int abc_list_pressed_holo_dark = 2131230810;

    public static final int abc_list_pressed_holo_light = 2131230811;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;

    public static final int abc_list_selector_background_transition_holo_light = 2131230813;

    public static final int abc_list_selector_disabled_holo_dark = 2131230814;

    public static final int abc_list_selector_disabled_holo_light = 2131230815;

    public static final int abc_list_selector_holo_dark = 2131230816;

    public static final int abc_list_selector_holo_light = 2131230817;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;

    public static final int abc_popup_background_mtrl_mult = 2131230819;

    public static final int abc_ratingbar_indicator_material = 2131230820;

    public static final int abc_ratingbar_material = 2131230821;

    public static final int abc_ratingbar_small_material = 2131230822;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;

    public static final int abc_seekbar_thumb_material = 2131230828;

    public static final int abc_seekbar_tick_mark_material = 2131230829;

    public static final int abc_seekbar_track_material = 2131230830;

    public static final int abc_spinner_mtrl_am_alpha = 2131230831;

    public static final int abc_spinner_textfield_background_material = 2131230832;

    public static final int abc_star_black_48dp = 2131230833;

    public static final int abc_star_half_black_48dp = 2131230834;

    public static final int abc_switch_thumb_material = 2131230835;

    public static final int abc_switch_track_mtrl_alpha = 2131230836;

    public static final int abc_tab_indicator_material = 2131230837;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;

    public static final int abc_text_cursor_material = 2131230839;

    public static final int abc_text_select_handle_left_mtrl = 2131230840;

    public static final int abc_text_select_handle_middle_mtrl = 2131230841;

    public static final int abc_text_select_handle_right_mtrl = 2131230842;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;

    public static final int abc_textfield_default_mtrl_alpha = 2131230844;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;

    public static final int abc_textfield_search_material = 2131230847;

    public static final int abc_vector_test = 2131230848;

    /**
     * After abc_vector_test the values jump from 2131230848 to 2131231063, and the four checkbox
     * entries from here step by one to 2131231066.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231063;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231064;

    public static final int btn_checkbox_unchecked_mtrl = 2131231065;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231066;

    /**
     * The four radio entries take 2131231077 to 2131231080, again consecutive, leaving 2131231067
     * to 2131231076 unused by this class.
     */
    public static final int btn_radio_off_mtrl = 2131231077;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231078;

    public static final int btn_radio_on_mtrl = 2131231079;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231080;

    /**
     * StringIds has a field with this same name but a different value, 2131886269, so every use
     * must be qualified by class and the two are not interchangeable.
     */
    public static final int card_network = 2131231090;

    public static final int color_cursor = 2131231117;

    public static final int common_full_open_on_phone = 2131231118;

    /**
     * The eighteen entries from here through common_google_signin_btn_text_light_normal_background
     * are consecutive, 2131231119 to 2131231136.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231119;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231120;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231121;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231122;

    public static final int common_google_signin_btn_icon_disabled = 2131231123;

    public static final int common_google_signin_btn_icon_light = 2131231124;

    public static final int common_google_signin_btn_icon_light_focused = 2131231125;

    public static final int common_google_signin_btn_icon_light_normal = 2131231126;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231127;

    public static final int common_google_signin_btn_text_dark = 2131231128;

    public static final int common_google_signin_btn_text_dark_focused = 2131231129;

    public static final int common_google_signin_btn_text_dark_normal = 2131231130;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231131;

    public static final int common_google_signin_btn_text_disabled = 2131231132;

    public static final int common_google_signin_btn_text_light = 2131231133;

    public static final int common_google_signin_btn_text_light_focused = 2131231134;

    public static final int common_google_signin_btn_text_light_normal = 2131231135;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231136;

    /**
     * Blank final with no initializer; the static block gives it 2131231166. Java requires exactly
     * one assignment during class initialization, so deleting that assignment or adding a second
     * one stops compilation.
     */
    public static final int edit_text_border;

    public static final int googleg_disabled_color_18 = 2131231195;

    public static final int googleg_standard_color_18 = 2131231196;

    /**
     * ic_check_circle, ic_checked_box, ic_radio_button_unchecked and ic_uncheck_box are blank
     * finals like edit_text_border; because they are not constant expressions, none of them can
     * serve as a case label in a switch statement.
     */
    public static final int ic_check_circle;

    public static final int ic_checked_box;

    public static final int ic_radio_button_unchecked;

    public static final int ic_uncheck_box;

    /**
     * Set to 2131231349 in the static block, which falls between ic_uncheck_box at 2131231262 and
     * notification_action_background at 2131231395, so listing order and value order still agree.
     */
    public static final int minus;

    /**
     * Eight consecutive values start here, 2131231395 through notification_icon_background at
     * 2131231402.
     */
    public static final int notification_action_background = 2131231395;

    public static final int notification_bg = 2131231396;

    public static final int notification_bg_low = 2131231397;

    public static final int notification_bg_low_normal = 2131231398;

    public static final int notification_bg_low_pressed = 2131231399;

    public static final int notification_bg_normal = 2131231400;

    public static final int notification_bg_normal_pressed = 2131231401;

    public static final int notification_icon_background = 2131231402;

    /**
     * The run skips 2131231403: the field above ends at 2131231402 and this one starts at
     * 2131231404, after which values step by one to 2131231407.
     */
    public static final int notification_template_icon_bg = 2131231404;

    public static final int notification_template_icon_low_bg = 2131231405;

    public static final int notification_tile_bg = 2131231406;

    public static final int notify_panel_notification_icon_bg = 2131231407;

    /**
     * Gets 2131231463 at class initialization, between notify_panel_notification_icon_bg at
     * 2131231407 and test_level_drawable at 2131231528.
     */
    public static final int plus;

    public static final int test_level_drawable = 2131231528;

    /**
     * The two tooltip entries are consecutive, 2131231535 and 2131231536.
     */
    public static final int tooltip_frame_dark = 2131231535;

    public static final int tooltip_frame_light = 2131231536;

    /**
     * Last blank final; the static block gives it 2131231548, the highest value in this class.
     */
    public static final int warning;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // None of these assignments reads another field, so their order does not change any value.
        // They run once, when the class is first initialized; reading any of these eight fields
        // triggers that, while reading a constant field does not, because its value is already
        // copied into the caller.
        edit_text_border = 2131231166;
        ic_check_circle = 2131231235;
        ic_checked_box = 2131231236;
        ic_radio_button_unchecked = 2131231254;
        ic_uncheck_box = 2131231262;
        minus = 2131231349;
        plus = 2131231463;
        warning = 2131231548;
    }
}
