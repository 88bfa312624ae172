package com.shockwave.pdfium;

public final class R {
  public static final class attr {
    public static final int font = 2130772459;
    public static final int fontProviderAuthority = 2130772452;
    public static final int fontProviderCerts = 2130772455;
    public static final int fontProviderFetchStrategy = 2130772456;
    public static final int fontProviderFetchTimeout = 2130772457;
    public static final int fontProviderPackage = 2130772453;
    public static final int fontProviderQuery = 2130772454;
    public static final int fontStyle = 2130772458;
    public static final int fontWeight = 2130772460;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131492864;
  }
  public static final class color {
    public static final int notification_action_color_filter = 2131623937;
    public static final int notification_icon_bg_color = 2131624056;
    public static final int notification_material_background_media_default_color = 2131624057;
    public static final int primary_text_default_material_dark = 2131624063;
    public static final int ripple_material_light = 2131624113;
    public static final int secondary_text_default_material_dark = 2131624120;
    public static final int secondary_text_default_material_light = 2131624121;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131361891;
    public static final int compat_button_inset_vertical_material = 2131361892;
    public static final int compat_button_padding_horizontal_material = 2131361893;
    public static final int compat_button_padding_vertical_material = 2131361894;
    public static final int compat_control_corner_material = 2131361895;
    public static final int notification_action_icon_size = 2131361988;
    public static final int notification_action_text_size = 2131361989;
    public static final int notification_big_circle_margin = 2131361990;
    public static final int notification_content_margin_start = 2131361825;
    public static final int notification_large_icon_height = 2131361991;
    public static final int notification_large_icon_width = 2131361992;
    public static final int notification_main_column_padding_top = 2131361826;
    public static final int notification_media_narrow_margin = 2131361827;
    public static final int notification_right_icon_size = 2131361993;
    public static final int notification_right_side_padding_top = 2131361823;
    public static final int notification_small_icon_background_padding = 2131361994;
    public static final int notification_small_icon_size_as_large = 2131361995;
    public static final int notification_subtext_size = 2131361996;
    public static final int notification_top_pad = 2131361997;
    public static final int notification_top_pad_large_text = 2131361998;
  }
  public static final class drawable {
    public static final int notification_action_background = 2130837863;
    public static final int notification_bg = 2130837864;
    public static final int notification_bg_low = 2130837865;
    public static final int notification_bg_low_normal = 2130837866;
    public static final int notification_bg_low_pressed = 2130837867;
    public static final int notification_bg_normal = 2130837868;
    public static final int notification_bg_normal_pressed = 2130837869;
    public static final int notification_icon_background = 2130837870;
    public static final int notification_template_icon_bg = 2130837974;
    public static final int notification_template_icon_low_bg = 2130837975;
    public static final int notification_tile_bg = 2130837871;
    public static final int notify_panel_notification_icon_bg = 2130837872;
  }
  public static final class id {
    public static final int action0 = 2131756034;
    public static final int action_container = 2131756031;
    public static final int action_divider = 2131756038;
    public static final int action_image = 2131756032;
    public static final int action_text = 2131756033;
    public static final int actions = 2131756047;
    public static final int async = 2131755111;
    public static final int blocking = 2131755112;
    public static final int cancel_action = 2131756035;
    public static final int chronometer = 2131756043;
    public static final int end_padder = 2131756049;
    public static final int forever = 2131755113;
    public static final int icon = 2131755167;
    public static final int icon_group = 2131756048;
    public static final int info = 2131756044;
    public static final int italic = 2131755114;
    public static final int line1 = 2131755028;
    public static final int line3 = 2131755029;
    public static final int media_actions = 2131756037;
    public static final int normal = 2131755068;
    public static final int notification_background = 2131756045;
    public static final int notification_main_column = 2131756040;
    public static final int notification_main_column_container = 2131756039;
    public static final int right_icon = 2131756046;
    public static final int right_side = 2131756041;
    public static final int status_bar_latest_event_content = 2131756036;
    public static final int text = 2131755044;
    public static final int text2 = 2131755045;
    public static final int time = 2131756042;
    public static final int title = 2131755048;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 2131558405;
    public static final int status_bar_notification_info_maxnum = 2131558410;
  }
  public static final class layout {
    public static final int notification_action = 2130968834;
    public static final int notification_action_tombstone = 2130968835;
    public static final int notification_media_action = 2130968836;
    public static final int notification_media_cancel_action = 2130968837;
    public static final int notification_template_big_media = 2130968838;
    public static final int notification_template_big_media_custom = 2130968839;
    public static final int notification_template_big_media_narrow = 2130968840;
    public static final int notification_template_big_media_narrow_custom = 2130968841;
    public static final int notification_template_custom_big = 2130968842;
    public static final int notification_template_icon_group = 2130968843;
    public static final int notification_template_lines_media = 2130968844;
    public static final int notification_template_media = 2130968845;
    public static final int notification_template_media_custom = 2130968846;
    public static final int notification_template_part_chronometer = 2130968847;
    public static final int notification_template_part_time = 2130968848;
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131296276;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131427486;
    public static final int TextAppearance_Compat_Notification_Info = 2131427487;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131427488;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131427756;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427757;
    public static final int TextAppearance_Compat_Notification_Media = 2131427489;
    public static final int TextAppearance_Compat_Notification_Time = 2131427490;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131427491;
    public static final int TextAppearance_Compat_Notification_Title = 2131427492;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131427493;
    public static final int Widget_Compat_NotificationActionContainer = 2131427495;
    public static final int Widget_Compat_NotificationActionText = 2131427496;
  }
  public static final class styleable {
    public static final int[] FontFamily = {
      2130772452, 2130772453, 2130772454, 2130772455,
      2130772456, 2130772457
    };
    public static final int[] FontFamilyFont = {
      2130772458, 2130772459, 2130772460
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int FontFamilyFont_font = 1;
    public static final int FontFamilyFont_fontStyle = 0;
    public static final int FontFamilyFont_fontWeight = 2;
  }
}
