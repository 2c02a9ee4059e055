package org.apache.cordova;

public final class R {
    public static final class array {
        public static final int xwalk_resources_list = 0x7f0e0005;
    }
    public static final class attr {
        public static final int buttonColor = 0x7f01002b;
        public static final int buttonRaised = 0x7f01002c;
        public static final int leading = 0x7f0100b5;
        public static final int primaryButtonText = 0x7f01004d;
        public static final int secondaryButtonText = 0x7f01004e;
        public static final int stackedMargin = 0x7f01004c;
        public static final int select_dialog_multichoice = 0x7f010003;
        public static final int select_dialog_singlechoice = 0x7f010004;
    }
    public static final class color {
        public static final int color_picker_background_color = 0x7f0f0039;
        public static final int color_picker_border_color = 0x7f0f003a;
        public static final int dropdown_dark_divider_color = 0x7f0f005f;
        public static final int dropdown_divider_color = 0x7f0f0060;
    }
    public static final class dimen {
        public static final int color_button_height = 0x7f09005d;
        public static final int color_picker_gradient_margin = 0x7f09005e;
        public static final int config_min_scaling_span = 0x7f09005f;
        public static final int dropdown_item_divider_height = 0x7f090077;
        public static final int dropdown_item_height = 0x7f090078;
        public static final int keyboard_accessory_chip_height = 0x7f090086;
        public static final int keyboard_accessory_half_padding = 0x7f090087;
        public static final int keyboard_accessory_height = 0x7f090088;
        public static final int keyboard_accessory_padding = 0x7f090089;
        public static final int keyboard_accessory_text_size = 0x7f09008a;
        public static final int link_preview_overlay_radius = 0x7f09008c;
    }
    public static final class drawable {
        public static final int autofill_chip_inset = 0x7f020045;
        public static final int bubble = 0x7f02004d;
        public static final int bubble_arrow_up = 0x7f02004e;
        public static final int button_borderless_compat = 0x7f02004f;
        public static final int button_compat = 0x7f020052;
        public static final int button_compat_shape = 0x7f020053;
        public static final int color_button_background = 0x7f02005c;
        public static final int color_picker_advanced_select_handle = 0x7f02005d;
        public static final int color_picker_border = 0x7f02005e;
        public static final int dropdown_label_color = 0x7f02008c;
        public static final int dropdown_popup_background = 0x7f02008d;
        public static final int dropdown_popup_background_down = 0x7f02008e;
        public static final int dropdown_popup_background_up = 0x7f02008f;
        public static final int ic_menu_share_holo_light = 0x7f020092;
        public static final int ic_search = 0x7f020094;
        public static final int ic_warning = 0x7f020095;
        public static final int ondemand_overlay = 0x7f0200b0;
        public static final int verify_checkmark = 0x7f0200b9;
    }
    public static final class id {
        public static final int ampm = 0x7f1000ee;
        public static final int arrow_image = 0x7f100119;
        public static final int autofill_keyboard_accessory_item_label = 0x7f1000a0;
        public static final int autofill_keyboard_accessory_item_sublabel = 0x7f1000a1;
        public static final int color_button_swatch = 0x7f100123;
        public static final int color_picker_advanced = 0x7f1000a9;
        public static final int color_picker_simple = 0x7f1000aa;
        public static final int date_picker = 0x7f1000b0;
        public static final int date_time_suggestion = 0x7f1000b2;
        public static final int date_time_suggestion_label = 0x7f1000b4;
        public static final int date_time_suggestion_value = 0x7f1000b3;
        public static final int download_service_notification = 0x7f100005;
        public static final int dropdown_icon = 0x7f1000c8;
        public static final int dropdown_label = 0x7f1000c6;
        public static final int dropdown_label_wrapper = 0x7f1000c5;
        public static final int dropdown_popup_window = 0x7f100006;
        public static final int dropdown_sublabel = 0x7f1000c7;
        public static final int gradient = 0x7f1000a7;
        public static final int gradient_border = 0x7f1000a6;
        public static final int hour = 0x7f1000e8;
        public static final int icon_view = 0x7f100117;
        public static final int main_text = 0x7f10011a;
        public static final int milli = 0x7f1000ed;
        public static final int minute = 0x7f1000e9;
        public static final int more_colors_button = 0x7f1000ac;
        public static final int more_colors_button_border = 0x7f1000ab;
        public static final int pickers = 0x7f100113;
        public static final int position_in_year = 0x7f100114;
        public static final int second = 0x7f1000eb;
        public static final int second_colon = 0x7f1000ea;
        public static final int second_dot = 0x7f1000ec;
        public static final int seek_bar = 0x7f1000a8;
        public static final int select_action_menu_copy = 0x7f100130;
        public static final int select_action_menu_cut = 0x7f10012f;
        public static final int select_action_menu_paste = 0x7f100131;
        public static final int select_action_menu_select_all = 0x7f100133;
        public static final int select_action_menu_share = 0x7f100132;
        public static final int select_action_menu_text_processing_menus = 0x7f100134;
        public static final int select_action_menu_web_search = 0x7f100135;
        public static final int selected_color_view = 0x7f1000ae;
        public static final int selected_color_view_border = 0x7f1000ad;
        public static final int sub_text = 0x7f10011b;
        public static final int text = 0x7f1000a5;
        public static final int text_wrapper = 0x7f100118;
        public static final int time_picker = 0x7f1000b1;
        public static final int title = 0x7f100053;
        public static final int top_view = 0x7f100116;
        public static final int year = 0x7f100115;
    }
    public static final class layout {
        public static final int autofill_keyboard_accessory_icon = 0x7f040028;
        public static final int autofill_keyboard_accessory_item = 0x7f040029;
        public static final int color_picker_advanced_component = 0x7f04002b;
        public static final int color_picker_dialog_content = 0x7f04002c;
        public static final int color_picker_dialog_title = 0x7f04002d;
        public static final int date_time_picker_dialog = 0x7f04002f;
        public static final int date_time_suggestion = 0x7f040030;
        public static final int dropdown_item = 0x7f040042;
        public static final int multi_field_time_picker_dialog = 0x7f04004d;
        public static final int two_field_date_picker = 0x7f040068;
        public static final int validation_message_bubble = 0x7f040069;
    }
    public static final class menu {
        public static final int select_action_menu = 0x7f110001;
    }
    public static final class raw {
        public static final int empty = 0x7f080000;
        public static final int icudtl = 0x7f080002;
        public static final int launch_screen_api = 0x7f080003;
        public static final int wifidirect_api = 0x7f080004;
        public static final int xwalk = 0x7f080005;
        public static final int xwalk_100_percent = 0x7f080006;
    }
    public static final class string {
        public static final int accessibility_date_picker_month = 0x7f0a0031;
        public static final int accessibility_date_picker_week = 0x7f0a0032;
        public static final int accessibility_date_picker_year = 0x7f0a0033;
        public static final int accessibility_datetime_picker_date = 0x7f0a0034;
        public static final int accessibility_datetime_picker_time = 0x7f0a0035;
        public static final int accessibility_time_picker_ampm = 0x7f0a0036;
        public static final int accessibility_time_picker_hour = 0x7f0a0037;
        public static final int accessibility_time_picker_milli = 0x7f0a0038;
        public static final int accessibility_time_picker_minute = 0x7f0a0039;
        public static final int accessibility_time_picker_second = 0x7f0a003a;
        public static final int actionbar_share = 0x7f0a003b;
        public static final int actionbar_textselection_title = 0x7f0a003c;
        public static final int actionbar_web_search = 0x7f0a003d;
        public static final int autofill_keyboard_accessory_content_description = 0x7f0a003e;
        public static final int autofill_popup_content_description = 0x7f0a003f;
        public static final int color_picker_button_black = 0x7f0a0040;
        public static final int color_picker_button_blue = 0x7f0a0041;
        public static final int color_picker_button_cancel = 0x7f0a0042;
        public static final int color_picker_button_cyan = 0x7f0a0043;
        public static final int color_picker_button_green = 0x7f0a0044;
        public static final int color_picker_button_magenta = 0x7f0a0045;
        public static final int color_picker_button_more = 0x7f0a0046;
        public static final int color_picker_button_red = 0x7f0a0047;
        public static final int color_picker_button_set = 0x7f0a0048;
        public static final int color_picker_button_white = 0x7f0a0049;
        public static final int color_picker_button_yellow = 0x7f0a004a;
        public static final int color_picker_dialog_title = 0x7f0a004b;
        public static final int color_picker_hue = 0x7f0a004c;
        public static final int color_picker_saturation = 0x7f0a004d;
        public static final int color_picker_value = 0x7f0a004e;
        public static final int copy_to_clipboard_failure_message = 0x7f0a004f;
        public static final int date_picker_dialog_clear = 0x7f0a0050;
        public static final int date_picker_dialog_other_button_label = 0x7f0a0051;
        public static final int date_picker_dialog_set = 0x7f0a0052;
        public static final int date_picker_dialog_title = 0x7f0a0053;
        public static final int date_time_picker_dialog_title = 0x7f0a0054;
        public static final int low_memory_error = 0x7f0a0055;
        public static final int media_player_error_button = 0x7f0a0056;
        public static final int media_player_error_text_invalid_progressive_playback = 0x7f0a0057;
        public static final int media_player_error_text_unknown = 0x7f0a0058;
        public static final int media_player_error_title = 0x7f0a0059;
        public static final int media_player_loading_video = 0x7f0a005a;
        public static final int month_picker_dialog_title = 0x7f0a005b;
        public static final int opening_file_error = 0x7f0a005c;
        public static final int password_generation_popup_content_description = 0x7f0a005d;
        public static final int profiler_error_toast = 0x7f0a005e;
        public static final int profiler_no_storage_toast = 0x7f0a005f;
        public static final int profiler_started_toast = 0x7f0a0060;
        public static final int profiler_stopped_toast = 0x7f0a0061;
        public static final int time_picker_dialog_am = 0x7f0a0062;
        public static final int time_picker_dialog_hour_minute_separator = 0x7f0a0063;
        public static final int time_picker_dialog_minute_second_separator = 0x7f0a0064;
        public static final int time_picker_dialog_pm = 0x7f0a0065;
        public static final int time_picker_dialog_second_subsecond_separator = 0x7f0a0066;
        public static final int time_picker_dialog_title = 0x7f0a0067;
        public static final int updating_chrome = 0x7f0a0068;
        public static final int week_picker_dialog_title = 0x7f0a0069;
        public static final int crosswalk_install_title = 0x7f0a0143;
        public static final int decompression_progress_message = 0x7f0a0144;
        public static final int download_already_exists_toast = 0x7f0a0146;
        public static final int download_failed_message = 0x7f0a0147;
        public static final int download_failed_toast = 0x7f0a0148;
        public static final int download_finished_toast = 0x7f0a0149;
        public static final int download_no_permission_toast = 0x7f0a014a;
        public static final int download_progress_message = 0x7f0a014b;
        public static final int download_start_toast = 0x7f0a014c;
        public static final int google_play_store = 0x7f0a014d;
        public static final int http_auth_log_in = 0x7f0a014e;
        public static final int http_auth_password = 0x7f0a014f;
        public static final int http_auth_title = 0x7f0a0150;
        public static final int http_auth_user_name = 0x7f0a0151;
        public static final int js_alert_title = 0x7f0a0152;
        public static final int js_confirm_title = 0x7f0a0153;
        public static final int js_prompt_title = 0x7f0a0154;
        public static final int select_store_message = 0x7f0a015c;
        public static final int ssl_alert_title = 0x7f0a015d;
        public static final int ssl_error_deny_request = 0x7f0a015e;
        public static final int startup_architecture_mismatch_message = 0x7f0a015f;
        public static final int startup_architecture_mismatch_title = 0x7f0a0160;
        public static final int startup_newer_version_message = 0x7f0a0161;
        public static final int startup_newer_version_title = 0x7f0a0162;
        public static final int startup_not_found_message = 0x7f0a0163;
        public static final int startup_not_found_title = 0x7f0a0164;
        public static final int startup_older_version_message = 0x7f0a0165;
        public static final int startup_older_version_title = 0x7f0a0166;
        public static final int startup_signature_check_error_message = 0x7f0a0167;
        public static final int startup_signature_check_error_title = 0x7f0a0168;
        public static final int unsupported_store_message = 0x7f0a018e;
        public static final int xwalk_cancel = 0x7f0a018f;
        public static final int xwalk_close = 0x7f0a0190;
        public static final int xwalk_continue = 0x7f0a0191;
        public static final int xwalk_get_crosswalk = 0x7f0a0192;
        public static final int xwalk_retry = 0x7f0a0193;
    }
    public static final class style {
        public static final int ButtonCompat = 0x7f0c0024;
        public static final int ButtonCompatBase = 0x7f0c0025;
        public static final int ButtonCompatBorderless = 0x7f0c0026;
        public static final int ButtonCompatBorderlessOverlay = 0x7f0c0027;
        public static final int ButtonCompatOverlay = 0x7f0c0028;
        public static final int DropdownPopupWindow = 0x7f0c0029;
        public static final int SelectActionMenuShare = 0x7f0c0038;
        public static final int SelectActionMenuWebSearch = 0x7f0c0039;
        public static final int SelectPopupDialog = 0x7f0c003a;
    }
    public static final class xml {
        public static final int config = 0x7f070000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ButtonCompat.
         */
        public static final int[] ButtonCompat = { 0x7f01002b, 0x7f01002c };
        /**
         * <p>Index of the {@link R.attr#buttonColor} attribute in the {@link #ButtonCompat} array.
         */
        public static final int ButtonCompat_buttonColor = 0;
        /**
         * <p>Index of the {@link R.attr#buttonRaised} attribute in the {@link #ButtonCompat} array.
         */
        public static final int ButtonCompat_buttonRaised = 1;
        /**
         * Attributes that can be used with a DualControlLayout.
         */
        public static final int[] DualControlLayout = { 0x7f01004c, 0x7f01004d, 0x7f01004e };
        /**
         * <p>Index of the {@link R.attr#primaryButtonText} attribute in the {@link #DualControlLayout} array.
         */
        public static final int DualControlLayout_primaryButtonText = 1;
        /**
         * <p>Index of the {@link R.attr#secondaryButtonText} attribute in the {@link #DualControlLayout} array.
         */
        public static final int DualControlLayout_secondaryButtonText = 2;
        /**
         * <p>Index of the {@link R.attr#stackedMargin} attribute in the {@link #DualControlLayout} array.
         */
        public static final int DualControlLayout_stackedMargin = 0;
        /**
         * Attributes that can be used with a TextViewWithLeading.
         */
        public static final int[] TextViewWithLeading = { 0x7f0100b5 };
        /**
         * <p>Index of the {@link R.attr#leading} attribute in the {@link #TextViewWithLeading} array.
         */
        public static final int TextViewWithLeading_leading = 0;
    };
}
