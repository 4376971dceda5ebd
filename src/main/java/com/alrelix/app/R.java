package com.alrelix.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 2131034161;

    public static int iconBackground = 2131034226;

    public static int notification_icon_color = 2131035059;

    public static int splashscreen_background = 2131035074;
  }

  public static final class drawable {
    private drawable() {}

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_arrow_down = 2131165224;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_arrow_right = 2131165225;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_checkmark = 2131165226;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_error = 2131165227;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_file = 2131165228;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_forward = 2131165229;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_pkg = 2131165230;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_reactnavigation_elements_backicon = 2131165231;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 2131165232;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_reactnavigation_elements_clearicon = 2131165233;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_reactnavigation_elements_closeicon = 2131165234;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_reactnavigation_elements_searchicon = 2131165235;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_sitemap = 2131165236;

    public static int __node_modules_pnpm_exporouter56211_7e3dd91b7670df1f282695aec0a8d5e7_node_modules_exporouter_assets_unmatched = 2131165237;

    public static int __node_modules_pnpm_maplibremaplibrereactnative1137_typesgeojson7946016_typesreact19117_ex_f43368c3c01c03f79d408e0bd4523b5c_node_modules_maplibre_maplibrereactnative_lib_module_assets_heading = 2131165238;

    public static int ic_launcher_background = 2131165372;

    public static int notification_icon = 2131165472;

    public static int rn_edit_text_material = 2131165483;

    public static int splashscreen_logo = 2131165489;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131296327;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_background = 2131623937;

    public static int ic_launcher_foreground = 2131623938;

    public static int ic_launcher_monochrome = 2131623939;

    public static int ic_launcher_round = 2131623940;
  }

  public static final class raw {
    private raw() {}

    public static int __node_modules_pnpm_expogooglefontsmaterialsymbols0438_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131755008;

    public static int __node_modules_pnpm_expovectoricons1511_expofont5607_reactnative0853_babelcore7297_reac_65d9d154f8153c73c6c57436e0787475_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131755009;

    public static int keep = 2131755011;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131820575;

    public static int gcm_defaultSenderId = 2131820662;

    public static int google_api_key = 2131820663;

    public static int google_app_id = 2131820664;

    public static int google_crash_reporting_api_key = 2131820665;

    public static int google_storage_bucket = 2131820666;

    public static int project_id = 2131820880;

    public static int react_native_dev_server_ip = 2131820884;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886093;

    public static int Theme_App_SplashScreen = 2131886690;
  }
}
