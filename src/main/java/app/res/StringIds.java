/*
 * Maps string names to fixed int identifiers as public static final ints, with no methods and no
 * other state. All but two are constants set where declared, and their values are copied into
 * callers at compile time. cancel and secured_checkout are blank finals assigned in the static
 * initializer, so callers read those two from this class at run time, and the first such read
 * initializes the class.
 */
package app.res;

public final class StringIds {

    /**
     * Private and empty, so no instance can be created; every field is read statically.
     */
    private StringIds() {
    }

    /**
     * The first 27 fields, through abc_toolbar_collapse_description, run consecutively from
     * 2131886081 to 2131886107.
     */
    public static final int abc_action_bar_home_description = 2131886081;

    public static final int abc_action_bar_up_description = 2131886082;

    public static final int abc_action_menu_overflow_description = 2131886083;

    public static final int abc_action_mode_done = 2131886084;

    public static final int abc_activity_chooser_view_see_all = 2131886085;

    public static final int abc_activitychooserview_choose_application = 2131886086;

    public static final int abc_capital_off = 2131886087;

    public static final int abc_capital_on = 2131886088;

    public static final int abc_menu_alt_shortcut_label = 2131886089;

    public static final int abc_menu_ctrl_shortcut_label = 2131886090;

    public static final int abc_menu_delete_shortcut_label = 2131886091;

    public static final int abc_menu_enter_shortcut_label = 2131886092;

    public static final int abc_menu_function_shortcut_label = 2131886093;

    public static final int abc_menu_meta_shortcut_label = 2131886094;

    public static final int abc_menu_shift_shortcut_label = 2131886095;

    public static final int abc_menu_space_shortcut_label = 2131886096;

    public static final int abc_menu_sym_shortcut_label = 2131886097;

    public static final int abc_prepend_shortcut_label = 2131886098;

    public static final int abc_search_hint = 2131886099;

    public static final int abc_searchview_description_clear = 2131886100;

    public static final int abc_searchview_description_query = 2131886101;

    public static final int abc_searchview_description_search = 2131886102;

    public static final int abc_searchview_description_submit = 2131886103;

    public static final int abc_searchview_description_voice = 2131886104;

    public static final int abc_shareactionprovider_share_with = 2131886105;

    public static final int abc_shareactionprovider_share_with_application = 2131886106;

    public static final int abc_toolbar_collapse_description = 2131886107;

    public static final int app_name = 2131886167;

    /**
     * DrawableIds also declares card_network, with 2131231090, so a static import of both names
     * would make the simple name ambiguous at any use, and the two values are not interchangeable.
     */
    public static final int card_network = 2131886269;

    public static final int challInfoText = 2131886270;

    public static final int code = 2131886277;

    /**
     * Fifteen consecutive values, 2131886279 to 2131886293, cover the entries from here through
     * common_google_play_services_wear_update_text.
     */
    public static final int common_google_play_services_enable_button = 2131886279;

    public static final int common_google_play_services_enable_text = 2131886280;

    public static final int common_google_play_services_enable_title = 2131886281;

    public static final int common_google_play_services_install_button = 2131886282;

    public static final int common_google_play_services_install_text = 2131886283;

    public static final int common_google_play_services_install_title = 2131886284;

    public static final int common_google_play_services_notification_channel_name = 2131886285;

    public static final int common_google_play_services_notification_ticker = 2131886286;

    public static final int common_google_play_services_unknown_issue = 2131886287;

    public static final int common_google_play_services_unsupported_text = 2131886288;

    public static final int common_google_play_services_update_button = 2131886289;

    public static final int common_google_play_services_update_text = 2131886290;

    public static final int common_google_play_services_update_title = 2131886291;

    public static final int common_google_play_services_updating_text = 2131886292;

    public static final int common_google_play_services_wear_update_text = 2131886293;

    public static final int common_open_on_phone = 2131886294;

    public static final int common_signin_button_text = 2131886295;

    public static final int common_signin_button_text_long = 2131886296;

    public static final int continueText = 2131886297;

    public static final int issuer_image = 2131886393;

    public static final int learn_more_about_auth = 2131886399;

    public static final int need_some_help = 2131886525;

    public static final int next = 2131886527;

    public static final int payment_security = 2131886547;

    public static final int processing = 2131886552;

    public static final int ps_image = 2131886554;

    public static final int resend_code = 2131886583;

    public static final int search_menu_title = 2131886591;

    public static final int singe_select_challenge_info = 2131886618;

    public static final int ss_challengeinfo_lable = 2131886619;

    public static final int status_bar_notification_info_overflow = 2131886621;

    public static final int textview = 2131886625;

    public static final int toolbar_title = 2131886632;

    /**
     * verify and verify_by_phone hold the two highest values in the class, 2131886983 and
     * 2131886984.
     */
    public static final int verify = 2131886983;

    public static final int verify_by_phone = 2131886984;

    /**
     * Declared after verify_by_phone but given 2131886267 in the static block, which lies between
     * app_name at 2131886167 and card_network at 2131886269, so in this class the values do not
     * follow listing order. As a non-constant it cannot be used as a switch case label.
     */
    public static final int cancel;

    public static final int secured_checkout;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each blank final must be assigned exactly once here or the class will not compile. The
        // two assignments are independent, so their order changes nothing; secured_checkout gets
        // 2131886596, between search_menu_title and singe_select_challenge_info.
        cancel = 2131886267;
        secured_checkout = 2131886596;
    }
}
