package com.zenmeno.core;

public final class R {

    public static final class drawable {
        public static final int battery_check = 2131230846;
        public static final int btn_adas_calibration_hd = 2131230913;
        public static final int btn_adas_calibration_normal = 2131230914;
        public static final int btn_adas_commercial_normal = 2131230915;
        public static final int btn_adas_description_hd = 2131230916;
        public static final int btn_adas_description_normal = 2131230917;
        public static final int btn_adas_instruction_hd = 2131230918;
        public static final int btn_adas_instruction_normal = 2131230919;
        public static final int btn_adas_operate_guide_hd = 2131230920;
        public static final int btn_adas_operate_guide_normal = 2131230921;
        public static final int btn_adas_passenger_normal = 2131230922;
        public static final int current_clamp = 2131231184;
        public static final int customer_management = 2131231191;
        public static final int drawable_left_ablout = 2131231249;
        public static final int drawable_left_ait = 2131231250;
        public static final int drawable_left_autoupgrade = 2131231251;
        public static final int drawable_left_card_status = 2131231252;
        public static final int drawable_left_connectoractivate = 2131231253;
        public static final int drawable_left_diagnose_unit = 2131231254;
        public static final int drawable_left_firmrepair = 2131231255;
        public static final int drawable_left_home_other = 2131231257;
        public static final int drawable_left_jiuzhang_set = 2131231258;
        public static final int drawable_left_log_manager = 2131231259;
        public static final int drawable_left_logout = 2131231260;
        public static final int drawable_left_mergereport = 2131231261;
        public static final int drawable_left_my_order = 2131231262;
        public static final int drawable_left_myconnector = 2131231263;
        public static final int drawable_left_mymessage = 2131231264;
        public static final int drawable_left_myreport = 2131231265;
        public static final int drawable_left_online_service = 2131231266;
        public static final int drawable_left_orientation = 2131231267;
        public static final int drawable_left_print = 2131231268;
        public static final int drawable_left_profile = 2131231269;
        public static final int drawable_left_pwd = 2131231270;
        public static final int drawable_left_sample_ds_setting = 2131231271;
        public static final int drawable_left_sernum_manager = 2131231272;
        public static final int drawable_left_setting = 2131231273;
        public static final int drawable_left_sgw_card_status = 2131231274;
        public static final int drawable_left_share_setting = 2131231276;
        public static final int drawable_left_software_status = 2131231278;
        public static final int drawable_left_statistics = 2131231279;
        public static final int drawable_left_store_setting = 2131231280;
        public static final int drawable_left_subsn = 2131231281;
        public static final int drawable_left_user_manager = 2131231282;
        public static final int drawable_left_vehicle_voltage = 2131231283;
        public static final int drawable_left_wallet = 2131231284;
        public static final int drawable_left_wifi_print = 2131231285;
        public static final int drawleft_quick_start = 2131231286;
        public static final int drawleft_software_clear_normal_throttle = 2131231287;
        public static final int energy_diagnose = 2131231309;
        public static final int ev_reset_bcr = 2131231312;
        public static final int ev_reset_compa = 2131231313;
        public static final int ev_reset_epa = 2131231314;
        public static final int ev_reset_epr = 2131231315;
        public static final int ev_reset_hvpo = 2131231316;
        public static final int home_page_diag_repair_record_normal = 2131231552;
        public static final int home_page_diagnose_community = 2131231553;
        public static final int home_page_recommend = 2131231554;
        public static final int home_page_report = 2131231555;
        public static final int home_page_tablet_setting = 2131231556;
        public static final int icon_adas_best_practices = 2131231602;
        public static final int icon_adas_demo = 2131231603;
        public static final int icon_adas_demo_hd = 2131231604;
        public static final int icon_adas_test_car_model = 2131231605;
        public static final int icon_adas_test_car_model_hd = 2131231606;
        public static final int icon_adas_vedios = 2131231607;
        public static final int icon_adas_vedios_hd = 2131231608;
        public static final int icon_prog3 = 2131231627;
        public static final int icon_tech_data_normal = 2131231630;
        public static final int info = 2131231654;
        public static final int infoicon = 2131231655;
        public static final int new_energy_check = 2131231779;
        public static final int new_energy_station = 2131231780;
        public static final int newui_automovite_technology_handbook = 2131231781;
        public static final int newui_communication_settings = 2131231782;
        public static final int newui_contact_us = 2131231783;
        public static final int newui_dtc_help = 2131231784;
        public static final int newui_euro_workshop = 2131231785;
        public static final int newui_facebook = 2131231786;
        public static final int newui_flow_information = 2131231787;
        public static final int newui_flow_information_s = 2131231788;
        public static final int newui_imreadiness = 2131231789;
        public static final int newui_launch_repair_infomation = 2131231790;
        public static final int newui_mall = 2131231791;
        public static final int newui_newsletter = 2131231792;
        public static final int newui_official_website = 2131231793;
        public static final int newui_operation_guide = 2131231794;
        public static final int newui_pick_up_icon = 2131231795;
        public static final int newui_product_consultation = 2131231796;
        public static final int newui_product_description = 2131231797;
        public static final int newui_product_news = 2131231798;
        public static final int newui_query_and_renew = 2131231799;
        public static final int newui_repair_repair_case = 2131231800;
        public static final int newui_training_videos = 2131231801;
        public static final int newui_work_order_icon = 2131231802;
        public static final int resetacini = 2131231942;
        public static final int resetadblue = 2131231943;
        public static final int resetafs = 2131231944;
        public static final int resetairbag = 2131231945;
        public static final int resetairfuel = 2131231946;
        public static final int resetbleed = 2131231947;
        public static final int resetbms = 2131231948;
        public static final int resetbox = 2131231949;
        public static final int resetbrake = 2131231950;
        public static final int resetclutch = 2131231951;
        public static final int resetcoolant = 2131231952;
        public static final int resetdpf = 2131231953;
        public static final int resetecu = 2131231954;
        public static final int resetegr = 2131231955;
        public static final int resetengpbm = 2131231956;
        public static final int resetets = 2131231957;
        public static final int resetfrm = 2131231958;
        public static final int resetgear = 2131231959;
        public static final int resetgpf = 2131231960;
        public static final int resethvolbat = 2131231961;
        public static final int reseticcs = 2131231962;
        public static final int resetimmo = 2131231963;
        public static final int resetinjec = 2131231964;
        public static final int resetlanguage = 2131231965;
        public static final int resetmotang = 2131231966;
        public static final int resetnoxsensor = 2131231967;
        public static final int resetodo = 2131231968;
        public static final int resetoil = 2131231969;
        public static final int resetprog = 2131231970;
        public static final int resetsas = 2131231971;
        public static final int resetseat = 2131231972;
        public static final int resetstopstart = 2131231973;
        public static final int resetsun = 2131231974;
        public static final int resetsus = 2131231975;
        public static final int resettpms = 2131231976;
        public static final int resettransport = 2131231977;
        public static final int resetturbo = 2131231978;
        public static final int resettyre = 2131231979;
        public static final int resetwindow = 2131231980;
        public static final int right_top_btn_feedback_check = 2131231988;
        public static final int right_top_btn_feedback_disable = 2131231989;
        public static final int right_top_btn_feedback_normal = 2131231990;
        public static final int right_top_btn_maintainance_check = 2131231991;
        public static final int right_top_btn_maintainance_disable = 2131231992;
        public static final int right_top_btn_maintainance_normal = 2131231993;
        public static final int right_top_btn_shop_check = 2131231994;
        public static final int right_top_btn_shop_disable = 2131231995;
        public static final int right_top_btn_shop_normal = 2131231996;
        public static final int select_right_top_btn_feedback = 2131232126;
        public static final int select_right_top_btn_maintainance = 2131232127;
        public static final int select_right_top_btn_mall = 2131232128;
        public static final int tech_train = 2131232300;
        public static final int tools_album_normal = 2131232315;
        public static final int tools_album_normal_s = 2131232316;
        public static final int tools_bst360_new = 2131232319;
        public static final int tools_calculator_normal = 2131232320;
        public static final int tools_endoscopy = 2131232321;
        public static final int tools_endoscopy_pressed = 2131232322;
        public static final int tools_file_manager = 2131232323;
        public static final int tools_mail_normal = 2131232325;
        public static final int tools_multimeter_car7 = 2131232327;
        public static final int tools_multimeter_newenery = 2131232328;
        public static final int tools_oscilloscope_car7 = 2131232330;
        public static final int tools_oscilloscope_newenery = 2131232331;
        public static final int tools_ota_upgrade_normal = 2131232332;
        public static final int tools_screen_recording = 2131232334;
        public static final int tools_system_setting_normal = 2131232336;
        public static final int tools_team_viewer_normal = 2131232337;
        public static final int tools_team_viewer_normal_quicksupport = 2131232338;
        public static final int tools_video_player_normal = 2131232339;
        public static final int tools_wallet_normal = 2131232340;
        public static final int vw8848_icon = 2131232397;
        public static final int web_remote_help = 2131232407;
        public static final int web_remote_tech = 2131232408;
        public static final int web_remote_tech_web = 2131232409;

