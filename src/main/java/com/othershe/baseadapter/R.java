package com.othershe.baseadapter;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772231;
        public static final int reverseLayout = 2130772233;
        public static final int spanCount = 2130772232;
        public static final int stackFromEnd = 2130772234;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165315;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165316;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165317;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131558406;
    }
    public static final class string {
        public static final int app_name = 2131099700;
    }
    public static final class styleable {
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, com.othershe.baseadapter.R.attr.layoutManager, com.othershe.baseadapter.R.attr.spanCount, com.othershe.baseadapter.R.attr.reverseLayout, com.othershe.baseadapter.R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
