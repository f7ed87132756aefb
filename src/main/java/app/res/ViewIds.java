/*
 * Maps view names to fixed int identifiers as public static final ints, with no methods and no
 * other state. Most are compile-time constants whose values the compiler copies into classes that
 * read them. Twenty-one are blank finals filled by the closing static initializer, so those are
 * read from this class at run time and the first such read initializes it. Fields are listed in
 * character-code order of their names, and counting each blank final at its declaration, the
 * values rise strictly down the listing, so no two fields share a value.
 */
package app.res;

public final class ViewIds {

    /**
     * Private and empty, so no instance can be created; every field is read statically through the
     * class name.
     */
    private ViewIds() {
    }

    /**
     * This entry and the 32 accessibility_custom_action fields below form one consecutive run,
     * 2131361808 to 2131361840.
     */
    public static final int accessibility_action_clickable_span = 2131361808;

    public static final int accessibility_custom_action_0 = 2131361809;

    public static final int accessibility_custom_action_1 = 2131361810;

    /**
     * Suffixes sort as text, not as numbers: _10 gets 2131361811, right after _1 at 2131361810,
     * while _2 gets 2131361821, right after _19. An index therefore does not give the value by
     * addition: 2131361809 for _0 plus 2 is 2131361811, which is _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 2131361811;

    public static final int accessibility_custom_action_11 = 2131361812;

    public static final int accessibility_custom_action_12 = 2131361813;

    public static final int accessibility_custom_action_13 = 2131361814;

    public static final int accessibility_custom_action_14 = 2131361815;

    public static final int accessibility_custom_action_15 = 2131361816;

    public static final int accessibility_custom_action_16 = 2131361817;

    public static final int accessibility_custom_action_17 = 2131361818;

    public static final int accessibility_custom_action_18 = 2131361819;

    public static final int accessibility_custom_action_19 = 2131361820;

    public static final int accessibility_custom_action_2 = 2131361821;

    public static final int accessibility_custom_action_20 = 2131361822;

    public static final int accessibility_custom_action_21 = 2131361823;

    public static final int accessibility_custom_action_22 = 2131361824;

    public static final int accessibility_custom_action_23 = 2131361825;

    public static final int accessibility_custom_action_24 = 2131361826;

    public static final int accessibility_custom_action_25 = 2131361827;

    public static final int accessibility_custom_action_26 = 2131361828;

    public static final int accessibility_custom_action_27 = 2131361829;

    public static final int accessibility_custom_action_28 = 2131361830;

    public static final int accessibility_custom_action_29 = 2131361831;

    public static final int accessibility_custom_action_3 = 2131361832;

    public static final int accessibility_custom_action_30 = 2131361833;

    public static final int accessibility_custom_action_31 = 2131361834;

    public static final int accessibility_custom_action_4 = 2131361835;

    public static final int accessibility_custom_action_5 = 2131361836;

    public static final int accessibility_custom_action_6 = 2131361837;

    public static final int accessibility_custom_action_7 = 2131361838;

    public static final int accessibility_custom_action_8 = 2131361839;

    public static final int accessibility_custom_action_9 = 2131361840;

    /**
     * The action entries run consecutively from 2131361845 to action_mode_close_button at
     * 2131361860, then skip 2131361861 before action_text at 2131361862.
     */
    public static final int action_bar = 2131361845;

    public static final int action_bar_activity_content = 2131361846;

    public static final int action_bar_container = 2131361847;

    public static final int action_bar_root = 2131361848;

    public static final int action_bar_spinner = 2131361849;

    public static final int action_bar_subtitle = 2131361850;

    public static final int action_bar_title = 2131361851;

    public static final int action_container = 2131361852;

    public static final int action_context_bar = 2131361853;

    public static final int action_divider = 2131361854;

    public static final int action_image = 2131361855;

    public static final int action_menu_divider = 2131361856;

    public static final int action_menu_presenter = 2131361857;

    public static final int action_mode_bar = 2131361858;

    public static final int action_mode_bar_stub = 2131361859;

    public static final int action_mode_close_button = 2131361860;

    public static final int action_text = 2131361862;

    public static final int actions = 2131361863;

    public static final int activity_chooser_view_content = 2131361864;

    public static final int add = 2131361871;

    public static final int adjust_height = 2131361872;

    public static final int adjust_width = 2131361873;

    public static final int alertTitle = 2131361916;

    public static final int async = 2131361954;

    public static final int auto = 2131361955;

    public static final int blocking = 2131361978;

    public static final int buttonPanel = 2131362104;

