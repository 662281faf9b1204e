package app.core;

/**
 * Each value is the decimal form of the hex in its name, e.g. RES_7F090000 = 0x7F090000 =
 * 2131296256. Values ascend with gaps, and the fields are not final, so any code can reassign them
 * at runtime.
 */
public abstract class IdResIds {

    public static int RES_7F090000 = 2131296256;
    public static int RES_7F090002 = 2131296258;
    public static int RES_7F090003 = 2131296259;
    public static int RES_7F090004 = 2131296260;
    public static int RES_7F090009 = 2131296265;
    public static int RES_7F09000B = 2131296267;
    public static int RES_7F09000C = 2131296268;
    public static int RES_7F09000D = 2131296269;
    public static int RES_7F09000E = 2131296270;
    public static int RES_7F090011 = 2131296273;
    public static int RES_7F090012 = 2131296274;
    public static int RES_7F090013 = 2131296275;
    public static int RES_7F090014 = 2131296276;
    public static int RES_7F090015 = 2131296277;
    public static int RES_7F090019 = 2131296281;
    public static int RES_7F09001A = 2131296282;
    public static int RES_7F09001B = 2131296283;
    public static int RES_7F09001C = 2131296284;
    public static int RES_7F09001D = 2131296285;
    public static int RES_7F09001E = 2131296286;
    public static int RES_7F09001F = 2131296287;
    public static int RES_7F090021 = 2131296289;
    public static int RES_7F090022 = 2131296290;
    public static int RES_7F090023 = 2131296291;
    public static int RES_7F090024 = 2131296292;
    public static int RES_7F090025 = 2131296293;
    public static int RES_7F090026 = 2131296294;
    public static int RES_7F090027 = 2131296295;
    public static int RES_7F09002A = 2131296298;
    public static int RES_7F09002B = 2131296299;
    public static int RES_7F09002E = 2131296302;
    public static int RES_7F09002F = 2131296303;
    public static int RES_7F090030 = 2131296304;
    public static int RES_7F090031 = 2131296305;
    public static int RES_7F090034 = 2131296308;
    public static int RES_7F090035 = 2131296309;
    public static int RES_7F090036 = 2131296310;
    public static int RES_7F090037 = 2131296311;
    public static int RES_7F090039 = 2131296313;
    public static int RES_7F09003A = 2131296314;
    public static int RES_7F09003B = 2131296315;
    public static int RES_7F09003C = 2131296316;
    public static int RES_7F09003D = 2131296317;
    public static int RES_7F090041 = 2131296321;
    public static int RES_7F090042 = 2131296322;
    public static int RES_7F090043 = 2131296323;
    public static int RES_7F090044 = 2131296324;
    public static int RES_7F090045 = 2131296325;
    public static int RES_7F090046 = 2131296326;
    public static int RES_7F090047 = 2131296327;
    public static int RES_7F090048 = 2131296328;
    public static int RES_7F090049 = 2131296329;
    public static int RES_7F09004A = 2131296330;
    public static int RES_7F09004B = 2131296331;
    public static int RES_7F09004C = 2131296332;
    public static int RES_7F09004F = 2131296335;
    public static int RES_7F090050 = 2131296336;
    public static int RES_7F090052 = 2131296338;
    public static int RES_7F090053 = 2131296339;
    /**
     * CONFIRM_POPUP_LAYOUT holds 0x7F090055 = 2131296341, between RES_7F090053 and RES_7F090056.
     * ConfirmPopup passes it to LayoutInflater.inflate, so it must name a layout that contains the
     * cancel, confirm, message and content views looked up there.
     */
    public static int CONFIRM_POPUP_LAYOUT = 2131296341;
    public static int RES_7F090056 = 2131296342;
    public static int RES_7F090057 = 2131296343;

}
