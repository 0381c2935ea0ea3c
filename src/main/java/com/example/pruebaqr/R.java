package com.example.pruebaqr;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int white = 2131035057;
  }

  public static final class drawable {
    private drawable() {}

    public static int faviconsogv = 2131165319;

    public static int faviconsogv2 = 2131165320;

    public static int ic_launcher_background = 2131165333;

    public static int ic_launcher_foreground = 2131165334;
  }

  public static final class id {
    private id() {}

    public static int btnEntrar = 2131230825;

    public static int btn_scan = 2131230826;

    public static int btnbuscar = 2131230827;

    public static int btnirmenu = 2131230828;

    public static int buscarcedula = 2131230829;

    public static int logo = 2131230976;

    public static int main = 2131230978;

    public static int mostrardatos = 2131231013;

    public static int txtcedpar = 2131231225;

    public static int txtdatospart = 2131231226;

    public static int txtentrega0 = 2131231227;

    public static int txtentrega1 = 2131231228;

    public static int txtentrega2 = 2131231229;

    public static int txtentrega3 = 2131231230;

    public static int txtentrega4 = 2131231231;

    public static int txtentrega5 = 2131231232;

    public static int txtlogusu = 2131231233;

    public static int txtnomeve0 = 2131231234;

    public static int txtnomeve1 = 2131231235;

    public static int txtnomeve2 = 2131231236;

    public static int txtnomeve3 = 2131231237;

    public static int txtnomeve4 = 2131231238;

    public static int txtnomeve5 = 2131231239;

    public static int txtpasusu = 2131231240;

    public static int ventanalogin = 2131231246;
  }

  public static final class layout {
    private layout() {}

    public static int activity_buscar_cedula = 2131427356;

    public static int activity_login = 2131427357;

    public static int activity_main = 2131427358;

    public static int activity_mostrar_datos = 2131427359;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131755036;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Pruebaqr = 2131820663;

    public static int Theme_Pruebaqr = 2131821241;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int network_security_config = 2131951622;
  }
}
