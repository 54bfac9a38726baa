package ir.lorredex.arshadqurantv_arshad_quran_tv;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_adaptive_back = 2131492865;
        public static int ic_launcher_adaptive_fore = 2131492866;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131623975;
        public static int browse_title = 2131623976;
        public static int buy_1 = 2131623977;
        public static int buy_2 = 2131623978;
        public static int dismiss_error = 2131623986;
        public static int error_fragment = 2131623987;
        public static int error_fragment_message = 2131623988;
        public static int grid_view = 2131623989;
        public static int movie = 2131624028;
        public static int personal_settings = 2131624030;
        public static int related_movies = 2131624031;
        public static int rent_1 = 2131624032;
        public static int rent_2 = 2131624033;
        public static int watch_trailer_1 = 2131624036;
        public static int watch_trailer_2 = 2131624037;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ArshadQuranTvقرآنتلویزیوناندرویدتیوی = 2131689776;
        public static int Widget_Leanback_SearchOrbViewStyle = 2131689943;

        private style() {
        }
    }

    public static final class raw {
        public static int bg1 = 2131558400;
        public static int bg10 = 2131558401;
        public static int bg11 = 2131558402;
        public static int bg12 = 2131558403;
        public static int bg13 = 2131558404;
        public static int bg14 = 2131558405;
        public static int bg15 = 2131558406;
        public static int bg16 = 2131558407;
        public static int bg17 = 2131558408;
        public static int bg18 = 2131558409;
        public static int bg19 = 2131558410;
        public static int bg2 = 2131558411;
        public static int bg3 = 2131558412;
        public static int bg4 = 2131558413;
        public static int bg5 = 2131558414;
        public static int bg6 = 2131558415;
        public static int bg7 = 2131558416;
        public static int bg8 = 2131558417;
        public static int bg9 = 2131558418;
        public static int quran = 2131558423;
        public static int translate = 2131558424;

        private raw() {
        }
    }

    public static final class layout {
        public static int activity_details = 2131427356;
        public static int activity_main = 2131427357;

        private layout() {
        }
    }

    public static final class drawable {
        public static int app_icon_your_company = 2131165268;
        public static int btn1 = 2131165269;
        public static int btn1h = 2131165270;
        public static int default_background = 2131165271;
        public static int history = 2131165272;
        public static int movie = 2131165329;
        public static int movief = 2131165330;

        private drawable() {
        }
    }

    public static final class color {
        public static int background_gradient_end = 2131034142;
        public static int background_gradient_start = 2131034143;
        public static int default_background = 2131034156;
        public static int fastlane_background = 2131034163;
        public static int search_opaque = 2131034245;
        public static int selected_background = 2131034250;

        private color() {
        }
    }

    public static final class id {
        public static int details_fragment = 2131296383;
        public static int main_browse_fragment = 2131296496;

        private id() {
        }
    }
}
