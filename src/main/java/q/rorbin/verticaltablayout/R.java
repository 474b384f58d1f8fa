package q.rorbin.verticaltablayout;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int indicator_color = 2130903331;
        public static final int indicator_corners = 2130903332;
        public static final int indicator_gravity = 2130903333;
        public static final int indicator_width = 2130903334;
        public static final int tab_height = 2130903881;
        public static final int tab_margin = 2130903882;
        public static final int tab_mode = 2130903883;

        private attr() {
        }
    }

    public static final class color {

        public static final int colorPrimary = 2131034171;
        public static final int colorPrimaryDark = 2131034172;
        public static final int colorAccent = 2131034169;

        private color() {
        }
    }

    public static final class drawable {

        public static final int man_01_none = 2131165299;
        public static final int man_01_pressed = 2131165300;
        public static final int man_02_none = 2131165301;
        public static final int man_02_pressed = 2131165302;
        public static final int man_03_none = 2131165303;
        public static final int man_03_pressed = 2131165304;
        public static final int man_04_none = 2131165305;
        public static final int man_04_pressed = 2131165306;

        private drawable() {
        }
    }

    public static final class id {

        public static final int fill = 2131230900;
        public static final int fixed = 2131230904;
        public static final int left = 2131230991;
        public static final int right = 2131231115;
        public static final int scrollable = 2131231147;

        private id() {
        }
    }

    public static final class layout {

        public static final int item_qtabview = 2131427432;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 2131623975;

        private string() {
        }
    }

    public static final class styleable {
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;
        public static final int[] VerticalTabLayout = {R.attr.indicator_color, R.attr.indicator_corners, R.attr.indicator_gravity, R.attr.indicator_width, R.attr.tab_height, R.attr.tab_margin, R.attr.tab_mode};

        private styleable() {
        }
    }
}