    /**
     * challengeInfoHeaderTextView, challengeInfoLabelTextView and challengeInfoTextView are blank
     * finals given 2131362128 to 2131362130 in the static block, directly before checkbox at
     * 2131362131; as non-constants they cannot be case labels in a switch statement.
     */
    public static final int challengeInfoHeaderTextView;

    public static final int challengeInfoLabelTextView;

    public static final int challengeInfoTextView;

    public static final int checkbox = 2131362131;

    public static final int checked = 2131362132;

    public static final int chronometer = 2131362138;

    /**
     * Set to 2131362147 at class initialization, between chronometer at 2131362138 and content at
     * 2131362157.
     */
    public static final int codeEditTextField;

    public static final int content = 2131362157;

    public static final int contentPanel = 2131362158;

    public static final int custom = 2131362167;

    public static final int customPanel = 2131362168;

    public static final int dark = 2131362171;

    public static final int decor_content_parent = 2131362175;

    public static final int default_activity_button = 2131362176;

    public static final int dialog_button = 2131362186;

    public static final int dividerLine = 2131362195;

    public static final int edit_query = 2131362221;

    public static final int expand_activities_button = 2131362263;

    public static final int expanded_menu = 2131362264;

    public static final int forever = 2131362283;

    public static final int fragment_container_view_tag = 2131362285;

    public static final int group_divider = 2131362304;

    /**
     * helpDecTextview and helpLabelTextView are also assigned in the static block, taking the
     * consecutive values 2131362308 and 2131362309, just below home at 2131362314.
     */
    public static final int helpDecTextview;

    public static final int helpLabelTextView;

    public static final int home = 2131362314;

    public static final int icon = 2131362320;

    public static final int icon_group = 2131362321;

    public static final int icon_only = 2131362323;

    public static final int image = 2131362327;

    public static final int imageView = 2131362336;

    public static final int info = 2131362442;

    /**
     * Given 2131362448, one below italic at 2131362449.
     */
    public static final int issuerImageView;

    public static final int italic = 2131362449;

    public static final int light = 2131362477;

    public static final int line1 = 2131362478;

    public static final int line3 = 2131362479;

    public static final int listMode = 2131362483;

    public static final int list_item = 2131362489;

    public static final int message = 2131362558;

    /**
     * Given 2131362599, one below multiply at 2131362600; the values are adjacent, but only
     * multiply is a constant copied into callers.
     */
    public static final int multiSelectgroup;

    public static final int multiply = 2131362600;

    public static final int none = 2131362619;

    public static final int normal = 2131362620;

    public static final int notification_background = 2131362623;

    public static final int notification_main_column = 2131362624;

    public static final int notification_main_column_container = 2131362625;

    public static final int off = 2131362627;

    public static final int on = 2131362632;

    public static final int parentPanel = 2131362655;

    /**
     * pbHeaderProgress gets 2131362663 and psImageView gets 2131362694 at initialization, each
     * between its constant neighbours.
     */
    public static final int pbHeaderProgress;

    public static final int progress_circular = 2131362687;

    public static final int progress_horizontal = 2131362688;

    public static final int psImageView;

    public static final int radio = 2131362701;

    /**
     * Gets 2131362710, between radio at 2131362701 and right_icon at 2131362718.
     */
    public static final int resendInfoButton;

    public static final int right_icon = 2131362718;

    public static final int right_side = 2131362719;

    public static final int screen = 2131362783;

    public static final int scrollIndicatorDown = 2131362785;

    public static final int scrollIndicatorUp = 2131362786;

    public static final int scrollView = 2131362787;

    public static final int search_badge = 2131362791;

    public static final int search_bar = 2131362792;

    public static final int search_button = 2131362793;

    public static final int search_close_btn = 2131362794;

    public static final int search_edit_frame = 2131362795;

    public static final int search_go_btn = 2131362796;

    public static final int search_mag_icon = 2131362797;

    public static final int search_plate = 2131362798;

    public static final int search_src_text = 2131362799;

    public static final int search_voice_btn = 2131362800;

    public static final int select_dialog_listview = 2131362802;

    /**
     * Gets 2131362807, between select_dialog_listview at 2131362802 and shortcut at 2131362810.
     */
    public static final int selectradiogroup;

    public static final int shortcut = 2131362810;

    public static final int spacer = 2131362828;

    public static final int special_effects_controller_view_tag = 2131362829;

    public static final int split_action_bar = 2131362837;

    public static final int src_atop = 2131362842;

    public static final int src_in = 2131362843;

