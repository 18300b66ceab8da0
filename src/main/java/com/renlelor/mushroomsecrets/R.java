package com.renlelor.mushroomsecrets;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int changemonster = 2130771994;
        public static int changemonster1 = 2130771995;
        public static int hovering = 2130772001;
        public static int liveminus = 2130772006;
        public static int pigmoney = 2130772024;
        public static int pigmoney1 = 2130772025;
        public static int plusan = 2130772026;
        public static int plustext = 2130772027;
        public static int scale = 2130772028;
        public static int scalebonus = 2130772029;
        public static int scalepig = 2130772030;
        public static int scalestartext = 2130772031;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 2131099725;
        public static int colorPrimary = 2131099726;
        public static int colorPrimaryDark = 2131099727;
        public static int haki = 2131099812;
        public static int white = 2131100709;
    }

    public static final class dimen {
        private dimen() {}

        public static int fab_margin = 2131165471;
    }

    public static final class drawable {
        private drawable() {}

        public static int area = 2131230906;
        public static int areabig = 2131230907;
        public static int areasmall = 2131230908;
        public static int background_splash = 2131230911;
        public static int box = 2131230912;
        public static int boxsmall = 2131230913;
        public static int button = 2131230922;
        public static int buttonbig = 2131230924;
        public static int buttonsmall1 = 2131230925;
        public static int buttonsmall2 = 2131230926;
        public static int chek = 2131230927;
        public static int chekarea = 2131230928;
        public static int click = 2131230929;
        public static int coin = 2131230930;
        public static int coinsmall = 2131230931;
        public static int currency1 = 2131230951;
        public static int currency2 = 2131230952;
        public static int currency3 = 2131230953;
        public static int currency4 = 2131230954;
        public static int currency5 = 2131230955;
        public static int currency6 = 2131230956;
        public static int currency7 = 2131230957;
        public static int currency8 = 2131230958;
        public static int currencyarea = 2131230959;
        public static int custom_progress_bg = 2131230961;
        public static int down = 2131230980;
        public static int ic_launcher_background = 2131231075;
        public static int ic_launcher_foreground = 2131231076;
        public static int icon = 2131231087;
        public static int iconad = 2131231088;
        public static int iconback = 2131231089;
        public static int iconinstagram = 2131231090;
        public static int iconsetting = 2131231091;
        public static int iconshop = 2131231092;
        public static int iconvk = 2131231093;
        public static int mln1 = 2131231116;
        public static int mln3 = 2131231117;
        public static int mushroom1 = 2131231252;
        public static int mushroom10 = 2131231253;
        public static int mushroom11 = 2131231254;
        public static int mushroom12 = 2131231255;
        public static int mushroom13 = 2131231256;
        public static int mushroom14 = 2131231257;
        public static int mushroom15 = 2131231258;
        public static int mushroom16 = 2131231259;
        public static int mushroom17 = 2131231260;
        public static int mushroom18 = 2131231261;
        public static int mushroom19 = 2131231262;
        public static int mushroom2 = 2131231263;
        public static int mushroom20 = 2131231264;
        public static int mushroom21 = 2131231265;
        public static int mushroom22 = 2131231266;
        public static int mushroom23 = 2131231267;
        public static int mushroom24 = 2131231268;
        public static int mushroom25 = 2131231269;
        public static int mushroom26 = 2131231270;
        public static int mushroom27 = 2131231271;
        public static int mushroom28 = 2131231272;
        public static int mushroom3 = 2131231273;
        public static int mushroom4 = 2131231274;
        public static int mushroom5 = 2131231275;
        public static int mushroom6 = 2131231276;
        public static int mushroom7 = 2131231277;
        public static int mushroom8 = 2131231278;
        public static int mushroom9 = 2131231279;
        public static int panelarea = 2131231299;
        public static int pig = 2131231300;
        public static int platform = 2131231301;
        public static int star = 2131231302;
        public static int up = 2131231400;
        public static int renlelor = 2131231403;
        public static int ziboxlogo = 2131231404;
    }

    public static final class id {
        private id() {}

        public static int FirstFragment = 2131361797;
        public static int SecondFragment = 2131361805;
        public static int action_FirstFragment_to_SecondFragment = 2131361847;
        public static int action_SecondFragment_to_FirstFragment = 2131361848;
        public static int action_settings = 2131361865;
        public static int an1 = 2131361898;
        public static int area1 = 2131361923;
        public static int area2 = 2131361924;
        public static int areasmall = 2131361925;
        public static int back = 2131361936;
        public static int bannerContainer = 2131361937;
        public static int bonusbutton = 2131361956;
        public static int bonuspanel = 2131361957;
        public static int bonustext = 2131361958;
        public static int bottompanel = 2131361960;
        public static int box = 2131361965;
        public static int boxbutton = 2131361966;
        public static int boxmini = 2131361967;
        public static int boxpluscounter = 2131361968;
        public static int boxplustext = 2131361969;
        public static int button1 = 2131361975;
        public static int button2 = 2131361976;
        public static int buy_1_mln = 2131361978;
        public static int buy_3_mln = 2131361979;
        public static int close = 2131362002;
        public static int code = 2131362004;
        public static int counter = 2131362016;
        public static int cube = 2131362019;
        public static int currenc = 2131362020;
        public static int currenctext = 2131362021;
        public static int down = 2131362068;
        public static int earth = 2131362078;
        public static int id = 2131362194;
        public static int inst = 2131362206;
        public static int list = 2131362246;
        public static int listLayout = 2131362247;
        public static int nav_graph = 2131362342;
        public static int nav_host_fragment = 2131362343;
        public static int nobutton = 2131362361;
        public static int ok = 2131362372;
        public static int okarea = 2131362373;
        public static int okbutton = 2131362374;
        public static int openbox = 2131362395;
        public static int panelage = 2131362401;
        public static int panelprivate = 2131362402;
        public static int panelsettings = 2131362403;
        public static int platform = 2131362415;
        public static int pluscounter = 2131362416;
        public static int plustext = 2131362417;
        public static int privatetext = 2131362424;
        public static int progressBar = 2131362425;
        public static int promo = 2131362428;
        public static int push = 2131362429;
        public static int settings = 2131362478;
        public static int star = 2131362515;
        public static int startext = 2131362521;
        public static int toppanel = 2131362579;
        public static int up = 2131362597;
        public static int videoimage = 2131362609;
        public static int vk = 2131362619;
        public static int x3but = 2131362630;
        public static int x3money = 2131362631;
        public static int yesbutton = 2131362634;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131558429;
        public static int ad_panel = 2131558434;
        public static int agepanel = 2131558436;
        public static int bonuspanel = 2131558439;
        public static int content_main = 2131558442;
        public static int fragment_first = 2131558480;
        public static int fragment_second = 2131558481;
        public static int privatepanel = 2131558591;
        public static int promo_item = 2131558592;
        public static int settingspanel = 2131558596;
    }

    public static final class menu {
        private menu() {}

        public static int menu_main = 2131689474;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_adaptive_back = 2131755009;
        public static int ic_launcher_adaptive_fore = 2131755010;
    }

    public static final class navigation {
        private navigation() {}

        public static int nav_graph = 2131820544;
    }

    public static final class raw {
        private raw() {}
        public static int algo = 2131951616;
    }

    public static final class string {
        private string() {}

        public static int action_settings = 2132017180;
        public static int ad_test = 2132017182;
        public static int age_13 = 2132017186;
        public static int age_no = 2132017187;
        public static int age_yes = 2132017189;
        public static int app_name = 2132017193;
        public static int back = 2132017209;
        public static int buy1_text = 2132017215;
        public static int buy5_text = 2132017216;
        public static int close_text = 2132017228;
        public static int first_fragment_label = 2132017319;
        public static int hello_first_fragment = 2132017322;
        public static int hello_second_fragment = 2132017323;
        public static int private_ok = 2132017500;
        public static int private_text1 = 2132017501;
        public static int private_text2 = 2132017502;
        public static int promo_text = 2132017503;
        public static int push = 2132017505;
        public static int sec_text = 2132017520;
        public static int second_fragment_label = 2132017521;
        public static int settings_name = 2132017522;
        public static int settings_text = 2132017523;
    }

    public static final class style {
        private style() {}

        public static int SplashTheme = 2132083194;
        public static int Theme_Gatzilla = 2132083378;
        public static int Theme_Gatzilla_NoActionBar = 2132083379;
    }
}
