package fenrato.kodeglam.com.fenrato;

public final class R {

	public static final class styleable {
		public static final int[] MapAttrs = new int[] { 2130771968,
				2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
				2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
				2130771979, 2130771980, 2130771981 };

		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
	}

	public static final class xml {
		public static final int android_wear_micro_apk = 2130968576;
	}

	public static final class style {
		public static final int AppTheme = 2131427328;
	}

	public static final class string {
		public static final int action_settings = 2131361792;
		public static final int app_name = 2131361793;
		public static final int button_cancel = 2131361794;
		public static final int button_ok = 2131361795;
		public static final int common_google_play_services_enable_button = 2131361796;
		public static final int common_google_play_services_enable_text = 2131361797;
		public static final int common_google_play_services_enable_title = 2131361798;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131361799;
		public static final int common_google_play_services_install_button = 2131361800;
		public static final int common_google_play_services_install_text_phone = 2131361801;
		public static final int common_google_play_services_install_text_tablet = 2131361802;
		public static final int common_google_play_services_install_title = 2131361803;
		public static final int common_google_play_services_invalid_account_text = 2131361804;
		public static final int common_google_play_services_invalid_account_title = 2131361805;
		public static final int common_google_play_services_needs_enabling_title = 2131361806;
		public static final int common_google_play_services_network_error_text = 2131361807;
		public static final int common_google_play_services_network_error_title = 2131361808;
		public static final int common_google_play_services_notification_needs_installation_title = 2131361809;
		public static final int common_google_play_services_notification_needs_update_title = 2131361810;
		public static final int common_google_play_services_notification_ticker = 2131361811;
		public static final int common_google_play_services_unknown_issue = 2131361812;
		public static final int common_google_play_services_unsupported_date_text = 2131361813;
		public static final int common_google_play_services_unsupported_text = 2131361814;
		public static final int common_google_play_services_unsupported_title = 2131361815;
		public static final int common_google_play_services_update_button = 2131361816;
		public static final int common_google_play_services_update_text = 2131361817;
		public static final int common_google_play_services_update_title = 2131361818;
		public static final int common_signin_button_text = 2131361819;
		public static final int common_signin_button_text_long = 2131361820;
		public static final int hello_world = 2131361821;
		public static final int text_today = 2131361822;
		public static final int text_yesterday = 2131361823;
		public static final int title_flow = 2131361824;
		public static final int title_ready = 2131361825;
		public static final int title_rest = 2131361826;
		public static final int title_round = 2131361827;
		public static final int title_setting = 2131361828;
		public static final int title_start = 2131361829;
		public static final int title_total = 2131361830;
		public static final int title_work = 2131361831;
		public static final int auth_client_needs_installation_title = 2131361833;
		public static final int auth_client_needs_update_title = 2131361834;
		public static final int auth_client_play_services_err_notification_msg = 2131361835;
		public static final int auth_client_requested_by_msg = 2131361836;
		public static final int auth_client_using_bad_version_title = 2131361837;
		public static final int auth_client_needs_enabling_title = 2131361832;
	}

	public static final class raw {
		public static final int android_wear_micro_apk = 2131034112;
	}

	public static final class menu {
		public static final int act_phone_main = 2131492864;
	}

	public static final class layout {
		public static final int act_phone_main = 2130903040;
		public static final int layout_numpicker = 2130903041;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131296256;
	}

	public static final class id {
		public static final int action_settings = 2131165223;
		public static final int banner_container = 2131165189;
		public static final int hybrid = 2131165188;
		public static final int none = 2131165184;
		public static final int normal = 2131165185;
		public static final int satellite = 2131165186;
		public static final int terrain = 2131165187;
		public static final int bar_today = 2131165192;
		public static final int bar_yesterday = 2131165190;
		public static final int text_today = 2131165193;
		public static final int text_yesterday = 2131165191;
		public static final int check_ready = 2131165205;
		public static final int check_rest = 2131165201;
		public static final int check_startRest = 2131165210;
		public static final int check_work = 2131165197;
		public static final int circle1 = 2131165211;
		public static final int circle2 = 2131165213;
		public static final int circle3 = 2131165215;
		public static final int circle4 = 2131165217;
		public static final int arrow1 = 2131165212;
		public static final int arrow2 = 2131165214;
		public static final int arrow3 = 2131165216;
		public static final int popup_ready = 2131165206;
		public static final int popup_rest = 2131165202;
		public static final int popup_work = 2131165198;
		public static final int setting_ready = 2131165204;
		public static final int setting_rest = 2131165200;
		public static final int setting_round = 2131165194;
		public static final int setting_work = 2131165196;
		public static final int setting_ready_value = 2131165207;
		public static final int setting_rest_value = 2131165203;
		public static final int setting_round_value = 2131165195;
		public static final int setting_total_value = 2131165208;
		public static final int setting_work_value = 2131165199;
		public static final int setting_start_rest = 2131165209;
		public static final int numpicker1 = 2131165219;
		public static final int numpicker2 = 2131165220;
		public static final int picker_title = 2131165218;
		public static final int button_ok = 2131165221;
		public static final int button_cancel = 2131165222;
	}

