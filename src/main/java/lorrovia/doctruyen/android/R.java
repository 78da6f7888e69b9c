package lorrovia.doctruyen.android;

public final class R {
    public static final class array {
        public static final int navigation_drawer_menus_items_array=0x7f0b0000;
    }
    public static final class attr {
        public static final int behindOffset=0x7f010003;
        public static final int behindScrollScale=0x7f010005;
        public static final int behindWidth=0x7f010004;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
        public static final int buttonBarStyle=0x7f01000e;
        public static final int buttonBarButtonStyle=0x7f01000f;
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
    }
    public static final class color {
        public static final int black_overlay=0x7f0a0000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int default_padding=0x7f060005;
        public static final int list_padding=0x7f060003;
        public static final int shadow_width=0x7f060004;
        public static final int slidingmenu_offset=0x7f060002;
    }
    public static final class drawable {
        public static final int app=0x7f020000;
        public static final int category=0x7f020001;
        public static final int cloud_download_icon=0x7f020002;
        public static final int download=0x7f020003;
        public static final int drawer_shadow=0x7f020004;
        public static final int ic_drawer=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int indicator=0x7f020007;
        public static final int new_indicator=0x7f020008;
        public static final int read=0x7f020009;
        public static final int reading=0x7f02000a;
        public static final int refresh=0x7f02000b;
        public static final int settings=0x7f02000c;
        public static final int shadow=0x7f02000d;
    }
    public static final class id {
        public static final int action_download=0x7f050021;
        public static final int action_goto_chapter=0x7f050022;
        public static final int action_reload=0x7f050023;
        public static final int action_settings=0x7f050024;
        public static final int author=0x7f050014;
        public static final int chapter=0x7f050013;
        public static final int chapterInfoTextView=0x7f050009;
        public static final int chapterPicker=0x7f05001b;
        public static final int chapterSeekBar=0x7f05000a;
        public static final int chapterTitleTxt=0x7f05001c;
        public static final int content_frame=0x7f05000d;
        public static final int download=0x7f050018;
        public static final int downloadInfoTextView=0x7f050007;
        public static final int fullscreen=0x7f050003;
        public static final int icon=0x7f050011;
        public static final int imageViewDownload=0x7f050017;
        public static final int imageViewReading=0x7f050015;
        public static final int imgview=0x7f050005;
        public static final int infoTextView=0x7f050008;
        public static final int left=0x7f050000;
        public static final int listView=0x7f05000c;
        public static final int listView1=0x7f05001f;
        public static final int loading=0x7f05001d;
        public static final int loadingComponent=0x7f05000e;
        public static final int margin=0x7f050002;
        public static final int pageSeekBar=0x7f05000b;
        public static final int progressBar=0x7f05000f;
        public static final int reading=0x7f050016;
        public static final int right=0x7f050001;
        public static final int seekBarLayout=0x7f050006;
        public static final int selected_view=0x7f050004;
        public static final int slidingmenumain=0x7f050020;
        public static final int textView1=0x7f05001e;
        public static final int textView2=0x7f05001a;
        public static final int title=0x7f050012;
        public static final int totalChapterTxt=0x7f050019;
        public static final int txtLoading=0x7f050010;
    }
    public static final class integer {
        public static final int num_cols=0x7f070000;
    }
    public static final class layout {
        public static final int activity_book_reader=0x7f030000;
        public static final int activity_document_list=0x7f030001;
        public static final int activity_home=0x7f030002;
        public static final int component_loading=0x7f030003;
        public static final int drawer_list_item=0x7f030004;
        public static final int layout_document_list_view_item=0x7f030005;
        public static final int layout_goto_chapter=0x7f030006;
        public static final int layout_loading=0x7f030007;
        public static final int layout_navigation_menu=0x7f030008;
        public static final int layout_test=0x7f030009;
        public static final int progressbar=0x7f03000a;
        public static final int slidingmenumain=0x7f03000b;
    }
    public static final class menu {
        public static final int book_reader=0x7f0c0000;
        public static final int document_list=0x7f0c0001;
        public static final int main=0x7f0c0002;
    }
    public static final class string {
        public static final int action_download=0x7f080008;
        public static final int action_goto_chapter=0x7f080009;
        public static final int action_reload=0x7f080004;
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080005;
        public static final int cancel_button=0x7f080015;
        public static final int chapter_template=0x7f08000e;
        public static final int download_book_completed=0x7f080010;
        public static final int download_book_error=0x7f080012;
        public static final int downloading_book_template=0x7f08000f;
        public static final int downloading_chapter_template=0x7f08000c;
        public static final int drawer_close=0x7f080001;
        public static final int drawer_open=0x7f080000;
        public static final int getting_book_info=0x7f080011;
        public static final int goto_chapter_button=0x7f080014;
        public static final int goto_chapter_label=0x7f080013;
        public static final int loading=0x7f080003;
        public static final int navigation_category=0x7f08000a;
        public static final int navigation_reading=0x7f08000b;
        public static final int page_template=0x7f08000d;
        public static final int pref_description_volume_control=0x7f080019;
        public static final int pref_header_device=0x7f080017;
        public static final int pref_title_volume_control=0x7f080018;
        public static final int title_activity_book_reader=0x7f080007;
        public static final int title_activity_document_list=0x7f080006;
        public static final int title_activity_settings=0x7f080016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090002;
        public static final int AppTheme=0x7f090003;
        public static final int ButtonBar=0x7f090007;
        public static final int ButtonBarButton=0x7f090008;
        public static final int FullscreenActionBarStyle=0x7f09000a;
        public static final int FullscreenTheme=0x7f090006;
        public static final int LoadingText=0x7f090001;
        public static final int LoadingTextView=0x7f090000;
        public static final int Navigation_ListView=0x7f090009;
        public static final int SeekBar=0x7f090004;
        public static final int SeekBarFont=0x7f090005;
        public static final int SeekBarLayout=0x7f09000b;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
        	0x7f01000e, 0x7f01000f
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
        public static final int[] SlidingMenu={
        	0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
        	0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
        	0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
        	0x7f01000c, 0x7f01000d
        };
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
    }
    public static final class xml {
        public static final int navigation_menu=0x7f040000;
        public static final int pref_general=0x7f040001;
        public static final int preferences=0x7f040002;
    }
}
