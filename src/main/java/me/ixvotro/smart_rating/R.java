package me.ixvotro.smart_rating;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int cycle = 2130771992;
        public static final int shake = 2130772015;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue = 2131034146;
        public static final int grey = 2131034221;
        public static final int white = 2131034905;
        public static final int yellow = 2131034906;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_shape = 2131165348;
        public static final int edittext_shape = 2131165350;
        public static final int ic_rating_default = 2131165367;

        private drawable() {
        }
    }

    public static final class id {
        public static final int smart_rating_button_feedback_cancel = 2131231174;
        public static final int smart_rating_button_feedback_submit = 2131231175;
        public static final int smart_rating_button_positive = 2131231176;
        public static final int smart_rating_buttons = 2131231177;
        public static final int smart_rating_feedback_buttons = 2131231178;
        public static final int smart_rating_feedback_edit_text = 2131231179;
        public static final int smart_rating_feedback_layout = 2131231180;
        public static final int smart_rating_feedback_title = 2131231181;
        public static final int smart_rating_icon = 2131231182;
        public static final int smart_rating_layout = 2131231183;
        public static final int smart_rating_rating_bar = 2131231184;
        public static final int smart_rating_title = 2131231185;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_layout = 2131427380;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int smart_rating_cancel = 2131820769;
        public static final int smart_rating_experience = 2131820770;
        public static final int smart_rating_feedback = 2131820771;
        public static final int smart_rating_later = 2131820772;
        public static final int smart_rating_never = 2131820773;
        public static final int smart_rating_submit = 2131820774;
        public static final int smart_rating_suggestions = 2131820775;

        private string() {
        }
    }
}