	public static final class drawable {
		public static final int arrow = 2130837504;
		public static final int bar_bg = 2130837505;
		public static final int bar_today = 2130837506;
		public static final int bar_yesterday = 2130837507;
		public static final int circle_ready = 2130837508;
		public static final int circle_rest = 2130837509;
		public static final int circle_work = 2130837510;
		public static final int common_signin_btn_icon_dark = 2130837511;
		public static final int common_signin_btn_icon_disabled_dark = 2130837512;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837513;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837514;
		public static final int common_signin_btn_icon_disabled_light = 2130837515;
		public static final int common_signin_btn_icon_focus_dark = 2130837516;
		public static final int common_signin_btn_icon_focus_light = 2130837517;
		public static final int common_signin_btn_icon_light = 2130837518;
		public static final int common_signin_btn_icon_normal_dark = 2130837519;
		public static final int common_signin_btn_icon_normal_light = 2130837520;
		public static final int common_signin_btn_icon_pressed_dark = 2130837521;
		public static final int common_signin_btn_icon_pressed_light = 2130837522;
		public static final int common_signin_btn_text_dark = 2130837523;
		public static final int common_signin_btn_text_disabled_dark = 2130837524;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837525;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837526;
		public static final int common_signin_btn_text_disabled_light = 2130837527;
		public static final int common_signin_btn_text_focus_dark = 2130837528;
		public static final int common_signin_btn_text_focus_light = 2130837529;
		public static final int common_signin_btn_text_light = 2130837530;
		public static final int common_signin_btn_text_normal_dark = 2130837531;
		public static final int common_signin_btn_text_normal_light = 2130837532;
		public static final int common_signin_btn_text_pressed_dark = 2130837533;
		public static final int common_signin_btn_text_pressed_light = 2130837534;
		public static final int divider = 2130837535;
		public static final int ic_launcher = 2130837536;
		public static final int ic_plusone_medium_off_client = 2130837537;
		public static final int ic_plusone_small_off_client = 2130837538;
		public static final int ic_plusone_standard_off_client = 2130837539;
		public static final int ic_plusone_tall_off_client = 2130837540;
		public static final int powered_by_google_dark = 2130837541;
		public static final int powered_by_google_light = 2130837542;
		public static final int timebar = 2130837543;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int text_vertical_margin = 2131230725;
		public static final int common_font_size = 2131230724;
		public static final int bar_left_margin = 2131230722;
		public static final int bar_top_margin = 2131230723;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 2131099648;
		public static final int common_signin_btn_dark_text_default = 2131099649;
		public static final int common_signin_btn_dark_text_disabled = 2131099650;
		public static final int common_signin_btn_dark_text_focused = 2131099651;
		public static final int common_signin_btn_dark_text_pressed = 2131099652;
		public static final int common_signin_btn_default_background = 2131099653;
		public static final int common_signin_btn_light_text_default = 2131099654;
		public static final int common_signin_btn_light_text_disabled = 2131099655;
		public static final int common_signin_btn_light_text_focused = 2131099656;
		public static final int common_signin_btn_light_text_pressed = 2131099657;
		public static final int text_today = 2131099658;
		public static final int text_yesterday = 2131099659;
		public static final int common_signin_btn_text_dark = 2131099660;
		public static final int common_signin_btn_text_light = 2131099661;
	}

	public static final class attr {
		public static final int mapType = 2130771968;
		public static final int cameraBearing = 2130771969;
		public static final int cameraTargetLat = 2130771970;
		public static final int cameraTargetLng = 2130771971;
		public static final int cameraTilt = 2130771972;
		public static final int cameraZoom = 2130771973;
		public static final int uiCompass = 2130771974;
		public static final int uiRotateGestures = 2130771975;
		public static final int uiScrollGestures = 2130771976;
		public static final int uiTiltGestures = 2130771977;
		public static final int uiZoomControls = 2130771978;
		public static final int uiZoomGestures = 2130771979;
		public static final int zOrderOnTop = 2130771981;
		public static final int useViewLifecycle = 2130771980;
	}
}
