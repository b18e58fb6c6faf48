package lanvaria.lib;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adUnitId = 2130772000;
        public static final int cameraBearing = 2130772002;
        public static final int cameraTargetLat = 2130772003;
        public static final int cameraTargetLng = 2130772004;
        public static final int cameraTilt = 2130772005;
        public static final int cameraZoom = 2130772006;
        public static final int mapType = 2130772001;
        public static final int uiCompass = 2130772007;
        public static final int uiRotateGestures = 2130772008;
        public static final int uiScrollGestures = 2130772009;
        public static final int uiTiltGestures = 2130772010;
        public static final int uiZoomControls = 2130772011;
        public static final int uiZoomGestures = 2130772012;
        public static final int useViewLifecycle = 2130772013;
        public static final int zOrderOnTop = 2130772014;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131230746;
        public static final int common_signin_btn_dark_text_default = 2131230737;
        public static final int common_signin_btn_dark_text_disabled = 2131230739;
        public static final int common_signin_btn_dark_text_focused = 2131230740;
        public static final int common_signin_btn_dark_text_pressed = 2131230738;
        public static final int common_signin_btn_default_background = 2131230745;
        public static final int common_signin_btn_light_text_default = 2131230741;
        public static final int common_signin_btn_light_text_disabled = 2131230743;
        public static final int common_signin_btn_light_text_focused = 2131230744;
        public static final int common_signin_btn_light_text_pressed = 2131230742;
        public static final int common_signin_btn_text_dark = 2131230755;
        public static final int common_signin_btn_text_light = 2131230756;
    }

    public static final class dimen {
        public static final int size_icon_more_apps = 2131427341;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_dark = 2130837513;
        public static final int common_signin_btn_icon_disabled_dark = 2130837514;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837515;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837516;
        public static final int common_signin_btn_icon_disabled_light = 2130837517;
        public static final int common_signin_btn_icon_focus_dark = 2130837518;
        public static final int common_signin_btn_icon_focus_light = 2130837519;
        public static final int common_signin_btn_icon_light = 2130837520;
        public static final int common_signin_btn_icon_normal_dark = 2130837521;
        public static final int common_signin_btn_icon_normal_light = 2130837522;
        public static final int common_signin_btn_icon_pressed_dark = 2130837523;
        public static final int common_signin_btn_icon_pressed_light = 2130837524;
        public static final int common_signin_btn_text_dark = 2130837525;
        public static final int common_signin_btn_text_disabled_dark = 2130837526;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837527;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837528;
        public static final int common_signin_btn_text_disabled_light = 2130837529;
        public static final int common_signin_btn_text_focus_dark = 2130837530;
        public static final int common_signin_btn_text_focus_light = 2130837531;
        public static final int common_signin_btn_text_light = 2130837532;
        public static final int common_signin_btn_text_normal_dark = 2130837533;
        public static final int common_signin_btn_text_normal_light = 2130837534;
        public static final int common_signin_btn_text_pressed_dark = 2130837535;
        public static final int common_signin_btn_text_pressed_light = 2130837536;
        public static final int ic_plusone_medium_off_client = 2130837546;
        public static final int ic_plusone_small_off_client = 2130837547;
        public static final int ic_plusone_standard_off_client = 2130837548;
        public static final int ic_plusone_tall_off_client = 2130837549;
    }

    public static final class id {
        public static final int hybrid = 2131165192;
        public static final int ivIcon = 2131165209;
        public static final int none = 2131165184;
        public static final int normal = 2131165189;
        public static final int satellite = 2131165190;
        public static final int terrain = 2131165191;
        public static final int tvDescription = 2131165211;
        public static final int tvTitle = 2131165210;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361797;
    }

    public static final class layout {
        public static final int backup_view_more_apps = 2130903045;
        public static final int view_more_apps = 2130903058;
    }

    public static final class raw {
        public static final int ic_facebook = 2131099648;
        public static final int ic_instagram = 2131099649;
        public static final int ic_line = 2131099650;
        public static final int ic_twitter = 2131099651;
        public static final int ic_whatsapp = 2131099652;
        public static final int sound_demonstrative = 2131099653;
        public static final int sound_here_i_am = 2131099654;
        public static final int sound_pack_nine = 2131099655;
        public static final int sound_please_answer = 2131099656;
        public static final int sound_ringing_bells = 2131099657;
        public static final int sound_short_notice = 2131099658;
        public static final int sound_ti_na = 2131099659;
    }

    public static final class string {
        public static final int auth_client_needs_enabling_title = 2131558421;
        public static final int auth_client_needs_installation_title = 2131558422;
        public static final int auth_client_needs_update_title = 2131558423;
        public static final int auth_client_play_services_err_notification_msg = 2131558424;
        public static final int auth_client_requested_by_msg = 2131558425;
        public static final int auth_client_using_bad_version_title = 2131558420;
        public static final int lanvaria_lib_version = 2131558426;
        public static final int common_google_play_services_enable_button = 2131558406;
        public static final int common_google_play_services_enable_text = 2131558405;
        public static final int common_google_play_services_enable_title = 2131558404;
        public static final int common_google_play_services_install_button = 2131558403;
        public static final int common_google_play_services_install_text_phone = 2131558401;
        public static final int common_google_play_services_install_text_tablet = 2131558402;
        public static final int common_google_play_services_install_title = 2131558400;
        public static final int common_google_play_services_invalid_account_text = 2131558412;
        public static final int common_google_play_services_invalid_account_title = 2131558411;
        public static final int common_google_play_services_network_error_text = 2131558410;
        public static final int common_google_play_services_network_error_title = 2131558409;
        public static final int common_google_play_services_unknown_issue = 2131558413;
        public static final int common_google_play_services_unsupported_date_text = 2131558416;
        public static final int common_google_play_services_unsupported_text = 2131558415;
        public static final int common_google_play_services_unsupported_title = 2131558414;
        public static final int common_google_play_services_update_button = 2131558417;
        public static final int common_google_play_services_update_text = 2131558408;
        public static final int common_google_play_services_update_title = 2131558407;
        public static final int common_signin_button_text = 2131558418;
        public static final int common_signin_button_text_long = 2131558419;
        public static final int dialog_title = 2131558427;
        public static final int later = 2131558430;
        public static final int no_thanks = 2131558431;
        public static final int rate = 2131558429;
        public static final int rate_message = 2131558428;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492869;
        public static final int AppTheme = 2131492870;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771999, 2130772000};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] MapAttrs = new int[]{2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
