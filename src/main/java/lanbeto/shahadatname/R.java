package lanbeto.shahadatname;

public final class R {
    public static final class anim {
        public static final int in_from_left=0x7f040000;
        public static final int in_from_right=0x7f040001;
        public static final int out_to_left=0x7f040002;
        public static final int out_to_right=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int book=0x7f020000;
        public static final int border=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_stat_next=0x7f020003;
        public static final int ic_stat_prev=0x7f020004;
    }
    public static final class id {
        public static final int TextView01=0x7f08000d;
        public static final int action_contents=0x7f080013;
        public static final int action_lanbeto=0x7f080015;
        public static final int action_digital=0x7f080017;
        public static final int action_hadithsoft=0x7f080016;
        public static final int action_info=0x7f080014;
        public static final int action_settings=0x7f080018;
        public static final int button_cancel=0x7f080012;
        public static final int button_go=0x7f080003;
        public static final int button_next_page=0x7f080001;
        public static final int button_prev_page=0x7f080008;
        public static final int button_save=0x7f080011;
        public static final int flip=0x7f08000a;
        public static final int imageView1=0x7f080009;
        public static final int navigator=0x7f080000;
        public static final int radio_big=0x7f080010;
        public static final int radio_hide=0x7f08000c;
        public static final int radio_med=0x7f08000f;
        public static final int radio_show=0x7f08000b;
        public static final int radio_small=0x7f08000e;
        public static final int textView1=0x7f080006;
        public static final int textView2=0x7f080004;
        public static final int textView3=0x7f080007;
        public static final int textView4=0x7f080002;
        public static final int text_page_num=0x7f080005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_settings=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_contact=0x7f060007;
        public static final int action_contents=0x7f060002;
        public static final int action_lanbeto=0x7f060004;
        public static final int action_digital=0x7f060005;
        public static final int action_hadithsoft=0x7f060006;
        public static final int action_info=0x7f060003;
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int title_activity_level1=0x7f060008;
        public static final int title_activity_settings=0x7f060009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
