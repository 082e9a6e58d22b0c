package com.dalnotor.cadphone;

public final class R {

    public static final class attr {
        public static final int canReturn = 2130903176;
        public static final int rightIcon = 2130903843;
        public static final int title = 2130904038;
        public static final int title_background = 2130904051;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int color_03B5C1 = 2131034159;
        public static final int color_278294 = 2131034160;
        public static final int color_97A1AB = 2131034161;
        public static final int color_F7F7F7 = 2131034162;
        public static final int purple_200 = 2131034317;
        public static final int purple_500 = 2131034318;
        public static final int purple_700 = 2131034319;
        public static final int teal_200 = 2131034333;
        public static final int teal_700 = 2131034334;
        public static final int white = 2131034339;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_100 = 2131099795;
        public static final int status_bar_height = 2131100091;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_preview_check_in = 2131165440;
        public static final int bg_vip_normal = 2131165272;
        public static final int bg_vip_selected = 2131165273;
        public static final int bg_watermark_bottom_normal = 2131165441;
        public static final int bg_watermark_bottom_selected = 2131165442;
        public static final int bg_watermark_normal = 2131165443;
        public static final int bg_watermark_selected = 2131165444;
        public static final int bg_white_corner_10 = 2131165445;
        public static final int ic_launcher_background = 2131165295;
        public static final int ic_launcher_foreground = 2131165296;
        public static final int selector_agreement_checkbox = 2131165353;
        public static final int selector_home = 2131165354;
        public static final int selector_material = 2131165355;
        public static final int selector_mine = 2131165356;
        public static final int shape_button_bg = 2131165357;
        public static final int shape_button_gray_bg = 2131165358;
        public static final int shape_button_red_bg = 2131165359;
        public static final int shape_edit_bg = 2131165360;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_us = 2131230738;
        public static final int address = 2131231744;
        public static final int agree = 2131230796;
        public static final int airpressure = 2131231745;
        public static final int altitude = 2131231746;
        public static final int angle = 2131231747;
        public static final int bottom_navigation_view = 2131230823;
        public static final int camera = 2131231748;
        public static final int cancel_button = 2131230830;
        public static final int card = 2131231749;
        public static final int cb_protocol = 2131230832;
        public static final int checkin = 2131231750;
        public static final int close = 2131230851;
        public static final int code_layout = 2131230853;
        public static final int confirm_button = 2131230855;
        public static final int contact_us = 2131230857;
        public static final int content = 2131230859;
        public static final int countdown_view = 2131230865;
        public static final int cover = 2131230867;
        public static final int date = 2131231751;
        public static final int delete = 2131231752;
        public static final int delete_account = 2131230878;
        public static final int desc = 2131230881;
        public static final int file_name = 2131231753;
        public static final int header_layout = 2131230939;
        public static final int home = 2131231754;
        public static final int home_fragment = 2131230944;
        public static final int humidity = 2131231755;
        public static final int icon = 2131230947;
        public static final int image = 2131231756;
        public static final int input = 2131231757;
        public static final int ivBack = 2131230968;
        public static final int iv_check = 2131230969;
        public static final int iv_favorite = 2131230970;
        public static final int iv_more = 2131230971;
        public static final int iv_sort = 2131230972;
        public static final int latitude = 2131231758;
        public static final int login = 2131230993;
        public static final int login_phone = 2131230994;
        public static final int logout = 2131230995;
        public static final int map = 2131231759;
        public static final int material_fragment = 2131231006;
        public static final int measure = 2131231760;
        public static final int member_layout = 2131231039;
        public static final int more = 2131231761;
        public static final int my_files = 2131231762;
        public static final int my_fragment = 2131231075;
        public static final int name = 2131231076;
        public static final int nav_graph_main = 2131231078;
        public static final int nav_host_fragment = 2131231079;
        public static final int no_use = 2131231091;
        public static final int painting = 2131231763;
        public static final int parent_layout = 2131231111;
        public static final int pay = 2131231116;
        public static final int pay_layout = 2131231117;
        public static final int pdf_view = 2131231119;
        public static final int phone = 2131231122;
        public static final int phone_layout = 2131231123;
        public static final int preview = 2131231764;
        public static final int preview_address = 2131231765;
        public static final int preview_address_card = 2131231766;
        public static final int preview_area = 2131231767;
        public static final int preview_checkin = 2131231768;
        public static final int preview_company = 2131231769;
        public static final int preview_content = 2131231770;
        public static final int preview_date = 2131231771;
        public static final int preview_date_card = 2131231772;
        public static final int preview_project = 2131231773;
        public static final int preview_project_address = 2131231774;
        public static final int preview_project_address_card = 2131231775;
        public static final int preview_project_time = 2131231776;
        public static final int preview_project_title = 2131231777;
        public static final int preview_time = 2131231778;
        public static final int preview_time_card = 2131231779;
        public static final int privacy_policy = 2131231137;
        public static final int progress = 2131231138;
        public static final int progressBar = 2131231139;
        public static final int project = 2131231780;
        public static final int project_watermark = 2131231781;
        public static final int protractor = 2131231782;
        public static final int rb_alipay = 2131231144;
        public static final int rb_wechat = 2131231145;
        public static final int rename = 2131231147;
        public static final int rg_pay = 2131231149;
        public static final int rightIcon = 2131231151;
        public static final int rules = 2131231783;
        public static final int rv_home = 2131231158;
        public static final int rv_material = 2131231159;
        public static final int rv_my_files = 2131231784;
        public static final int rv_my_photo = 2131231785;
        public static final int rv_sort = 2131231160;
        public static final int rv_vip = 2131231161;
        public static final int save = 2131231786;
        public static final int scanner = 2131231787;
        public static final int search = 2131231788;
        public static final int select_file = 2131231183;
        public static final int selector = 2131231789;
        public static final int share_dwg = 2131231186;
        public static final int share_layout = 2131231187;
        public static final int share_pdf = 2131231188;
        public static final int spirit = 2131231790;
        public static final int tab_layout = 2131231231;
        public static final int take_photo = 2131231791;
        public static final int temperature = 2131231792;
        public static final int text = 2131231249;
        public static final int thumb = 2131231793;
        public static final int title = 2131231267;
        public static final int title_layout = 2131231269;
        public static final int top_layout = 2131231276;
        public static final int transfer = 2131231794;
        public static final int tvTitle = 2131231286;
        public static final int tv_cancel = 2131231287;
        public static final int tv_delete = 2131231288;
        public static final int tv_expired_time = 2131231289;
        public static final int tv_file_name = 2131231290;
        public static final int tv_free_trial = 2131231291;
        public static final int tv_last_modified = 2131231292;
        public static final int tv_member_remain = 2131231293;
        public static final int tv_name = 2131231294;
        public static final int tv_origin_price = 2131231295;
        public static final int tv_pay_result = 2131231296;
        public static final int tv_preview = 2131231297;
        public static final int tv_purchase_note = 2131231299;
        public static final int tv_recover_purchase = 2131231300;
        public static final int tv_rename = 2131231301;
        public static final int tv_share = 2131231302;
        public static final int tv_user_name = 2131231304;
        public static final int user_protocol = 2131231311;
        public static final int verification_code = 2131231312;
        public static final int version = 2131231313;
        public static final int vip_layout = 2131231320;
        public static final int vp_files = 2131231795;
        public static final int vp_home = 2131231323;
        public static final int vp_material = 2131231324;
        public static final int vp_photos = 2131231796;
        public static final int watermark = 2131231797;
        public static final int web_view = 2131231325;
        public static final int wind = 2131231798;
        public static final int work_checkin = 2131231799;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about_us = 2131427356;
        public static final int activity_altitude_meter = 2131427488;
        public static final int activity_contact_us = 2131427357;
        public static final int activity_hanging_picture = 2131427489;
        public static final int activity_login = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_measure_tools = 2131427490;
        public static final int activity_my_files = 2131427491;
        public static final int activity_payment = 2131427360;
        public static final int activity_personal = 2131427361;
        public static final int activity_preview_image = 2131427492;
        public static final int activity_preview_pdf = 2131427493;
        public static final int activity_project_camera = 2131427494;
        public static final int activity_protractor = 2131427495;
        public static final int activity_rules = 2131427496;
        public static final int activity_scanner = 2131427497;
        public static final int activity_splash = 2131427363;
        public static final int activity_template = 2131427364;
        public static final int activity_web_page = 2131427365;
        public static final int dialog_common = 2131427384;
        public static final int dialog_file_edit = 2131427385;
        public static final int dialog_logout_tip = 2131427386;
        public static final int dialog_payment = 2131427387;
        public static final int dialog_protocol = 2131427388;
        public static final int dialog_rename = 2131427389;
        public static final int fragment_home = 2131427390;
        public static final int fragment_home_child = 2131427391;
        public static final int fragment_home_new = 2131427498;
        public static final int fragment_material = 2131427392;
        public static final int fragment_material_child = 2131427393;
        public static final int fragment_my = 2131427394;
        public static final int item_fileitem = 2131427499;
        public static final int item_home = 2131427395;
        public static final int item_imagereader = 2131427500;
        public static final int item_material = 2131427396;
        public static final int item_photo = 2131427501;
        public static final int item_sort = 2131427397;
        public static final int item_vip = 2131427398;
        public static final int layout_empty = 2131427399;
        public static final int layout_loading = 2131427400;
        public static final int layout_title = 2131427401;
        public static final int my_files_child = 2131427502;
        public static final int popup_sort = 2131427464;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_navigation_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int bg_login_top = 2131558400;
        public static final int bg_payment_top = 2131558401;
        public static final int ic_about_us = 2131558402;
        public static final int ic_alipay = 2131558403;
        public static final int ic_app = 2131558404;
        public static final int ic_back = 2131558405;
        public static final int ic_checked = 2131558406;
        public static final int ic_close = 2131558407;
        public static final int ic_contact_us = 2131558408;
        public static final int ic_convert = 2131558409;
        public static final int ic_delete_dialog = 2131558410;
        public static final int ic_dwg = 2131558411;
        public static final int ic_dwg_look = 2131558412;
        public static final int ic_empty_content = 2131558413;
        public static final int ic_favorite_normal = 2131558414;
        public static final int ic_favorite_selected = 2131558415;
        public static final int ic_file_camera = 2131558464;
        public static final int ic_file_dwg = 2131558465;
        public static final int ic_file_pdf = 2131558466;
        public static final int ic_file_png = 2131558467;
        public static final int ic_header_default = 2131558416;
        public static final int ic_home_add = 2131558417;
        public static final int ic_home_checked = 2131558418;
        public static final int ic_home_normal = 2131558419;
        public static final int ic_launcher = 2131558420;
        public static final int ic_launcher_round = 2131558421;
        public static final int ic_mass_template = 2131558422;
        public static final int ic_material_checked = 2131558423;
        public static final int ic_material_normal = 2131558424;
        public static final int ic_member = 2131558425;
        public static final int ic_more = 2131558426;
        public static final int ic_more_black = 2131558427;
        public static final int ic_my_checked = 2131558428;
        public static final int ic_my_normal = 2131558429;
        public static final int ic_payment_result = 2131558430;
        public static final int ic_preview_dialog = 2131558431;
        public static final int ic_privacy = 2131558432;
        public static final int ic_protractor_controller = 2131558468;
        public static final int ic_recommend_flag = 2131558433;
        public static final int ic_rename_dialog = 2131558434;
        public static final int ic_share_black = 2131558435;
        public static final int ic_share_dwg = 2131558436;
        public static final int ic_share_friend = 2131558437;
        public static final int ic_share_pdf = 2131558438;
        public static final int ic_sort = 2131558439;
        public static final int ic_sort_checked = 2131558440;
        public static final int ic_splash_icon = 2131558441;
        public static final int ic_unchecked = 2131558442;
        public static final int ic_user_protocol = 2131558443;
        public static final int ic_vip_bg = 2131558444;
        public static final int ic_vip_flag = 2131558445;
        public static final int ic_wx_pay = 2131558446;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph_main = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755044;
        public static final int contact_us_text = 0x7f1001f0;
        public static final int get_verification_code = 2131755071;
        public static final int home = 2131755073;
        public static final int material = 2131755076;
        public static final int mine = 2131755097;
        public static final int network_failure = 2131755135;
        public static final int parse_failure = 2131755141;
        public static final int retry = 2131755152;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_CADPhone = 2131820973;
        public static final int TitleStyle = 2131821078;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TitleView_canReturn = 0;
        public static final int TitleView_rightIcon = 1;
        public static final int TitleView_title = 2;
        public static final int TitleView_title_background = 3;
        public static final int[] TitleView = {2130903176, 2130903843, 2130904038, 2130904051};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2131951617;
        public static final int network_security_config = 2131951618;

        private xml() {
        }
    }

    private R() {
    }
}