    public static final int src_over = 2131362844;

    /**
     * This field and submitAuthenticationButton are separate identifiers with different values,
     * 2131362845 and 2131362859, not aliases of one another.
     */
    public static final int ss_submitAuthenticationButton;

    public static final int standard = 2131362846;

    public static final int submenuarrow = 2131362858;

    public static final int submitAuthenticationButton;

    public static final int submit_area = 2131362862;

    public static final int tabMode = 2131362865;

    /**
     * The thirteen tag_ entries through tag_window_insets_animation_callback are consecutive,
     * 2131362866 to 2131362878.
     */
    public static final int tag_accessibility_actions = 2131362866;

    public static final int tag_accessibility_clickable_spans = 2131362867;

    public static final int tag_accessibility_heading = 2131362868;

    public static final int tag_accessibility_pane_title = 2131362869;

    public static final int tag_on_apply_window_listener = 2131362870;

    public static final int tag_on_receive_content_listener = 2131362871;

    public static final int tag_on_receive_content_mime_types = 2131362872;

    public static final int tag_screen_reader_focusable = 2131362873;

    public static final int tag_state_description = 2131362874;

    public static final int tag_transition_group = 2131362875;

    public static final int tag_unhandled_key_event_manager = 2131362876;

    public static final int tag_unhandled_key_listeners = 2131362877;

    public static final int tag_window_insets_animation_callback = 2131362878;

    public static final int text = 2131362881;

    public static final int text2 = 2131362882;

    public static final int textSpacerNoButtons = 2131362904;

    public static final int textSpacerNoTitle = 2131362905;

    public static final int textbody = 2131362924;

    public static final int time = 2131362933;

    public static final int title = 2131362934;

    public static final int titleDividerNoCustom = 2131362935;

    public static final int title_template = 2131362936;

    /**
     * toolbar and toolbarButton get 2131362939 and 2131362940 at initialization, just below
     * topPanel at 2131362942.
     */
    public static final int toolbar;

    public static final int toolbarButton;

    public static final int topPanel = 2131362942;

    /**
     * Values jump from 2131362942 at topPanel to 2131363451 here; no field in this class uses the
     * range between.
     */
    public static final int unchecked = 2131363451;

    public static final int uniform = 2131363452;

    public static final int up = 2131363454;

    public static final int view_tree_lifecycle_owner = 2131363464;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363465;

    public static final int view_tree_saved_state_registry_owner = 2131363466;

    public static final int view_tree_view_model_store_owner = 2131363467;

    public static final int visible_removing_fragment_view_tag = 2131363469;

    /**
     * warningIndicator, webviewUi, whiteListCheckboxHolder, whyInfoDecTextview and
     * whyInfoLableTextview take 2131363470, 2131363475, 2131363478, 2131363479 and 2131363480 from
     * the static block, all above visible_removing_fragment_view_tag and below wide.
     */
    public static final int warningIndicator;

    public static final int webviewUi;

    public static final int whiteListCheckboxHolder;

    public static final int whyInfoDecTextview;

    public static final int whyInfoLableTextview;

    public static final int wide = 2131363481;

    /**
     * Holds the highest value in the class, 2131363487.
     */
    public static final int wrap_content = 2131363487;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The 21 assignments read no other field, so their order within the block changes no
        // value; each blank final declared above must be assigned here exactly once, or the class
        // will not compile.
        challengeInfoHeaderTextView = 2131362128;
        challengeInfoLabelTextView = 2131362129;
        challengeInfoTextView = 2131362130;
        codeEditTextField = 2131362147;
        helpDecTextview = 2131362308;
        helpLabelTextView = 2131362309;
        issuerImageView = 2131362448;
        multiSelectgroup = 2131362599;
        pbHeaderProgress = 2131362663;
        psImageView = 2131362694;
        resendInfoButton = 2131362710;
        selectradiogroup = 2131362807;
        ss_submitAuthenticationButton = 2131362845;
        // submitAuthenticationButton takes 2131362859, one above submenuarrow at 2131362858 and 14
        // above ss_submitAuthenticationButton.
        submitAuthenticationButton = 2131362859;
        toolbar = 2131362939;
        toolbarButton = 2131362940;
        warningIndicator = 2131363470;
        webviewUi = 2131363475;
        whiteListCheckboxHolder = 2131363478;
        whyInfoDecTextview = 2131363479;
        // Last assignment; 2131363480 sits one below wide at 2131363481, so the blank finals fill
        // values inside the constants' range and never extend it.
        whyInfoLableTextview = 2131363480;
    }
}