        private drawable() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755018;
        public static final int AppTheme = 2131755019;

        private style() {
        }
    }

    public static final class color {
        public static final int important_for_content = 2131099875;

        private color() {
        }
    }

    public static final class bool {
        public static final int is_reset_textSize = 2131034118;

        private bool() {
        }
    }

    public static final class layout {
        public static final int layout_toast;
        public static final int remote_service_binding = 2131493393;

        static {
            layout_toast = 2131493299;
        }

        private layout() {
        }
    }

    public static final class id {
        public static final int ProductListView = 2131296268;
        public static final int toast_message;

        static {
            toast_message = 2131298181;
        }

        private id() {
        }
    }

    public static final class string {
        public static final int RESETACINI_APP = 2131689907;
        public static final int RESETADBLUE_APP = 2131689908;
        public static final int RESETAFS_APP = 2131689909;
        public static final int RESETAIRBAG_APP = 2131689910;
        public static final int RESETAIRFUEL_APP = 2131689911;
        public static final int RESETBLEED = 2131689912;
        public static final int RESETBLEED_APP = 2131689913;
        public static final int RESETBMS = 2131689915;
        public static final int RESETBMS_APP = 2131689916;
        public static final int RESETBOX_APP = 2131689918;
        public static final int RESETBRAKE = 2131689919;
        public static final int RESETBRAKE_APP = 2131689920;
        public static final int RESETCLUTCH_APP = 2131689922;
        public static final int RESETCOOLANT_APP = 2131689923;
        public static final int RESETDPF = 2131689924;
        public static final int RESETDPF_APP = 2131689925;
        public static final int RESETECU_APP = 2131689927;
        public static final int RESETEGR_APP = 2131689928;
        public static final int RESETENGPBM_APP = 2131689929;
        public static final int RESETETS = 2131689930;
        public static final int RESETETS_APP = 2131689931;
        public static final int RESETFRM_APP = 2131689933;
        public static final int RESETGATE_APP = 2131689934;
        public static final int RESETGEAR_APP = 2131689935;
        public static final int RESETGPF_APP = 2131689936;
        public static final int RESETHVOLBAT_APP = 2131689937;
        public static final int RESETICCS_APP = 2131689938;
        public static final int RESETIMMO_APP = 2131689939;
        public static final int RESETINJEC_APP = 2131689940;
        public static final int RESETLANGUAGE_APP = 2131689941;
        public static final int RESETMOTANG_APP = 2131689942;
        public static final int RESETNOXSENSOR_APP = 2131689943;
        public static final int RESETODO_APP = 2131689944;
        public static final int RESETOIL = 2131689945;
        public static final int RESETOIL_APP = 2131689946;
        public static final int RESETPROG_APP = 2131689948;
        public static final int RESETRLSENSOR_APP = 2131689949;
        public static final int RESETSAS = 2131689950;
        public static final int RESETSAS_APP = 2131689951;
        public static final int RESETSEAT_APP = 2131689953;
        public static final int RESETSTOPSTART_APP = 2131689954;
        public static final int RESETSUN_APP = 2131689955;
        public static final int RESETSUS_APP = 2131689956;
        public static final int RESETTPMS = 2131689957;
        public static final int RESETTPMS_APP = 2131689958;
        public static final int RESETTRANSPORT_APP = 2131689960;
        public static final int RESETTURBO_APP = 2131689961;
        public static final int RESETTYRE_APP = 2131689962;
        public static final int RESETWINDOW_APP = 2131689963;
        public static final int adas_best_practices_ = 2131690180;
        public static final int adas_description_ = 2131690181;
        public static final int adas_description_hd_ = 2131690182;
        public static final int adas_operate_guide_ = 2131690183;
        public static final int adas_operate_guide_hd_ = 2131690184;
        public static final int adas_operate_guide_mobile_ = 2131690185;
        public static final int adas_operate_guide_pro_plus_ = 2131690186;
        public static final int adas_operate_guide_pro_plus_camera = 2131690187;
        public static final int adas_operate_guide_pro_plus_central_radar = 2131690188;
        public static final int adas_operate_guide_pro_plus_side_radar = 2131690189;
        public static final int adas_user_manual_ = 2131690190;
        public static final int adas_user_manual_hd_ = 2131690191;
        public static final int adas_user_manual_mobile_ = 2131690192;
        public static final int adas_user_manual_pro_plus_ = 2131690193;
        public static final int connected_via_wfa = 2131690536;
        public static final int crash_hint;
        public static final int deafult_water_mark = 2131690633;
        public static final int diagnose_korea_title = 2131690723;
        public static final int ecu_tip_1 = 2131690840;
        public static final int ecu_tip_2 = 2131690841;
        public static final int ecu_tip_3 = 2131690842;
        public static final int ecu_tip_4 = 2131690843;
        public static final int ecu_tip_5 = 2131690844;
        public static final int ecu_tip_6 = 2131690845;
        public static final int expired_prompt = 2131690894;
        public static final int expired_prompt_for_enable_paypal_pincard = 2131690895;
        public static final int htt_autograph = 2131691077;
        public static final int htt_end = 2131691078;
        public static final int htt_title = 2131691079;
        public static final int katalog_ = 2131691142;
        public static final int msg_dhcp_cable_status_down = 2131691359;
        public static final int msg_dhcp_cable_status_linkup = 2131691360;
        public static final int msg_dhcp_service_ip_allocation_status_fail = 2131691361;
        public static final int msg_dhcp_service_ip_allocation_status_success = 2131691362;
        public static final int msg_dhcp_start_service_status_fail = 2131691363;
        public static final int msg_dhcp_start_service_status_success = 2131691364;
        public static final int msg_dhcp_stop_service_status_fail = 2131691365;
        public static final int msg_dhcp_stop_service_status_success = 2131691366;
        public static final int msg_ethernet_connect_state_fail = 2131691367;
        public static final int msg_ethernet_connect_state_fail_with_no_ip = 2131691368;
        public static final int msg_ethernet_connect_state_success = 2131691369;
        public static final int msg_serialport_connect_state_fail = 2131691372;
        public static final int msg_serialport_connect_state_fail_with_no_power = 2131691373;
        public static final int msg_serialport_connect_state_success = 2131691374;
        public static final int msg_simulator_connect_state_fail = 2131691375;
        public static final int msg_simulator_connect_state_success = 2131691376;
        public static final int msg_system_dpulms_error_tips = 2131691377;
        public static final int msg_wifi_connect_state_success = 2131691391;
        public static final int msg_wifi_not_set_service_ip_port = 2131691400;
        public static final int print_actuator_fault;
        public static final int print_automobile_fault_diagnosis_test_report;
        public static final int print_connect_printer = 2131691625;
        public static final int print_head_overheating;
        public static final int print_jam;
        public static final int print_launch;
        public static final int print_no_paper;
        public static final int print_not_support_oldpdf_file;
        public static final int print_success;
        public static final int print_will_nopaper;
        public static final int wifi_not_in_range = 2131692356;
        public static final int wifi_remembered = 2131692358;
        public static final int wifi_security_none = 2131692361;
        public static final int wifi_security_psk_generic = 2131692362;
        public static final int wifi_security_wep = 2131692363;
        public static final int wifi_security_wpa = 2131692364;
        public static final int wifi_security_wpa2 = 2131692365;
        public static final int wifi_security_wpa_wpa2 = 2131692366;
        public static final int will_expired_prompt_new = 2131692371;

        static {
            crash_hint = 2131690586;
            print_actuator_fault = 2131691622;
            print_automobile_fault_diagnosis_test_report = 2131691623;
            print_head_overheating = 2131691631;
            print_jam = 2131691632;
            print_launch = 2131691633;
            print_no_paper = 2131691649;
            print_not_support_oldpdf_file = 2131691650;
            print_success = 2131691657;
            print_will_nopaper = 2131691659;
        }

        private string() {
        }
    }

    private R() {
    }
}
