package com.zalvenex.sdk;

public final class R {
    public static final class anim {
        /** 加载动画
         */
        public static final int loading_animation=0x7f050000;
    }
    public static final class color {
        /** 背景半透明色
         */
        public static final int window_background_translucent=0x7f060000;
        /** 加载界面按钮里的文字颜色
         */
        public static final int loading_button_text_color=0x7f060001;
        public static final int common_text_color=0x7f060002;
        public static final int common_gray_text_color=0x7f060003;
        public static final int common_hint_gray_text_color=0x7f060004;
        public static final int title_text_color=0x7f060005;
        public static final int common_red_text_color=0x7f060006;
        public static final int common_yellow_text_color=0x7f060007;
        /** 分割线颜色
         */
        public static final int separate_line_color=0x7f060008;
        public static final int common_blue_text_color=0x7f060009;
        public static final int common_green_text_color=0x7f06000a;
        public static final int common_orange_text_color=0x7f06000b;
        public static final int window_background=0x7f06000c;
        public static final int title_edittext_color=0x7f06000d;
        public static final int transparent=0x7f06000e;
        public static final int safe_grade_red_color=0x7f06000f;
        public static final int safe_grade_orange_color=0x7f060010;
        public static final int safe_grade_yellow_color=0x7f060011;
        public static final int safe_grade_palegreen_color=0x7f060012;
        public static final int safe_grade_green_color=0x7f060013;
        public static final int colorPrimary=0x7f060014;
        public static final int colorPrimaryDark=0x7f060015;
        public static final int colorAccent=0x7f060016;
        /** 灰色文字
         */
        public static final int common_light_gray_text_color=0x7f060017;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        /** 根布局宽
         */
        public static final int root_layout_width=0x7f070002;
        /** 根布局高
         */
        public static final int root_layout_height=0x7f070003;
        /** 加载界面按钮宽
         */
        public static final int loading_button_layout_width=0x7f070004;
        /** 加载界面按钮高
         */
        public static final int loading_button_layout_height=0x7f070005;
        /** 分割线上下间距
         */
        public static final int separate_line_margin=0x7f070006;
        /** 加载界面小的按钮宽
         */
        public static final int loading_small_button_layout_width=0x7f070007;
        /** 加载界面小的按钮高
         */
        public static final int loading_small_button_layout_height=0x7f070008;
        /** Edittext框宽
         */
        public static final int edittext_common_width=0x7f070009;
        /** Edittext框高
         */
        public static final int edittext_common_height=0x7f07000a;
        public static final int edittext_common_short_width=0x7f07000b;
        public static final int edittext_common_recharge_width=0x7f07000c;
        /** 账户列表项高
         */
        public static final int account_item_height=0x7f07000d;
        /** 充值方式列表项高
         */
        public static final int recharge_mode_item_height=0x7f07000e;
        /** 下拉框宽
         */
        public static final int spinner_drop_down_width=0x7f07000f;
        /** 下拉框最后一项高
         */
        public static final int spinner_drop_down_last_height=0x7f070010;
        /** 下拉框垂直方向偏移量
         */
        public static final int spinner_drop_down_vertical_offse=0x7f070011;
        public static final int spinner_drop_down_layout_max_height=0x7f070012;
        /** 底部按钮高
         */
        public static final int bottom_button_height=0x7f070013;
        /** EditText右边距
         */
        public static final int edittext_padding_right=0x7f070014;
        /** 获取验证码按钮宽
         */
        public static final int obtain_identifying_code_button_width=0x7f070015;
        /** 获取验证码按钮高
         */
        public static final int obtain_identifying_code_button_height=0x7f070016;
        public static final int accont_dropdown_menu_width=0x7f070017;
        public static final int button_icon_size=0x7f070018;
        public static final int delete_img_size=0x7f070019;
        /** 矩形按钮的宽和高
         */
        public static final int rectangle_button_size=0x7f07001a;
        public static final int account_image_size=0x7f07001b;
        public static final int transaction_record_item_height=0x7f07001c;
        public static final int transaction_record_short_item_height=0x7f07001d;
        /** 11号字体
         */
        public static final int text_font_size_11=0x7f07001e;
        /** 13号字体
         */
        public static final int text_font_size_13=0x7f07001f;
        /** 14号字体
         */
        public static final int text_font_size_14=0x7f070020;
        /** 15号字体
         */
        public static final int text_font_size_15=0x7f070021;
        /** 16号字体
         */
        public static final int text_font_size_16=0x7f070022;
        /** 18号字体
         */
        public static final int text_font_size_18=0x7f070023;
        /** 20号字体
         */
        public static final int text_font_size_20=0x7f070024;
        /** 21号字体
         */
        public static final int text_font_size_21=0x7f070025;
        /** 23号字体
         */
        public static final int text_font_size_23=0x7f070026;
        /** 22号字体
         */
        public static final int text_font_size_22=0x7f070027;
        /** 24号字体
         */
        public static final int text_font_size_24=0x7f070028;
        /** 25号字体
         */
        public static final int text_font_size_25=0x7f070029;
        /** 27号字体
         */
        public static final int text_font_size_27=0x7f07002a;
        /** 30号字体
         */
        public static final int text_font_size_30=0x7f07002b;
        /** 宽110
         */
        public static final int width_110=0x7f07002c;
        /** 宽120
         */
        public static final int width_120=0x7f07002d;
        /** 宽420
         */
        public static final int width_420=0x7f07002e;
        /** 宽233
         */
        public static final int width_233=0x7f07002f;
        /** 宽252
         */
        public static final int width_252=0x7f070030;
        /** 宽254
         */
        public static final int width_254=0x7f070031;
        /** 宽263
         */
        public static final int width_263=0x7f070032;
        /** 宽304
         */
        public static final int width_304=0x7f070033;
        /** 宽344
         */
        public static final int width_344=0x7f070034;
        /** 宽160
         */
        public static final int width_160=0x7f070035;
        /** 高152
         */
        public static final int height_152=0x7f070036;
        /** 高120
         */
        public static final int height_120=0x7f070037;
        /** 边距5
         */
        public static final int margin_5=0x7f070038;
        /** 边距8
         */
        public static final int margin_8=0x7f070039;
        /** 边距9
         */
        public static final int margin_9=0x7f07003a;
        /** 边距10
         */
        public static final int margin_10=0x7f07003b;
        /** 边距12
         */
        public static final int margin_12=0x7f07003c;
        /** 边距16
         */
        public static final int margin_16=0x7f07003d;
        /** 边距18
         */
        public static final int margin_18=0x7f07003e;
        /** 边距19
         */
        public static final int margin_19=0x7f07003f;
        /** 边距20
         */
        public static final int margin_20=0x7f070040;
        /** 边距21
         */
        public static final int margin_21=0x7f070041;
        /** 边距22
         */
        public static final int margin_22=0x7f070042;
        /** 边距25
         */
        public static final int margin_25=0x7f070043;
        /** 边距26
         */
        public static final int margin_26=0x7f070044;
        /** 边距29
         */
        public static final int margin_29=0x7f070045;
        /** 边距30
         */
        public static final int margin_30=0x7f070046;
        /** 边距35
         */
        public static final int margin_35=0x7f070047;
        /** 边距36
         */
        public static final int margin_36=0x7f070048;
        /** 边距40
         */
        public static final int margin_40=0x7f070049;
        /** 边距44
         */
        public static final int margin_44=0x7f07004a;
        /** 边距46
         */
        public static final int margin_46=0x7f07004b;
        /** 边距48
         */
        public static final int margin_48=0x7f07004c;
        /** 边距50
         */
        public static final int margin_50=0x7f07004d;
        /** 边距54
         */
        public static final int margin_54=0x7f07004e;
        /** 边距56
         */
        public static final int margin_56=0x7f07004f;
        /** 边距59
         */
        public static final int margin_59=0x7f070050;
        /** 边距62
         */
        public static final int margin_62=0x7f070051;
        /** 边距65
         */
        public static final int margin_65=0x7f070052;
        /** 边距70
         */
        public static final int margin_70=0x7f070053;
        /** 边距76
         */
        public static final int margin_76=0x7f070054;
        /** 边距80
         */
        public static final int margin_80=0x7f070055;
        /** 边距82
         */
        public static final int margin_82=0x7f070056;
        /** 边距85
         */
        public static final int margin_85=0x7f070057;
        /** 边距88
         */
        public static final int margin_88=0x7f070058;
        /** 边距90
         */
        public static final int margin_90=0x7f070059;
        /** 边距95
         */
        public static final int margin_95=0x7f07005a;
        /** 边距97
         */
        public static final int margin_97=0x7f07005b;
        /** 边距104
         */
        public static final int margin_104=0x7f07005c;
        /** 边距109
         */
        public static final int margin_109=0x7f07005d;
        /** 边距112
         */
        public static final int margin_112=0x7f07005e;
        /** 边距119
         */
        public static final int margin_119=0x7f07005f;
        /** 边距122
         */
        public static final int margin_122=0x7f070060;
        /** 边距128
         */
        public static final int margin_128=0x7f070061;
        /** 边距132
         */
        public static final int margin_132=0x7f070062;
        /** 边距134
         */
        public static final int margin_134=0x7f070063;
        /** 边距147
         */
        public static final int margin_147=0x7f070064;
        /** 边距156
         */
        public static final int margin_156=0x7f070065;
        /** 边距164
         */
        public static final int margin_164=0x7f070066;
        /** 边距170
         */
        public static final int margin_170=0x7f070067;
        /** 边距174
         */
        public static final int margin_174=0x7f070068;
        /** 边距185
         */
        public static final int margin_185=0x7f070069;
        /** 边距196
         */
        public static final int margin_196=0x7f07006a;
        /** 边距200
         */
        public static final int margin_200=0x7f07006b;
        /** 边距220
         */
        public static final int margin_220=0x7f07006c;
        /** 边距230
         */
        public static final int margin_230=0x7f07006d;
        /** 边距233
         */
        public static final int margin_233=0x7f07006e;
        /** 边距250
         */
        public static final int margin_250=0x7f07006f;
        /** 边距260
         */
        public static final int margin_260=0x7f070070;
        /** 边距270
         */
        public static final int margin_270=0x7f070071;
        /** 边距272
         */
        public static final int margin_272=0x7f070072;
        /** 边距280
         */
        public static final int margin_280=0x7f070073;
        /** 边距285
         */
        public static final int margin_285=0x7f070074;
        /** 边距287
         */
        public static final int margin_287=0x7f070075;
        /** 边距300
         */
        public static final int margin_300=0x7f070076;
        /** 边距312
         */
        public static final int margin_312=0x7f070077;
        /** 边距320
         */
        public static final int margin_320=0x7f070078;
        /** 边距360
         */
        public static final int margin_360=0x7f070079;
        /** 边距395
         */
        public static final int margin_395=0x7f07007a;
        public static final int safe_grade_view_width=0x7f07007b;
        public static final int safe_grade_view_height=0x7f07007c;
        /** 支付方式选择界面中图标的宽
         */
        public static final int pay_list_icon_width=0x7f07007d;
        /** 支付方式选择界面中图标的高
         */
        public static final int pay_list_icon_height=0x7f07007e;
        /** 字体大小26
         */
        public static final int text_font_size_26=0x7f07007f;
        /** 字体大小28
         */
        public static final int text_font_size_28=0x7f070080;
        /** 字体大小31
         */
        public static final int text_font_size_31=0x7f070081;
        /** 宽度90
         */
        public static final int width_90=0x7f070082;
        /** 宽度150
         */
        public static final int width_150=0x7f070083;
        /** 宽度190
         */
        public static final int width_190=0x7f070084;
        /** 高度110
         */
        public static final int height_110=0x7f070085;
        /** 高度100
         */
        public static final int height_100=0x7f070086;
        /** 边距0
         */
        public static final int margin_0=0x7f070087;
        /** 边距2
         */
        public static final int margin_2=0x7f070088;
        /** 边距4
         */
        public static final int margin_4=0x7f070089;
        /** 边距6
         */
        public static final int margin_6=0x7f07008a;
        /** 边距15
         */
        public static final int margin_15=0x7f07008b;
        /** 边距17
         */
        public static final int margin_17=0x7f07008c;
        /** 边距33
         */
        public static final int margin_33=0x7f07008d;
        /** 边距34
         */
        public static final int margin_34=0x7f07008e;
        /** 边距38
         */
        public static final int margin_38=0x7f07008f;
        /** 边距41
         */
        public static final int margin_41=0x7f070090;
        /** 边距47
         */
        public static final int margin_47=0x7f070091;
        /** 边距52
         */
        public static final int margin_52=0x7f070092;
        /** 边距55
         */
        public static final int margin_55=0x7f070093;
        /** 边距63
         */
        public static final int margin_63=0x7f070094;
        /** 边距64
         */
        public static final int margin_64=0x7f070095;
        /** 边距67
         */
        public static final int margin_67=0x7f070096;
        /** 边距72
         */
        public static final int margin_72=0x7f070097;
        /** 边距73
         */
        public static final int margin_73=0x7f070098;
        /** 边距74
         */
        public static final int margin_74=0x7f070099;
        /** 边距77
         */
        public static final int margin_77=0x7f07009a;
        /** 边距79
         */
        public static final int margin_79=0x7f07009b;
        /** 边距86
         */
        public static final int margin_86=0x7f07009c;
        /** 边距87
         */
        public static final int margin_87=0x7f07009d;
        /** 边距93
         */
        public static final int margin_93=0x7f07009e;
        /** 边距96
         */
        public static final int margin_96=0x7f07009f;
        /** 边距102
         */
        public static final int margin_102=0x7f0700a0;
        /** 边距105
         */
        public static final int margin_105=0x7f0700a1;
        /** 边距115
         */
        public static final int margin_115=0x7f0700a2;
        /** 边距114
         */
        public static final int margin_114=0x7f0700a3;
        /** 边距130
         */
        public static final int margin_130=0x7f0700a4;
        /** 边距133
         */
        public static final int margin_133=0x7f0700a5;
        /** 边距148
         */
        public static final int margin_148=0x7f0700a6;
        /** 边距150
         */
        public static final int margin_150=0x7f0700a7;
        /** 边距154
         */
        public static final int margin_154=0x7f0700a8;
        /** 边距158
         */
        public static final int margin_158=0x7f0700a9;
        /** 边距182
         */
        public static final int margin_182=0x7f0700aa;
        /** 边距184
         */
        public static final int margin_184=0x7f0700ab;
        /** 边距188
         */
        public static final int margin_188=0x7f0700ac;
        /** 边距190
         */
        public static final int margin_190=0x7f0700ad;
        /** 边距208
         */
        public static final int margin_208=0x7f0700ae;
        /** 边距225
         */
        public static final int margin_225=0x7f0700af;
        /** 边距235
         */
        public static final int margin_235=0x7f0700b0;
        /** 边距242
         */
        public static final int margin_242=0x7f0700b1;
        /** 边距248
         */
        public static final int margin_248=0x7f0700b2;
        /** 边距310
         */
        public static final int margin_310=0x7f0700b3;
        /** 边距324
         */
        public static final int margin_324=0x7f0700b4;
        /** 边距338
         */
        public static final int margin_338=0x7f0700b5;
    }
    public static final class drawable {
        public static final int account_hint_image=0x7f020000;
        public static final int account_image=0x7f020001;
        /** 返回图标
         */
        public static final int arrow_left=0x7f020003;
        /** 前进图标
         */
        public static final int arrow_right=0x7f020004;
        /** 背景图
         */
        public static final int background=0x7f020005;
        public static final int bottom_button_selector=0x7f020006;
        public static final int button_test=0x7f020007;
        public static final int delete_img_selector=0x7f020008;
        public static final int edittext_down_frame=0x7f02000f;
        public static final int edittext_frame_image=0x7f020010;
        public static final int edittext_single_frame=0x7f020011;
        public static final int edittext_up_frame=0x7f020012;
        public static final int eye_button_selector=0x7f020013;
        public static final int home_page=0x7f020014;
        public static final int home_page_disable=0x7f020015;
        public static final int home_page_normal=0x7f020016;
        public static final int home_page_pressed=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int icon_qq=0x7f02001b;
        public static final int icon_sms=0x7f02001c;
        public static final int icon_wechat=0x7f02001d;
        public static final int identifying_button_normal=0x7f02001e;
        public static final int identifying_button_press=0x7f02001f;
        public static final int identifying_button_selector=0x7f020020;
        public static final int image_cancel=0x7f020021;
        public static final int image_success=0x7f020022;
        public static final int img_alipay=0x7f020023;
        public static final int img_bank_card=0x7f020024;
        public static final int img_delete_normal=0x7f020025;
        public static final int img_delete_press=0x7f020026;
        public static final int img_eye_normal=0x7f020027;
        public static final int img_mobile=0x7f020028;
        public static final int img_unicom=0x7f020029;
        public static final int left_arrow=0x7f02002a;
        public static final int left_arrow_disable=0x7f02002b;
        public static final int left_arrow_normal=0x7f02002c;
        public static final int left_arrow_pressed=0x7f02002d;
        public static final int liantongchongzhika=0x7f02002e;
        /** 加载界面按钮
         */
        public static final int loading_button=0x7f02002f;
        public static final int loading_button_normal=0x7f020030;
        public static final int loading_button_pressed=0x7f020031;
        public static final int loading_button_selector=0x7f020032;
        public static final int loading_rectangle_button_normal=0x7f020033;
        public static final int loading_rectangle_button_press=0x7f020034;
        public static final int loading_rectangle_button_selector=0x7f020035;
        public static final int loading_small_button=0x7f020036;
        public static final int loading_small_button_disable=0x7f020037;
        public static final int loading_small_button_normal=0x7f020038;
        public static final int loading_small_button_pressed=0x7f020039;
        public static final int loading_small_button_selector=0x7f02003a;
        public static final int loading_small_green_button=0x7f02003b;
        public static final int loading_small_green_button_normal=0x7f02003c;
        public static final int loading_small_green_button_pressed=0x7f02003d;
        public static final int loading_small_green_button_selector=0x7f02003e;
        public static final int loading_view_bg=0x7f02003f;
        public static final int more_detail_img=0x7f02004a;
        public static final int password_image=0x7f02004b;
        public static final int pay_default_icon=0x7f02004c;
        public static final int progress_0=0x7f02004d;
        public static final int records_button_bg_press=0x7f02004e;
        public static final int right_arrow_disable=0x7f02004f;
        public static final int right_arrow_normal=0x7f020050;
        public static final int right_arrow_press=0x7f020051;
        public static final int see_more_img=0x7f020052;
        public static final int spinner_down_normal=0x7f020053;
        public static final int spinner_down_press=0x7f020054;
        public static final int spinner_down_selector=0x7f020055;
        public static final int spinner_item_bg_selector=0x7f020056;
        public static final int spinner_item_normal=0x7f020057;
        public static final int spinner_item_press=0x7f020058;
        public static final int spinner_layout_background=0x7f020059;
        public static final int spinner_middle_normal=0x7f02005a;
        public static final int spinner_middle_press=0x7f02005b;
        public static final int spinner_middle_selector=0x7f02005c;
        public static final int spinner_up_normal=0x7f02005d;
        public static final int spinner_up_press=0x7f02005e;
        public static final int spinner_up_selector=0x7f02005f;
        public static final int stop_load=0x7f020062;
        public static final int stop_load_normal=0x7f020063;
        public static final int stop_load_pressed=0x7f020064;
        public static final int transaction_record_item_selector=0x7f020065;
        public static final int user_center_more_button_bg_normal=0x7f020066;
        public static final int user_center_more_button_bg_press=0x7f020067;
        public static final int usercenter_tip=0x7f020068;
        public static final int webview_toolbar=0x7f020069;
        public static final int webview_toolbar_home_selector=0x7f02006a;
        public static final int webview_toolbar_left_arrow_selector=0x7f02006b;
        public static final int webview_toolbar_right_arrow_selector=0x7f02006c;
        public static final int webview_toolbar_stop_selector=0x7f02006d;
    }
    public static final class id {
        public static final int robust_account_info_title=0x7f0a0047;
        public static final int robust_account_text=0x7f0a0048;
        public static final int robust_last_login_time=0x7f0a0049;
        public static final int robust_page_cue=0x7f0a004a;
        public static final int robust_loading_game_text=0x7f0a004b;
        /** 分割线
         */
        public static final int robust_separate_line=0x7f0a004c;
        public static final int robust_button_replacement_account=0x7f0a004d;
        public static final int robust_img_delete=0x7f0a004e;
        public static final int robust_content_layout=0x7f0a004f;
        public static final int robust_content_text=0x7f0a0050;
        public static final int robust_edittext_account_layout=0x7f0a0051;
        public static final int robust_edittext_account_title=0x7f0a0052;
        public static final int robust_edittext_account=0x7f0a0053;
        public static final int robust_account_error_cue_text=0x7f0a0054;
        public static final int robust_edittext_password_layout=0x7f0a0055;
        public static final int robust_edittext_password_title=0x7f0a0056;
        public static final int robust_edittext_password=0x7f0a0057;
        public static final int robust_passowrd_error_cue_text=0x7f0a0058;
        public static final int robust_bottom_new_user_register_button=0x7f0a0059;
        public static final int robust_entry_button=0x7f0a005a;
        public static final int robust_bottom_forget_password_button=0x7f0a005b;
        public static final int loading_layout=0x7f0a005c;
        public static final int register_success_layout=0x7f0a005d;
        public static final int account_loading_layout=0x7f0a005e;
        public static final int register_and_loading_layout=0x7f0a005f;
        public static final int retrieve_password_layout=0x7f0a0060;
        /** 重设密码
         */
        public static final int reset_password_layout=0x7f0a0061;
        /** 重设密码成功
         */
        public static final int reset_password_success_layout=0x7f0a0062;
        public static final int cancel_empower_layout=0x7f0a0063;
        public static final int empower_success_layout=0x7f0a0064;
        public static final int phone_number_login_layout=0x7f0a0065;
        public static final int account_info_layout=0x7f0a0066;
        /** 修改密码界面
         */
        public static final int modify_password_layout=0x7f0a0067;
        /** 修改密码成功界面
         */
        public static final int modify_password_success_layout=0x7f0a0068;
        /** 绑定电话号码界面
         */
        public static final int bind_phone_nember_layout=0x7f0a0069;
        /** 设置密保问题成功界面
         */
        public static final int set_problem_success_layout=0x7f0a006a;
        /** 设置密保问题界面
         */
        public static final int set_problem_layout=0x7f0a006b;
        /** 用户中心主页界面
         */
        public static final int user_center_home_layout=0x7f0a006c;
        /** 用户信息完善界面
         */
        public static final int user_center_info_perfect_layout=0x7f0a006d;
        /** 充值中心主页
         */
        public static final int recharge_home_layout=0x7f0a006e;
        public static final int remaining_pay_layout=0x7f0a006f;
        /** 充值方式选择界面
         */
        public static final int recharge_mode_select_layout=0x7f0a0070;
        public static final int robust_root_layout=0x7f0a0071;
        public static final int robust_phone_number_layout=0x7f0a0072;
        public static final int robust_phone_number_title_text=0x7f0a0073;
        public static final int robust_edittext_phone_number=0x7f0a0074;
        public static final int robust_phone_number_error_cue_text=0x7f0a0075;
        public static final int robust_identifying_code_layout=0x7f0a0076;
        public static final int robust_identifying_code_title_text=0x7f0a0077;
        public static final int robust_edittext_identifying_code_layout=0x7f0a0078;
        public static final int robust_edittext_identifying_code=0x7f0a0079;
        public static final int robust_button_obtain_identifying_code=0x7f0a007a;
        public static final int robust_identifying_code_error_cue_text=0x7f0a007b;
        public static final int robust_button_complete=0x7f0a007c;
        public static final int robust_title_layout=0x7f0a007d;
        public static final int robust_image_cancel=0x7f0a007e;
        public static final int robust_button_confirm=0x7f0a007f;
        public static final int robust_account_image=0x7f0a0080;
        public static final int robust_empower_success_page_suggest_layout=0x7f0a0081;
        public static final int robust_empower_success_page_suggest=0x7f0a0082;
        public static final int robust_bind_phone_nember_textview=0x7f0a0083;
        /** 立即进入按钮
         */
        public static final int robust_button_immediately_enter=0x7f0a0084;
        public static final int robust_button_bind_phone_number=0x7f0a0085;
        public static final int robust_progress_display=0x7f0a0086;
        public static final int robust_progress=0x7f0a0087;
        public static final int robust_progress_text=0x7f0a0088;
        public static final int robust_empty_display=0x7f0a0089;
        public static final int robust_default_holder=0x7f0a008a;
        public static final int robust_text=0x7f0a008b;
        public static final int robust_action_button=0x7f0a008c;
        public static final int robust_customview=0x7f0a008d;
        public static final int robust_loading_progress=0x7f0a008e;
        public static final int robust_list_loading_prompt=0x7f0a008f;
        public static final int robust_reqeust_more=0x7f0a0090;
        public static final int robust_text_see_more=0x7f0a0091;
        public static final int robust_img_see_more=0x7f0a0092;
        public static final int robust_loading_button_layout=0x7f0a0093;
        public static final int robust_quick_loading=0x7f0a0094;
        public static final int robust_username_loading=0x7f0a0095;
        public static final int robust_sms_loading_button=0x7f0a0096;
        public static final int robust_qq_loading_button=0x7f0a0097;
        public static final int robust_wechat_loading_button=0x7f0a0098;
        public static final int robust_qq_custom_service_text=0x7f0a0099;
        public static final int robust_startLogin=0x7f0a009a;
        /** 事件统计
         */
        public static final int robust_analytics=0x7f0a009b;
        public static final int robust_old_password_layout=0x7f0a009c;
        public static final int robust_account_title_text=0x7f0a009d;
        public static final int robust_edittext_old_password_layout=0x7f0a009e;
        public static final int robust_edittext_old_password=0x7f0a009f;
        public static final int robust_button_eye_old_password=0x7f0a00a0;
        public static final int robust_old_password_cue_text=0x7f0a00a1;
        public static final int robust_new_password_layout=0x7f0a00a2;
        public static final int robust_new_password_title_text=0x7f0a00a3;
        public static final int robust_edittext_new_password_layout=0x7f0a00a4;
        public static final int robust_edittext_new_password=0x7f0a00a5;
        public static final int robust_button_eye_new_password=0x7f0a00a6;
        public static final int robust_new_password_cue_text=0x7f0a00a7;
        public static final int robust_safe_grade_layout=0x7f0a00a8;
        public static final int robust_button_modify=0x7f0a00a9;
        public static final int robust_button_please_login_again=0x7f0a00aa;
        public static final int robust_editText=0x7f0a00ab;
        public static final int robust_pay=0x7f0a00ac;
        public static final int robust_phone_number_cue_text=0x7f0a00ad;
        public static final int robust_button_login=0x7f0a00ae;
        public static final int robust_edittext_recharge_sum=0x7f0a00af;
        public static final int robust_button_recharge_immediately=0x7f0a00b0;
        public static final int robust_title=0x7f0a00b1;
        public static final int robust_icon=0x7f0a00b2;
        public static final int robust_listview=0x7f0a00b3;
        public static final int robust_separate_line2=0x7f0a00b4;
        public static final int robust_account_edit_layout=0x7f0a00b5;
        public static final int robust_account_edit_cue_text=0x7f0a00b6;
        public static final int robust_password_edit_layout=0x7f0a00b7;
        public static final int robust_password_title_text=0x7f0a00b8;
        public static final int robust_password_edit_cue_text=0x7f0a00b9;
        public static final int robust_capture_view=0x7f0a00ba;
        public static final int robust_register_success_title=0x7f0a00bb;
        public static final int robust_password_text=0x7f0a00bc;
        public static final int robust_commodity_layout=0x7f0a00bd;
        public static final int robust_commodity_amount_text=0x7f0a00be;
        public static final int robust_price_layout=0x7f0a00bf;
        public static final int robust_price_text=0x7f0a00c0;
        public static final int robust_remaining_sum_layout=0x7f0a00c1;
        public static final int robust_remaining_sum_text=0x7f0a00c2;
        public static final int robust_button_pay=0x7f0a00c3;
        public static final int robust_button_cancel=0x7f0a00c4;
        public static final int robust_select_problem_layout=0x7f0a00c5;
        public static final int robust_already_existing_account_title_text=0x7f0a00c6;
        public static final int robust_edittext_already_existing_account_layout=0x7f0a00c7;
        public static final int robust_text_already_existing_account=0x7f0a00c8;
        public static final int robust_button_select_account=0x7f0a00c9;
        public static final int robust_select_problem_cue_text=0x7f0a00ca;
        public static final int robust_new_password_edittext=0x7f0a00cb;
        public static final int robust_button_next_step=0x7f0a00cc;
        public static final int robust_safe_grade_text=0x7f0a00cd;
        public static final int robust_safe_grade_view_layout=0x7f0a00ce;
        public static final int robust_safe_grade_red=0x7f0a00cf;
        public static final int robust_safe_grade_orange=0x7f0a00d0;
        public static final int robust_safe_grade_yellow=0x7f0a00d1;
        public static final int robust_safe_grade_palegreen=0x7f0a00d2;
        public static final int robust_safe_grade_green=0x7f0a00d3;
        public static final int robust_select_problem_title_text=0x7f0a00d4;
        public static final int robust_edittext_select_problem_layout=0x7f0a00d5;
        public static final int robust_text_aselect_problem=0x7f0a00d6;
        public static final int robust_button_select_problem=0x7f0a00d7;
        public static final int robust_input_answer_layout=0x7f0a00d8;
        public static final int robust_input_answer_title_text=0x7f0a00d9;
        public static final int robust_edittext_input_answer=0x7f0a00da;
        public static final int robust_title_text=0x7f0a00db;
        public static final int robust_recommend_cue_layout=0x7f0a00dc;
        public static final int robust_user_center_text=0x7f0a00dd;
        public static final int robust_cue_text=0x7f0a00de;
        public static final int robust_time_text=0x7f0a00df;
        public static final int robust_return_text=0x7f0a00e0;
        public static final int robust_text_record=0x7f0a00e1;
        public static final int robust_text_time=0x7f0a00e2;
        public static final int robust_text_money=0x7f0a00e3;
        public static final int robust_transaction_list=0x7f0a00e4;
        public static final int robust_empty_view=0x7f0a00e5;
        public static final int robust_account_img=0x7f0a00e6;
        public static final int robust_user_name=0x7f0a00e7;
        public static final int robust_remaining_sum=0x7f0a00e8;
        public static final int robust_player_number=0x7f0a00e9;
        public static final int robust_button_recharge=0x7f0a00ea;
        public static final int robust_transaction_record_title_layout=0x7f0a00eb;
        public static final int robust_transaction_record_title_text=0x7f0a00ec;
        public static final int robust_img_more_detail=0x7f0a00ed;
        public static final int robust_transaction_simple_list=0x7f0a00ee;
        public static final int robust_button_info_perfect=0x7f0a00ef;
        public static final int robust_button_change_account=0x7f0a00f0;
        public static final int robust_item_list_text_text=0x7f0a00f1;
        public static final int robust_item_list_text_time=0x7f0a00f2;
        public static final int robust_item_list_text_money=0x7f0a00f3;
        public static final int robust_button_modify_password=0x7f0a00f4;
        public static final int robust_phone_verify_layout=0x7f0a00f5;
        public static final int robust_text_phone_perfect=0x7f0a00f6;
        public static final int robust_button_bind=0x7f0a00f7;
        public static final int robust_problem_verify_layout=0x7f0a00f8;
        public static final int robust_problem_verify_text=0x7f0a00f9;
        public static final int robust_button_setting_problem=0x7f0a00fa;
        public static final int robust_welcome=0x7f0a00fb;
        public static final int robust_webkit_activity_webview=0x7f0a00fc;
        public static final int robust_webkit_toolbar=0x7f0a00fd;
        public static final int robust_webkit=0x7f0a00fe;
        public static final int robust_loading=0x7f0a00ff;
        public static final int robust_webview_button_left=0x7f0a0100;
        public static final int robust_webview_button_right=0x7f0a0101;
        public static final int robust_webview_button_stop=0x7f0a0102;
        public static final int robust_webview_button_home=0x7f0a0103;
        public static final int action_settings=0x7f0a010c;
    }
    public static final class layout {
        public static final int robust_account_info_layout=0x7f04000f;
        public static final int robust_account_item=0x7f040010;
        public static final int robust_account_loading_layout=0x7f040011;
        public static final int robust_activity_main=0x7f040012;
        public static final int robust_activity_root_layout=0x7f040013;
        public static final int robust_bind_phone_nember_layout=0x7f040014;
        public static final int robust_cancel_empower_layout=0x7f040015;
        public static final int robust_empower_success_layout=0x7f040016;
        public static final int robust_empty_holder=0x7f040017;
        public static final int robust_list_loading_layout=0x7f040018;
        public static final int robust_loading_layout=0x7f040019;
        public static final int robust_main=0x7f04001a;
        public static final int robust_modify_password_layout=0x7f04001b;
        public static final int robust_modify_password_success_layout=0x7f04001c;
        public static final int robust_mtwoactivity=0x7f04001d;
        public static final int robust_phone_number_login_layout=0x7f04001e;
        public static final int robust_recharge_home_layout=0x7f04001f;
        public static final int robust_recharge_mode_list_item=0x7f040020;
        public static final int robust_recharge_mode_select_layout=0x7f040021;
        public static final int robust_register_and_loading_layout=0x7f040022;
        public static final int robust_register_success_layout=0x7f040023;
        public static final int robust_remaining_pay_layout=0x7f040024;
        public static final int robust_reset_password_layout=0x7f040025;
        public static final int robust_reset_password_success_layout=0x7f040026;
        public static final int robust_retrieve_password_layout=0x7f040027;
        public static final int robust_safe_grade_view_layout=0x7f040028;
        public static final int robust_set_problem_layout=0x7f040029;
        public static final int robust_set_problem_success_layout=0x7f04002a;
        public static final int robust_spiner_window_layout=0x7f04002b;
        public static final int robust_transaction_record_item=0x7f04002c;
        public static final int robust_transaction_record_layout=0x7f04002d;
        public static final int robust_transaction_record_short_item=0x7f04002e;
        public static final int robust_user_center_home_layout=0x7f04002f;
        public static final int robust_user_center_home_layout_item=0x7f040030;
        public static final int robust_user_center_info_perfect_layout=0x7f040031;
        public static final int robust_user_center_showing=0x7f040032;
        public static final int robust_webkit_activity=0x7f040033;
        public static final int robust_webkit_layout=0x7f040034;
        public static final int robust_webview_toolbar=0x7f040035;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class mipmap {
        /** icon
         */
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int action_settings=0x7f080001;
        public static final int hello_world=0x7f080002;
        public static final int quick_loading_text=0x7f080003;
        public static final int username_loading_text=0x7f080004;
        public static final int qq_custom_service_text=0x7f080005;
        public static final int loading_home_title_text=0x7f080006;
        public static final int register_success_title_text=0x7f080007;
        public static final int account_text=0x7f080008;
        public static final int password_text=0x7f080009;
        public static final int register_success_page_cue_text=0x7f08000a;
        public static final int register_success_page_loading_game_text=0x7f08000b;
        public static final int resume_user_info_cue_text=0x7f08000c;
        /** 账户输入错误时的提示信息
         */
        public static final int account_input_error_cue_text=0x7f08000d;
        /** 密码输入错时的提示信息
         */
        public static final int password_input_error_cue_text=0x7f08000e;
        public static final int account_title_text=0x7f08000f;
        /** 密码标题名
         */
        public static final int password_title_text=0x7f080010;
        public static final int account_loading_title_text=0x7f080011;
        /** 账号提示框提示文字
         */
        public static final int account_input_hint_cue=0x7f080012;
        /** 密码提示框提示文字
         */
        public static final int password_input_hint_cue=0x7f080013;
        public static final int entry_button_text=0x7f080014;
        public static final int register_text=0x7f080015;
        public static final int forget_password_text=0x7f080016;
        public static final int register_and_loading_button_text=0x7f080017;
        public static final int new_account_register_title_text=0x7f080018;
        public static final int retrieve_password_title_text=0x7f080019;
        public static final int confirmation_status_text=0x7f08001a;
        public static final int input_phone_number_retrieve_password=0x7f08001b;
        public static final int retrieve_password_page_cue_text=0x7f08001c;
        public static final int input_identifying_code_cue_text=0x7f08001d;
        public static final int next_step_button_text=0x7f08001e;
        public static final int obtain_identifying_code_button_text=0x7f08001f;
        public static final int reset_password_title_text=0x7f080020;
        public static final int reset_loading_password_text=0x7f080021;
        public static final int already_existing_account_title_text=0x7f080022;
        public static final int new_password_title_text=0x7f080023;
        public static final int reconfirm_new_password_title_text=0x7f080024;
        public static final int modify_button_text=0x7f080025;
        public static final int reset_password_success_title_text=0x7f080026;
        public static final int please_login_again_text=0x7f080027;
        public static final int cancel_empower_text=0x7f080028;
        public static final int confirm_text=0x7f080029;
        public static final int sms_loading_title_text=0x7f08002a;
        public static final int login_button_text=0x7f08002b;
        public static final int phone_number_title_text=0x7f08002c;
        public static final int identifying_code_title_text=0x7f08002d;
        public static final int phone_number_input_hint_cue=0x7f08002e;
        public static final int phone_number_cue_text=0x7f08002f;
        public static final int identifying_code_cue_text=0x7f080030;
        public static final int account_info_title_text=0x7f080031;
        public static final int last_login_time_text=0x7f080032;
        public static final int account_info_page_cue_text=0x7f080033;
        public static final int replacement_account_text=0x7f080034;
        public static final int input_cue=0x7f080035;
        public static final int old_password_title_text=0x7f080036;
        public static final int modify_password_title_text=0x7f080037;
        public static final int new_loading_password_title_text=0x7f080038;
        public static final int safe_grade_title_text=0x7f080039;
        public static final int empower_success_title=0x7f08003a;
        public static final int immediately_enter_button_text=0x7f08003b;
        public static final int bind_phone_number_button_text=0x7f08003c;
        public static final int empower_success_page_suggest_text=0x7f08003d;
        public static final int bind_phone_nember_text=0x7f08003e;
        public static final int automatic_enter_game_text=0x7f08003f;
        public static final int modity_password_success_title_text=0x7f080040;
        public static final int recommend_enter_text=0x7f080041;
        public static final int user_center_text=0x7f080042;
        public static final int modity_password_success_cue_text=0x7f080043;
        public static final int modity_password_success_time_text=0x7f080044;
        public static final int modity_password_success_return_text=0x7f080045;
        public static final int bind_phone_number_title_text=0x7f080046;
        public static final int bind_phone_number_hint_cue=0x7f080047;
        public static final int complete_button_text=0x7f080048;
        public static final int check_phonenum_illegal=0x7f080049;
        public static final int set_problem_success_title_text=0x7f08004a;
        public static final int set_problem_title_text=0x7f08004b;
        public static final int select_problem_title_text=0x7f08004c;
        public static final int input_answer_title_text=0x7f08004d;
        public static final int select_problem_hint_cue_text=0x7f08004e;
        public static final int input_answer_hint_cue_text=0x7f08004f;
        public static final int player_number_text=0x7f080050;
        public static final int player_number_text_default=0x7f080051;
        public static final int remaining_sum_text=0x7f080052;
        public static final int remaining_sum_text_default=0x7f080053;
        public static final int info_perfect_button_text=0x7f080054;
        public static final int change_account_button_text=0x7f080055;
        public static final int transaction_record_title_text=0x7f080056;
        public static final int recharge_text=0x7f080057;
        public static final int user_center_title_text=0x7f080058;
        public static final int phone_verify_text=0x7f080059;
        public static final int phone_verify_cue_text=0x7f08005a;
        public static final int bind_text=0x7f08005b;
        public static final int problem_verify_text=0x7f08005c;
        public static final int problem_verify_cue_text=0x7f08005d;
        public static final int setting_problem_button_text=0x7f08005e;
        public static final int modify_password_text=0x7f08005f;
        public static final int info_perfect_title_text=0x7f080060;
        public static final int network_error=0x7f080061;
        public static final int network_not_ready=0x7f080062;
        public static final int data_load_error=0x7f080063;
        public static final int unkown_error=0x7f080064;
        public static final int dataloading=0x7f080065;
        public static final int datareload=0x7f080066;
        public static final int not_any_more=0x7f080067;
        public static final int network_busy_now=0x7f080068;
        public static final int alipay_recharge_title_text=0x7f080069;
        public static final int card_recharge_title_text=0x7f08006a;
        public static final int wechat_recharge_title_text=0x7f08006b;
        public static final int input_sum_title_text=0x7f08006c;
        public static final int money_yuan_title_text=0x7f08006d;
        public static final int recharge_immediately_button_text=0x7f08006e;
        public static final int pay_button_text=0x7f08006f;
        public static final int pay_and_recharge_button_text=0x7f080070;
        public static final int cancel_button_text=0x7f080071;
        public static final int remaining_pay_title=0x7f080072;
        public static final int commodity_title_text=0x7f080073;
        public static final int commodity_amount_text=0x7f080074;
        public static final int commodity_amount_text_default=0x7f080075;
        public static final int price_title_text=0x7f080076;
        public static final int price_text=0x7f080077;
        public static final int price_text_default=0x7f080078;
        public static final int remaining_sum_title_text=0x7f080079;
        public static final int recharge_mode_select_title_text=0x7f08007a;
        public static final int recharge_mode_select_blue_title_text=0x7f08007b;
        public static final int recharge_result_text_fail=0x7f08007c;
        public static final int recharge_result_text_success=0x7f08007d;
        public static final int recharge_result_text_complete=0x7f08007e;
        public static final int balancepay_result_text_complete=0x7f08007f;
        public static final int see_more_text=0x7f080080;
        public static final int trade_dialog_title_text=0x7f080081;
        public static final int trade_dialog_message_text=0x7f080082;
        public static final int trade_dialog_sure_text=0x7f080083;
        public static final int trade_dialog_cancel_text=0x7f080084;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int robustTransparent=0x7f090002;
        public static final int Button=0x7f090003;
        public static final int Button_Common=0x7f090004;
        public static final int Button_Loading=0x7f090005;
        public static final int Button_Loading_Small=0x7f090006;
        public static final int Button_Loading_Small_Green=0x7f090007;
        public static final int Button_Loading_Home=0x7f090008;
        public static final int Button_Loading_Rectangle=0x7f090009;
        public static final int Button_Loading_Rectangle_Eye=0x7f09000a;
        public static final int Button_Identifying=0x7f09000b;
        /** 底部按钮的样式
         */
        public static final int Button_Bottom=0x7f09000c;
        /** 底部按钮的样式
         */
        public static final int Button_Bottom_Blue=0x7f09000d;
        public static final int TextAppearance=0x7f09000e;
        public static final int TextAppearance_Identifying=0x7f09000f;
        public static final int TextAppearance_LoadingButton=0x7f090010;
        public static final int TextAppearance_LoadingButton_Small=0x7f090011;
        public static final int TextAppearance_LoadingButton_Home=0x7f090012;
        public static final int TextAppearance_Common=0x7f090013;
        public static final int TextAppearance_Common_Small=0x7f090014;
        public static final int TextAppearance_Common_Blue=0x7f090015;
        public static final int TextAppearance_Common_Gray=0x7f090016;
        public static final int TextAppearance_Common_Small_Gray=0x7f090017;
        public static final int TextAppearance_Common_Small_Red=0x7f090018;
        public static final int TextAppearance_Title=0x7f090019;
        public static final int TextAppearance_Title_Big=0x7f09001a;
        public static final int TextAppearance_EditTitle=0x7f09001b;
        public static final int TextAppearance_EditText=0x7f09001c;
        /** ImageView Theme 图片主题 */
        public static final int Image=0x7f09001d;
        /** 分割线样式
         */
        public static final int Image_SeparateLine=0x7f09001e;
        public static final int Text=0x7f09001f;
        public static final int Text_Common=0x7f090020;
        public static final int Text_Common_Small=0x7f090021;
        public static final int Text_EditTitle=0x7f090022;
        public static final int Text_Common_Gray=0x7f090023;
        public static final int Text_Common_Red=0x7f090024;
        public static final int Text_Common_Red_Small=0x7f090025;
        public static final int Text_Common_Blue=0x7f090026;
        public static final int Text_Common_Blue_Small=0x7f090027;
        public static final int Text_Common_Yellow=0x7f090028;
        /** 标题文本
         */
        public static final int Text_Title=0x7f090029;
        public static final int Text_BlueTitle=0x7f09002a;
        public static final int Text_Title_Big=0x7f09002b;
        public static final int Layout=0x7f09002c;
        /** Layout Theme 整体布局Theme */
        public static final int Layout_Root=0x7f09002d;
        /** EditText Theme 输入框主题 */
        public static final int EditText=0x7f09002e;
        /** 答案输入框 */
        public static final int AnswerEditText=0x7f09002f;
        public static final int EditText_Short=0x7f090030;
        public static final int EditText_UNLimit=0x7f090031;
        /** 答案输入框 */
        public static final int AnswerEditText_Short=0x7f090032;
        /** 输入文本限制只有数字 */
        public static final int EditText_UNLimit_OnlyNum=0x7f090033;
        public static final int Text_Title_Recharge=0x7f090034;
        public static final int EditText_Recharge=0x7f090035;
        /** 灰色文字
         */
        public static final int Text_Common_LightGray=0x7f090036;
        public static final int Phone=0x7f090037;
        public static final int Phone_Theme=0x7f090038;
        public static final int Phone_Theme_NoTitle=0x7f090039;
    }
}
