package com.rendazo.android.game.board.allmensmorris.common;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int user_coin = 0x7f040092;

		public static final int coin_ball = 0x7f040026;

		public static final int coin_ring = 0x7f040028;

		public static final int coin_cyliner = 0x7f040027;

		public static final int coin_star = 0x7f040029;

		public static final int number_zero = 0x7f040064;

		public static final int number_one = 0x7f04005f;

		public static final int number_two = 0x7f040063;

		public static final int number_three = 0x7f040062;

		public static final int number_four = 0x7f04005d;

		public static final int number_five = 0x7f04005c;

		public static final int number_six = 0x7f040061;

		public static final int number_seven = 0x7f040060;

		public static final int number_eight = 0x7f04005b;

		public static final int number_nine = 0x7f04005e;

		public static final int nine_morris = 0x7f04005a;

		public static final int selected_icon = 0x7f04007a;

		public static final int turn_scaled_android = 0x7f040088;

		public static final int android = 0x7f040001;

		public static final int turn_scaled_user = 0x7f040089;

		public static final int user = 0x7f040091;

		public static final int turn_onoff = 0x7f040087;

		public static final int turn_toggle = 0x7f04008a;

		public static final int facebook_icon = 0x7f040049;

		public static final int rect = 0x7f040070;

		public static final int colorpicker_progress = 0x7f04002b;

		public static final int transparent_image = 0x7f040086;

		public static final int options_background = 0x7f04006d;

		public static final int resume_icon = 0x7f040079;

		public static final int share_icon = 0x7f04007b;

		public static final int increaing_image = 0x7f040053;

		public static final int cp_thumb = 0x7f040040;

		public static final int increasing_progress = 0x7f040054;

		public static final int colorpicker_image = 0x7f04002a;

		public static final int splash = 0x7f04007f;

		public static final int edittext_shape = 0x7f040048;

		public static final int options = 0x7f04006c;

		public static final int option_selected = 0x7f04006b;

		public static final int button_shape = 0x7f040023;

		public static final int dialog_shape = 0x7f040042;

		public static final int button_normal_image = 0x7f04001f;

		public static final int button_normal_image_small = 0x7f040020;

		public static final int button_disabled_image = 0x7f04001d;

		public static final int button_disabled_image_small = 0x7f04001e;

		public static final int button_pressed_image = 0x7f040021;

		public static final int button_pressed_image_small = 0x7f040022;

		public static final int title_image = 0x7f040085;

		public static final int loading_img = 0x7f040057;

		public static final int network_error_img = 0x7f040059;

		public static final int already_rematched_img = 0x7f040000;

		public static final int client_reconnect_required_img = 0x7f040025;

		public static final int internal_error_img = 0x7f040055;

		public static final int inactive_match_img = 0x7f040052;

		public static final int thumb_image = 0x7f040084;

		public static final int place_coin_message = 0x7f04006e;

		public static final int remove_coin_message = 0x7f040078;

		public static final int move_coin_message = 0x7f040058;

		public static final int x_axis = 0x7f040094;

		public static final int y_axis = 0x7f040095;

		public static final int bulb_coin_bkg = 0x7f04001c;

		public static final int circle_coin_bkg = 0x7f040024;

		public static final int blur_coin_bkg = 0x7f04000f;

		public static final int you_win = 0x7f040099;

		public static final int you_lost = 0x7f040098;

		public static final int background_1 = 0x7f040003;

		public static final int background_1_icon = 0x7f040004;

		public static final int background_2 = 0x7f040005;

		public static final int background_2_icon = 0x7f040006;

		public static final int background_3 = 0x7f040007;

		public static final int background_3_icon = 0x7f040008;

		public static final int background_4 = 0x7f040009;

		public static final int background_4_icon = 0x7f04000a;

		public static final int background_5 = 0x7f04000b;

		public static final int background_5_icon = 0x7f04000c;

		public static final int background_6 = 0x7f04000d;

		public static final int background_6_icon = 0x7f04000e;

		public static final int board_1 = 0x7f040010;

		public static final int board_1_icon = 0x7f040011;

		public static final int board_2 = 0x7f040012;

		public static final int board_2_icon = 0x7f040013;

		public static final int board_3 = 0x7f040014;

		public static final int board_3_icon = 0x7f040015;

		public static final int board_4 = 0x7f040016;

		public static final int board_4_icon = 0x7f040017;

		public static final int board_5 = 0x7f040018;

		public static final int board_5_icon = 0x7f040019;

		public static final int board_6 = 0x7f04001a;

		public static final int board_6_icon = 0x7f04001b;

		public static final int download_hint_button = 0x7f040043;

		public static final int download_hint_img_disabled = 0x7f040044;

		public static final int download_hint_img_enabled = 0x7f040045;

		public static final int hint_button = 0x7f04004e;

		public static final int hint_img_disabled = 0x7f04004f;

		public static final int hint_img_enabled = 0x7f040050;

		public static final int levels_text = 0x7f040056;

		public static final int online_store_img = 0x7f040066;

		public static final int refresh_button = 0x7f040074;

		public static final int refresh_img_disabled = 0x7f040075;

		public static final int refresh_img_enabled = 0x7f040076;

		public static final int game_over = 0x7f04004a;

		public static final int game_over_bkg = 0x7f04004b;

		public static final int redo_button = 0x7f040071;

		public static final int redo_img_disabled = 0x7f040072;

		public static final int redo_img_enabled = 0x7f040073;

		public static final int undo_button = 0x7f04008d;

		public static final int undo_img_disabled = 0x7f04008e;

		public static final int undo_img_enabled = 0x7f04008f;

		public static final int opponent_icon = 0x7f04006a;

		public static final int you_icon = 0x7f040097;

		public static final int confirmation_message = 0x7f04003f;

		public static final int wins_text = 0x7f040093;

		public static final int place_coin_message_new = 0x7f04006f;

		public static final int android_coin = 0x7f040002;

		public static final int cross = 0x7f040041;

		public static final int ic_launcher = 0x7f040051;

		public static final int online_player = 0x7f040065;

		public static final int online_user = 0x7f040068;

		public static final int opponent = 0x7f040069;

		public static final int simple_button = 0x7f04007c;

		public static final int single_player = 0x7f04007d;

		public static final int six_morris = 0x7f04007e;

		public static final int statistics_bar = 0x7f040080;

		public static final int statistics_icon_left = 0x7f040081;

		public static final int statistics_icon_right = 0x7f040082;

		public static final int three_morris = 0x7f040083;

		public static final int twelve_morris = 0x7f04008b;

		public static final int two_player = 0x7f04008c;

		public static final int you = 0x7f040096;
	}

	public static final class style {
		private style() {
		}

		public static final int RIncreasingSeekBarStyle = 0x7f090008;

		public static final int AppBaseTheme = 0x7f090000;

		public static final int AppListDialogTheme = 0x7f090001;

		public static final int RButtonStyle = 0x7f090005;

		public static final int RSimpleButtonStyle = 0x7f090009;

		public static final int REditTextStyle = 0x7f090007;

		public static final int RSplashStyle = 0x7f09000a;

		public static final int RTitleStyle = 0x7f09000c;

		public static final int RCPSeekBarStyle = 0x7f090006;

		public static final int AppThemeTransparentNoDim = 0x7f090004;

		public static final int AppThemeTransparent = 0x7f090003;

		public static final int AppTheme = 0x7f090002;

		public static final int RTextStyle = 0x7f09000b;
	}

	public static final class string {
		private string() {
		}

		public static final int two_player = 0x7f080070;

		public static final int single_player = 0x7f080064;

		public static final int three_men_moris = 0x7f080069;

		public static final int six_men_moris = 0x7f080065;

		public static final int nine_men_moris = 0x7f080041;

		public static final int twelve_men_moris = 0x7f08006f;

		public static final int custom_men_moris = 0x7f08001d;

		public static final int options = 0x7f080048;

		public static final int tutorial = 0x7f08006e;

		public static final int options_ui = 0x7f080049;

		public static final int background = 0x7f080007;

		public static final int quality = 0x7f08004c;

		public static final int board = 0x7f080008;

		public static final int resume = 0x7f080052;

		public static final int revisit = 0x7f080053;

		public static final int leave = 0x7f08003b;

		public static final int dismiss = 0x7f080020;

		public static final int signin = 0x7f080061;

		public static final int signout = 0x7f080063;

		public static final int start = 0x7f080066;

		public static final int play = 0x7f08004a;

		public static final int back = 0x7f080006;

		public static final int coin_size = 0x7f08000b;

		public static final int difficulty = 0x7f08001f;

		public static final int turn = 0x7f08006b;

		public static final int first_user = 0x7f08002a;

		public static final int undo_enabled = 0x7f080072;

		public static final int achievements = 0x7f080000;

		public static final int refresh = 0x7f08004f;

		public static final int quick_match = 0x7f08004d;

		public static final int matches = 0x7f08003f;

		public static final int user_name = 0x7f080074;

		public static final int all_men_morris = 0x7f080001;

		public static final int app_id = 0x7f080002;

		public static final int app_name = 0x7f080004;

		public static final int automatched_player = 0x7f080005;

		public static final int cancel = 0x7f080009;

		public static final int cancel_match = 0x7f08000a;

		public static final int dismiss_match = 0x7f080021;

		public static final int easy = 0x7f080022;

		public static final int fb_app_id = 0x7f080024;

		public static final int finish = 0x7f080025;

		public static final int finish_match = 0x7f080026;

		public static final int first_mob_coin = 0x7f080028;

		public static final int first_mob_color = 0x7f080029;

		public static final int game_hint_text = 0x7f08002b;

		public static final int game_over = 0x7f08002c;

		public static final int gamehelper_app_misconfigured = 0x7f08002d;

		public static final int gamehelper_license_failed = 0x7f08002e;

		public static final int gamehelper_sign_in_failed = 0x7f08002f;

		public static final int gamehelper_unknown_error = 0x7f080030;

		public static final int hint = 0x7f080036;

		public static final int howto = 0x7f080037;

		public static final int image_desc = 0x7f080038;

		public static final int invitations = 0x7f080039;

		public static final int invite_player = 0x7f08003a;

		public static final int leave_match = 0x7f08003c;

		public static final int match_finish = 0x7f08003e;

		public static final int medium = 0x7f080040;

		public static final int no_text = 0x7f080042;

		public static final int off = 0x7f080043;

		public static final int ok = 0x7f080044;

		public static final int on = 0x7f080045;

		public static final int one = 0x7f080046;

		public static final int online_player = 0x7f080047;

		public static final int redo = 0x7f08004e;

		public static final int remove_add_text = 0x7f080050;

		public static final int replay = 0x7f080051;

		public static final int second_user = 0x7f08005b;

		public static final int second_user_coin = 0x7f08005c;

		public static final int second_user_color = 0x7f08005d;

		public static final int share = 0x7f08005e;

		public static final int start_match = 0x7f080067;

		public static final int statistics = 0x7f080068;

		public static final int turn_android = 0x7f08006c;

		public static final int turn_you = 0x7f08006d;

		public static final int undo = 0x7f080071;

		public static final int with_undo = 0x7f080075;

		public static final int without_undo = 0x7f080076;

		public static final int zero = 0x7f080077;
	}

	public static final class layout {
		private layout() {
		}

		public static final int image_list = 0x7f070005;

		public static final int coin_dialog = 0x7f070002;

		public static final int statistics = 0x7f07000f;

		public static final int coin_list = 0x7f070003;

		public static final int app_list = 0x7f070000;

		public static final int selected_layout = 0x7f07000d;

		public static final int onlineplayer = 0x7f07000a;

		public static final int onlineplayer_back = 0x7f07000b;

		public static final int main = 0x7f070006;

		public static final int options = 0x7f07000c;

		public static final int match_finish = 0x7f070007;

		public static final int morris_variant = 0x7f070008;

		public static final int howto = 0x7f070004;
	}

	public static final class id {
		private id() {
		}

		public static final int op_six_men_moris_button = 0x7f05004a;

		public static final int op_nine_men_moris_button = 0x7f05003d;

		public static final int op_twelve_men_moris_button = 0x7f05004f;

		public static final int op_three_men_moris_button = 0x7f05004c;

		public static final int op_start_match = 0x7f05004b;

		public static final int op_quick_match = 0x7f050040;

		public static final int op_matches = 0x7f05003c;

		public static final int op_signin = 0x7f050048;

		public static final int op_signout = 0x7f050049;

		public static final int op_achievements_button = 0x7f050023;

		public static final int op_first_user_text = 0x7f050036;

		public static final int op_second_user_text = 0x7f050043;

		public static final int op_tutorial_tb = 0x7f05004d;

		public static final int op_tutorial_text = 0x7f05004e;

		public static final int op_quality_text = 0x7f05003f;

		public static final int op_quality_sb = 0x7f05003e;

		public static final int op_first_user_color_sb = 0x7f050034;

		public static final int op_second_user_color_sb = 0x7f050041;

		public static final int op_second_user_color_text = 0x7f050042;

		public static final int op_howto_match = 0x7f05003b;

		public static final int nameText = 0x7f05001a;

		public static final int appImage = 0x7f050003;

		public static final int op_background_image_1 = 0x7f050024;

		public static final int op_background_image_2 = 0x7f050025;

		public static final int op_background_image_3 = 0x7f050026;

		public static final int op_background_image_4 = 0x7f050027;

		public static final int op_background_image_5 = 0x7f050028;

		public static final int op_background_image_6 = 0x7f050029;

		public static final int op_board_image_1 = 0x7f05002b;

		public static final int op_board_image_2 = 0x7f05002c;

		public static final int op_board_image_3 = 0x7f05002d;

		public static final int op_board_image_4 = 0x7f05002e;

		public static final int op_board_image_5 = 0x7f05002f;

		public static final int op_board_image_6 = 0x7f050030;

		public static final int thumbNailScroll = 0x7f050079;

		public static final int coin_list_coin = 0x7f050008;

		public static final int img_select_iv = 0x7f050012;

		public static final int mainLayout = 0x7f050017;

		public static final int thumbNailLayout = 0x7f050078;

		public static final int opb_back = 0x7f050050;

		public static final int op_seconduser_coin_1 = 0x7f050044;

		public static final int op_seconduser_coin_2 = 0x7f050045;

		public static final int op_seconduser_coin_3 = 0x7f050046;

		public static final int op_seconduser_coin_4 = 0x7f050047;

		public static final int op_first_user_color_text = 0x7f050035;

		public static final int op_firstuser_coin_1 = 0x7f050037;

		public static final int op_firstuser_coin_2 = 0x7f050038;

		public static final int op_firstuser_coin_3 = 0x7f050039;

		public static final int op_firstuser_coin_4 = 0x7f05003a;

		public static final int op_coinsize_text = 0x7f050033;

		public static final int op_coinsize_sb = 0x7f050032;

		public static final int op_board_text = 0x7f050031;

		public static final int op_background_text = 0x7f05002a;

		public static final int ll_first_user_coin = 0x7f050014;

		public static final int stat_three_mm_view = 0x7f050076;

		public static final int stat_six_mm_view = 0x7f050075;

		public static final int stat_nine_mm_view = 0x7f050074;

		public static final int stat_twelve_mm_view = 0x7f050077;

		public static final int opb_cancel_match = 0x7f050052;

		public static final int opb_leave_match = 0x7f050055;

		public static final int opb_dismiss_match = 0x7f050054;

		public static final int opb_cancel = 0x7f050051;

		public static final int opb_confirmation_message = 0x7f050053;

		public static final int main_howto = 0x7f050018;

		public static final int descriptionText = 0x7f05000a;

		public static final int main_share = 0x7f050019;

		public static final int screen_layout = 0x7f050065;

		public static final int single_player_button = 0x7f050066;

		public static final int options_button = 0x7f050056;

		public static final int two_player_button = 0x7f050080;

		public static final int online_player_button = 0x7f050022;

		public static final int m_main_layout = 0x7f050016;

		public static final int title_text = 0x7f05007a;

		public static final int howto_text = 0x7f05000f;

		public static final int finish_message = 0x7f05000c;

		public static final int finish_done_button = 0x7f05000b;

		public static final int finish_replay_button = 0x7f05000d;

		public static final int finish_revisit_button = 0x7f05000e;

		public static final int coin_list = 0x7f050007;

		public static final int image_list_iv = 0x7f050011;

		public static final int loading_holder = 0x7f050015;

		public static final int none = 0x7f05001b;
	}

	public static final class color {
		private color() {
		}

		public static final int button_focused_stroke = 0x7f030007;

		public static final int button_disabled_stroke = 0x7f030003;

		public static final int button_focused_grad_center = 0x7f030004;

		public static final int button_disabled_grad_center = 0x7f030000;

		public static final int button_disabled_grad_end = 0x7f030001;

		public static final int button_focused_grad_end = 0x7f030005;

		public static final int button_disabled_grad_start = 0x7f030002;

		public static final int button_focused_grad_start = 0x7f030006;

		public static final int edittext_disabled_stroke = 0x7f03001e;

		public static final int edittext_no_focus_pressed_stroke = 0x7f030022;

		public static final int edittext_pressed = 0x7f030023;

		public static final int edittext_focused_stroke = 0x7f030020;

		public static final int edittext_focused = 0x7f03001f;

		public static final int edittext_no_focus_pressed = 0x7f030021;

		public static final int edittext_pressed_stroke = 0x7f030024;

		public static final int edittext_disabled = 0x7f03001d;

		public static final int dialog_grad_start = 0x7f03001b;

		public static final int dialog_stroke = 0x7f03001c;

		public static final int dialog_grad_center = 0x7f030019;

		public static final int dialog_grad_end = 0x7f03001a;

		public static final int button_pressed_end = 0x7f030009;

		public static final int button_pressed_start = 0x7f03000a;

		public static final int button_pressed_stroke = 0x7f03000b;

		public static final int button_pressed_center = 0x7f030008;

		public static final int increasing_progress_fill = 0x7f030025;

		public static final int increasing_progress_stroke = 0x7f030026;

		public static final int option_stroke = 0x7f03002a;

		public static final int title_stroke = 0x7f03002d;

		public static final int title_color = 0x7f03002c;

		public static final int option_fill = 0x7f030027;

		public static final int colorpicker_progress_stroke = 0x7f03000d;

		public static final int transparent_box_stroke = 0x7f030030;

		public static final int tutorial_toggle_text_color = 0x7f030031;

		public static final int titlecolor = 0x7f03002e;

		public static final int option_select_fill = 0x7f030028;

		public static final int colorpicker_progress_fill = 0x7f03000c;

		public static final int option_select_stroke = 0x7f030029;

		public static final int transparent_box_fill = 0x7f03002f;

		public static final int textcolor = 0x7f03002b;
	}

	public static final class anim {
		private anim() {
		}

		public static final int turn_2 = 0x7f010005;

		public static final int turn_1 = 0x7f010004;

		public static final int top_out = 0x7f010003;

		public static final int right_out = 0x7f010001;

		public static final int top_in = 0x7f010002;

		public static final int left_in = 0x7f010000;
	}
}
