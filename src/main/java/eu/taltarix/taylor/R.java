package eu.taltarix.taylor;

public final class R {
    public static final class anim {
        public static final int after_reveal=0x7f040000;
        public static final int before_reveal=0x7f040001;
        public static final int before_reveal_wait=0x7f040002;
        public static final int go_back_successful=0x7f040003;
        public static final int grow_in=0x7f040004;
        public static final int layout_anim=0x7f040005;
        public static final int slide_left=0x7f040006;
        public static final int slide_right=0x7f040007;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int menu_text_background=0x7f050000;
    }
    public static final class dimen {
        public static final int high_score_item_width=0x7f060001;
        public static final int menu_margin=0x7f060000;
    }
    public static final class drawable {
        public static final int back_64=0x7f020000;
        public static final int back_glow_64=0x7f020001;
        public static final int back_selector=0x7f020002;
        public static final int background=0x7f020003;
        public static final int background_blank=0x7f020004;
        public static final int button=0x7f020005;
        public static final int button_pushed=0x7f020006;
        public static final int button_selector=0x7f020007;
        public static final int cancel_64=0x7f020008;
        public static final int cancel_glow_64=0x7f020009;
        public static final int cancel_selector=0x7f02000a;
        public static final int facebook_48=0x7f02000b;
        public static final int icon_96=0x7f02000c;
        public static final int level_done_box=0x7f02000d;
        public static final int lose=0x7f02000e;
        public static final int menu_txt_background=0x7f02000f;
        public static final int moves_48=0x7f020010;
        public static final int pause_64=0x7f020011;
        public static final int pause_glow_64=0x7f020012;
        public static final int pause_selector=0x7f020013;
        public static final int restart_64=0x7f020014;
        public static final int restart_glow_64=0x7f020015;
        public static final int restart_selector=0x7f020016;
        public static final int score_48=0x7f020017;
        public static final int score_glow=0x7f020018;
        public static final int time_48=0x7f020019;
    }
    public static final class id {
        public static final int adView=0x7f090001;
        public static final int adinclude=0x7f090006;
        public static final int back=0x7f090002;
        public static final int bottom_buttons=0x7f090015;
        public static final int bottom_moves=0x7f090013;
        public static final int bottom_points=0x7f090014;
        public static final int bottom_time=0x7f090012;
        public static final int bottombar=0x7f090009;
        public static final int btn_cards=0x7f09001a;
        public static final int btn_easy=0x7f09001d;
        public static final int btn_hard=0x7f09001e;
        public static final int btn_like=0x7f09001b;
        public static final int btn_multi=0x7f090021;
        public static final int btn_score=0x7f090019;
        public static final int btn_single=0x7f090020;
        public static final int btn_start=0x7f090018;
        public static final int card_image=0x7f090022;
        public static final int cards=0x7f090017;
        public static final int continue_final=0x7f090016;
        public static final int easy=0x7f090024;
        public static final int grid=0x7f090007;
        public static final int hard=0x7f090029;
        public static final int hard_moves=0x7f09002d;
        public static final int hard_points=0x7f09002b;
        public static final int hard_time=0x7f09002c;
        public static final int high_scores=0x7f090023;
        public static final int img_points=0x7f09000c;
        public static final int ll1=0x7f090005;
        public static final int ll_easy=0x7f090025;
        public static final int ll_hard=0x7f09002a;
        public static final int moves=0x7f090028;
        public static final int pause=0x7f090004;
        public static final int points=0x7f090026;
        public static final int points_cpu=0x7f09000b;
        public static final int points_you=0x7f09000e;
        public static final int reset=0x7f090003;
        public static final int score=0x7f090011;
        public static final int time=0x7f090027;
        public static final int title=0x7f09000f;
        public static final int title_cpu=0x7f09000a;
        public static final int title_you=0x7f09000d;
        public static final int top=0x7f090000;
        public static final int topbar=0x7f090008;
        public static final int txt_difficulty=0x7f09001c;
        public static final int txt_play_mode=0x7f09001f;
        public static final int youwin=0x7f090010;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int bottom_game=0x7f030001;
        public static final int cards=0x7f030002;
        public static final int in_game=0x7f030003;
        public static final int in_game_cpu=0x7f030004;
        public static final int level_done=0x7f030005;
        public static final int main=0x7f030006;
        public static final int new_game=0x7f030007;
        public static final int one_card=0x7f030008;
        public static final int score=0x7f030009;
        public static final int top=0x7f03000a;
        public static final int top_game=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int cards=0x7f070003;
        public static final int continue_txt=0x7f070014;
        public static final int cpu=0x7f070012;
        public static final int default_moves=0x7f070011;
        public static final int default_score=0x7f07000f;
        public static final int default_time=0x7f070010;
        public static final int difficulty=0x7f070007;
        public static final int easy=0x7f070004;
        public static final int facebook_url=0x7f07000a;
        public static final int font=0x7f07000d;
        public static final int hard=0x7f070005;
        public static final int high_score=0x7f070002;
        public static final int high_scores=0x7f070009;
        public static final int like=0x7f070006;
        public static final int multi_player=0x7f07000c;
        public static final int new_game=0x7f070001;
        public static final int play_mode=0x7f070008;
        public static final int single_player=0x7f07000b;
        public static final int unlocked_cards=0x7f07000e;
        public static final int you=0x7f070013;
        public static final int you_lose=0x7f070016;
        public static final int you_win=0x7f070015;
        public static final int your_score=0x7f070017;
    }
    public static final class style {
        public static final int big_button=0x7f080001;
        public static final int high_score_txt=0x7f080008;
        public static final int high_scores_section=0x7f08000a;
        public static final int img=0x7f080003;
        public static final int in_game_txt=0x7f080006;
        public static final int in_game_txt_cpu=0x7f080007;
        public static final int level_done_txt=0x7f080009;
        public static final int main_button=0x7f080000;
        public static final int menu_txt=0x7f080002;
        public static final int txt=0x7f080005;
        public static final int wrap=0x7f080004;
    }
}
