package com.calranix.mydedib;

public final class R {
    public static final class array {
        public static final int collection_category_array = 0x7f090003;
        public static final int collection_sort_array = 0x7f090002;
        public static final int gallery_category_array = 0x7f090001;
        public static final int gallery_sort_array = 0x7f090000;
    }
    public static final class attr {
        public static final int animation = 0x7f010006;
        public static final int banner_type = 0x7f010005;
        public static final int canShowMR = 0x7f010008;
        public static final int placementType = 0x7f010007;
        public static final int refresh_time = 0x7f010003;
        public static final int test_mode = 0x7f010004;
        public static final int text = 0x7f010000;
        public static final int textColor = 0x7f010001;
        public static final int textSize = 0x7f010002;
    }
    public static final class color {
        public static final int backgound_light_grey = 0x7f060008;
        public static final int black = 0x7f060001;
        public static final int blue = 0x7f060005;
        public static final int green = 0x7f060002;
        public static final int grey = 0x7f060006;
        public static final int lite_blue = 0x7f060004;
        public static final int noisy_grey = 0x7f060007;
        public static final int orange = 0x7f060003;
        public static final int text_black = 0x7f06000c;
        public static final int text_blue = 0x7f060009;
        public static final int text_grey = 0x7f06000a;
        public static final int text_light_grey = 0x7f06000b;
        public static final int white = 0x7f060000;
    }
    public static final class drawable {
        public static final int aaaaaa_flash_menu_icon = 0x7f020000;
        public static final int aaaaaa_flash_settings_icon = 0x7f020001;
        public static final int avatarq = 0x7f020002;
        public static final int button_01 = 0x7f020003;
        public static final int button_01_pressing = 0x7f020004;
        public static final int button_01_sl = 0x7f020005;
        public static final int button_02 = 0x7f020006;
        public static final int button_02_pressing = 0x7f020007;
        public static final int button_02_sl = 0x7f020008;
        public static final int button_03 = 0x7f020009;
        public static final int button_03_pressing = 0x7f02000a;
        public static final int button_03_sl = 0x7f02000b;
        public static final int button_04 = 0x7f02000c;
        public static final int button_04_pressing = 0x7f02000d;
        public static final int button_04_sl = 0x7f02000e;
        public static final int button_05 = 0x7f02000f;
        public static final int button_05_pressing = 0x7f020010;
        public static final int button_05_sl = 0x7f020011;
        public static final int button_06 = 0x7f020012;
        public static final int button_06_pressing = 0x7f020013;
        public static final int button_06_sl = 0x7f020014;
        public static final int close = 0x7f020015;
        public static final int closerecommend = 0x7f020016;
        public static final int direction_01 = 0x7f020017;
        public static final int direction_01_pressing = 0x7f020018;
        public static final int direction_01_sl = 0x7f020019;
        public static final int direction_02 = 0x7f02001a;
        public static final int direction_02_pressing = 0x7f02001b;
        public static final int direction_02_sl = 0x7f02001c;
        public static final int direction_03 = 0x7f02001d;
        public static final int direction_03_pressing = 0x7f02001e;
        public static final int direction_03_sl = 0x7f02001f;
        public static final int direction_04 = 0x7f020020;
        public static final int direction_04_pressing = 0x7f020021;
        public static final int direction_04_sl = 0x7f020022;
        public static final int direction_05 = 0x7f020023;
        public static final int direction_06 = 0x7f020024;
        public static final int direction_06_pressing = 0x7f020025;
        public static final int direction_06_sl = 0x7f020026;
        public static final int direction_07 = 0x7f020027;
        public static final int direction_07_pressing = 0x7f020028;
        public static final int direction_07_sl = 0x7f020029;
        public static final int direction_08 = 0x7f02002a;
        public static final int direction_08_pressing = 0x7f02002b;
        public static final int direction_08_sl = 0x7f02002c;
        public static final int direction_09 = 0x7f02002d;
        public static final int direction_09_pressing = 0x7f02002e;
        public static final int direction_09_sl = 0x7f02002f;
        public static final int download = 0x7f020030;
        public static final int facebook_icon = 0x7f020031;
        public static final int fb_bg_noise_grey = 0x7f020032;
        public static final int fb_global_top_background = 0x7f020033;
        public static final int fb_ic_friends_titlebar = 0x7f020034;
        public static final int fb_ic_friendslist = 0x7f020035;
        public static final int fb_ic_like = 0x7f020036;
        public static final int fb_ic_menu_userinfo = 0x7f020037;
        public static final int fb_ic_menu_view_profile = 0x7f020038;
        public static final int fb_ic_photo_comment = 0x7f020039;
        public static final int fb_title_style = 0x7f02003a;
        public static final int fbconnect = 0x7f02003b;
        public static final int flash_menu_icon = 0x7f02003c;
        public static final int flashtools = 0x7f02003d;
        public static final int forward = 0x7f02003e;
        public static final int freedownload = 0x7f02003f;
        public static final int gameremoter_board = 0x7f020040;
        public static final int gameremoter_drag = 0x7f020041;
        public static final int gameremoter_drag_pressing = 0x7f020042;
        public static final int gameremoter_drag_sl = 0x7f020043;
        public static final int ggimage001 = 0x7f020044;
        public static final int ggimage001_blur = 0x7f020045;
        public static final int ggimage002 = 0x7f020046;
        public static final int ggimage002_blur = 0x7f020047;
        public static final int ggimage003 = 0x7f020048;
        public static final int ggimage003_blur = 0x7f020049;
        public static final int ggimage004 = 0x7f02004a;
        public static final int ggimage004_blur = 0x7f02004b;
        public static final int ggimage005 = 0x7f02004c;
        public static final int ggimage005_blur = 0x7f02004d;
        public static final int ggimage006 = 0x7f02004e;
        public static final int ggimage006_blur = 0x7f02004f;
        public static final int ggimage007 = 0x7f020050;
        public static final int ggimage007_blur = 0x7f020051;
        public static final int ggimage008 = 0x7f020052;
        public static final int ggimage008_blur = 0x7f020053;
        public static final int ggimage009 = 0x7f020054;
        public static final int ggimage009_blur = 0x7f020055;
        public static final int ggimage010 = 0x7f020056;
        public static final int ggimage010_blur = 0x7f020057;
        public static final int ggimage011 = 0x7f020058;
        public static final int ggimage011_blur = 0x7f020059;
        public static final int ggimage012 = 0x7f02005a;
        public static final int ggimage012_blur = 0x7f02005b;
        public static final int ggimage013 = 0x7f02005c;
        public static final int ggimage013_blur = 0x7f02005d;
        public static final int ggimage014 = 0x7f02005e;
        public static final int ggimage014_blur = 0x7f02005f;
        public static final int ggimage015 = 0x7f020060;
        public static final int ggimage015_blur = 0x7f020061;
        public static final int ggimage016 = 0x7f020062;
        public static final int ggimage016_blur = 0x7f020063;
        public static final int ggimage017 = 0x7f020064;
        public static final int ggimage017_blur = 0x7f020065;
        public static final int ggimage018 = 0x7f020066;
        public static final int ggimage018_blur = 0x7f020067;
        public static final int ggimage019 = 0x7f020068;
        public static final int ggimage019_blur = 0x7f020069;
        public static final int ggimage020 = 0x7f02006a;
        public static final int ggimage020_blur = 0x7f02006b;
        public static final int ggimage021 = 0x7f02006c;
        public static final int ggimage021_blur = 0x7f02006d;
        public static final int ggimage022 = 0x7f02006e;
        public static final int ggimage022_blur = 0x7f02006f;
        public static final int ggimage023 = 0x7f020070;
        public static final int ggimage023_blur = 0x7f020071;
        public static final int ggimage024 = 0x7f020072;
        public static final int ggimage024_blur = 0x7f020073;
        public static final int ggimage025 = 0x7f020074;
        public static final int ggimage025_blur = 0x7f020075;
        public static final int ggimage026 = 0x7f020076;
        public static final int ggimage026_blur = 0x7f020077;
        public static final int ggimage027 = 0x7f020078;
        public static final int ggimage027_blur = 0x7f020079;
        public static final int ggimage028 = 0x7f02007a;
        public static final int ggimage028_blur = 0x7f02007b;
        public static final int ggimage029 = 0x7f02007c;
        public static final int ggimage029_blur = 0x7f02007d;
        public static final int ggimage030 = 0x7f02007e;
        public static final int ggimage030_blur = 0x7f02007f;
        public static final int ggimage031 = 0x7f020080;
        public static final int ggimage031_blur = 0x7f020081;
        public static final int ggimage032 = 0x7f020082;
        public static final int ggimage032_blur = 0x7f020083;
        public static final int ggimage033 = 0x7f020084;
        public static final int ggimage033_blur = 0x7f020085;
        public static final int ggimage034 = 0x7f020086;
        public static final int ggimage034_blur = 0x7f020087;
        public static final int ggimage035 = 0x7f020088;
        public static final int ggimage035_blur = 0x7f020089;
        public static final int ggimage036 = 0x7f02008a;
        public static final int ggimage036_blur = 0x7f02008b;
        public static final int ggimage037 = 0x7f02008c;
        public static final int ggimage037_blur = 0x7f02008d;
        public static final int ggimage038 = 0x7f02008e;
        public static final int ggimage038_blur = 0x7f02008f;
        public static final int ggimage039 = 0x7f020090;
        public static final int ggimage039_blur = 0x7f020091;
        public static final int ggimage040 = 0x7f020092;
        public static final int ggimage040_blur = 0x7f020093;
        public static final int ggimage041 = 0x7f020094;
        public static final int ggimage041_blur = 0x7f020095;
        public static final int icon = 0x7f020096;
        public static final int icon_760 = 0x7f020097;
        public static final int icon_freebies18 = 0x7f020098;
        public static final int icon_loading = 0x7f020099;
        public static final int like = 0x7f02009a;
        public static final int loading = 0x7f02009b;
        public static final int loadingbar = 0x7f02009c;
        public static final int lock_v2 = 0x7f02009d;
        public static final int login = 0x7f02009e;
        public static final int login_button = 0x7f02009f;
        public static final int login_down = 0x7f0200a0;
        public static final int logout = 0x7f0200a1;
        public static final int logout_button = 0x7f0200a2;
        public static final int logout_down = 0x7f0200a3;
        public static final int more_style = 0x7f0200a4;
        public static final int play_style = 0x7f0200a5;
        public static final int push_icon = 0x7f0200a6;
        public static final int recommend_bar = 0x7f0200a7;
        public static final int rewind = 0x7f0200a8;
        public static final int round_button = 0x7f0200a9;
        public static final int startgame = 0x7f0200aa;
        public static final int startgame_landscape = 0x7f0200ab;
        public static final int thumbnail_ggimage001 = 0x7f0200ac;
        public static final int thumbnail_ggimage001_blur = 0x7f0200ad;
        public static final int thumbnail_ggimage002 = 0x7f0200ae;
        public static final int thumbnail_ggimage002_blur = 0x7f0200af;
        public static final int thumbnail_ggimage003 = 0x7f0200b0;
        public static final int thumbnail_ggimage003_blur = 0x7f0200b1;
        public static final int thumbnail_ggimage004 = 0x7f0200b2;
        public static final int thumbnail_ggimage004_blur = 0x7f0200b3;
        public static final int thumbnail_ggimage005 = 0x7f0200b4;
        public static final int thumbnail_ggimage005_blur = 0x7f0200b5;
        public static final int thumbnail_ggimage006 = 0x7f0200b6;
        public static final int thumbnail_ggimage006_blur = 0x7f0200b7;
        public static final int thumbnail_ggimage007 = 0x7f0200b8;
        public static final int thumbnail_ggimage007_blur = 0x7f0200b9;
        public static final int thumbnail_ggimage008 = 0x7f0200ba;
        public static final int thumbnail_ggimage008_blur = 0x7f0200bb;
        public static final int thumbnail_ggimage009 = 0x7f0200bc;
        public static final int thumbnail_ggimage009_blur = 0x7f0200bd;
        public static final int thumbnail_ggimage010 = 0x7f0200be;
        public static final int thumbnail_ggimage010_blur = 0x7f0200bf;
        public static final int thumbnail_ggimage011 = 0x7f0200c0;
        public static final int thumbnail_ggimage011_blur = 0x7f0200c1;
        public static final int thumbnail_ggimage012 = 0x7f0200c2;
        public static final int thumbnail_ggimage012_blur = 0x7f0200c3;
        public static final int thumbnail_ggimage013 = 0x7f0200c4;
        public static final int thumbnail_ggimage013_blur = 0x7f0200c5;
        public static final int thumbnail_ggimage014 = 0x7f0200c6;
        public static final int thumbnail_ggimage014_blur = 0x7f0200c7;
        public static final int thumbnail_ggimage015 = 0x7f0200c8;
        public static final int thumbnail_ggimage015_blur = 0x7f0200c9;
        public static final int thumbnail_ggimage016 = 0x7f0200ca;
        public static final int thumbnail_ggimage016_blur = 0x7f0200cb;
        public static final int thumbnail_ggimage017 = 0x7f0200cc;
        public static final int thumbnail_ggimage017_blur = 0x7f0200cd;
        public static final int thumbnail_ggimage018 = 0x7f0200ce;
        public static final int thumbnail_ggimage018_blur = 0x7f0200cf;
        public static final int thumbnail_ggimage019 = 0x7f0200d0;
        public static final int thumbnail_ggimage019_blur = 0x7f0200d1;
        public static final int thumbnail_ggimage020 = 0x7f0200d2;
        public static final int thumbnail_ggimage020_blur = 0x7f0200d3;
        public static final int thumbnail_ggimage021 = 0x7f0200d4;
        public static final int thumbnail_ggimage021_blur = 0x7f0200d5;
        public static final int thumbnail_ggimage022 = 0x7f0200d6;
        public static final int thumbnail_ggimage022_blur = 0x7f0200d7;
        public static final int thumbnail_ggimage023 = 0x7f0200d8;
        public static final int thumbnail_ggimage023_blur = 0x7f0200d9;
        public static final int thumbnail_ggimage024 = 0x7f0200da;
        public static final int thumbnail_ggimage024_blur = 0x7f0200db;
        public static final int thumbnail_ggimage025 = 0x7f0200dc;
        public static final int thumbnail_ggimage025_blur = 0x7f0200dd;
        public static final int thumbnail_ggimage026 = 0x7f0200de;
        public static final int thumbnail_ggimage026_blur = 0x7f0200df;
        public static final int thumbnail_ggimage027 = 0x7f0200e0;
        public static final int thumbnail_ggimage027_blur = 0x7f0200e1;
        public static final int thumbnail_ggimage028 = 0x7f0200e2;
        public static final int thumbnail_ggimage028_blur = 0x7f0200e3;
        public static final int thumbnail_ggimage029 = 0x7f0200e4;
        public static final int thumbnail_ggimage029_blur = 0x7f0200e5;
        public static final int thumbnail_ggimage030 = 0x7f0200e6;
        public static final int thumbnail_ggimage030_blur = 0x7f0200e7;
        public static final int thumbnail_ggimage031 = 0x7f0200e8;
        public static final int thumbnail_ggimage031_blur = 0x7f0200e9;
        public static final int thumbnail_ggimage032 = 0x7f0200ea;
        public static final int thumbnail_ggimage032_blur = 0x7f0200eb;
        public static final int thumbnail_ggimage033 = 0x7f0200ec;
        public static final int thumbnail_ggimage033_blur = 0x7f0200ed;
        public static final int thumbnail_ggimage034 = 0x7f0200ee;
        public static final int thumbnail_ggimage034_blur = 0x7f0200ef;
        public static final int thumbnail_ggimage035 = 0x7f0200f0;
        public static final int thumbnail_ggimage035_blur = 0x7f0200f1;
        public static final int thumbnail_ggimage036 = 0x7f0200f2;
        public static final int thumbnail_ggimage036_blur = 0x7f0200f3;
        public static final int thumbnail_ggimage037 = 0x7f0200f4;
        public static final int thumbnail_ggimage037_blur = 0x7f0200f5;
        public static final int thumbnail_ggimage038 = 0x7f0200f6;
        public static final int thumbnail_ggimage038_blur = 0x7f0200f7;
        public static final int thumbnail_ggimage039 = 0x7f0200f8;
        public static final int thumbnail_ggimage039_blur = 0x7f0200f9;
        public static final int thumbnail_ggimage040 = 0x7f0200fa;
        public static final int thumbnail_ggimage040_blur = 0x7f0200fb;
        public static final int thumbnail_ggimage041 = 0x7f0200fc;
        public static final int thumbnail_ggimage041_blur = 0x7f0200fd;
        public static final int txt_search_default = 0x7f0200fe;
    }
    public static final class id {
        public static final int Game = 0x7f080093;
        public static final int Like = 0x7f080096;
        public static final int More = 0x7f080095;
        public static final int Next = 0x7f080098;
        public static final int Prev = 0x7f080092;
        public static final int Save = 0x7f080094;
        public static final int ScrollView01 = 0x7f080089;
        public static final int Video = 0x7f080097;
        public static final int aaaaaa_buttonPanel = 0x7f080003;
        public static final int aaaaaa_button_cancel = 0x7f080010;
        public static final int aaaaaa_button_no = 0x7f080006;
        public static final int aaaaaa_button_ok = 0x7f08000f;
        public static final int aaaaaa_button_yes = 0x7f080005;
        public static final int aaaaaa_contentPanel = 0x7f080000;
        public static final int aaaaaa_file_save_button = 0x7f08000d;
        public static final int aaaaaa_file_save_label = 0x7f08000c;
        public static final int aaaaaa_file_save_name = 0x7f08000e;
        public static final int aaaaaa_file_save_panel = 0x7f08000b;
        public static final int aaaaaa_filecheck = 0x7f08000a;
        public static final int aaaaaa_filename = 0x7f080008;
        public static final int aaaaaa_filepath = 0x7f080009;
        public static final int aaaaaa_leftSpacer = 0x7f080004;
        public static final int aaaaaa_message = 0x7f080002;
        public static final int aaaaaa_rightSpacer = 0x7f080007;
        public static final int aaaaaa_scrollView = 0x7f080001;
        public static final int adam_test = 0x7f08001c;
        public static final int adlantis_test = 0x7f080013;
        public static final int air_frame = 0x7f080022;
        public static final int air_main_bottom = 0x7f08001d;
        public static final int air_main_top = 0x7f08001e;
        public static final int amoad_test = 0x7f080015;
        public static final int apiOutput = 0x7f08008a;
        public static final int apiOutputLabel = 0x7f080088;
        public static final int base = 0x7f080011;
        public static final int baseView = 0x7f080052;
        public static final int black_top = 0x7f08001f;
        public static final int btnAction = 0x7f080084;
        public static final int btn_more = 0x7f080067;
        public static final int btn_play = 0x7f080066;
        public static final int btnlay = 0x7f080065;
        public static final int buttona = 0x7f080077;
        public static final int buttonb = 0x7f080078;
        public static final int buttonbar = 0x7f080091;
        public static final int buttonc = 0x7f080079;
        public static final int buttoncenter = 0x7f080070;
        public static final int buttondown = 0x7f080073;
        public static final int buttonleft = 0x7f08006f;
        public static final int buttonleftdown = 0x7f080072;
        public static final int buttonleftup = 0x7f08006c;
        public static final int buttonright = 0x7f080071;
        public static final int buttonrightdown = 0x7f080074;
        public static final int buttonrightup = 0x7f08006e;
        public static final int buttonup = 0x7f08006d;
        public static final int buttonx = 0x7f08007a;
        public static final int buttony = 0x7f08007b;
        public static final int buttonz = 0x7f08007c;
        public static final int cauly_test = 0x7f08001b;
        public static final int cc_main_top = 0x7f080024;
        public static final int closeX = 0x7f080021;
        public static final int collection_btn_play = 0x7f080034;
        public static final int collection_btn_save = 0x7f080035;
        public static final int collection_btnlay = 0x7f080033;
        public static final int collection_desclay = 0x7f080038;
        public static final int collection_download = 0x7f080032;
        public static final int collection_download_gameitem = 0x7f080029;
        public static final int collection_gallery = 0x7f080037;
        public static final int collection_game_name = 0x7f080031;
        public static final int collection_gamelistview = 0x7f08002e;
        public static final int collection_icon = 0x7f080030;
        public static final int collection_icon_gameitem = 0x7f080026;
        public static final int collection_launcher_middle = 0x7f080036;
        public static final int collection_rating_rec = 0x7f080028;
        public static final int collection_spinerLinearlayout = 0x7f08002a;
        public static final int collection_spiner_sort = 0x7f08002b;
        public static final int collection_spinner_category = 0x7f08002c;
        public static final int collection_title_gameitem = 0x7f080027;
        public static final int collection_toplay = 0x7f08002f;
        public static final int collection_view_gameitem = 0x7f080025;
        public static final int collection_webview = 0x7f080039;
        public static final int current_action = 0x7f08003b;
        public static final int delete_post_button = 0x7f08008c;
        public static final int desclay = 0x7f080068;
        public static final int download = 0x7f080063;
        public static final int download_rec = 0x7f08005e;
        public static final int fbloginbar = 0x7f080056;
        public static final int flashtools = 0x7f080020;
        public static final int flurry_test = 0x7f080016;
        public static final int forward = 0x7f08009c;
        public static final int fullscreen_loading_indicator = 0x7f08003a;
        public static final int gallery = 0x7f080090;
        public static final int gallerylist_bottom = 0x7f080041;
        public static final int gallerywebview = 0x7f080040;
        public static final int game_gl_surfaceview = 0x7f080023;
        public static final int game_name = 0x7f080062;
        public static final int game_recommend_bottom = 0x7f08004e;
        public static final int game_recommend_top = 0x7f08004d;
        public static final int gamelistview = 0x7f080049;
        public static final int google_test = 0x7f080012;
        public static final int icon = 0x7f080061;
        public static final int icon_close = 0x7f080051;
        public static final int icon_download = 0x7f08005f;
        public static final int icon_free_download = 0x7f080050;
        public static final int icon_gameitem = 0x7f080043;
        public static final int icon_rec = 0x7f08004f;
        public static final int imageView = 0x7f08007d;
        public static final int imageView1 = 0x7f080080;
        public static final int imageViewTouch = 0x7f08008f;
        public static final int imgb = 0x7f080083;
        public static final int imobile_test = 0x7f080019;
        public static final int jumptap_test = 0x7f08001a;
        public static final int launcher_middle_20120114 = 0x7f080064;
        public static final int launchgameboxview = 0x7f08005a;
        public static final int leftkeyboard = 0x7f08006a;
        public static final int leftkeyboardtop = 0x7f08006b;
        public static final int medibaad_test = 0x7f080014;
        public static final int myGrid = 0x7f080087;
        public static final int new_gameitem = 0x7f080046;
        public static final int progress_bar = 0x7f080086;
        public static final int rating_rec = 0x7f080047;
        public static final int rec_download = 0x7f080048;
        public static final int rec_lay = 0x7f080055;
        public static final int rec_seperator = 0x7f080059;
        public static final int release_time_gameitem = 0x7f080045;
        public static final int revmob_test = 0x7f080017;
        public static final int rewind = 0x7f08009a;
        public static final int rightkeyboard = 0x7f080075;
        public static final int rightkeyboardtop = 0x7f080076;
        public static final int scrollview = 0x7f080058;
        public static final int searchTxt = 0x7f080057;
        public static final int spinerLinearlayout = 0x7f08003d;
        public static final int spiner_sort = 0x7f08003e;
        public static final int spinner_category = 0x7f08003f;
        public static final int start = 0x7f080085;
        public static final int suggestion_button = 0x7f08004b;
        public static final int suggestion_edit = 0x7f08004c;
        public static final int suggestion_label = 0x7f08004a;
        public static final int tapjoy_test = 0x7f080018;
        public static final int textView = 0x7f08007e;
        public static final int textView1 = 0x7f080082;
        public static final int tip_label = 0x7f08008d;
        public static final int title = 0x7f080081;
        public static final int titleText = 0x7f0800a2;
        public static final int title_gameitem = 0x7f080044;
        public static final int title_rec = 0x7f08005d;
        public static final int title_recommend_game = 0x7f08005c;
        public static final int title_wdataitem = 0x7f0800a0;
        public static final int titlebar = 0x7f0800a1;
        public static final int tlayout = 0x7f08007f;
        public static final int toplay = 0x7f080060;
        public static final int usefulTip = 0x7f08008e;
        public static final int video_view = 0x7f08003c;
        public static final int view_gameitem = 0x7f080042;
        public static final int view_loading = 0x7f08002d;
        public static final int view_post_button = 0x7f08008b;
        public static final int view_recommend = 0x7f08005b;
        public static final int view_wdataitem = 0x7f08009f;
        public static final int viewpicture = 0x7f080053;
        public static final int viewpicture_bottom = 0x7f080054;
        public static final int walkthrough_button = 0x7f0800a7;
        public static final int wdata_title = 0x7f08009b;
        public static final int wdata_webview = 0x7f08009d;
        public static final int wdatadetail_bottom = 0x7f08009e;
        public static final int wdatadetail_top = 0x7f080099;
        public static final int wdatalist_bottom = 0x7f0800a4;
        public static final int wdatalistview = 0x7f0800a3;
        public static final int wdatavideo_bottom = 0x7f0800a6;
        public static final int wdatavideo_top = 0x7f0800a5;
        public static final int webview = 0x7f080069;
        public static final int widgetImage = 0x7f0800a8;
    }
    public static final class layout {
        public static final int aaaaaa_alert_dialog = 0x7f030000;
        public static final int aaaaaa_expandable_chooser_row = 0x7f030001;
        public static final int aaaaaa_expandable_multiple_chooser_row = 0x7f030002;
        public static final int aaaaaa_main = 0x7f030003;
        public static final int aaaaaa_multiple_file_selection_panel = 0x7f030004;
        public static final int adviewtest = 0x7f030005;
        public static final int air_main = 0x7f030006;
        public static final int air_main_clean = 0x7f030007;
        public static final int ccview = 0x7f030008;
        public static final int collectiongameitem = 0x7f030009;
        public static final int collectiongamelist = 0x7f03000a;
        public static final int collectionlauncher = 0x7f03000b;
        public static final int collectionmain = 0x7f03000c;
        public static final int fullscreen_loading_indicator = 0x7f03000d;
        public static final int gallery_video = 0x7f03000e;
        public static final int gallerylist = 0x7f03000f;
        public static final int gameitem = 0x7f030010;
        public static final int gamelist = 0x7f030011;
        public static final int gamerecommend = 0x7f030012;
        public static final int jigsaw = 0x7f030013;
        public static final int launcher = 0x7f030014;
        public static final int launchgamebox = 0x7f030015;
        public static final int loading_indicator = 0x7f030016;
        public static final int main = 0x7f030017;
        public static final int main_with_key = 0x7f030018;
        public static final int mygameap_notify = 0x7f030019;
        public static final int oddpull = 0x7f03001a;
        public static final int splash = 0x7f03001b;
        public static final int thumbnail = 0x7f03001c;
        public static final int update_post_response = 0x7f03001d;
        public static final int viewpicture = 0x7f03001e;
        public static final int wdatadetail = 0x7f03001f;
        public static final int wdataitem = 0x7f030020;
        public static final int wdatalist = 0x7f030021;
        public static final int wdatavideo = 0x7f030022;
        public static final int widget_layout = 0x7f030023;
    }
    public static final class raw {
        public static final int aaaaaa_mm_cfg = 0x7f050000;
        public static final int aaaaaa_mms_cfg = 0x7f050001;
        public static final int aaaaaa_oem_cfg = 0x7f050002;
        public static final int aaaaaa_oemlayout = 0x7f050003;
        public static final int aaaaaa_ss_cfg = 0x7f050004;
        public static final int aaaaaa_ss_sgn = 0x7f050005;
    }
    public static final class string {
        public static final int Graph_FQL_msg = 0x7f070086;
        public static final int Graph_FQL_title = 0x7f070085;
        public static final int aaaaaa_audio_files = 0x7f070012;
        public static final int aaaaaa_video_files = 0x7f070014;
        public static final int aaaaaa_image_files = 0x7f070013;
        public static final int aaaaaa_empty_file_list = 0x7f070015;
        public static final int aaaaaa_button_ok = 0x7f070016;
        public static final int aaaaaa_button_cancel = 0x7f070017;
        public static final int aaaaaa_file_save_as = 0x7f070018;
        public static final int aaaaaa_file_download = 0x7f070019;
        public static final int aaaaaa_file_upload = 0x7f07001a;
        public static final int aaaaaa_flash_player_desc = 0x7f070011;
        public static final int aaaaaa_button_yes = 0x7f07001b;
        public static final int aaaaaa_button_no = 0x7f07001c;
        public static final int aaaaaa_no_sdcard = 0x7f07001d;
        public static final int aaaaaa_no_wireless_settings_manager = 0x7f07001e;
        public static final int aaaaaa_flash_player_settings_launcher_desc = 0x7f07001f;
        public static final int app_name = 0x7f070021;
        public static final int locale = 0x7f070020;
        public static final int download_freebies18_text = 0x7f070023;
        public static final int download_freebies18_enter = 0x7f070024;
        public static final int download_freebies18_exit = 0x7f070025;
        public static final int menu_help = 0x7f070026;
        public static final int menu_exit = 0x7f070027;
        public static final int alert_ok = 0x7f070028;
        public static final int ft_ok = 0x7f07002b;
        public static final int ft_desc = 0x7f07002a;
        public static final int ft_title = 0x7f070029;
        public static final int ft_cancel = 0x7f07002c;
        public static final int install_flash_player_title = 0x7f07002e;
        public static final int install_flash_player = 0x7f07002d;
        public static final int help_text = 0x7f07002f;
        public static final int launch_file = 0x7f070031;
        public static final int more_free = 0x7f070030;
        public static final int btn_enter = 0x7f070033;
        public static final int free_download = 0x7f070036;
        public static final int recommend = 0x7f070035;
        public static final int downloadmore = 0x7f070039;
        public static final int download = 0x7f07003a;
        public static final int download_toast = 0x7f07003b;
        public static final int tip_label = 0x7f070075;
        public static final int game_name = 0x7f070000;
        public static final int game_name_short = 0x7f070003;
        public static final int game_description = 0x7f070002;
        public static final int game_id = 0x7f070001;
        public static final int game_maturity = 0x7f070004;
        public static final int game_layout = 0x7f070005;
        public static final int game_download = 0x7f070006;
        public static final int game_rating = 0x7f070007;
        public static final int game_bin_type = 0x7f070008;
        public static final int game_keycode = 0x7f070009;
        public static final int tag_key_0 = 0x7f07000a;
        public static final int tag_key_1 = 0x7f07000b;
        public static final int tag_key_2 = 0x7f07000c;
        public static final int tag_key_3 = 0x7f07000d;
        public static final int tag_key_4 = 0x7f07000e;
        public static final int tag_key_5 = 0x7f07000f;
        public static final int tag_key_6 = 0x7f070010;
        public static final int collection_btn_save = 0x7f070055;
        public static final int comments = 0x7f070056;
        public static final int share = 0x7f070057;
        public static final int gallery_btn_save = 0x7f070054;
        public static final int message_saved = 0x7f070053;
        public static final int gallery_download_to_unlock_title = 0x7f070058;
        public static final int gallery_download_to_unlock_msg = 0x7f070059;
        public static final int gallery_download_button_later = 0x7f07005a;
        public static final int gallery_earn_coin_to_unlock_title = 0x7f07005b;
        public static final int gallery_earn_coin_you_have_msg = 0x7f07005c;
        public static final int gallery_earn_coin_to_unlock_msg = 0x7f07005d;
        public static final int gallery_earn_coin_success_title = 0x7f07005e;
        public static final int gallery_earn_coin_success_msg = 0x7f07005f;
        public static final int gallery_watch_video_to_unlock_title = 0x7f070060;
        public static final int gallery_watch_video_to_unlock_msg = 0x7f070061;
        public static final int gallery_watch_video_success_title = 0x7f070062;
        public static final int gallery_watch_video_success_msg = 0x7f070063;
        public static final int btn_play = 0x7f070032;
        public static final int btn_next = 0x7f07004d;
        public static final int btn_save = 0x7f07004e;
        public static final int btn_more_games = 0x7f070034;
        public static final int search_game = 0x7f07004c;
        public static final int btn_prev = 0x7f070050;
        public static final int btn_more = 0x7f07004f;
        public static final int btn_game = 0x7f070051;
        public static final int btn_video = 0x7f070052;
        public static final int fb_welcome = 0x7f070041;
        public static final int fb_you_have_logged_out = 0x7f070040;
        public static final int fb_logging_out = 0x7f07003f;
        public static final int fb_login_failed = 0x7f07003e;
        public static final int fb_before_login = 0x7f07003d;
        public static final int fb_fetching_username_profile_pic = 0x7f07003c;
        public static final int fb_played = 0x7f070044;
        public static final int fb_and = 0x7f070042;
        public static final int fb_other_friends_played = 0x7f070043;
        public static final int fb_friends = 0x7f070045;
        public static final int fb_friends_who_played = 0x7f070046;
        public static final int fb_friends_who_played_last = 0x7f070047;
        public static final int fb_has_discovered_a_great_game = 0x7f070048;
        public static final int fb_friend_favorite = 0x7f070049;
        public static final int wdatavideo_progressbar_text = 0x7f07004a;
        public static final int wdatavideo_walkthrough_text = 0x7f07004b;
        public static final int rate_us_title = 0x7f070037;
        public static final int rate_us_desc = 0x7f070038;
        public static final int app_action = 0x7f070064;
        public static final int request_message = 0x7f070065;
        public static final int request = 0x7f070066;
        public static final int upload = 0x7f070067;
        public static final int post = 0x7f070068;
        public static final int delete = 0x7f070069;
        public static final int no_login = 0x7f07006a;
        public static final int get_permissions = 0x7f07006b;
        public static final int access_token = 0x7f07006c;
        public static final int graph_domain = 0x7f07006d;
        public static final int submit = 0x7f07006e;
        public static final int label_output = 0x7f07006f;
        public static final int show_metadata = 0x7f070070;
        public static final int show_picture = 0x7f070071;
        public static final int view_url = 0x7f070072;
        public static final int target_url = 0x7f070073;
        public static final int exception = 0x7f070074;
        public static final int error = 0x7f070076;
        public static final int facebook_error = 0x7f070077;
        public static final int api_response = 0x7f070078;
        public static final int view_source = 0x7f070079;
        public static final int view_post = 0x7f07007a;
        public static final int delete_post = 0x7f07007b;
        public static final int source_code = 0x7f07007c;
        public static final int please_wait = 0x7f07007d;
        public static final int view_photo = 0x7f07007e;
        public static final int hide_photo = 0x7f07007f;
        public static final int tag_photo = 0x7f070080;
        public static final int download_freebies18_title = 0x7f070022;
        public static final int source_tag = 0x7f070083;
        public static final int graph_button = 0x7f070081;
        public static final int fql_button = 0x7f070082;
        public static final int permission_source_tag = 0x7f070084;
        public static final int can_post_on_wall_title = 0x7f070087;
        public static final int can_post_on_wall = 0x7f070088;
        public static final int ok = 0x7f070089;
        public static final int post_on_wall_title = 0x7f07008a;
        public static final int post_on_wall = 0x7f07008b;
        public static final int yes = 0x7f07008c;
        public static final int no = 0x7f07008d;
        public static final int save = 0x7f07008e;
        public static final int reset = 0x7f07008f;
        public static final int get_fields = 0x7f070090;
        public static final int fields = 0x7f070091;
        public static final int connections = 0x7f070092;
        public static final int checkin = 0x7f070093;
        public static final int cancel = 0x7f070094;
        public static final int extended = 0x7f070097;
        public static final int friend = 0x7f070096;
        public static final int user = 0x7f070095;
        public static final int gallery_remote_title = 0x7f070098;
        public static final int gallery_remote_msg = 0x7f070099;
        public static final int gallery_button = 0x7f07009a;
        public static final int remote_button = 0x7f07009b;
        public static final int get_default_or_new_location = 0x7f07009d;
        public static final int get_location = 0x7f07009c;
        public static final int current_location_button = 0x7f07009e;
        public static final int fetching_current_permissions = 0x7f07009f;
        public static final int explorer_message = 0x7f0700a0;
        public static final int gps_settings = 0x7f0700b0;
        public static final int enable_gps_title = 0x7f0700ae;
        public static final int enable_gps = 0x7f0700af;
        public static final int times_square_button = 0x7f0700a2;
        public static final int check_in_title = 0x7f0700a3;
        public static final int fetching_location = 0x7f0700a9;
        public static final int check_in_at = 0x7f0700aa;
        public static final int nearby_places = 0x7f0700a1;
        public static final int post_tip = 0x7f0700ab;
        public static final int photo_tip = 0x7f0700ac;
        public static final int fqlquery = 0x7f0700ad;
        public static final int back_parent = 0x7f0700a5;
        public static final int permissions = 0x7f0700a4;
        public static final int fields_and_connections = 0x7f0700a6;
        public static final int permission_detail = 0x7f0700a8;
        public static final int permissions_request = 0x7f0700a7;
        public static final int refresh_button = 0x7f0700b2;
        public static final int refresh_button_pending = 0x7f0700b3;
        public static final int refresh_token_title = 0x7f0700b1;
        public static final int refresh_token_tip = 0x7f0700b4;
        public static final int refresh_token_binding_error = 0x7f0700b5;
        public static final int access_token_label = 0x7f0700b6;
        public static final int access_token_expires_label = 0x7f0700b7;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdView.
           @see #AdView_animation
           @see #AdView_banner_type
           @see #AdView_canShowMR
           @see #AdView_placementType
           @see #AdView_refresh_time
           @see #AdView_test_mode
         */
        public static final int[] AdView = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib.R.attr#animation}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:animation
        */
        public static final int AdView_animation = 3;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:banner_type}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:banner_type
        */
        public static final int AdView_banner_type = 2;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:canShowMR}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:canShowMR
        */
        public static final int AdView_canShowMR = 5;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:placementType}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:placementType
        */
        public static final int AdView_placementType = 4;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:refresh_time}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:refresh_time
        */
        public static final int AdView_refresh_time = 0;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:test_mode}
          attribute's value can be found in the {@link #AdView} array.

          @attr name com.calranix.mydedib:test_mode
        */
        public static final int AdView_test_mode = 1;

        /** Attributes that can be used with a Gallery1.
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.

          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;

        /** Attributes that can be used with a LabelView.
           @see #LabelView_text
           @see #LabelView_textColor
           @see #LabelView_textSize
         */
        public static final int[] LabelView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:text}
          attribute's value can be found in the {@link #LabelView} array.

          @attr name com.calranix.mydedib:text
        */
        public static final int LabelView_text = 0;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:textColor}
          attribute's value can be found in the {@link #LabelView} array.

          @attr name com.calranix.mydedib:textColor
        */
        public static final int LabelView_textColor = 1;

        /**
          <p>This symbol is the offset where the {@link com.calranix.mydedib:textSize}
          attribute's value can be found in the {@link #LabelView} array.

          @attr name com.calranix.mydedib:textSize
        */
        public static final int LabelView_textSize = 2;

        /** Attributes that can be used with a TogglePrefAttrs.
           @see #TogglePrefAttrs_android_preferenceLayoutChild
         */
        public static final int[] TogglePrefAttrs = {
            0x01010094
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#preferenceLayoutChild}
          attribute's value can be found in the {@link #TogglePrefAttrs} array.

          @attr name android:preferenceLayoutChild
        */
        public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;

    };
    public static final class xml {
        public static final int wallpaper = 0x7f040000;
        public static final int widget = 0x7f040001;
    }
}
