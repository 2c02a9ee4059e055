package com.valsavio.android.ue4;

public final class R {
    public static final class anim {
        public static final int noaction = 2131034130;
    }
    public static final class drawable {
        public static final int icon = 2130837654;
        public static final int notify_panel_notification_icon_bg = 2130837679;
    }
    public static final class id {
        public static final int appIcon = 2131755279;
        public static final int description = 2131755282;
        public static final int notificationLayout = 2131755278;
        public static final int progress_bar = 2131755148;
        public static final int progress_bar_frame = 2131755281;
        public static final int progress_text = 2131755196;
        public static final int splashView = 2131755210;
        public static final int surfaceView = 2131755209;
        public static final int time_remaining = 2131755280;
        public static final int title = 2131755091;
    }
    public static final class layout {
        public static final int game_container = 2130968643;
        public static final int status_bar_ongoing_event_progress_bar = 2130968678;
    }
    public static final class string {
        public static final int app_name = 2131362103;
        public static final int cd_game_layout = 2131362111;
        public static final int cd_splash_view = 2131362112;
        public static final int cd_surface_view = 2131362113;
        public static final int kilobytes_per_second = 2131362133;
        public static final int notification_download_complete = 2131362136;
        public static final int notification_download_failed = 2131362137;
        public static final int state_completed = 2131362153;
        public static final int state_connecting = 2131362154;
        public static final int state_downloading = 2131362155;
        public static final int state_failed = 2131362156;
        public static final int state_failed_cancelled = 2131362157;
        public static final int state_failed_fetching_url = 2131362158;
        public static final int state_failed_sdcard_full = 2131362159;
        public static final int state_failed_unlicensed = 2131362160;
        public static final int state_fetching_url = 2131362161;
        public static final int state_idle = 2131362162;
        public static final int state_paused_by_request = 2131362163;
        public static final int state_paused_network_setup_failure = 2131362164;
        public static final int state_paused_network_unavailable = 2131362165;
        public static final int state_paused_roaming = 2131362166;
        public static final int state_paused_sdcard_unavailable = 2131362167;
        public static final int state_paused_wifi_disabled = 2131362168;
        public static final int state_paused_wifi_unavailable = 2131362169;
        public static final int state_unknown = 2131362170;
        public static final int text_button_cancel = 2131362171;
        public static final int text_button_cancel_verify = 2131362172;
        public static final int text_button_pause = 2131362173;
        public static final int text_button_resume = 2131362174;
        public static final int text_button_resume_cellular = 2131362175;
        public static final int text_button_wifi_settings = 2131362176;
        public static final int text_paused_cellular = 2131362177;
        public static final int text_paused_cellular_2 = 2131362178;
        public static final int text_validation_complete = 2131362179;
        public static final int text_validation_failed = 2131362180;
        public static final int text_verifying_download = 2131362181;
        public static final int time_remaining = 2131362182;
        public static final int time_remaining_notification = 2131362183;
    }
    public static final class style {
        public static final int AppTheme_Ue4 = 2131493037;
        public static final int ButtonBackground = 2131493084;
        public static final int NotificationText = 2131493001;
        public static final int NotificationTextSecondary = 2131492881;
        public static final int NotificationTextShadow = 2131493098;
        public static final int NotificationTitle = 2131493002;
    }
}
