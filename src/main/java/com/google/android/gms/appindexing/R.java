package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772621;
        public static final int circleCrop = 2130772410;
        public static final int colorScheme = 2130772622;
        public static final int imageAspectRatio = 2130772409;
        public static final int imageAspectRatioAdjust = 2130772408;
        public static final int scopeUris = 2130772623;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131624208;
        public static final int common_google_signin_btn_text_dark = 2131624592;
        public static final int common_google_signin_btn_text_dark_default = 2131624213;
        public static final int common_google_signin_btn_text_dark_disabled = 2131624214;
        public static final int common_google_signin_btn_text_dark_focused = 2131624215;
        public static final int common_google_signin_btn_text_dark_pressed = 2131624216;
        public static final int common_google_signin_btn_text_light = 2131624593;
        public static final int common_google_signin_btn_text_light_default = 2131624217;
        public static final int common_google_signin_btn_text_light_disabled = 2131624218;
        public static final int common_google_signin_btn_text_light_focused = 2131624219;
        public static final int common_google_signin_btn_text_light_pressed = 2131624220;
        public static final int common_plus_signin_btn_text_dark = 2131624594;
        public static final int common_plus_signin_btn_text_dark_default = 2131624222;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131624223;
        public static final int common_plus_signin_btn_text_dark_focused = 2131624224;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131624225;
        public static final int common_plus_signin_btn_text_light = 2131624595;
        public static final int common_plus_signin_btn_text_light_default = 2131624226;
        public static final int common_plus_signin_btn_text_light_disabled = 2131624227;
        public static final int common_plus_signin_btn_text_light_focused = 2131624228;
        public static final int common_plus_signin_btn_text_light_pressed = 2131624229;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837755;
        public static final int common_google_signin_btn_icon_dark = 2130837756;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837757;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837758;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837759;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837760;
        public static final int common_google_signin_btn_icon_light = 2130837761;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837762;
        public static final int common_google_signin_btn_icon_light_focused = 2130837763;
        public static final int common_google_signin_btn_icon_light_normal = 2130837764;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837765;
        public static final int common_google_signin_btn_text_dark = 2130837766;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837767;
        public static final int common_google_signin_btn_text_dark_focused = 2130837768;
        public static final int common_google_signin_btn_text_dark_normal = 2130837769;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837770;
        public static final int common_google_signin_btn_text_light = 2130837771;
        public static final int common_google_signin_btn_text_light_disabled = 2130837772;
        public static final int common_google_signin_btn_text_light_focused = 2130837773;
        public static final int common_google_signin_btn_text_light_normal = 2130837774;
        public static final int common_google_signin_btn_text_light_pressed = 2130837775;
        public static final int common_ic_googleplayservices = 2130837776;
        public static final int common_plus_signin_btn_icon_dark = 2130837777;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837778;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837779;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837780;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837781;
        public static final int common_plus_signin_btn_icon_light = 2130837782;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837783;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837784;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837785;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837786;
        public static final int common_plus_signin_btn_text_dark = 2130837787;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837788;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837789;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837790;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837791;
        public static final int common_plus_signin_btn_text_light = 2130837792;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837793;
        public static final int common_plus_signin_btn_text_light_focused = 2130837794;
        public static final int common_plus_signin_btn_text_light_normal = 2130837795;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837796;
    }

    public static final class id {
        public static final int adjust_height = 2131755126;
        public static final int adjust_width = 2131755127;
        public static final int auto = 2131755092;
        public static final int dark = 2131755164;
        public static final int icon_only = 2131755161;
        public static final int light = 2131755165;
        public static final int none = 2131755056;
        public static final int normal = 2131755063;
        public static final int standard = 2131755162;
        public static final int wide = 2131755163;
        public static final int wrap_content = 2131755082;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558411;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131296407;
        public static final int auth_google_play_services_client_google_display_name = 2131296408;
        public static final int common_google_play_services_api_unavailable_text = 2131296275;
        public static final int common_google_play_services_enable_button = 2131296276;
        public static final int common_google_play_services_enable_text = 2131296277;
        public static final int common_google_play_services_enable_title = 2131296278;
        public static final int common_google_play_services_install_button = 2131296279;
        public static final int common_google_play_services_install_text_phone = 2131296280;
        public static final int common_google_play_services_install_text_tablet = 2131296281;
        public static final int common_google_play_services_install_title = 2131296282;
        public static final int common_google_play_services_invalid_account_text = 2131296283;
        public static final int common_google_play_services_invalid_account_title = 2131296284;
        public static final int common_google_play_services_network_error_text = 2131296285;
        public static final int common_google_play_services_network_error_title = 2131296286;
        public static final int common_google_play_services_notification_ticker = 2131296287;
        public static final int common_google_play_services_restricted_profile_text = 2131296288;
        public static final int common_google_play_services_restricted_profile_title = 2131296289;
        public static final int common_google_play_services_sign_in_failed_text = 2131296290;
        public static final int common_google_play_services_sign_in_failed_title = 2131296291;
        public static final int common_google_play_services_unknown_issue = 2131296292;
        public static final int common_google_play_services_unsupported_text = 2131296293;
        public static final int common_google_play_services_unsupported_title = 2131296294;
        public static final int common_google_play_services_update_button = 2131296295;
        public static final int common_google_play_services_update_text = 2131296296;
        public static final int common_google_play_services_update_title = 2131296297;
        public static final int common_google_play_services_updating_text = 2131296298;
        public static final int common_google_play_services_updating_title = 2131296299;
        public static final int common_google_play_services_wear_update_text = 2131296300;
        public static final int common_open_on_phone = 2131296301;
        public static final int common_signin_button_text = 2131296302;
        public static final int common_signin_button_text_long = 2131296303;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772408, 2130772409, 2130772410};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772621, 2130772622, 2130772623};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
