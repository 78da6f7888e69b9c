package lorrovia.android.framework;

public final class R {
    public static final class attr {
        public static final int behindOffset=0x7f010003;
        public static final int behindScrollScale=0x7f010005;
        public static final int behindWidth=0x7f010004;
        public static final int fadeDegree=0x7f01000b;
        public static final int fadeEnabled=0x7f01000a;
        public static final int mode=0x7f010000;
        public static final int selectorDrawable=0x7f01000d;
        public static final int selectorEnabled=0x7f01000c;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int list_padding=0x7f060003;
        public static final int shadow_width=0x7f060004;
        public static final int slidingmenu_offset=0x7f060002;
    }
    public static final class drawable {
        public static final int drawer_shadow=0x7f020004;
        public static final int ic_drawer=0x7f020005;
        public static final int indicator=0x7f020007;
        public static final int new_indicator=0x7f020008;
        public static final int refresh=0x7f02000b;
        public static final int shadow=0x7f02000d;
    }
    public static final class id {
        public static final int action_settings=0x7f050024;
        public static final int content_frame=0x7f05000d;
        public static final int fullscreen=0x7f050003;
        public static final int icon=0x7f050011;
        public static final int left=0x7f050000;
        public static final int listView=0x7f05000c;
        public static final int loading=0x7f05001d;
        public static final int action_reload=0x7f050023;
        public static final int loadingComponent=0x7f05000e;
        public static final int margin=0x7f050002;
        public static final int right=0x7f050001;
        public static final int selected_view=0x7f050004;
        public static final int slidingmenumain=0x7f050020;
        public static final int progressBar=0x7f05000f;
        public static final int txtLoading=0x7f050010;
    }
    public static final class integer {
        public static final int num_cols=0x7f070000;
    }
    public static final class layout {
        public static final int activity_document_list=0x7f030001;
        public static final int activity_home=0x7f030002;
        public static final int component_loading=0x7f030003;
        public static final int drawer_list_item=0x7f030004;
        public static final int layout_loading=0x7f030007;
        public static final int progressbar=0x7f03000a;
        public static final int slidingmenumain=0x7f03000b;
    }
    public static final class menu {
        public static final int document_list=0x7f0c0001;
        public static final int main=0x7f0c0002;
    }
    public static final class string {
        public static final int action_reload=0x7f080004;
        public static final int action_settings=0x7f080002;
        public static final int drawer_close=0x7f080001;
        public static final int drawer_open=0x7f080000;
        public static final int loading=0x7f080003;
    }
    public static final class style {
        public static final int LoadingText=0x7f090001;
        public static final int LoadingTextView=0x7f090000;
    }
    public static final class styleable {
        public static final int SlidingMenu_behindOffset // 3
            = 0x3;
        public static final int SlidingMenu_behindScrollScale // 5
            = 0x5;
        public static final int SlidingMenu_behindWidth // 4
            = 0x4;
        public static final int SlidingMenu_fadeDegree // 11
            = 0xb;
        public static final int SlidingMenu_fadeEnabled // 10
            = 0xa;
        public static final int SlidingMenu_mode // 0
            = 0x0;
        public static final int SlidingMenu_selectorDrawable // 13
            = 0xd;
        public static final int SlidingMenu_selectorEnabled // 12
            = 0xc;
        public static final int SlidingMenu_shadowDrawable // 8
            = 0x8;
        public static final int SlidingMenu_shadowWidth // 9
            = 0x9;
        public static final int SlidingMenu_touchModeAbove // 6
            = 0x6;
        public static final int SlidingMenu_touchModeBehind // 7
            = 0x7;
        public static final int SlidingMenu_viewAbove // 1
            = 0x1;
        public static final int SlidingMenu_viewBehind // 2
            = 0x2;
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
    }
}
