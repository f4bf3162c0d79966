package ru.rallerel.gelios.carguard;

    public final class R {

        private R() {}
        public static final class anim {
            private anim() {}

            public static final int collapse_rotator = 2130771992;

            public static final int expand_rotator = 2130771997;

            public static final int hide_translator = 2130771999;

            public static final int show_translator = 2130772000;

            public static final int slide_in_bottom = 2130772001;

            public static final int slide_in_up = 2130772002;
        }
        public static final class array {
            private array() {}

            public static final int beacon_mode = 2130903040;

            public static final int beacon_v3_mode = 2130903041;

            public static final int days = 2130903042;

            public static final int days_short = 2130903043;

            public static final int device_type = 2130903044;

            public static final int message_types = 2130903045;

            public static final int position_mode = 2130903046;

            public static final int position_mode_beacon_v3 = 2130903047;

            public static final int reminder_types_beacon = 2130903048;

            public static final int reminder_types_tracker = 2130903049;

            public static final int reminder_types_unit = 2130903050;

            public static final int tracker_update_types = 2130903051;

            public static final int tracker_update_types_val = 2130903052;
        }
        public static final class attr {
            private attr() {}

            public static final int active = 2130968611;

            public static final int activeNone = 2130968612;

            public static final int activeOff = 2130968613;

            public static final int activeOn = 2130968614;

            public static final int activeReady = 2130968615;

            public static final int maxHeight = 2130969004;

            public static final int maxWidth = 2130969006;

            public static final int showSoftInputWindow = 2130969101;
        }
        public static final class color {
            private color() {}

            public static final int cmd_start_delay_progress_color = 2131099694;

            public static final int cmd_start_delay_progress_color_bg = 2131099695;

            public static final int colorAccent = 2131099696;

            public static final int colorPrimary = 2131099697;

            public static final int colorPrimaryDark = 2131099698;

            public static final int colorTextGrey = 2131099700;

            public static final int colorTextLightGrey = 2131099701;

            public static final int color_cb_text = 2131099702;

            public static final int custom_scanner_foreground = 2131099714;

            public static final int custom_scanner_full_transparent = 2131099715;

            public static final int dialog_cancel_color = 2131099729;

            public static final int dialog_choose_account_def = 2131099730;

            public static final int dialog_choose_account_pressed = 2131099731;

            public static final int dialog_divider_color = 2131099732;

            public static final int dialog_text_color = 2131099733;

            public static final int dialog_yes_color = 2131099734;

            public static final int dividerColor = 2131099740;

            public static final int dividerColorRed = 2131099741;

            public static final int map_screen_text_subtitle = 2131099749;

            public static final int secondary_red = 2131100108;

            public static final int sensor_title_text = 2131100113;

            public static final int track_color = 2131100122;
        }
        public static final class dimen {
            private dimen() {}

            public static final int activity_horizontal_margin = 2131165265;

            public static final int activity_vertical_margin = 2131165266;

            public static final int barcode_scanner_laser_width = 2131165267;

            public static final int barcode_scanner_size = 2131165268;

            public static final int btn_height_small = 2131165269;

            public static final int car_touch_area_margin = 2131165270;

            public static final int center_box_control_height = 2131165274;

            public static final int center_box_control_width = 2131165275;

            public static final int cmd_start_delay_progress_height = 2131165276;

            public static final int cmd_start_delay_progress_padding = 2131165277;

            public static final int control_max_width = 2131165285;

            public static final int divider_height = 2131165333;

            public static final int engine_status_height = 2131165334;

            public static final int engine_status_width = 2131165335;

            public static final int nav_header_height = 2131165480;

            public static final int nav_header_vertical_spacing = 2131165481;

            public static final int page_next_vertical_offset = 2131165497;

            public static final int surface_view_height = 2131165499;

            public static final int surface_view_width = 2131165500;

            public static final int title_padding = 2131165501;

            public static final int toggle_button_corner = 2131165502;

            public static final int toggle_button_corner_x2 = 2131165503;

            public static final int toggle_button_stroke = 2131165504;

            public static final int track_width = 2131165514;

            public static final int tracker_touch_area_margin = 2131165515;

            public static final int view_control_height = 2131165518;
        }
        public static final class drawable {
            private drawable() {}

            public static final int add_device_type_checked_mark = 2131230808;

            public static final int add_new_item_type_ao = 2131230809;

            public static final int add_new_item_type_beacon = 2131230810;

            public static final int add_new_item_type_bg = 2131230811;

            public static final int address_icon_map = 2131230812;

            public static final int address_icon_pin = 2131230813;

            public static final int alert_day_selector = 2131230814;

            public static final int app_toolbar_bg = 2131230815;

            public static final int baloon_map_bg = 2131230818;

            public static final int beacon_price_divider = 2131230819;

            public static final int bg = 2131230820;

            public static final int bg_cb_state = 2131230821;

            public static final int bg_clear_button = 2131230822;

            public static final int bg_dialog = 2131230823;

            public static final int bg_last_saved_account = 2131230824;

            public static final int bg_last_saved_account_def = 2131230825;

            public static final int bg_last_saved_account_pressed = 2131230826;

            public static final int bg_login = 2131230827;

            public static final int bg_saved_account = 2131230828;

            public static final int bg_saved_accounts_dialog = 2131230829;

            public static final int bgsample = 2131230830;

            public static final int car = 2131230841;

            public static final int car_ao_protection_off = 2131230842;

            public static final int car_ao_protection_on = 2131230843;

            public static final int car_door = 2131230844;

            public static final int car_door_hood = 2131230845;

            public static final int car_door_trunk = 2131230846;

            public static final int car_door_trunk_hood = 2131230847;

            public static final int car_hood = 2131230848;

            public static final int car_states = 2131230849;

            public static final int car_tracker_off = 2131230850;

            public static final int car_tracker_on = 2131230851;

            public static final int car_trunk = 2131230852;

            public static final int car_trunk_hood = 2131230853;

            public static final int check_engine_ok = 2131230855;

            public static final int check_engine_problem = 2131230856;

            public static final int checkbox = 2131230857;

            public static final int cmd_delay_progress = 2131230858;

            public static final int control_ao_btn_centre_active = 2131230878;

            public static final int control_ao_btn_centre_disabled = 2131230879;

            public static final int control_ao_btn_centre_inactive = 2131230880;

            public static final int control_ao_btn_left_bottom_active = 2131230881;

            public static final int control_ao_btn_left_bottom_disabled = 2131230882;

            public static final int control_ao_btn_left_bottom_inactive = 2131230883;

            public static final int control_ao_btn_left_top_active = 2131230884;

            public static final int control_ao_btn_left_top_disabled = 2131230885;

            public static final int control_ao_btn_left_top_inactive = 2131230886;

            public static final int control_ao_btn_right_bottom_active = 2131230887;

            public static final int control_ao_btn_right_bottom_disabled = 2131230888;

            public static final int control_ao_btn_right_bottom_inactive = 2131230889;

            public static final int control_ao_btn_right_top_active = 2131230890;

            public static final int control_ao_btn_right_top_disabled = 2131230891;

            public static final int control_ao_btn_right_top_inactive = 2131230892;

            public static final int control_arnavi_l2_centre_active = 2131230893;

            public static final int control_arnavi_l2_centre_not_ready = 2131230894;

            public static final int control_bcn_beacon_offline = 2131230895;

            public static final int control_bcn_btn_centre_active = 2131230896;

            public static final int control_bcn_btn_centre_inactive = 2131230897;

            public static final int control_bcn_btn_left_active = 2131230898;

            public static final int control_bcn_btn_left_bottom_active = 2131230899;

            public static final int control_bcn_btn_left_bottom_inactive = 2131230900;

            public static final int control_bcn_btn_left_inactive = 2131230901;

            public static final int control_bcn_btn_left_top_active = 2131230902;

            public static final int control_bcn_btn_left_top_inactive = 2131230903;

            public static final int control_bcn_btn_right_active = 2131230904;

            public static final int control_bcn_btn_right_bottom_active = 2131230905;

            public static final int control_bcn_btn_right_bottom_inactive = 2131230906;

            public static final int control_bcn_btn_right_inactive = 2131230907;

            public static final int control_bcn_btn_right_top_active = 2131230908;

            public static final int control_bcn_btn_right_top_inactive = 2131230909;

            public static final int control_bcn_info_sim_left_inactive_alarm = 2131230910;

            public static final int control_bcn_info_sim_left_inactive_ok = 2131230911;

            public static final int control_bcn_info_sim_right_inactive_alarm = 2131230912;

            public static final int control_bcn_info_sim_right_inactive_ok = 2131230913;

            public static final int control_bcnv3_btn_centre_active = 2131230914;

            public static final int control_bcnv3_btn_centre_available = 2131230915;

            public static final int control_bcnv3_btn_centre_inactive = 2131230916;

            public static final int control_bcnv3_btn_left_bottom_active = 2131230917;

            public static final int control_bcnv3_btn_left_bottom_available = 2131230918;

            public static final int control_bcnv3_btn_left_bottom_inactive = 2131230919;

            public static final int control_bcnv3_btn_left_top_active = 2131230920;

            public static final int control_bcnv3_btn_left_top_available = 2131230921;

            public static final int control_bcnv3_btn_left_top_inactive = 2131230922;

            public static final int control_bcnv3_btn_right_bottom_active = 2131230923;

            public static final int control_bcnv3_btn_right_bottom_available = 2131230924;

            public static final int control_bcnv3_btn_right_bottom_inactive = 2131230925;

            public static final int control_bcnv3_btn_right_top_active = 2131230926;

            public static final int control_bcnv3_btn_right_top_available = 2131230927;

            public static final int control_bcnv3_btn_right_top_inactive = 2131230928;

            public static final int control_btn_beacon_alarm = 2131230929;

            public static final int control_btn_beacon_alarm_disabled = 2131230930;

            public static final int control_btn_beacon_alarm_enabled = 2131230931;

            public static final int control_btn_beacon_call_disabled = 2131230932;

            public static final int control_btn_beacon_call_enabled = 2131230933;

            public static final int control_btn_beacon_callback = 2131230934;

            public static final int control_btn_btn_centre_active = 2131230935;

            public static final int control_btn_tracker_activate = 2131230936;

            public static final int control_btn_tracker_disabled = 2131230937;

            public static final int control_btn_tracker_enabled = 2131230938;

            public static final int control_dflt_btn_centre_active = 2131230939;

            public static final int control_dflt_btn_centre_inactive = 2131230940;

            public static final int control_dflt_btn_left_bottom_active = 2131230941;

            public static final int control_dflt_btn_left_bottom_inactive = 2131230942;

            public static final int control_dflt_btn_left_top_active = 2131230943;

            public static final int control_dflt_btn_left_top_inactive = 2131230944;

            public static final int control_dflt_btn_right_bottom_active = 2131230945;

            public static final int control_dflt_btn_right_bottom_inactive = 2131230946;

            public static final int control_dflt_btn_right_top_active = 2131230947;

            public static final int control_dflt_btn_right_top_inactive = 2131230948;

            public static final int control_idl_btn_center = 2131230949;

            public static final int control_idl_btn_centre_active = 2131230950;

            public static final int control_idl_btn_centre_disabled = 2131230951;

            public static final int control_idl_btn_centre_inactive = 2131230952;

            public static final int control_idl_btn_centre_ready = 2131230953;

            public static final int control_idl_btn_left_bottom = 2131230954;

            public static final int control_idl_btn_left_bottom_active = 2131230955;

            public static final int control_idl_btn_left_bottom_disabled = 2131230956;

            public static final int control_idl_btn_left_bottom_inactive = 2131230957;

            public static final int control_idl_btn_left_top = 2131230958;

            public static final int control_idl_btn_left_top_active = 2131230959;

            public static final int control_idl_btn_left_top_disabled = 2131230960;

            public static final int control_idl_btn_left_top_inactive = 2131230961;

            public static final int control_idl_btn_right_bottom = 2131230962;

            public static final int control_idl_btn_right_bottom_active = 2131230963;

            public static final int control_idl_btn_right_bottom_disabled = 2131230964;

            public static final int control_idl_btn_right_bottom_inactive = 2131230965;

            public static final int control_idl_btn_right_top = 2131230966;

            public static final int control_idl_btn_right_top_active = 2131230967;

            public static final int control_idl_btn_right_top_disabled = 2131230968;

            public static final int control_idl_btn_right_top_inactive = 2131230969;

            public static final int control_wbst_btn_centre_active = 2131230970;

            public static final int control_wbst_btn_centre_disabled = 2131230971;

            public static final int control_wbst_btn_centre_inactive = 2131230972;

            public static final int dashboard_bg_front = 2131230973;

            public static final int dashbord_bg_front = 2131230974;

            public static final int dashbord_line = 2131230975;

            public static final int dashbord_xml_bg = 2131230976;

            public static final int device_type_selection_ao = 2131230983;

            public static final int device_type_selection_ao_selected = 2131230984;

            public static final int device_type_selection_beacon = 2131230985;

            public static final int device_type_selection_beacon_selected = 2131230986;

            public static final int dialog_day_color_selector = 2131230987;

            public static final int divider = 2131230988;

            public static final int first_screen_bg = 2131230989;

            public static final int first_screen_logo = 2131230990;

            public static final int ic_appbar_add = 2131230993;

            public static final int ic_appbar_arrow = 2131230994;

            public static final int ic_appbar_back = 2131230995;

            public static final int ic_appbar_close = 2131230996;

            public static final int ic_appbar_delete = 2131230997;

            public static final int ic_appbar_save = 2131230998;

            public static final int ic_appbar_track = 2131230999;

            public static final int ic_appbar_track_i = 2131231000;

            public static final int ic_arrow = 2131231001;

            public static final int ic_cb_active = 2131231002;

            public static final int ic_cb_inactive = 2131231003;

            public static final int ic_check = 2131231004;

            public static final int ic_check_on = 2131231005;

            public static final int ic_chronology_info_duration = 2131231006;

            public static final int ic_chronology_info_time = 2131231007;

            public static final int ic_dashboard = 2131231008;

            public static final int ic_dashboard_bg = 2131231009;

            public static final int ic_dashboard_engine_temperature = 2131231010;

            public static final int ic_dashboard_fuel_percent = 2131231011;

            public static final int ic_dashbord_check = 2131231012;

            public static final int ic_dashbord_check_selected = 2131231013;

            public static final int ic_fuel = 2131231015;

            public static final int ic_geozone_group = 2131231016;

            public static final int ic_geozone_notification = 2131231017;

            public static final int ic_geozone_notification_type = 2131231018;

            public static final int ic_geozone_radius = 2131231019;

            public static final int ic_launcher_background = 2131231020;

            public static final int ic_launcher_foreground = 2131231021;

            public static final int ic_license = 2131231022;

            public static final int ic_logo = 2131231023;

            public static final int ic_map_info_arrow_bottom = 2131231024;

            public static final int ic_map_pin_default = 2131231025;

            public static final int ic_menu_car = 2131231026;

            public static final int ic_menu_help = 2131231028;

            public static final int ic_menu_logout = 2131231029;

            public static final int ic_menu_notification = 2131231032;

            public static final int ic_menu_recall = 2131231034;

            public static final int ic_menu_settings = 2131231035;

            public static final int ic_menu_telegram = 2131231036;

            public static final int ic_menu_wallet = 2131231037;

            public static final int ic_message = 2131231038;

            public static final int ic_message_active = 2131231039;

            public static final int ic_min_information = 2131231040;

            public static final int ic_min_review = 2131231041;

            public static final int ic_notifications_battery_low = 2131231045;

            public static final int ic_notifications_connection_ok = 2131231046;

            public static final int ic_notifications_evacuator = 2131231047;

            public static final int ic_notifications_no_connection = 2131231048;

            public static final int ic_notifications_reminder = 2131231049;

            public static final int ic_notifications_stealing = 2131231050;

            public static final int ic_pending_error = 2131231051;

            public static final int ic_permanent_error = 2131231052;

            public static final int ic_registration_list_add_device = 2131231053;

            public static final int ic_registration_list_feedback = 2131231054;

            public static final int ic_registration_list_instructions = 2131231055;

            public static final int ic_registration_list_track_phone = 2131231056;

            public static final int ic_registration_list_where_buy = 2131231057;

            public static final int ic_save_icon = 2131231058;

            public static final int ic_search = 2131231059;

            public static final int ic_seats_off = 2131231060;

            public static final int ic_seats_on = 2131231061;

            public static final int ic_stored_error = 2131231063;

            public static final int ic_temperature = 2131231064;

            public static final int ic_update_available = 2131231065;

            public static final int ic_windshield_off = 2131231066;

            public static final int ic_windshield_on = 2131231067;

            public static final int line = 2131231068;

            public static final int line_login = 2131231069;

            public static final int line_menu = 2131231070;

            public static final int login_tab_selector = 2131231071;

            public static final int logo_menu = 2131231072;

            public static final int map_arnavi_l2_icon = 2131231073;

            public static final int map_beacon_icon = 2131231074;

            public static final int map_beacon_icon_off = 2131231075;

            public static final int map_beacon_icon_on = 2131231076;

            public static final int map_beacon_tag_icon = 2131231077;

            public static final int map_beacon_tag_icon_off = 2131231078;

            public static final int map_beacon_tag_icon_on = 2131231079;

            public static final int map_beacon_tag_qi_icon = 2131231080;

            public static final int map_beacon_tag_qi_icon_off = 2131231081;

            public static final int map_beacon_tag_qi_icon_on = 2131231082;

            public static final int map_buttons_layers = 2131231083;

            public static final int map_buttons_map = 2131231084;

            public static final int map_buttons_my_location = 2131231085;

            public static final int map_buttons_share = 2131231086;

            public static final int map_buttons_zoom_in = 2131231087;

            public static final int map_buttons_zoom_out = 2131231088;

            public static final int map_car = 2131231089;

            public static final int map_finish = 2131231090;

            public static final int map_finish_icon = 2131231091;

            public static final int map_info_bg = 2131231092;

            public static final int map_info_line = 2131231093;

            public static final int map_parking = 2131231094;

            public static final int map_parking_icon = 2131231095;

            public static final int map_start = 2131231096;

            public static final int map_start_icon = 2131231097;

            public static final int map_tracker = 2131231098;

            public static final int map_tracker_icon = 2131231099;

            public static final int map_tracker_off = 2131231100;

            public static final int map_tracker_on = 2131231101;

            public static final int map_unit_dropdown_icon = 2131231102;

            public static final int marker = 2131231103;

            public static final int marker_cluster = 2131231104;

            public static final int my_location = 2131231118;

            public static final int navbar_logo = 2131231119;

            public static final int notification_level_list = 2131231131;

            public static final int ontrol_arnavi_l2_btn_left_bottom_active = 2131231137;

            public static final int ontrol_arnavi_l2_btn_left_bottom_inactive = 2131231138;

            public static final int ontrol_arnavi_l2_btn_left_top_active = 2131231139;

            public static final int ontrol_arnavi_l2_btn_left_top_inactive = 2131231140;

            public static final int ontrol_arnavi_l2_btn_right_bottom_active = 2131231141;

            public static final int ontrol_arnavi_l2_btn_right_bottom_inactive = 2131231142;

            public static final int ontrol_arnavi_l2_btn_right_top_active = 2131231143;

            public static final int ontrol_arnavi_l2_btn_right_top_inactive = 2131231144;

            public static final int or = 2131231145;

            public static final int panel_white = 2131231150;

            public static final int pic_dashboard = 2131231152;

            public static final int sensors_icon_battery_charge = 2131231155;

            public static final int sensors_icon_battery_charge_alarm = 2131231156;

            public static final int sensors_icon_battery_charge_ok = 2131231157;

            public static final int sensors_icon_battery_message = 2131231158;

            public static final int sensors_icon_battery_number_messages = 2131231159;

            public static final int sensors_icon_battery_number_messages_alarm = 2131231160;

            public static final int sensors_icon_battery_number_messages_ok = 2131231161;

            public static final int sensors_icon_battery_percent = 2131231162;

            public static final int sensors_icon_battery_voltage = 2131231163;

            public static final int sensors_icon_battery_voltage_alarm = 2131231164;

            public static final int sensors_icon_battery_voltage_charged = 2131231165;

            public static final int sensors_icon_battery_voltage_normal = 2131231166;

            public static final int sensors_icon_battery_voltage_ok = 2131231167;

            public static final int sensors_icon_connection_alarm = 2131231168;

            public static final int sensors_icon_connection_ok = 2131231169;

            public static final int sensors_icon_event_button_pressed = 2131231170;

            public static final int sensors_icon_event_course = 2131231171;

            public static final int sensors_icon_event_course_new = 2131231172;

            public static final int sensors_icon_event_distance = 2131231173;

            public static final int sensors_icon_event_distance_new = 2131231174;

            public static final int sensors_icon_event_end_movement = 2131231175;

            public static final int sensors_icon_event_interval = 2131231176;

            public static final int sensors_icon_event_interval_new = 2131231177;

            public static final int sensors_icon_event_reset = 2131231178;

            public static final int sensors_icon_event_reset_new = 2131231179;

            public static final int sensors_icon_event_speed = 2131231180;

            public static final int sensors_icon_event_speed_new = 2131231181;

            public static final int sensors_icon_event_start_movement = 2131231182;

            public static final int sensors_icon_event_stop_new = 2131231183;

            public static final int sensors_icon_event_time = 2131231184;

            public static final int sensors_icon_event_usb = 2131231185;

            public static final int sensors_icon_gsm = 2131231186;

            public static final int sensors_icon_ignition = 2131231187;

            public static final int sensors_icon_ignition_alarm = 2131231188;

            public static final int sensors_icon_ignition_ok = 2131231189;

            public static final int sensors_icon_last_message_alarm = 2131231190;

            public static final int sensors_icon_last_message_middle = 2131231191;

            public static final int sensors_icon_last_message_ok = 2131231192;

            public static final int sensors_icon_last_msg = 2131231193;

            public static final int sensors_icon_location = 2131231194;

            public static final int sensors_icon_mileage = 2131231195;

            public static final int sensors_icon_motion_detected_new = 2131231196;

            public static final int sensors_icon_motion_start_new = 2131231197;

            public static final int sensors_icon_number_satellites = 2131231198;

            public static final int sensors_icon_online_mode = 2131231199;

            public static final int sensors_icon_online_mode_off = 2131231200;

            public static final int sensors_icon_online_mode_on = 2131231201;

            public static final int sensors_icon_protection = 2131231202;

            public static final int sensors_icon_protection_alarm = 2131231203;

            public static final int sensors_icon_protection_ok = 2131231204;

            public static final int sensors_icon_sim_1_balance = 2131231205;

            public static final int sensors_icon_sim_1_balance_alarm = 2131231206;

            public static final int sensors_icon_sim_1_balance_ok = 2131231207;

            public static final int sensors_icon_sim_2_balance = 2131231208;

            public static final int sensors_icon_sim_2_balance_alarm = 2131231209;

            public static final int sensors_icon_sim_2_balance_ok = 2131231210;

            public static final int sensors_icon_speed = 2131231211;

            public static final int sensors_icon_temperature = 2131231212;

            public static final int sensors_icon_temperature_alarm = 2131231213;

            public static final int sensors_icon_temperature_ok = 2131231214;

            public static final int sensors_icon_timer = 2131231215;

            public static final int sensors_icon_tracker_state = 2131231216;

            public static final int sensors_icon_voltage = 2131231217;

            public static final int sensors_icon_voltage_alarm = 2131231218;

            public static final int sensors_icon_voltage_ok = 2131231219;

            public static final int side_nav_bar = 2131231222;

            public static final int splash_background = 2131231223;

            public static final int tick = 2131231225;

            public static final int toggle_button_bg_center = 2131231226;

            public static final int toggle_button_bg_left = 2131231227;

            public static final int toggle_button_bg_right = 2131231228;

            public static final int toggle_selector = 2131231229;

            public static final int toggle_state_off = 2131231230;

            public static final int toggle_state_on = 2131231231;

            public static final int toolbar_bg = 2131231232;

            public static final int toolbar_bg_test = 2131231233;

            public static final int tracker_button_activate_selector = 2131231236;

            public static final int tracker_button_selector = 2131231237;
        }
        public static final class font {
            private font() {}

            public static final int robotolight = 2131296256;

            public static final int robotomedium = 2131296257;
        }
        public static final class id {
            private id() {}

            public static final int UnitSettingBeaconScheduleContainer;

            public static final int UnitSettingGeneralContainer = 2131361799;
            public static final int UnitSettingIntervalContainer;
            public static final int UnitSettingMotionSensorContainer;
            public static final int UnitSettingWbastoContainer;
            public static final int action_add_alarm = 2131361836;
            public static final int action_add_reminder = 2131361837;
            public static final int action_add_track = 2131361838;
            public static final int action_delete = 2131361848;
            public static final int action_layer_google_hybrid = 2131361851;
            public static final int action_layer_google_satellite = 2131361852;
            public static final int action_layer_google_standard = 2131361853;
            public static final int action_layer_osm = 2131361854;
            public static final int action_layer_two_gis = 2131361855;
            public static final int action_layer_visicom = 2131361856;
            public static final int action_layer_wikimapia = 2131361857;
            public static final int action_messages = 2131361860;
            public static final int action_remove_alarm = 2131361864;
            public static final int action_save = 2131361865;
            public static final int action_send_email = 2131361866;
            public static final int action_send_sms = 2131361867;
            public static final int activity_qrcode = 2131361871;
            public static final int add_permission = 2131361873;
            public static final int address_container = 2131361874;
            public static final int apn_name_title_title_one = 2131361882;
            public static final int apn_name_title_title_two = 2131361883;
            public static final int apn_value_one;
            public static final int apn_value_two;
            public static final int appBar = 2131361886;
            public static final int app_bar = 2131361887;
            public static final int app_bar_header;
            public static final int app_bar_logo;
            public static final int app_bar_subtitle;
            public static final int app_bar_title;
            public static final int app_bar_unit_name;
            public static final int appbar_title = 2131361893;
            public static final int appbar_title2 = 2131361894;
            public static final int balance = 2131361898;
            public static final int balanceTwo = 2131361899;
            public static final int balanceTwoWebasto = 2131361900;
            public static final int balanceWebasto = 2131361901;
            public static final int battery;
            public static final int battery_container = 2131361904;
            public static final int battery_container_percent = 2131361905;
            public static final int battery_icon;
            public static final int battery_icon_percent;
            public static final int battery_percent;
            public static final int battery_title = 2131361909;
            public static final int battery_title_percent = 2131361910;
            public static final int beaconSettingMotion;
            public static final int beaconSettingNotif_connection;
            public static final int beaconSettingNotificationContainer = 2131361913;
            public static final int beaconSettingNotificationMotionContainer = 2131361914;
            public static final int beaconSetting_end_hold;
            public static final int beaconSetting_end_hold_arrow = 2131361916;
            public static final int beaconSetting_firmware_state_arrow;
            public static final int beaconSetting_intermediate_points;
            public static final int beaconSetting_intermediate_points_arrow = 2131361919;
            public static final int beaconSetting_intermediate_points_layout;
            public static final int beaconSetting_interval_day;
            public static final int beaconSetting_interval_day_arrow = 2131361922;
            public static final int beaconSetting_interval_day_state;
            public static final int beaconSetting_interval_hours;
            public static final int beaconSetting_interval_hours_arrow = 2131361925;
            public static final int beaconSetting_interval_hours_state;
            public static final int beaconSetting_interval_range_level = 2131361927;
            public static final int beaconSetting_interval_range_title = 2131361928;
            public static final int beaconSetting_interval_time;
            public static final int beaconSetting_interval_time_arrow = 2131361930;
            public static final int beaconSetting_interval_time_state;
            public static final int beaconSetting_motion_end_hold;
            public static final int beaconSetting_motion_interval1;
            public static final int beaconSetting_motion_interval1_arrow = 2131361934;
            public static final int beaconSetting_motion_interval1_container;
            public static final int beaconSetting_motion_interval2;
            public static final int beaconSetting_motion_interval2_arrow = 2131361937;
            public static final int beaconSetting_motion_interval2_container;
            public static final int beaconSetting_motion_start_hold;
            public static final int beaconSetting_motion_state;
            public static final int beaconSetting_motion_state_arrow = 2131361941;
            public static final int beaconSetting_motion_state_container;
            public static final int beaconSetting_positioning_state;
            public static final int beaconSetting_positioning_state_arrow = 2131361944;
            public static final int beaconSetting_positioning_state_container;
            public static final int beaconSetting_sim_first_state;
            public static final int beaconSetting_sim_first_state_arrow = 2131361947;
            public static final int beaconSetting_sim_first_state_container;
            public static final int beaconSetting_sim_second_state;
            public static final int beaconSetting_sim_second_state_arrow = 2131361950;
            public static final int beaconSetting_sim_second_state_container;
            public static final int beaconSetting_start_hold;
            public static final int beaconSetting_start_hold_arrow = 2131361953;
            public static final int beaconSetting_timezone;
            public static final int beaconSetting_timezone_arrow = 2131361955;
            public static final int beaconSetting_timezone_container;
            public static final int beacon_battery = 2131361957;
            public static final int beacon_battery_container = 2131361958;
            public static final int beacon_battery_container_percent = 2131361959;
            public static final int beacon_battery_icon = 2131361960;
            public static final int beacon_battery_icon_percent = 2131361961;
            public static final int beacon_battery_percent = 2131361962;
            public static final int beacon_battery_title = 2131361963;
            public static final int beacon_battery_title_percent = 2131361964;
            public static final int beacon_imei;
            public static final int beacon_imei_title = 2131361966;
            public static final int beacon_lmsg_sats = 2131361967;
            public static final int beacon_msg_remain = 2131361968;
            public static final int beacon_msg_remain_container = 2131361969;
            public static final int beacon_msg_remain_icon = 2131361970;
            public static final int beacon_msg_remain_title = 2131361971;
            public static final int beacon_online_mode = 2131361972;
            public static final int beacon_online_mode_container = 2131361973;
            public static final int beacon_online_mode_icon = 2131361974;
            public static final int beacon_online_mode_title = 2131361975;
            public static final int beacon_range_days = 2131361976;
            public static final int beacon_range_hours = 2131361977;
            public static final int beacon_range_minutes = 2131361978;
            public static final int beacon_satelites_icon = 2131361979;
            public static final int beacon_satelites_title = 2131361980;
            public static final int beacon_satelites_val = 2131361981;
            public static final int beacon_satellite_icon = 2131361982;
            public static final int beacon_satellite_sats = 2131361983;
            public static final int beacon_satellite_title = 2131361984;
            public static final int beacon_satellite_val = 2131361985;
            public static final int beacon_speed = 2131361986;
            public static final int beacon_speed_container = 2131361987;
            public static final int beacon_speed_icon = 2131361988;
            public static final int beacon_speed_title = 2131361989;
            public static final int beacon_temperature = 2131361990;
            public static final int beacon_temperature_container = 2131361991;
            public static final int beacon_temperature_icon = 2131361992;
            public static final int beacon_temperature_title = 2131361993;
            public static final int begin_divider = 2131361994;
            public static final int bg_dashboard = 2131361996;
            public static final int bottom_bg = 2131361999;
            public static final int bottom_divider = 2131362000;
            public static final int bottom_layout = 2131362001;
            public static final int bottom_left = 2131362002;
            public static final int bottom_part_layout;
            public static final int bottom_right = 2131362004;
            public static final int br = 2131362005;
            public static final int btnSubmit = 2131362006;
            public static final int btn_add_account = 2131362007;
            public static final int btn_cancel = 2131362008;
            public static final int btn_copy_token = 2131362009;
            public static final int btn_delete_account = 2131362010;
            public static final int btn_enter_manually = 2131362011;
            public static final int btn_go_demo = 2131362012;
            public static final int btn_go_login = 2131362013;
            public static final int btn_go_registry = 2131362014;
            public static final int btn_left = 2131362015;
            public static final int btn_load;
            public static final int btn_more = 2131362017;
            public static final int btn_next = 2131362018;
            public static final int btn_open_messenger = 2131362019;
            public static final int btn_registry;
            public static final int btn_right = 2131362021;
            public static final int btn_scan;
            public static final int btn_submit;
            public static final int btn_today = 2131362024;
            public static final int btn_week = 2131362025;
            public static final int btn_yesterday = 2131362026;
            public static final int bubble_description = 2131362027;
            public static final int bubble_image = 2131362028;
            public static final int bubble_moreinfo = 2131362029;
            public static final int bubble_subdescription = 2131362030;
            public static final int bubble_title = 2131362031;
            public static final int camera_view;
            public static final int cancel = 2131362034;
            public static final int cancel_button = 2131362035;
            public static final int car_area_a;
            public static final int car_area_id;
            public static final int car_area_idl_btn;
            public static final int car_area_w;
            public static final int car_hood;
            public static final int car_left_back_door;
            public static final int car_left_front_door;
            public static final int car_right_back_door;
            public static final int car_right_front_door;
            public static final int car_top_view;
            public static final int car_trunk;
            public static final int car_view;
            public static final int cb_save_pass = 2131362048;
            public static final int cb_switcher = 2131362049;
            public static final int cb_switcher_days_title = 2131362050;
            public static final int cb_switcher_state = 2131362051;
            public static final int cb_switcher_title = 2131362052;
            public static final int cb_switcher_title_increases_temp = 2131362053;
            public static final int centerContainer = 2131362055;
            public static final int center_btn = 2131362057;
            public static final int choose_layout = 2131362063;
            public static final int choose_root;
            public static final int cmdProgress;
            public static final int collapse_info_icon = 2131362070;
            public static final int connection;
            public static final int connection_container = 2131362072;
            public static final int connection_icon;
            public static final int connection_title = 2131362074;
            public static final int constr_engineAo;
            public static final int constr_engineIdl;
            public static final int constr_engineWb;
            public static final int containerNP = 2131362079;
            public static final int container_dialog_days = 2131362080;
            public static final int container_voltage_calibration;
            public static final int content = 2131362082;
            public static final int content_main = 2131362085;
            public static final int controls_ao;
            public static final int controls_bcn;
            public static final int controls_bcn2;
            public static final int controls_lnk;
            public static final int controls_lnk_arnavi_l2;
            public static final int controls_lnk_beacon;
            public static final int controls_lnk_beacon_v3;
            public static final int copyCoords = 2131362094;
            public static final int dashboard_check_engineIdl;
            public static final int dashboard_eco_ao = 2131362099;
            public static final int dashboard_eco_idl = 2131362100;
            public static final int dashboard_eco_webasto = 2131362101;
            public static final int dashboard_max_speed_ao = 2131362102;
            public static final int dashboard_max_speed_idl = 2131362103;
            public static final int dashboard_max_speed_webasto = 2131362104;
            public static final int date = 2131362105;
            public static final int date_container = 2131362106;
            public static final int date_time_from = 2131362107;
            public static final int date_time_to = 2131362108;
            public static final int date_value;
            public static final int day_picker = 2131362110;
            public static final int days_count_text = 2131362111;
            public static final int dbv_view = 2131362112;
            public static final int decreased_temperature_layout = 2131362114;
            public static final int default_car_view;
            public static final int description = 2131362118;
            public static final int details_arrow = 2131362124;
            public static final int deviceName = 2131362125;
            public static final int divider = 2131362130;
            public static final int divider1 = 2131362131;
            public static final int divider2 = 2131362132;
            public static final int divider_accelerometer_angle;
            public static final int divider_accelerometer_delay;
            public static final int divider_accelerometer_hit;
            public static final int divider_accelerometer_sensitivity;
            public static final int divider_voltage = 2131362137;
            public static final int drawer_layout = 2131362138;
            public static final int edit_name = 2131362139;
            public static final int end_bg = 2131362142;
            public static final int engine_icon;
            public static final int engine_status;
            public static final int engine_temp = 2131362145;
            public static final int engine_temp_container = 2131362146;
            public static final int engine_temp_icon = 2131362147;
            public static final int engine_temp_title = 2131362148;
            public static final int engine_title = 2131362149;
            public static final int etName = 2131362152;
            public static final int et_code = 2131362153;
            public static final int et_email;
            public static final int et_first_name;
            public static final int et_last_name;
            public static final int et_password;
            public static final int et_phone;
            public static final int events_container = 2131362159;
            public static final int events_icon;
            public static final int events_title = 2131362161;
            public static final int events_value;
            public static final int expansionLayout = 2131362166;
            public static final int finish_divider = 2131362173;
            public static final int firmware;
            public static final int firmware_title = 2131362175;
            public static final int firmware_update;
            public static final int first_sim = 2131362177;
            public static final int first_start_action_view_container = 2131362178;
            public static final int first_start_list_action_icon = 2131362179;
            public static final int first_start_list_tv_title = 2131362180;
            public static final int five;
            public static final int fl_content = 2131362185;
            public static final int fl_material_drawer_account_header_current = 2131362186;
            public static final int forget_pass = 2131362188;
            public static final int four;
            public static final int fragment = 2131362190;
            public static final int frame_info = 2131362192;
            public static final int frame_info_bg = 2131362193;
            public static final int frame_info_notify = 2131362194;
            public static final int fuel_container = 2131362195;
            public static final int fuel_icon = 2131362196;
            public static final int fuel_level_value = 2131362197;
            public static final int fuel_title = 2131362198;
            public static final int fullscreenButton;
            public static final int gps;
            public static final int gpsA;
            public static final int gps_container = 2131362204;
            public static final int gps_fuel_container = 2131362205;
            public static final int gps_fuel_icon;
            public static final int gps_fuel_title;
            public static final int gps_fuel_value;
            public static final int gps_icon = 2131362209;
            public static final int gps_title = 2131362210;
            public static final int groupActions = 2131362211;
            public static final int guideline = 2131362214;
            public static final int headerIndicator = 2131362215;
            public static final int hwId = 2131362219;
            public static final int ic_back = 2131362220;
            public static final int icon_info_notify = 2131362223;
            public static final int ignition_container = 2131362227;
            public static final int im_notif_type = 2131362228;
            public static final int imageView = 2131362230;
            public static final int imageView2 = 2131362231;
            public static final int image_arrowperiodicaly;
            public static final int image_remove_item = 2131362233;
            public static final int imei;
            public static final int imei_title = 2131362235;
            public static final int increased_temperature_layout = 2131362236;
            public static final int info_container = 2131362238;
            public static final int info_dashboard = 2131362239;
            public static final int info_detail_beacon_container = 2131362240;
            public static final int info_detail_car_container = 2131362241;
            public static final int info_detail_container = 2131362242;
            public static final int info_detail_tracker_container = 2131362243;
            public static final int inputId;
            public static final int inputType = 2131362245;
            public static final int intervalContainer;
            public static final int intervalDayContainer;
            public static final int intervalEnd_divider = 2131362248;
            public static final int intervalEnd_h = 2131362249;
            public static final int intervalEnd_m = 2131362250;
            public static final int intervalStart_divider = 2131362251;
            public static final int intervalStart_h = 2131362252;
            public static final int intervalStart_m = 2131362253;
            public static final int interval_renge_group;
            public static final int ivBeaconCheck = 2131362262;
            public static final int ivEconomyCheck = 2131362263;
            public static final int ivFirmwareUpdateArrow = 2131362264;
            public static final int ivFirmwareUpdateAvailable = 2131362265;
            public static final int ivLogo = 2131362266;
            public static final int ivPowerSafeModeValue = 2131362267;
            public static final int ivStandartCheck = 2131362268;
            public static final int ivTrackerCheck = 2131362269;
            public static final int ivUltraEconomyCheck = 2131362270;
            public static final int ivWorkModeArrow = 2131362271;
            public static final int iv_brand_model;
            public static final int iv_check = 2131362273;
            public static final int iv_delete = 2131362274;
            public static final int iv_error_status;
            public static final int iv_seats_heating;
            public static final int iv_update_available;
            public static final int iv_windshield_heating;
            public static final int km_h = 2131362279;
            public static final int laser = 2131362282;
            public static final int layout = 2131362283;
            public static final int layoutAddUser = 2131362284;
            public static final int layoutBeacon = 2131362285;
            public static final int layoutDataTransferInterval = 2131362286;
            public static final int layoutEconomy = 2131362287;
            public static final int layoutFirmwareUpdate = 2131362288;
            public static final int layoutImei = 2131362289;
            public static final int layoutMotionSensorFreezing = 2131362290;
            public static final int layoutPowerSafeMode = 2131362291;
            public static final int layoutStandart = 2131362292;
            public static final int layoutTracker = 2131362293;
            public static final int layoutUltraEconomy = 2131362294;
            public static final int layoutWorkMode = 2131362295;
            public static final int layout_bottom_speedo = 2131362296;
            public static final int layout_choose_model;
            public static final int layout_default_model = 2131362298;
            public static final int layout_first_sim;
            public static final int layout_second_sim;
            public static final int layout_sensitivity;
            public static final int layout_sim_settings;
            public static final int layout_top_speedo = 2131362303;
            public static final int listView = 2131362309;
            public static final int lmsg_sats = 2131362311;
            public static final int lmsg_time_container = 2131362312;
            public static final int loader = 2131362313;
            public static final int loading_msg = 2131362314;
            public static final int login_action_container = 2131362315;
            public static final int login_sim_one_title = 2131362316;
            public static final int login_sim_one_value;
            public static final int login_sim_two_title = 2131362318;
            public static final int login_sim_two_value;
            public static final int logo_menu;
            public static final int logo_menu_beacon;
            public static final int logo_menu_tracker;
            public static final int map_btn;
            public static final int map_layers = 2131362324;
            public static final int map_view;
            public static final int material_drawer_account_header = 2131362327;
            public static final int material_drawer_account_header_background = 2131362328;
            public static final int material_drawer_account_header_current = 2131362329;
            public static final int material_drawer_account_header_email = 2131362330;
            public static final int material_drawer_account_header_name = 2131362331;
            public static final int material_drawer_account_header_small_first = 2131362332;
            public static final int material_drawer_account_header_small_second = 2131362333;
            public static final int material_drawer_account_header_small_third = 2131362334;
            public static final int material_drawer_account_header_text_section = 2131362335;
            public static final int material_drawer_account_header_text_switcher = 2131362336;
            public static final int mileage;
            public static final int mileage_container = 2131362377;
            public static final int mileage_icon = 2131362378;
            public static final int mileage_title = 2131362379;
            public static final int mileage_value;
            public static final int modeBeacon1day = 2131362382;
            public static final int modeBeacon1hour = 2131362383;
            public static final int modeBeacon30min = 2131362384;
            public static final int modeBeacon6hours = 2131362385;
            public static final int modeTracker = 2131362386;
            public static final int motion15 = 2131362387;
            public static final int motion30 = 2131362388;
            public static final int motion60 = 2131362389;
            public static final int motionStartStop = 2131362390;
            public static final int ms_type;
            public static final int msg_count_text = 2131362392;
            public static final int msg_gsm;
            public static final int msg_gsm_container = 2131362394;
            public static final int msg_gsm_icon = 2131362395;
            public static final int msg_gsm_title = 2131362396;
            public static final int msg_remain;
            public static final int msg_remain_container = 2131362398;
            public static final int msg_remain_icon;
            public static final int msg_remain_title = 2131362400;
            public static final int my_pos = 2131362404;
            public static final int name;
            public static final int nav_app_version = 2131362406;
            public static final int nav_feadback;
            public static final int nav_help;
            public static final int nav_view = 2131362409;
            public static final int nextId = 2131362412;
            public static final int numberPickerData = 2131362419;
            public static final int number_picker = 2131362420;
            public static final int one;
            public static final int one_day = 2131362424;
            public static final int one_week = 2131362425;
            public static final int onlineMode = 2131362426;
            public static final int onlineModeV3 = 2131362427;
            public static final int other = 2131362428;
            public static final int pager_content;
            public static final int password_sim_one_title = 2131362436;
            public static final int password_sim_one_value;
            public static final int password_sim_two_title = 2131362438;
            public static final int password_sim_two_value;
            public static final int pb_loading = 2131362440;
            public static final int picker_layout = 2131362442;
            public static final int pin_code_sim_one_title = 2131362444;
            public static final int pin_code_sim_one_value;
            public static final int pin_code_sim_two_title = 2131362446;
            public static final int pin_code_sim_two_value;
            public static final int points;
            public static final int power;
            public static final int power_container = 2131362450;
            public static final int power_icon;
            public static final int power_title = 2131362452;
            public static final int prevId = 2131362453;
            public static final int progress;
            public static final int protection = 2131362457;
            public static final int protection_container = 2131362458;
            public static final int protection_icon = 2131362459;
            public static final int protection_title = 2131362460;
            public static final int r1 = 2131362461;
            public static final int r2 = 2131362462;
            public static final int r3 = 2131362463;
            public static final int ready = 2131362465;
            public static final int relative_nameBalance = 2131362466;
            public static final int repeat_container_delete;
            public static final int repeat_container_every = 2131362468;
            public static final int repeat_container_once = 2131362469;
            public static final int report_fast_button_group;
            public static final int request_balance_sim_one_title = 2131362471;
            public static final int request_balance_sim_one_value;
            public static final int request_balance_sim_two_title = 2131362473;
            public static final int request_balance_sim_two_value;
            public static final int root;
            public static final int root_layout = 2131362479;
            public static final int root_setPin = 2131362480;
            public static final int rutorunTitle = 2131362481;
            public static final int rutorunTitle_container;
            public static final int rvUsersAccessed = 2131362483;
            public static final int rv_accounts;
            public static final int rv_brand_models;
            public static final int rv_choose_model = 2131362486;
            public static final int rv_delay;
            public static final int rv_errors = 2131362488;
            public static final int rv_motion_mode = 2131362489;
            public static final int rv_notifications;
            public static final int rv_positioning_mode = 2131362491;
            public static final int rv_reminders;
            public static final int rv_time;
            public static final int satelites_icon = 2131362494;
            public static final int satelites_title = 2131362495;
            public static final int satelites_val;
            public static final int satellite_container = 2131362497;
            public static final int satellites_count;
            public static final int satellites_icon = 2131362499;
            public static final int satellites_title = 2131362500;
            public static final int scanner_layout = 2131362504;
            public static final int scheduleGpsAndGsm = 2131362505;
            public static final int scheduleOnlyGSM = 2131362506;
            public static final int second_sim = 2131362523;
            public static final int seek_accelerometer_angle;
            public static final int seek_accelerometer_delay;
            public static final int seek_accelerometer_hit;
            public static final int seek_accelerometer_sensitivity;
            public static final int seek_motion_sensitivity;
            public static final int seek_voltage_calibration;
            public static final int select_fragment = 2131362531;
            public static final int send_coords = 2131362533;
            public static final int sim1;
            public static final int sim1_container;
            public static final int sim1_icon;
            public static final int sim1_image = 2131362541;
            public static final int sim1_title = 2131362542;
            public static final int sim2;
            public static final int sim2_container;
            public static final int sim2_icon;
            public static final int sim2_image = 2131362546;
            public static final int sim2_title = 2131362547;
            public static final int sim_1_balance_text = 2131362548;
            public static final int sim_1_currency_text = 2131362549;
            public static final int sim_2_balance_text = 2131362550;
            public static final int sim_2_currency_text = 2131362551;
            public static final int sim_first;
            public static final int sim_first_container;
            public static final int sim_first_icon;
            public static final int sim_first_title = 2131362555;
            public static final int sim_frequency_at_every_start = 2131362556;
            public static final int sim_frequency_at_every_start_layout = 2131362557;
            public static final int sim_frequency_not_use = 2131362558;
            public static final int sim_frequency_not_use_layout = 2131362559;
            public static final int sim_frequency_once_a_day = 2131362560;
            public static final int sim_frequency_once_a_day_layout = 2131362561;
            public static final int sim_frequency_once_a_month = 2131362562;
            public static final int sim_frequency_once_a_month_layout = 2131362563;
            public static final int sim_frequency_once_a_week = 2131362564;
            public static final int sim_frequency_once_a_week_layout = 2131362565;
            public static final int sim_frequency_once_a_year = 2131362566;
            public static final int sim_frequency_once_a_year_layout = 2131362567;
            public static final int sim_one;
            public static final int sim_one_balance;
            public static final int sim_one_container;
            public static final int sim_one_icon;
            public static final int sim_one_title = 2131362572;
            public static final int sim_second;
            public static final int sim_second_container;
            public static final int sim_second_icon;
            public static final int sim_second_title = 2131362576;
            public static final int sim_two;
            public static final int sim_two_balance;
            public static final int sim_two_container;
            public static final int sim_two_icon;
            public static final int sim_two_title = 2131362581;
            public static final int six_hours = 2131362582;
            public static final int speed;
            public static final int speed_container = 2131362591;
            public static final int speed_dashboardsAo;
            public static final int speed_dashboardsIdl;
            public static final int speed_dashboardsWb;
            public static final int speed_engineTemp_container = 2131362595;
            public static final int speed_engineTemp_icon;
            public static final int speed_engineTemp_title;
            public static final int speed_engineTemp_value;
            public static final int speed_icon = 2131362599;
            public static final int speed_title = 2131362600;
            public static final int speed_tracker = 2131362601;
            public static final int speed_tracker_container = 2131362602;
            public static final int speed_tracker_icon = 2131362603;
            public static final int speed_tracker_title = 2131362604;
            public static final int start_bg = 2131362613;
            public static final int status = 2131362614;
            public static final int switchMotionSensorFreezing = 2131362618;
            public static final int switch_notification = 2131362619;
            public static final int temperature;
            public static final int temperature_container = 2131362635;
            public static final int temperature_icon;
            public static final int temperature_picker_layout = 2131362637;
            public static final int temperature_title = 2131362638;
            public static final int textCancel = 2131362641;
            public static final int textOk = 2131362642;
            public static final int textView = 2131362646;
            public static final int textView2 = 2131362647;
            public static final int text_accelerometer_angle;
            public static final int text_accelerometer_delay;
            public static final int text_accelerometer_hit;
            public static final int text_accelerometer_sensitivity;
            public static final int text_address = 2131362652;
            public static final int text_date;
            public static final int text_delete = 2131362654;
            public static final int text_distance = 2131362655;
            public static final int text_info_address = 2131362656;
            public static final int text_info_notify = 2131362657;
            public static final int text_info_time = 2131362658;
            public static final int text_list_empty = 2131362660;
            public static final int text_location = 2131362661;
            public static final int text_name;
            public static final int text_periodicly;
            public static final int text_sensitivity;
            public static final int text_time = 2131362665;
            public static final int text_voltage_calibration;
            public static final int three;
            public static final int tick_image = 2131362671;
            public static final int tiet_currency_1;
            public static final int tiet_currency_2;
            public static final int tiet_currency_title_1 = 2131362674;
            public static final int tiet_currency_title_2 = 2131362675;
            public static final int tiet_miliage;
            public static final int tiet_miliage_title;
            public static final int tiet_name;
            public static final int tiet_name_title;
            public static final int til_date_value;
            public static final int til_mileage_value;
            public static final int time = 2131362682;
            public static final int time_ago;
            public static final int time_ago_icon;
            public static final int time_ago_title = 2131362685;
            public static final int time_container;
            public static final int time_picker;
            public static final int timer;
            public static final int timer_container = 2131362689;
            public static final int timer_icon = 2131362690;
            public static final int timer_text = 2131362691;
            public static final int timer_title = 2131362692;
            public static final int timezone_text = 2131362693;
            public static final int title = 2131362694;
            public static final int titleBeacon = 2131362695;
            public static final int titleEconomy = 2131362697;
            public static final int titleStandart = 2131362698;
            public static final int titleUltraEconomy = 2131362699;
            public static final int title_accelerometer_angle;
            public static final int title_accelerometer_delay;
            public static final int title_accelerometer_hit;
            public static final int title_accelerometer_sensitivity;
            public static final int title_begin = 2131362704;
            public static final int title_frec = 2131362705;
            public static final int title_frec_first = 2131362706;
            public static final int title_setting_sim_one = 2131362707;
            public static final int title_setting_sim_two = 2131362708;
            public static final int title_voltage_calibration = 2131362710;
            public static final int toolbar;
            public static final int top_bg = 2131362714;
            public static final int top_left = 2131362715;
            public static final int top_right = 2131362716;
            public static final int top_row = 2131362717;
            public static final int touch_area = 2131362718;
            public static final int track_control;
            public static final int trackerControl;
            public static final int tracker_area;
            public static final int tracker_area_btn;
            public static final int tvDataTransferIntervalTitle = 2131362729;
            public static final int tvDataTransferIntervalValue = 2131362730;
            public static final int tvFirmwareTitle = 2131362731;
            public static final int tvFirmwareVersion = 2131362732;
            public static final int tvImeiTitle = 2131362733;
            public static final int tvImeiValue = 2131362734;
            public static final int tvMotionSensorFreezingTitle = 2131362735;
            public static final int tvPowerSafeModeTitle = 2131362736;
            public static final int tvPowerSafeModeValue = 2131362737;
            public static final int tvTitle = 2131362738;
            public static final int tvWorkModeTitle = 2131362739;
            public static final int tvWorkModeValue = 2131362740;
            public static final int tv_account;
            public static final int tv_address;
            public static final int tv_attention_clear_dialog = 2131362743;
            public static final int tv_attention_find_car_dialog = 2131362744;
            public static final int tv_available_version_title = 2131362745;
            public static final int tv_available_version_value;
            public static final int tv_bot_messaging_title = 2131362747;
            public static final int tv_brand_model;
            public static final int tv_brand_name;
            public static final int tv_button_submit = 2131362750;
            public static final int tv_cancel;
            public static final int tv_chosen_model_name;
            public static final int tv_clear_errors;
            public static final int tv_clear_notifications;
            public static final int tv_code = 2131362755;
            public static final int tv_current_version_title = 2131362756;
            public static final int tv_current_version_value;
            public static final int tv_description = 2131362758;
            public static final int tv_eco_value_ao;
            public static final int tv_eco_value_idl;
            public static final int tv_eco_value_webasto;
            public static final int tv_error_status;
            public static final int tv_error_value;
            public static final int tv_max_speed_value_ao;
            public static final int tv_max_speed_value_idl;
            public static final int tv_max_speed_value_webasto;
            public static final int tv_no_errors = 2131362767;
            public static final int tv_no_notifications;
            public static final int tv_picker_title = 2131362769;
            public static final int tv_send;
            public static final int tv_temperature_decreases = 2131362771;
            public static final int tv_temperature_increases = 2131362772;
            public static final int tv_text_clear_dialog = 2131362773;
            public static final int tv_text_find_car_dialog = 2131362774;
            public static final int tv_time = 2131362775;
            public static final int tv_title = 2131362776;
            public static final int tv_yes;
            public static final int twelve_hours = 2131362778;
            public static final int two;
            public static final int two_week = 2131362780;
            public static final int type_avtooko = 2131362781;
            public static final int type_beacon = 2131362782;
            public static final int unitSettingAutoRunContainer;
            public static final int unitSettingAutoRun_days;
            public static final int unitSettingAutoRun_days_arrow = 2131362787;
            public static final int unitSettingAutoRun_days_state;
            public static final int unitSettingAutoRun_temp;
            public static final int unitSettingAutoRun_temp_arrow = 2131362790;
            public static final int unitSettingAutoRun_temp_state;
            public static final int unitSettingAutoRun_useTimer;
            public static final int unitSettingAutoRun_useTimer_container;
            public static final int unitSettingBeaconScheduleIH = 2131362794;
            public static final int unitSettingBeaconScheduleIL = 2131362795;
            public static final int unitSettingCommand;
            public static final int unitSettingCommand_container = 2131362797;
            public static final int unitSettingCommand_container_title = 2131362798;
            public static final int unitSettingInvis;
            public static final int unitSettingInvis_container = 2131362800;
            public static final int unitSettingLock;
            public static final int unitSettingLock_container;
            public static final int unitSettingMisc_container_title = 2131362803;
            public static final int unitSettingMode_state = 2131362804;
            public static final int unitSettingMode_state_increases_temp = 2131362805;
            public static final int unitSettingNotif_connection;
            public static final int unitSettingNotif_evacuation;
            public static final int unitSettingNotif_evacuation_container;
            public static final int unitSettingNotif_hijack;
            public static final int unitSettingNotif_hijack_container;
            public static final int unitSettingNotif_voltage;
            public static final int unitSettingNotif_voltage_arrow = 2131362812;
            public static final int unitSettingNotif_voltage_state;
            public static final int unitSettingNotificationContainer = 2131362814;
            public static final int unitSettingPermissionContainer;
            public static final int unitSettingTemp_level = 2131362816;
            public static final int unitSettingTitle = 2131362817;
            public static final int unitSettingUseContainer = 2131362818;
            public static final int unitSettingVoltage_level = 2131362819;
            public static final int unitSettingVoltage_state = 2131362820;
            public static final int unitSettingWbasto_heater_temp_arrow = 2131362821;
            public static final int unitSettingWbasto_heater_temp_state;
            public static final int unitSettingWbasto_heater_time_arrow = 2131362823;
            public static final int unitSettingWbasto_heater_time_state;
            public static final int unitSettingWebasto_heater_level;
            public static final int unitSettingWebasto_heater_level_title = 2131362826;
            public static final int unitSettingWebasto_heater_temp;
            public static final int unitSettingWebasto_heater_time;
            public static final int unitSetting_PassTitle = 2131362829;
            public static final int unitSetting_PassVal = 2131362830;
            public static final int unitSetting_RepeatTitle = 2131362831;
            public static final int unitSetting_RepeatVal = 2131362832;
            public static final int unitSetting_Save = 2131362833;
            public static final int unitSetting_UseCredents = 2131362834;
            public static final int unitSettingsBeaconSchedule_day_arrow = 2131362835;
            public static final int unitSettingsBeaconSchedule_day_container;
            public static final int unitSettingsBeaconSchedule_day_hours;
            public static final int unitSettingsBeaconSchedule_evening_arrow = 2131362838;
            public static final int unitSettingsBeaconSchedule_evening_container;
            public static final int unitSettingsBeaconSchedule_evening_hours;
            public static final int unitSettingsBeaconSchedule_morning_arrow = 2131362841;
            public static final int unitSettingsBeaconSchedule_morning_container;
            public static final int unitSettingsBeaconSchedule_morning_hours;
            public static final int unitSettingsBeaconSchedule_night_arrow = 2131362844;
            public static final int unitSettingsBeaconSchedule_night_container;
            public static final int unitSettingsBeaconSchedule_night_hours;
            public static final int unitValet;
            public static final int unitValet_container;
            public static final int update_type;
            public static final int userSettingPermission_state = 2131362853;
            public static final int value1Type = 2131362854;
            public static final int value2Type = 2131362855;
            public static final int vertical_divider = 2131362857;
            public static final int viewFlipper = 2131362858;
            public static final int view_divider = 2131362859;
            public static final int wbastoContainer = 2131362866;
            public static final int wbasto_level_max = 2131362867;
            public static final int wbasto_level_mid = 2131362868;
            public static final int wbasto_level_min = 2131362869;
            public static final int web_view;
            public static final int zoom_in = 2131362883;
            public static final int zoom_out = 2131362884;
            public static final int zxing_barcode_surface = 2131362887;
            public static final int zxing_status_view = 2131362896;
            public static final int zxing_viewfinder_view = 2131362897;

            static {
                UnitSettingBeaconScheduleContainer = 2131361798;
                UnitSettingIntervalContainer = 2131361800;
                UnitSettingMotionSensorContainer = 2131361801;
                UnitSettingWbastoContainer = 2131361802;
                apn_value_one = 2131361884;
                apn_value_two = 2131361885;
                app_bar_header = 2131361888;
                app_bar_logo = 2131361889;
                app_bar_subtitle = 2131361890;
                app_bar_title = 2131361891;
                app_bar_unit_name = 2131361892;
                battery = 2131361903;
                battery_icon = 2131361906;
                battery_icon_percent = 2131361907;
                battery_percent = 2131361908;
                beaconSettingMotion = 2131361911;
                beaconSettingNotif_connection = 2131361912;
                beaconSetting_end_hold = 2131361915;
                beaconSetting_firmware_state_arrow = 2131361917;
                beaconSetting_intermediate_points = 2131361918;
                beaconSetting_intermediate_points_layout = 2131361920;
                beaconSetting_interval_day = 2131361921;
                beaconSetting_interval_day_state = 2131361923;
                beaconSetting_interval_hours = 2131361924;
                beaconSetting_interval_hours_state = 2131361926;
                beaconSetting_interval_time = 2131361929;
                beaconSetting_interval_time_state = 2131361931;
                beaconSetting_motion_end_hold = 2131361932;
                beaconSetting_motion_interval1 = 2131361933;
                beaconSetting_motion_interval1_container = 2131361935;
                beaconSetting_motion_interval2 = 2131361936;
                beaconSetting_motion_interval2_container = 2131361938;
                beaconSetting_motion_start_hold = 2131361939;
                beaconSetting_motion_state = 2131361940;
                beaconSetting_motion_state_container = 2131361942;
                beaconSetting_positioning_state = 2131361943;
                beaconSetting_positioning_state_container = 2131361945;
                beaconSetting_sim_first_state = 2131361946;
                beaconSetting_sim_first_state_container = 2131361948;
                beaconSetting_sim_second_state = 2131361949;
                beaconSetting_sim_second_state_container = 2131361951;
                beaconSetting_start_hold = 2131361952;
                beaconSetting_timezone = 2131361954;
                beaconSetting_timezone_container = 2131361956;
                beacon_imei = 2131361965;
                bottom_part_layout = 2131362003;
                btn_load = 2131362016;
                btn_registry = 2131362020;
                btn_scan = 2131362022;
                btn_submit = 2131362023;
                camera_view = 2131362033;
                car_area_a = 2131362036;
                car_area_id = 2131362037;
                car_area_idl_btn = 2131362038;
                car_area_w = 2131362039;
                car_hood = 2131362040;
                car_left_back_door = 2131362041;
                car_left_front_door = 2131362042;
                car_right_back_door = 2131362043;
                car_right_front_door = 2131362044;
                car_top_view = 2131362045;
                car_trunk = 2131362046;
                car_view = 2131362047;
                choose_root = 2131362064;
                cmdProgress = 2131362068;
                connection = 2131362071;
                connection_icon = 2131362073;
                constr_engineAo = 2131362075;
                constr_engineIdl = 2131362076;
                constr_engineWb = 2131362077;
                container_voltage_calibration = 2131362081;
                controls_ao = 2131362086;
                controls_bcn = 2131362087;
                controls_bcn2 = 2131362088;
                controls_lnk = 2131362089;
                controls_lnk_arnavi_l2 = 2131362090;
                controls_lnk_beacon = 2131362091;
                controls_lnk_beacon_v3 = 2131362092;
                dashboard_check_engineIdl = 2131362098;
                date_value = 2131362109;
                default_car_view = 2131362116;
                divider_accelerometer_angle = 2131362133;
                divider_accelerometer_delay = 2131362134;
                divider_accelerometer_hit = 2131362135;
                divider_accelerometer_sensitivity = 2131362136;
                engine_icon = 2131362143;
                engine_status = 2131362144;
                et_email = 2131362154;
                et_first_name = 2131362155;
                et_last_name = 2131362156;
                et_password = 2131362157;
                et_phone = 2131362158;
                events_icon = 2131362160;
                events_value = 2131362162;
                firmware = 2131362174;
                firmware_update = 2131362176;
                five = 2131362183;
                four = 2131362189;
                fullscreenButton = 2131362199;
                gps = 2131362202;
                gpsA = 2131362203;
                gps_fuel_icon = 2131362206;
                gps_fuel_title = 2131362207;
                gps_fuel_value = 2131362208;
                image_arrowperiodicaly = 2131362232;
                imei = 2131362234;
                inputId = 2131362244;
                intervalContainer = 2131362246;
                intervalDayContainer = 2131362247;
                interval_renge_group = 2131362254;
                iv_brand_model = 2131362272;
                iv_error_status = 2131362275;
                iv_seats_heating = 2131362276;
                iv_update_available = 2131362277;
                iv_windshield_heating = 2131362278;
                layout_choose_model = 2131362297;
                layout_first_sim = 2131362299;
                layout_second_sim = 2131362300;
                layout_sensitivity = 2131362301;
                layout_sim_settings = 2131362302;
                login_sim_one_value = 2131362317;
                login_sim_two_value = 2131362319;
                logo_menu = 2131362320;
                logo_menu_beacon = 2131362321;
                logo_menu_tracker = 2131362322;
                map_btn = 2131362323;
                map_view = 2131362325;
                mileage = 2131362376;
                mileage_value = 2131362380;
                ms_type = 2131362391;
                msg_gsm = 2131362393;
                msg_remain = 2131362397;
                msg_remain_icon = 2131362399;
                name = 2131362405;
                nav_feadback = 2131362407;
                nav_help = 2131362408;
                one = 2131362423;
                pager_content = 2131362431;
                password_sim_one_value = 2131362437;
                password_sim_two_value = 2131362439;
                pin_code_sim_one_value = 2131362445;
                pin_code_sim_two_value = 2131362447;
                points = 2131362448;
                power = 2131362449;
                power_icon = 2131362451;
                progress = 2131362454;
                repeat_container_delete = 2131362467;
                report_fast_button_group = 2131362470;
                request_balance_sim_one_value = 2131362472;
                request_balance_sim_two_value = 2131362474;
                root = 2131362478;
                rutorunTitle_container = 2131362482;
                rv_accounts = 2131362484;
                rv_brand_models = 2131362485;
                rv_delay = 2131362487;
                rv_notifications = 2131362490;
                rv_reminders = 2131362492;
                rv_time = 2131362493;
                satelites_val = 2131362496;
                satellites_count = 2131362498;
                seek_accelerometer_angle = 2131362524;
                seek_accelerometer_delay = 2131362525;
                seek_accelerometer_hit = 2131362526;
                seek_accelerometer_sensitivity = 2131362527;
                seek_motion_sensitivity = 2131362528;
                seek_voltage_calibration = 2131362529;
                sim1 = 2131362538;
                sim1_container = 2131362539;
                sim1_icon = 2131362540;
                sim2 = 2131362543;
                sim2_container = 2131362544;
                sim2_icon = 2131362545;
                sim_first = 2131362552;
                sim_first_container = 2131362553;
                sim_first_icon = 2131362554;
                sim_one = 2131362568;
                sim_one_balance = 2131362569;
                sim_one_container = 2131362570;
                sim_one_icon = 2131362571;
                sim_second = 2131362573;
                sim_second_container = 2131362574;
                sim_second_icon = 2131362575;
                sim_two = 2131362577;
                sim_two_balance = 2131362578;
                sim_two_container = 2131362579;
                sim_two_icon = 2131362580;
                speed = 2131362590;
                speed_dashboardsAo = 2131362592;
                speed_dashboardsIdl = 2131362593;
                speed_dashboardsWb = 2131362594;
                speed_engineTemp_icon = 2131362596;
                speed_engineTemp_title = 2131362597;
                speed_engineTemp_value = 2131362598;
                temperature = 2131362634;
                temperature_icon = 2131362636;
                text_accelerometer_angle = 2131362648;
                text_accelerometer_delay = 2131362649;
                text_accelerometer_hit = 2131362650;
                text_accelerometer_sensitivity = 2131362651;
                text_date = 2131362653;
                text_name = 2131362662;
                text_periodicly = 2131362663;
                text_sensitivity = 2131362664;
                text_voltage_calibration = 2131362666;
                three = 2131362670;
                tiet_currency_1 = 2131362672;
                tiet_currency_2 = 2131362673;
                tiet_miliage = 2131362676;
                tiet_miliage_title = 2131362677;
                tiet_name = 2131362678;
                tiet_name_title = 2131362679;
                til_date_value = 2131362680;
                til_mileage_value = 2131362681;
                time_ago = 2131362683;
                time_ago_icon = 2131362684;
                time_container = 2131362686;
                time_picker = 2131362687;
                timer = 2131362688;
                title_accelerometer_angle = 2131362700;
                title_accelerometer_delay = 2131362701;
                title_accelerometer_hit = 2131362702;
                title_accelerometer_sensitivity = 2131362703;
                toolbar = 2131362711;
                track_control = 2131362720;
                trackerControl = 2131362721;
                tracker_area = 2131362722;
                tracker_area_btn = 2131362723;
                tv_account = 2131362741;
                tv_address = 2131362742;
                tv_available_version_value = 2131362746;
                tv_brand_model = 2131362748;
                tv_brand_name = 2131362749;
                tv_cancel = 2131362751;
                tv_chosen_model_name = 2131362752;
                tv_clear_errors = 2131362753;
                tv_clear_notifications = 2131362754;
                tv_current_version_value = 2131362757;
                tv_eco_value_ao = 2131362759;
                tv_eco_value_idl = 2131362760;
                tv_eco_value_webasto = 2131362761;
                tv_error_status = 2131362762;
                tv_error_value = 2131362763;
                tv_max_speed_value_ao = 2131362764;
                tv_max_speed_value_idl = 2131362765;
                tv_max_speed_value_webasto = 2131362766;
                tv_no_notifications = 2131362768;
                tv_send = 2131362770;
                tv_yes = 2131362777;
                two = 2131362779;
                unitSettingAutoRunContainer = 2131362785;
                unitSettingAutoRun_days = 2131362786;
                unitSettingAutoRun_days_state = 2131362788;
                unitSettingAutoRun_temp = 2131362789;
                unitSettingAutoRun_temp_state = 2131362791;
                unitSettingAutoRun_useTimer = 2131362792;
                unitSettingAutoRun_useTimer_container = 2131362793;
                unitSettingCommand = 2131362796;
                unitSettingInvis = 2131362799;
                unitSettingLock = 2131362801;
                unitSettingLock_container = 2131362802;
                unitSettingNotif_connection = 2131362806;
                unitSettingNotif_evacuation = 2131362807;
                unitSettingNotif_evacuation_container = 2131362808;
                unitSettingNotif_hijack = 2131362809;
                unitSettingNotif_hijack_container = 2131362810;
                unitSettingNotif_voltage = 2131362811;
                unitSettingNotif_voltage_state = 2131362813;
                unitSettingPermissionContainer = 2131362815;
                unitSettingWbasto_heater_temp_state = 2131362822;
                unitSettingWbasto_heater_time_state = 2131362824;
                unitSettingWebasto_heater_level = 2131362825;
                unitSettingWebasto_heater_temp = 2131362827;
                unitSettingWebasto_heater_time = 2131362828;
                unitSettingsBeaconSchedule_day_container = 2131362836;
                unitSettingsBeaconSchedule_day_hours = 2131362837;
                unitSettingsBeaconSchedule_evening_container = 2131362839;
                unitSettingsBeaconSchedule_evening_hours = 2131362840;
                unitSettingsBeaconSchedule_morning_container = 2131362842;
                unitSettingsBeaconSchedule_morning_hours = 2131362843;
                unitSettingsBeaconSchedule_night_container = 2131362845;
                unitSettingsBeaconSchedule_night_hours = 2131362846;
                unitValet = 2131362847;
                unitValet_container = 2131362848;
                update_type = 2131362851;
                web_view = 2131362870;
            }
        }
        public static final class layout {
            private layout() {}

            public static final int activity_choose_car_model = 2131558428;

            public static final int activity_errors = 2131558429;

            public static final int activity_firmware_update = 2131558430;

            public static final int activity_first_start = 2131558431;

            public static final int activity_login_new = 2131558432;

            public static final int activity_main = 2131558433;

            public static final int activity_map = 2131558434;

            public static final int activity_messenger_bot_settings = 2131558435;

            public static final int activity_notifications = 2131558436;

            public static final int activity_power_safe_mode = 2131558437;

            public static final int activity_read_qrcode = 2131558438;

            public static final int activity_registry = 2131558439;

            public static final int activity_reminder = 2131558440;

            public static final int activity_reminders = 2131558441;

            public static final int activity_set_alarm = 2131558442;

            public static final int activity_set_beacon_schedule_hours = 2131558443;

            public static final int activity_set_beacon_v3_intermediate_points = 2131558444;

            public static final int activity_set_beacon_v3_start_delay = 2131558445;

            public static final int activity_set_frequency_sim = 2131558446;

            public static final int activity_set_positioning_sim = 2131558447;

            public static final int activity_splash = 2131558448;

            public static final int activity_unit_settings = 2131558449;

            public static final int activity_unit_settings2 = 2131558450;

            public static final int activity_web = 2131558451;

            public static final int activity_work_mode = 2131558452;

            public static final int app_bar_main = 2131558453;

            public static final int bottom_sheet_fragment = 2131558455;

            public static final int content_beacon_settings = 2131558456;

            public static final int content_beacon_settings_interval = 2131558457;

            public static final int content_beacon_settings_motion_sensor = 2131558458;

            public static final int content_beacon_settings_notifications = 2131558459;

            public static final int content_beacon_settings_sims = 2131558460;

            public static final int content_dialog_select_days = 2131558461;

            public static final int content_footer = 2131558462;

            public static final int content_info_ao = 2131558463;

            public static final int content_info_arnavi_l2 = 2131558464;

            public static final int content_info_beacon = 2131558465;

            public static final int content_info_idl = 2131558466;

            public static final int content_info_traker = 2131558467;

            public static final int content_info_webasto = 2131558468;

            public static final int content_login_appbar = 2131558469;

            public static final int content_login_create_step1 = 2131558470;

            public static final int content_login_create_step2 = 2131558471;

            public static final int content_login_enter = 2131558472;

            public static final int content_login_footer = 2131558473;

            public static final int content_login_start = 2131558474;

            public static final int content_login_start_old = 2131558475;

            public static final int content_main = 2131558476;

            public static final int content_map = 2131558477;

            public static final int content_notifications = 2131558478;

            public static final int content_qrcode = 2131558479;

            public static final int content_qrcode_manual = 2131558480;

            public static final int content_registry = 2131558481;

            public static final int content_reminder = 2131558482;

            public static final int content_reminders = 2131558483;

            public static final int content_settings_beacon_schedule = 2131558484;

            public static final int content_tracker_settings_new = 2131558485;

            public static final int content_unit_settings = 2131558486;

            public static final int content_unit_settings_accelerometer = 2131558487;

            public static final int content_unit_settings_autorun = 2131558488;

            public static final int content_unit_settings_general = 2131558489;

            public static final int content_unit_settings_misc = 2131558490;

            public static final int content_unit_settings_notifications = 2131558491;

            public static final int content_unit_settings_security = 2131558492;

            public static final int content_unit_settings_voltage = 2131558493;

            public static final int content_unit_settings_webasto = 2131558494;

            public static final int content_web = 2131558495;

            public static final int dialig_no_messenger_accounts = 2131558511;

            public static final int dialog_beacon_schedule_interval = 2131558512;

            public static final int dialog_beacon_schedule_interval_day = 2131558513;

            public static final int dialog_choose_account = 2131558514;

            public static final int dialog_clear_errors = 2131558515;

            public static final int dialog_clear_notifications = 2131558516;

            public static final int dialog_data_transfer = 2131558517;

            public static final int dialog_delete_messenger_account = 2131558518;

            public static final int dialog_find_parked_car = 2131558519;

            public static final int dialog_license = 2131558520;

            public static final int dialog_messenger_bot_code = 2131558521;

            public static final int dialog_remove_unit = 2131558522;

            public static final int fragment_alarm_set = 2131558523;

            public static final int fragment_alarms_set = 2131558524;

            public static final int fragment_arnavi_l2_settings = 2131558525;

            public static final int fragment_beacon_motion_sensor_mode = 2131558526;

            public static final int fragment_beacon_schedule_interval = 2131558527;

            public static final int fragment_beacon_settings = 2131558528;

            public static final int fragment_code_confirm = 2131558529;

            public static final int fragment_date_time_interval = 2131558530;

            public static final int fragment_device = 2131558531;

            public static final int fragment_dialog_access_share = 2131558532;

            public static final int fragment_frequency_sim = 2131558533;

            public static final int fragment_login_create_step_1 = 2131558534;

            public static final int fragment_login_create_step_2 = 2131558535;

            public static final int fragment_login_enter = 2131558536;

            public static final int fragment_osmdroid = 2131558537;

            public static final int fragment_permission_confirm = 2131558538;

            public static final int fragment_pin_confirm = 2131558539;

            public static final int fragment_pin_remove = 2131558540;

            public static final int fragment_pin_set = 2131558541;

            public static final int fragment_scan_qr_code = 2131558542;

            public static final int fragment_settings = 2131558543;

            public static final int fragment_temperature_set = 2131558544;

            public static final int fragment_temperature_set_only = 2131558545;

            public static final int fragment_threshold_input = 2131558546;

            public static final int fragment_timezone_set = 2131558547;

            public static final int fragment_tracker_settings = 2131558548;

            public static final int fragment_unit_settings = 2131558549;

            public static final int fragment_user_permission_set = 2131558550;

            public static final int fragment_voltage_set = 2131558551;

            public static final int fragment_yandex = 2131558552;

            public static final int info_arnavi_l2 = 2131558553;

            public static final int info_beacon2 = 2131558554;

            public static final int info_map_ao = 2131558555;

            public static final int info_map_beacon = 2131558556;

            public static final int info_map_traker = 2131558557;

            public static final int info_tracker = 2131558558;

            public static final int item_permission = 2131558559;

            public static final int item_permission_footer = 2131558560;

            public static final int items_choose = 2131558561;

            public static final int list_beacon_price_item = 2131558562;

            public static final int list_first_start_action = 2131558563;

            public static final int list_notification_date = 2131558564;

            public static final int list_notification_stat = 2131558565;

            public static final int list_reminder = 2131558566;

            public static final int list_settings_action_add_text = 2131558567;

            public static final int list_settings_action_sw_btn = 2131558568;

            public static final int list_settings_action_text = 2131558569;

            public static final int list_settings_action_text_edit = 2131558570;

            public static final int list_settings_alarms = 2131558571;

            public static final int locator_dialog_fragment = 2131558572;

            public static final int map_stop_bubble = 2131558573;

            public static final int nav_drawer_footer = 2131558598;

            public static final int nav_drawer_header = 2131558599;

            public static final int nav_header_main = 2131558600;

            public static final int progress = 2131558608;

            public static final int rv_item_messenger_account = 2131558609;

            public static final int rv_item_schedule_time = 2131558610;

            public static final int view_brand_model = 2131558615;

            public static final int view_choose_account = 2131558616;

            public static final int view_choose_model = 2131558617;

            public static final int view_controls_ao = 2131558618;

            public static final int view_controls_bk = 2131558619;

            public static final int view_controls_bk2 = 2131558620;

            public static final int view_controls_engine = 2131558621;

            public static final int view_controls_lnk = 2131558622;

            public static final int view_controls_lnk_arnavi_l2 = 2131558623;

            public static final int view_controls_lnk_beacon = 2131558624;

            public static final int view_controls_lnk_beacon_v3 = 2131558625;

            public static final int view_controls_wbst = 2131558626;

            public static final int view_custom_scanner = 2131558627;

            public static final int view_date_time_pecker = 2131558628;

            public static final int view_error = 2131558629;

            public static final int widget_track_control = 2131558630;
        }
        public static final class menu {
            private menu() {}

            public static final int menu_alarm = 2131623938;

            public static final int menu_alarms = 2131623939;

            public static final int menu_delete = 2131623940;

            public static final int menu_main = 2131623941;

            public static final int menu_map = 2131623942;

            public static final int menu_popup_map_layers = 2131623943;

            public static final int menu_popup_send_coords = 2131623944;

            public static final int menu_reminders = 2131623945;

            public static final int menu_save = 2131623946;
        }
        public static final class mipmap {
            private mipmap() {}

            public static final int ic_launcher = 2131689472;

            public static final int ic_launcher_new = 2131689473;

            public static final int ic_launcher_round = 2131689474;

            public static final int ic_status_bar = 2131689475;
        }
        public static final class plurals {
            private plurals() {}

            public static final int plurals_seconds = 2131755008;
        }
        public static final class raw {
            private raw() {}

            public static final int alarm = 2131820544;
        }
        public static final class string {
        private string() {}

        public static final int accept = 2131886109;

        public static final int access_fine_location = 2131886110;

        public static final int access_to_object = 2131886111;

        public static final int account_delete_confirmation_description = 2131886112;

        public static final int action_add_reminder = 2131886113;

        public static final int action_delete = 2131886114;

        public static final int action_map = 2131886115;

        public static final int action_notifications = 2131886116;

        public static final int action_pay = 2131886117;

        public static final int action_save = 2131886118;

        public static final int action_track = 2131886119;

        public static final int add_account = 2131886120;

        public static final int ago = 2131886121;

        public static final int all_unit = 2131886122;

        public static final int all_unit_data_deleted = 2131886123;

        public static final int apn = 2131886125;

        public static final int app_name = 2131886126;

        public static final int attention = 2131886129;

        public static final int attention_dialog = 2131886130;

        public static final int auto_arming = 2131886131;

        public static final int autostart_list_empty = 2131886132;

        public static final int back_pressed_msg = 2131886133;

        public static final int battery_voltage = 2131886136;

        public static final int beacon_online_off_command_in_query = 2131886137;

        public static final int beacon_online_on_command_in_query = 2131886138;

        public static final int beacon_settings_intermediate_points = 2131886139;

        public static final int beacon_settings_intermediate_points_disabled = 2131886140;

        public static final int beacon_settings_intermediate_points_every = 2131886141;

        public static final int beacon_settings_intermediate_points_title = 2131886142;

        public static final int beacon_settings_main_headers_interval = 2131886176;

        public static final int beacon_settings_main_headers_mode = 2131886177;

        public static final int beacon_settings_main_headers_motion_detect_state = 2131886178;

        public static final int beacon_settings_main_headers_motion_detector = 2131886179;

        public static final int beacon_settings_main_headers_motion_interval1 = 2131886180;

        public static final int beacon_settings_main_headers_motion_interval2 = 2131886181;

        public static final int beacon_settings_main_headers_period_hours = 2131886182;

        public static final int beacon_settings_main_headers_positioning_state = 2131886183;

        public static final int beacon_settings_main_headers_sim_first_state = 2131886184;

        public static final int beacon_settings_main_headers_time = 2131886185;

        public static final int beacon_settings_main_headers_timezone = 2131886186;

        public static final int beacon_settings_main_interval_days_template = 2131886187;

        public static final int beacon_settings_main_interval_hours_template = 2131886188;

        public static final int beacon_settings_main_interval_minutes_template = 2131886189;

        public static final int beacon_settings_main_interval_range_days = 2131886190;

        public static final int beacon_settings_main_interval_range_hours = 2131886191;

        public static final int beacon_settings_main_interval_range_minutes = 2131886192;

        public static final int beacon_settings_main_interval_range_off = 2131886193;

        public static final int beacon_settings_main_motion_interval_template = 2131886194;

        public static final int beacon_settings_main_motion_interval_template1 = 2131886195;

        public static final int beacon_settings_motion_end_hold = 2131886143;

        public static final int beacon_settings_motion_end_hold_subtitle = 2131886144;

        public static final int beacon_settings_motion_end_threshold_dialog_title = 2131886145;

        public static final int beacon_settings_motion_mode_12 = 2131886146;

        public static final int beacon_settings_motion_mode_for_time = 2131886147;

        public static final int beacon_settings_motion_mode_i1 = 2131886148;

        public static final int beacon_settings_motion_mode_i12 = 2131886149;

        public static final int beacon_settings_motion_mode_off = 2131886150;

        public static final int beacon_settings_motion_mode_on = 2131886151;

        public static final int beacon_settings_motion_mode_online = 2131886152;

        public static final int beacon_settings_motion_sensitivity = 2131886153;

        public static final int beacon_settings_motion_sensor_headers = 2131886160;

        public static final int beacon_settings_motion_start_hold = 2131886154;

        public static final int beacon_settings_motion_start_hold_subtitle = 2131886155;

        public static final int beacon_settings_motion_start_threshold_dialog_title = 2131886156;

        public static final int beacon_settings_motion_threshold_hint = 2131886157;

        public static final int beacon_settings_motion_threshold_hint_minute = 2131886158;

        public static final int beacon_settings_motion_threshold_template = 2131886159;

        public static final int beacon_settings_onlineSchedule_headers_interval = 2131886161;

        public static final int beacon_settings_positioning_mode_gps = 2131886162;

        public static final int beacon_settings_positioning_mode_gps10 = 2131886163;

        public static final int beacon_settings_positioning_mode_gps2 = 2131886164;

        public static final int beacon_settings_positioning_mode_gps3 = 2131886165;

        public static final int beacon_settings_positioning_mode_gps4 = 2131886166;

        public static final int beacon_settings_positioning_mode_gps5 = 2131886167;

        public static final int beacon_settings_positioning_mode_gps6 = 2131886168;

        public static final int beacon_settings_positioning_mode_gps7 = 2131886169;

        public static final int beacon_settings_positioning_mode_gps8 = 2131886170;

        public static final int beacon_settings_positioning_mode_gps9 = 2131886171;

        public static final int beacon_settings_positioning_mode_gps_and_gsm = 2131886172;

        public static final int beacon_settings_positioning_mode_gsm = 2131886173;

        public static final int beacon_settings_timezone_template = 2131886175;

        public static final int beacon_settings_timezone_title = 2131886174;

        public static final int by_date = 2131886198;

        public static final int by_mileage = 2131886199;

        public static final int cancel = 2131886210;

        public static final int cancel_button_dialog = 2131886211;

        public static final int check_qr_code = 2131886214;

        public static final int choose_account = 2131886215;

        public static final int choose_model = 2131886216;

        public static final int choose_model_default = 2131886217;

        public static final int choose_model_default_value = 2131886218;

        public static final int choose_model_title = 2131886219;

        public static final int chosen_model_name = 2131886220;

        public static final int clear = 2131886221;

        public static final int code_copied_toast = 2131886222;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886223;

        public static final int command_aborted = 2131886224;

        public static final int command_anti_evacuator_in_processing = 2131886225;

        public static final int command_auto_control_in_processing = 2131886226;

        public static final int command_beacon_online_in_processing = 2131886227;

        public static final int command_door_lock_in_processing = 2131886228;

        public static final int command_door_unlock_in_processing = 2131886229;

        public static final int command_doors_open_in_processing = 2131886230;

        public static final int command_engine_block_in_processing = 2131886231;

        public static final int command_engine_run_in_processing = 2131886232;

        public static final int command_engine_run_not_available = 2131886233;

        public static final int command_trunk_release_in_process = 2131886234;

        public static final int confirm_engine_block = 2131886254;

        public static final int confirm_engine_switch = 2131886255;

        public static final int confirm_engine_switch_indeterminate = 2131886256;

        public static final int confirm_engine_unblock = 2131886257;

        public static final int confirm_reg_code = 2131886258;

        public static final int confirm_start_beacon1_mode = 2131886259;

        public static final int confirm_start_beacon1_online = 2131886260;

        public static final int confirm_start_beacon1_online_nodays = 2131886261;

        public static final int confirm_start_beacon2_online = 2131886262;

        public static final int confirm_stop_beacon1_mode = 2131886263;

        public static final int confirm_stop_beacon1_online = 2131886264;

        public static final int confirm_stop_beacon2_online = 2131886265;

        public static final int copied = 2131886266;

        public static final int create_unit = 2131886267;

        public static final int current_mileage = 2131886268;

        public static final int d = 2131886270;

        public static final int data_transfer_interval_template_min = 2131886271;

        public static final int data_transfer_interval_template_sec = 2131886272;

        public static final int data_transfer_interval_title = 2131886273;

        public static final int data_transfer_mode_title = 2131886274;

        public static final int date_time_interval = 2131886275;

        public static final int day_every = 2131886276;

        public static final int day_friday = 2131886277;

        public static final int day_monday = 2131886278;

        public static final int day_none = 2131886279;

        public static final int day_saturday = 2131886280;

        public static final int day_short_custom = 2131886281;

        public static final int day_short_every = 2131886282;

        public static final int day_short_friday = 2131886283;

        public static final int day_short_monday = 2131886284;

        public static final int day_short_none = 2131886285;

        public static final int day_short_saturday = 2131886286;

        public static final int day_short_sunday = 2131886287;

        public static final int day_short_thursday = 2131886288;

        public static final int day_short_today = 2131886289;

        public static final int day_short_tuesday = 2131886290;

        public static final int day_short_wednesday = 2131886291;

        public static final int day_sunday = 2131886292;

        public static final int day_thursday = 2131886293;

        public static final int day_tuesday = 2131886294;

        public static final int day_wednesday = 2131886295;

        public static final int default_brand = 2131886296;

        public static final int default_model = 2131886297;

        public static final int default_web_client_id = 2131886298;

        public static final int demo = 2131886304;

        public static final int demoLogin = 2131886305;

        public static final int demoPass = 2131886306;

        public static final int description_clear_errors_dialog = 2131886307;

        public static final int description_clear_notifications_dialog = 2131886308;

        public static final int description_find_parked_car_dialog = 2131886309;

        public static final int deviceName = 2131886310;

        public static final int device_hwId = 2131886311;

        public static final int device_settings = 2131886312;

        public static final int device_type_beacon = 2131886313;

        public static final int device_type_car = 2131886314;

        public static final int eco_text = 2131886315;

        public static final int email = 2131886316;

        public static final int email_addr = 2131886317;

        public static final int email_subject = 2131886318;

        public static final int email_subject_car = 2131886319;

        public static final int empty_eco = 2131886320;

        public static final int empty_max_speed = 2131886321;

        public static final int enter = 2131886322;

        public static final int enter_the_code_manually = 2131886323;

        public static final int enter_the_qr_code_equipment = 2131886324;

        public static final int feedback = 2131886329;

        public static final int firebase_database_url = 2131886331;

        public static final int firmware_available_version = 2131886332;

        public static final int firmware_current_version = 2131886333;

        public static final int firmware_load_and_install = 2131886334;

        public static final int firmware_update = 2131886335;

        public static final int firmware_version = 2131886336;

        public static final int first_name = 2131886338;

        public static final int first_start_action_buy_device_link = 2131886339;

        public static final int first_start_action_instruction_link = 2131886340;

        public static final int first_start_option_add_device = 2131886341;

        public static final int first_start_option_buy_device = 2131886342;

        public static final int first_start_option_feedback = 2131886343;

        public static final int first_start_option_instruction = 2131886344;

        public static final int first_start_option_track_self = 2131886345;

        public static final int forget_pass = 2131886346;

        public static final int format_date = 2131886347;

        public static final int format_distance = 2131886348;

        public static final int format_time = 2131886360;

        public static final int from = 2131886361;

        public static final int gcm_defaultSenderId = 2131886362;

        public static final int google_api_key = 2131886363;

        public static final int google_app_id = 2131886364;

        public static final int google_crash_reporting_api_key = 2131886365;

        public static final int google_hybrid = 2131886366;

        public static final int google_satellite = 2131886367;

        public static final int google_standard = 2131886368;

        public static final int google_storage_bucket = 2131886369;

        public static final int h = 2131886370;

        public static final int help = 2131886371;

        public static final int help_link = 2131886372;

        public static final int hint_date = 2131886375;

        public static final int hint_mileage = 2131886376;

        public static final int imei = 2131886377;

        public static final int info_balance = 2131886378;

        public static final int info_battery_voltage = 2131886379;

        public static final int info_beacon_battery_level = 2131886380;

        public static final int info_beacon_battery_msgs = 2131886381;

        public static final int info_beacon_battery_voltage = 2131886382;

        public static final int info_beacon_gsm = 2131886383;

        public static final int info_clipboard_coordinate_label = 2131886384;

        public static final int info_engine = 2131886385;

        public static final int info_engine_temp = 2131886386;

        public static final int info_event = 2131886387;

        public static final int info_fuel = 2131886388;

        public static final int info_idl_control_warning = 2131886389;

        public static final int info_last_msg = 2131886390;

        public static final int info_location_source = 2131886391;

        public static final int info_mileage = 2131886392;

        public static final int info_off = 2131886393;

        public static final int info_on = 2131886394;

        public static final int info_online_mode = 2131886395;

        public static final int info_protection = 2131886396;

        public static final int info_satellite = 2131886397;

        public static final int info_show_map_fragment = 2131886400;

        public static final int info_show_map_permission_denied = 2131886398;

        public static final int info_show_map_permission_not_granted = 2131886399;

        public static final int info_sim1 = 2131886401;

        public static final int info_sim2 = 2131886402;

        public static final int info_speed = 2131886403;

        public static final int info_temperature = 2131886404;

        public static final int info_timer = 2131886405;

        public static final int info_tracker_connection = 2131886406;

        public static final int info_tracker_default_name = 2131886407;

        public static final int interval_range_day_days = 2131886408;

        public static final int interval_range_day_hours = 2131886409;

        public static final int interval_range_days = 2131886410;

        public static final int interval_range_hours = 2131886411;

        public static final int interval_range_minutes = 2131886412;

        public static final int interval_range_seconds = 2131886413;

        public static final int it_was_communication = 2131886414;

        public static final int last_name = 2131886415;

        public static final int license = 2131886469;

        public static final int license_link = 2131886470;

        public static final int link_will_be_available = 2131886471;

        public static final int loading = 2131886472;

        public static final int login_sim_title = 2131886473;

        public static final int logout = 2131886474;

        public static final int main_fragment_wrong_pass_error = 2131886475;

        public static final int main_screen_no_permission = 2131886476;

        public static final int main_screen_press_to_start = 2131886477;

        public static final int main_screen_balance_free = 2131886478;

        public static final int main_screen_balance_template = 2131886479;

        public static final int message_title_battery = 2131886497;

        public static final int message_title_evacuation = 2131886498;

        public static final int message_title_hijacking = 2131886499;

        public static final int message_title_lost_connection = 2131886500;

        public static final int message_title_obtain_connection = 2131886501;

        public static final int message_title_reminder = 2131886502;

        public static final int messenger_code_dialog_cancel = 2131886503;

        public static final int messenger_code_dialog_copy_token = 2131886504;

        public static final int messenger_code_dialog_description = 2131886505;

        public static final int messenger_code_dialog_open_messenger = 2131886506;

        public static final int messenger_code_dialog_title = 2131886507;

        public static final int mileage = 2131886508;

        public static final int min = 2131886509;

        public static final int more = 2131886510;

        public static final int moving_sensor_freezing_title = 2131886511;

        public static final int name = 2131886514;

        public static final int navigation_drawer_close = 2131886515;

        public static final int navigation_drawer_open = 2131886516;

        public static final int network_error_connection_timeout = 2131886517;

        public static final int network_error_group_not_exist = 2131886518;

        public static final int network_error_internet_connection = 2131886519;

        public static final int network_error_login = 2131886520;

        public static final int network_error_login_already_exist = 2131886521;

        public static final int network_error_login_pass_dns = 2131886522;

        public static final int network_error_no_params = 2131886523;

        public static final int network_error_password = 2131886524;

        public static final int network_error_permission = 2131886525;

        public static final int network_error_server = 2131886526;

        public static final int network_error_share_link_expired = 2131886527;

        public static final int network_error_unit_already_exist = 2131886528;

        public static final int network_error_unit_not_exist = 2131886529;

        public static final int network_error_unknown = 2131886530;

        public static final int network_error_unknown_service = 2131886531;

        public static final int network_error_user_blocked = 2131886532;

        public static final int network_error_username_taken = 2131886533;

        public static final int network_error_zone_not_exist = 2131886534;

        public static final int next = 2131886535;

        public static final int next_message_time_template = 2131886536;

        public static final int next_message_time_unknown = 2131886537;

        public static final int no_accounts = 2131886538;

        public static final int no_accounts_description = 2131886539;

        public static final int no_errors_message = 2131886540;

        public static final int no_last_messages = 2131886541;

        public static final int no_notifications = 2131886542;

        public static final int notification_alarm_channel_name = 2131886543;

        public static final int notification_default_channel_name = 2131886544;

        public static final int notification_permission_button_text = 2131886550;

        public static final int notification_permission_rationale = 2131886551;

        public static final int notification_permission_rationale_in_settings_message = 2131886552;

        public static final int notification_permission_title = 2131886553;

        public static final int notifications = 2131886554;

        public static final int ok = 2131886556;

        public static final int ok_button = 2131886557;

        public static final int ok_ok = 2131886558;

        public static final int one_day = 2131886559;

        public static final int one_week = 2131886560;

        public static final int open_access_to_object = 2131886561;

        public static final int osm = 2131886562;

        public static final int other = 2131886589;

        public static final int password = 2131886590;

        public static final int password_sim_title = 2131886591;

        public static final int pending_error = 2131886597;

        public static final int permanent_error = 2131886598;

        public static final int phone = 2131886599;

        public static final int pin_code = 2131886600;

        public static final int pin_code_confirm_title = 2131886601;

        public static final int pin_code_set_text = 2131886602;

        public static final int pin_code_set_title = 2131886603;

        public static final int pin_code_sim_title = 2131886604;

        public static final int power_safety_economy = 2131886605;

        public static final int power_safety_mode_title = 2131886606;

        public static final int power_safety_standart = 2131886607;

        public static final int power_safety_ultra_economy = 2131886608;

        public static final int project_id = 2131886609;

        public static final int reg_code = 2131886611;

        public static final int reg_code_message = 2131886612;

        public static final int registration = 2131886613;

        public static final int remember_password = 2131886614;

        public static final int reminder = 2131886615;

        public static final int reminders = 2131886616;

        public static final int replenish_the_balance = 2131886617;

        public static final int request_balance_sim_title = 2131886618;

        public static final int roboto_light = 2131886620;

        public static final int scan_qr_code = 2131886622;

        public static final int scan_the_qr_code_equipment = 2131886623;

        public static final int sec = 2131886625;

        public static final int send_again = 2131886626;

        public static final int send_email = 2131886627;

        public static final int send_errors_dialog = 2131886628;

        public static final int send_link_title = 2131886629;

        public static final int send_location_title = 2131886630;

        public static final int send_sms = 2131886631;

        public static final int sensors_text_button_pressed = 2131886632;

        public static final int sensors_text_end_movement = 2131886633;

        public static final int sensors_text_event_course = 2131886634;

        public static final int sensors_text_event_distance = 2131886635;

        public static final int sensors_text_event_reset = 2131886636;

        public static final int sensors_text_event_speed = 2131886637;

        public static final int sensors_text_event_time = 2131886638;

        public static final int sensors_text_event_usb = 2131886639;

        public static final int sensors_text_interval = 2131886640;

        public static final int sensors_text_movement_sensor = 2131886641;

        public static final int sensors_text_start_movement = 2131886642;

        public static final int set_autorun_temp_incorrect = 2131886643;

        public static final int settings = 2131886648;

        public static final int settings_unit = 2131886649;

        public static final int signup = 2131886650;

        public static final int sim_frequency_at_every_start = 2131886651;

        public static final int sim_frequency_not_use = 2131886652;

        public static final int sim_frequency_once_a_day = 2131886653;

        public static final int sim_frequency_once_a_month = 2131886654;

        public static final int sim_frequency_once_a_week = 2131886655;

        public static final int sim_frequency_once_a_year = 2131886656;

        public static final int six_hours = 2131886657;

        public static final int speed = 2131886659;

        public static final int speed_km_h = 2131886660;

        public static final int speed_textView_220 = 2131886661;

        public static final int stored_error = 2131886664;

        public static final int telegram = 2131886665;

        public static final int telegram_messaging_title = 2131886666;

        public static final int template_beacon_left_days = 2131886667;

        public static final int template_beacon_left_msg = 2131886668;

        public static final int template_coordinates = 2131886669;

        public static final int template_econometr = 2131886670;

        public static final int template_fuel_level = 2131886671;

        public static final int template_mileage = 2131886672;

        public static final int template_power = 2131886673;

        public static final int template_power_percent = 2131886674;

        public static final int template_power_remain = 2131886675;

        public static final int template_speed = 2131886676;

        public static final int template_temperature = 2131886677;

        public static final int template_time_ago = 2131886678;

        public static final int template_time_now_and_ago = 2131886679;

        public static final int template_voltage_calibration = 2131886680;

        public static final int time = 2131886681;

        public static final int title_errors = 2131886682;

        public static final int title_remove_autostart_alarm = 2131886683;

        public static final int title_remove_reminder = 2131886684;

        public static final int title_remove_unit = 2131886685;

        public static final int title_save_changes = 2131886686;

        public static final int title_set_mileage_proposal = 2131886687;

        public static final int to = 2131886688;

        public static final int today = 2131886689;

        public static final int top_up_balance = 2131886690;

        public static final int tracker_another_phone = 2131886692;

        public static final int tracker_enter_name_dialog_title = 2131886693;

        public static final int tracker_need_gps_permission = 2131886694;

        public static final int tracker_need_imei_permission_full = 2131886695;

        public static final int tracker_need_imei_permission_short = 2131886696;

        public static final int tracker_permission_gps_denied = 2131886697;

        public static final int tracker_permission_imei_denied = 2131886698;

        public static final int tracker_settings_need_imei_permission = 2131886699;

        public static final int tracker_settings_permission_imei_denied = 2131886700;

        public static final int tracker_settings_update_auto = 2131886701;

        public static final int tracker_settings_update_mode1 = 2131886702;

        public static final int tracker_settings_update_mode2 = 2131886703;

        public static final int tracker_wrong_name_error = 2131886704;

        public static final int twelve_hours = 2131886705;

        public static final int two_gis = 2131886706;

        public static final int two_week = 2131886707;

        public static final int type = 2131886708;

        public static final int unable_get_coordinates = 2131886709;

        public static final int unit_block_beacon_saving_rejected_message = 2131886710;

        public static final int unit_block_beacon_saving_rejected_title = 2131886711;

        public static final int unit_block_confirm_lock = 2131886712;

        public static final int unit_block_confirm_lock_fee_template = 2131886713;

        public static final int unit_block_confirm_unlock = 2131886714;

        public static final int unit_block_confirm_unlock_fee_template = 2131886715;

        public static final int unit_block_revival = 2131886716;

        public static final int unit_blocked = 2131886717;

        public static final int unit_firmware_update = 2131886718;

        public static final int unit_locked_notification_restriction = 2131886719;

        public static final int unit_overdraw_notification_restriction = 2131886720;

        public static final int unit_permission_dialog_email_message = 2131886721;

        public static final int unit_permission_dialog_title = 2131886722;

        public static final int unit_settings_auto_run_button_remove = 2131886723;

        public static final int unit_settings_auto_run_time_date = 2131886724;

        public static final int unit_settings_auto_run_time_repeat = 2131886725;

        public static final int unit_settings_auto_run_time_time = 2131886726;

        public static final int unit_settings_auto_run_time_timer = 2131886727;

        public static final int unit_settings_auto_run_time_title = 2131886728;

        public static final int unit_settings_error_no_temperature_sensors = 2131886729;

        public static final int unit_settings_main_auto_temp = 2131886749;

        public static final int unit_settings_main_auto_temp_hint = 2131886750;

        public static final int unit_settings_main_auto_time = 2131886751;

        public static final int unit_settings_main_auto_timer = 2131886752;

        public static final int unit_settings_main_auto_timezone = 2131886753;

        public static final int unit_settings_main_auto_title_general = 2131886754;

        public static final int unit_settings_main_auto_title_shedeller = 2131886755;

        public static final int unit_settings_main_beacon_currency_1 = 2131886756;

        public static final int unit_settings_main_beacon_currency_2 = 2131886757;

        public static final int unit_settings_main_beacon_currency_default = 2131886758;

        public static final int unit_settings_main_beacon_currency_hint = 2131886759;

        public static final int unit_settings_main_beacon_headers_misc = 2131886760;

        public static final int unit_settings_main_beacon_schedule_day = 2131886761;

        public static final int unit_settings_main_beacon_schedule_evening = 2131886762;

        public static final int unit_settings_main_beacon_schedule_morning = 2131886763;

        public static final int unit_settings_main_beacon_schedule_night = 2131886764;

        public static final int unit_settings_main_beacon_schedule_set_time = 2131886765;

        public static final int unit_settings_main_headers_acc = 2131886766;

        public static final int unit_settings_main_headers_acc_angle = 2131886767;

        public static final int unit_settings_main_headers_acc_delay = 2131886768;

        public static final int unit_settings_main_headers_acc_hit = 2131886769;

        public static final int unit_settings_main_headers_acc_operation_delay = 2131886770;

        public static final int unit_settings_main_headers_acc_sens = 2131886771;

        public static final int unit_settings_main_headers_acc_sensitivity = 2131886772;

        public static final int unit_settings_main_headers_autorun = 2131886773;

        public static final int unit_settings_main_headers_beacon_onlineSchedule = 2131886774;

        public static final int unit_settings_main_headers_firmware = 2131886775;

        public static final int unit_settings_main_headers_main = 2131886776;

        public static final int unit_settings_main_headers_misc = 2131886777;

        public static final int unit_settings_main_headers_notif = 2131886778;

        public static final int unit_settings_main_headers_permission = 2131886779;

        public static final int unit_settings_main_headers_secure = 2131886780;

        public static final int unit_settings_main_headers_sims_one = 2131886781;

        public static final int unit_settings_main_headers_sims_two = 2131886782;

        public static final int unit_settings_main_headers_voltage = 2131886783;

        public static final int unit_settings_main_headers_voltage_title = 2131886784;

        public static final int unit_settings_main_headers_wbasto = 2131886785;

        public static final int unit_settings_main_main_car_invisible = 2131886786;

        public static final int unit_settings_main_main_delay_service = 2131886787;

        public static final int unit_settings_main_main_mileage = 2131886788;

        public static final int unit_settings_main_main_name = 2131886789;

        public static final int unit_settings_main_main_pin = 2131886790;

        public static final int unit_settings_main_main_valet = 2131886791;

        public static final int unit_settings_main_notif_anti_ev = 2131886792;

        public static final int unit_settings_main_notif_anti_hijack = 2131886793;

        public static final int unit_settings_main_notif_connection = 2131886794;

        public static final int unit_settings_main_notif_volt = 2131886795;

        public static final int unit_settings_main_permission_add = 2131886796;

        public static final int unit_settings_main_permission_header = 2131886797;

        public static final int unit_settings_main_permission_title = 2131886798;

        public static final int unit_settings_main_temperature = 2131886799;

        public static final int unit_settings_main_temperature_decreases = 2131886800;

        public static final int unit_settings_main_temperature_increases = 2131886801;

        public static final int unit_settings_main_temperature_ok = 2131886802;

        public static final int unit_settings_main_volt_hint = 2131886803;

        public static final int unit_settings_main_volt_state = 2131886804;

        public static final int unit_settings_main_volt_title = 2131886805;

        public static final int unit_settings_main_wbasto_heater_level = 2131886806;

        public static final int unit_settings_main_wbasto_heater_level_max = 2131886807;

        public static final int unit_settings_main_wbasto_heater_level_med = 2131886808;

        public static final int unit_settings_main_wbasto_heater_level_min = 2131886809;

        public static final int unit_settings_main_wbasto_heater_temp = 2131886810;

        public static final int unit_settings_main_wbasto_heater_time = 2131886811;

        public static final int unit_settings_main_wbasto_temp = 2131886812;

        public static final int unit_settings_main_wbasto_time = 2131886813;

        public static final int unit_settings_name_hint = 2131886730;

        public static final int unit_settings_pass_del_equal_error = 2131886731;

        public static final int unit_settings_pass_delete_btn = 2131886732;

        public static final int unit_settings_pass_empty_error = 2131886733;

        public static final int unit_settings_pass_hint = 2131886734;

        public static final int unit_settings_pass_no_credents = 2131886735;

        public static final int unit_settings_pass_pass = 2131886736;

        public static final int unit_settings_pass_repeat = 2131886737;

        public static final int unit_settings_pass_repeat_hint = 2131886738;

        public static final int unit_settings_pass_save_btn = 2131886739;

        public static final int unit_settings_pass_set_credents_confirm = 2131886740;

        public static final int unit_settings_pass_set_credents_setts = 2131886741;

        public static final int unit_settings_pass_set_equal_error = 2131886742;

        public static final int unit_settings_pass_use_credents = 2131886743;

        public static final int unit_settings_sim_apn_hint = 2131886744;

        public static final int unit_settings_sim_login_hint = 2131886745;

        public static final int unit_settings_sim_password_hint = 2131886746;

        public static final int unit_settings_sim_pin_code_hint = 2131886747;

        public static final int unit_settings_sim_request_balance_hint = 2131886748;

        public static final int unknown_error_text = 2131886815;

        public static final int update = 2131886816;

        public static final int update_app = 2131886817;

        public static final int user = 2131886818;

        public static final int user_add = 2131886819;

        public static final int v_max_text = 2131886820;

        public static final int validator_mileage = 2131886821;

        public static final int version_template = 2131886822;

        public static final int visicom = 2131886823;

        public static final int wait = 2131886824;

        public static final int webasto_error_dialog_message = 2131886825;

        public static final int week = 2131886826;

        public static final int welcome_text_1 = 2131886827;

        public static final int welcome_text_2 = 2131886828;

        public static final int welcome_text_3 = 2131886829;

        public static final int welcome_text_4 = 2131886830;

        public static final int welcome_title_1 = 2131886831;

        public static final int welcome_title_2 = 2131886832;

        public static final int welcome_title_3 = 2131886833;

        public static final int welcome_title_4 = 2131886834;

        public static final int wikimapia = 2131886835;

        public static final int work_mode_beacon = 2131886836;

        public static final int work_mode_title = 2131886837;

        public static final int work_mode_tracker = 2131886838;

        public static final int yandex_people = 2131886839;

        public static final int yandex_satellite = 2131886840;

        public static final int yandex_standard = 2131886841;

        public static final int yes_button_dialog = 2131886842;

        public static final int yesterday = 2131886843;

        public static final int your_imei = 2131886849;

        public static final int zerro_balance = 2131886850;
    }
        public static final class style {
            private style() {}

            public static final int AddNewItemTypeRadioButton = 2131951616;

            public static final int AppTheme = 2131951623;

            public static final int AppTheme_AppBarOverlay = 2131951624;

            public static final int AppTheme_Dialog = 2131951625;

            public static final int AppTheme_NoActionBar = 2131951626;

            public static final int AppTheme_NoActionBar_Main = 2131951627;

            public static final int AppTheme_PopupOverlay = 2131951628;

            public static final int AppTheme_Widget_EditText = 2131951629;

            public static final int BottomDialogAnimation = 2131951820;

            public static final int DashboardInfoTableIcon = 2131951824;

            public static final int DashboardInfoTableText = 2131951825;

            public static final int DashboardInfoTableTextTitle = 2131951826;

            public static final int MyDialogStyle = 2131951874;

            public static final int NumberPickerStyle = 2131951875;

            public static final int SplashTheme = 2131951907;

            public static final int UnitSettingsDivider = 2131952057;

            public static final int UnitSettingsDividerRemove = 2131952058;

            public static final int UnitSettingsHeaders = 2131952059;

            public static final int UnitSettingsNumberPickerStyle = 2131952060;

            public static final int UnitSettingsRrepeat_container = 2131952061;

            public static final int UnitSettingsRrepeat_container_delete = 2131952062;

            public static final int UnitSettingsSwitcher = 2131952063;

            public static final int UnitSettingsSwitcherAlarm = 2131952064;

            public static final int UnitSettingsSwitcherAlarmTitle = 2131952065;

            public static final int UnitSettingsSwitcherTitle = 2131952066;

            public static final int UnitSettingsTemperatureValue = 2131952067;

            public static final int Welcome_Flipper_Container = 2131952068;

            public static final int Welcome_Flipper_Text = 2131952069;

            public static final int Welcome_Flipper_Title = 2131952070;

            public static final int blueRadioButtonBase = 2131952194;

            public static final int blueRadioButtonCenter = 2131952195;

            public static final int blueRadioButtonLeft = 2131952196;

            public static final int blueRadioButtonRight = 2131952197;

            public static final int controlAO_Btn = 2131952198;

            public static final int controlAO_CenterBtn = 2131952199;

            public static final int controlAO_CenterHolder = 2131952200;

            public static final int dialog_day_image = 2131952201;
        }
        public static final class styleable {
            private styleable() {}

            public static final int MaxWidthLayout_maxHeight = 0;

            public static final int MaxWidthLayout_maxWidth = 1;

            public static final int MultiStateButton_active = 0;

            public static final int MultiStateButton_activeNone = 1;

            public static final int MultiStateButton_activeOff = 2;

            public static final int MultiStateButton_activeOn = 3;

            public static final int MultiStateButton_activeReady = 4;

            public static final int NoImeEditText_showSoftInputWindow = 0;

            public static final int[] MaxWidthLayout = new int[]{2130969004, 2130969006};

            public static final int[] MultiStateButton = new int[]{2130968611, 2130968612, 2130968613, 2130968614, 2130968615};

            public static final int[] NoImeEditText = new int[]{2130969101};
        }
        public static final class xml {
            private xml() {}

            public static final int network_security_config = 2132082688;
        }
    }
