package androidx.browser;

public final class R {

    public static final class color {
        public static final int browser_actions_bg_grey = 2131034153;
        public static final int browser_actions_divider_color = 2131034154;
        public static final int browser_actions_text_color = 2131034155;
        public static final int browser_actions_title_color = 2131034156;

        private color() {
        }
    }

    public static final class dimen {
        public static final int browser_actions_context_menu_max_width = 2131099730;
        public static final int browser_actions_context_menu_min_padding = 2131099731;

        private dimen() {
        }
    }

    public static final class id {
        public static final int browser_actions_header_text = 2131230822;
        public static final int browser_actions_menu_item_icon = 2131230823;
        public static final int browser_actions_menu_item_text = 2131230824;
        public static final int browser_actions_menu_items = 2131230825;
        public static final int browser_actions_menu_view = 2131230826;

        private id() {
        }
    }

    public static final class layout {
        public static final int browser_actions_context_menu_page = 2131427362;
        public static final int browser_actions_context_menu_row = 2131427363;

        private layout() {
        }
    }

    public static final class string {
        public static final int copy_toast_msg = 2131820603;
        public static final int fallback_menu_item_copy_link = 2131820612;
        public static final int fallback_menu_item_open_in_browser = 2131820613;
        public static final int fallback_menu_item_share_link = 2131820614;

        private string() {
        }
    }

    public static final class xml {
        public static final int image_share_filepaths = 2132017155;

        private xml() {
        }
    }

    private R() {
    }
}
