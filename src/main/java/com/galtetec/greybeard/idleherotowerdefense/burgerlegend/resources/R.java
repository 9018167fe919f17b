package com.galtetec.greybeard.idleherotowerdefense.burgerlegend.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int app_banner = 2131165286;

        private drawable() {}
    }

    public static final class id {
        public static final int root = 2131230996;

        private id() {}
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296265;

        private integer() {}
    }

    public static final class layout {
        public static final int main = 2131427407;

        private layout() {}
    }

    public static final class mipmap {
        public static final int app_icon = 2131492864;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131623965;
        public static final int com_facebook_image_download_unknown_error = 2131623972;
        public static final int com_facebook_internet_permission_error_message = 2131623973;
        public static final int com_facebook_internet_permission_error_title = 2131623974;
        public static final int com_facebook_like_button_liked = 2131623975;
        public static final int com_facebook_like_button_not_liked = 2131623976;
        public static final int com_facebook_loading = 2131623977;
        public static final int com_facebook_loginview_cancel_action = 2131623978;
        public static final int com_facebook_loginview_log_in_button = 2131623979;
        public static final int com_facebook_loginview_log_in_button_long = 2131623981;
        public static final int com_facebook_loginview_log_out_action = 2131623982;
        public static final int com_facebook_loginview_log_out_button = 2131623983;
        public static final int com_facebook_loginview_logged_in_as = 2131623984;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131623985;
        public static final int com_facebook_send_button_text = 2131623986;
        public static final int com_facebook_share_button_text = 2131623987;
        public static final int com_facebook_tooltip_default = 2131623993;
        public static final int error_closing_filename = 2131624013;
        public static final int error_closing_metadata = 2131624014;
        public static final int error_opening_filename = 2131624015;
        public static final int error_opening_metadata = 2131624016;
        public static final int facebook_app_id = 2131624019;
        public static final int fb_login_protocol_scheme = 2131624022;
        public static final int game_view_content_description = 2131624119;
        public static final int show_snapshots_error = 2131624150;
        public static final int status_exception_error = 2131624153;
        public static final int write_snapshot_error = 2131624274;
        public static final int app_id = 2131623964;

        private string() {}
    }

    public static final class style {
        public static final int ATOneWayAdTheme = 2131689472;
        public static final int BaseUnityTheme = 2131689668;
        public static final int UnityThemeSelector = 2131689924;
        public static final int UnityThemeSelector_Translucent = 2131689925;

        private style() {}
    }
}
