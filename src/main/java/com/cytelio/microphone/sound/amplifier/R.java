package com.cytelio.microphone.sound.amplifier;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int gray = 2131034220;
        public static final int purple_200 = 2131034886;
        public static final int purple_500 = 2131034887;
        public static final int purple_700 = 2131034888;
        public static final int teal_200 = 2131034901;
        public static final int teal_700 = 2131034902;
        public static final int white = 2131034905;
        public static final int yellow = 2131034906;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background = 2131165308;
        public static final int baseline_contact_support_24 = 2131165309;
        public static final int baseline_equalizer_24 = 2131165310;
        public static final int baseline_hearing_24 = 2131165311;
        public static final int baseline_privacy_tip_24 = 2131165312;
        public static final int baseline_settings_suggest_24 = 2131165313;
        public static final int baseline_star_rate_24 = 2131165314;
        public static final int baseline_volunteer_activism_24 = 2131165315;
        public static final int earphones = 2131165349;
        public static final int ic_launcher_background = 2131165357;
        public static final int ic_launcher_foreground = 2131165358;
        public static final int power = 2131165440;
        public static final int power_green = 2131165441;
        public static final int round_btn = 2131165442;
        public static final int round_card = 2131165443;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adView = 2131230791;
        public static final int btnStart = 2131230827;
        public static final int drawer_layout = 2131230897;
        public static final int equalizerLayout = 2131230912;
        public static final int freqTextView1 = 2131230931;
        public static final int freqTextView2 = 2131230932;
        public static final int freqTextView3 = 2131230933;
        public static final int freqTextView4 = 2131230934;
        public static final int freqTextView5 = 2131230935;
        public static final int ivStart = 2131230967;
        public static final int ivStop = 2131230968;
        public static final int ivs = 2131230969;
        public static final int ll_contact = 2131230983;
        public static final int ll_controls = 2131230984;
        public static final int ll_privacy = 2131230985;
        public static final int ll_rate = 2131230986;
        public static final int ll_share = 2131230987;
        public static final int loading_spinner = 2131230988;
        public static final int maxDbTextView1 = 2131231015;
        public static final int maxDbTextView2 = 2131231016;
        public static final int maxDbTextView3 = 2131231017;
        public static final int maxDbTextView4 = 2131231018;
        public static final int maxDbTextView5 = 2131231019;
        public static final int minDbTextView1 = 2131231023;
        public static final int minDbTextView2 = 2131231024;
        public static final int minDbTextView3 = 2131231025;
        public static final int minDbTextView4 = 2131231026;
        public static final int minDbTextView5 = 2131231027;
        public static final int nav_contactsus = 2131231060;
        public static final int nav_privacy_policy = 2131231061;
        public static final int nav_settings = 2131231062;
        public static final int nav_share = 2131231063;
        public static final int nav_view = 2131231064;
        public static final int seekBar1 = 2131231156;
        public static final int seekBar2 = 2131231157;
        public static final int seekBar3 = 2131231158;
        public static final int seekBar4 = 2131231159;
        public static final int seekBar5 = 2131231160;
        public static final int toolbar = 2131231250;
        public static final int tv_reminder = 2131231262;
        public static final int volumeSeekBar = 2131231277;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_settings = 2131427357;
        public static final int activity_splash = 2131427358;
        public static final int activity_start = 2131427359;
        public static final int activity_view_recorded = 2131427360;
        public static final int nav_header = 2131427432;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int contacts_us = 2131820602;
        public static final int desc = 2131820604;
        public static final int eqStartRecording = 2131820605;
        public static final int equalizer = 2131820606;
        public static final int navigation_drawer_close = 2131820726;
        public static final int navigation_drawer_open = 2131820727;
        public static final int noMailApp = 2131820728;
        public static final int plugEarPhones = 2131820749;
        public static final int privacy = 2131820750;
        public static final int rate = 2131820751;
        public static final int reminder = 2131820752;
        public static final int settings = 2131820764;
        public static final int share = 2131820765;
        public static final int shareText = 2131820766;
        public static final int start = 2131820776;
        public static final int volumeBoost = 2131820778;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MicAmplifier = 2131886711;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
