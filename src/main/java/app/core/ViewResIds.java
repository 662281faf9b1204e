package app.core;

/**
 * Each value is the decimal form of the hex in its name, e.g. RES_7F070000 = 0x7F070000 =
 * 2131165184. These fields are not final, so they are not compile-time constants and cannot be
 * used as switch case labels.
 */
public abstract class ViewResIds {

    /**
     * Values ascend with gaps. For example, 0x7F070009 falls between RES_7F070008 and RES_7F07000A
     * and has no field here.
     */
    public static int RES_7F070000 = 2131165184;
    public static int RES_7F070001 = 2131165185;
    public static int RES_7F070002 = 2131165186;
    public static int RES_7F070003 = 2131165187;
    public static int RES_7F070004 = 2131165188;
    public static int RES_7F070005 = 2131165189;
    public static int RES_7F070006 = 2131165190;
    public static int RES_7F070007 = 2131165191;
    public static int RES_7F070008 = 2131165192;
    public static int RES_7F07000A = 2131165194;
    public static int RES_7F07000C = 2131165196;
    public static int RES_7F07000D = 2131165197;
    public static int RES_7F07000E = 2131165198;
    public static int RES_7F07000F = 2131165199;
    public static int RES_7F070010 = 2131165200;
    public static int RES_7F070011 = 2131165201;
    public static int RES_7F070012 = 2131165202;
    /**
     * CANCEL_BUTTON holds 0x7F070013 = 2131165203, the slot between RES_7F070012 and RES_7F070014.
     * ConfirmPopup finds its cancel button with it, so changing the value changes which view gets
     * the dismiss listener.
     */
    public static int CANCEL_BUTTON = 2131165203;
    public static int RES_7F070014 = 2131165204;
    public static int RES_7F070015 = 2131165205;
    public static int RES_7F070016 = 2131165206;
    public static int RES_7F070017 = 2131165207;
    public static int RES_7F070018 = 2131165208;
    public static int RES_7F070019 = 2131165209;
    public static int RES_7F07001A = 2131165210;
    public static int RES_7F07001B = 2131165211;
    public static int RES_7F07001C = 2131165212;
    public static int RES_7F07001D = 2131165213;
    public static int RES_7F07001E = 2131165214;
    public static int RES_7F07001F = 2131165215;
    public static int RES_7F070020 = 2131165216;
    public static int RES_7F070021 = 2131165217;
    public static int RES_7F070022 = 2131165218;
    public static int RES_7F070023 = 2131165219;
    public static int RES_7F070024 = 2131165220;
    public static int RES_7F070025 = 2131165221;
    public static int RES_7F070026 = 2131165222;
    public static int RES_7F070027 = 2131165223;
    public static int RES_7F07002B = 2131165227;
    public static int RES_7F07002C = 2131165228;
    public static int RES_7F07002D = 2131165229;
    public static int RES_7F07002E = 2131165230;
    public static int RES_7F07002F = 2131165231;
    public static int RES_7F070030 = 2131165232;
    public static int RES_7F070031 = 2131165233;
    public static int RES_7F070032 = 2131165234;
    public static int RES_7F070033 = 2131165235;
    public static int RES_7F070034 = 2131165236;
    public static int RES_7F070035 = 2131165237;
    public static int RES_7F070036 = 2131165238;
    public static int RES_7F070037 = 2131165239;
    public static int RES_7F070038 = 2131165240;
    public static int RES_7F070039 = 2131165241;
    public static int RES_7F07003A = 2131165242;
    public static int RES_7F07003B = 2131165243;
    public static int RES_7F07003C = 2131165244;
    public static int RES_7F07003E = 2131165246;
    public static int RES_7F07003F = 2131165247;
    public static int RES_7F070040 = 2131165248;
    public static int RES_7F070041 = 2131165249;
    public static int RES_7F070042 = 2131165250;
    public static int RES_7F070043 = 2131165251;
    public static int RES_7F070044 = 2131165252;
    public static int RES_7F070045 = 2131165253;
    public static int RES_7F070046 = 2131165254;
    public static int RES_7F070047 = 2131165255;
    public static int RES_7F070048 = 2131165256;
    public static int RES_7F070049 = 2131165257;
    public static int RES_7F07004A = 2131165258;
    public static int RES_7F07004B = 2131165259;
    public static int RES_7F07004C = 2131165260;
    public static int RES_7F07004D = 2131165261;
    public static int RES_7F07004E = 2131165262;
    public static int RES_7F07004F = 2131165263;
    public static int RES_7F070050 = 2131165264;
    public static int RES_7F070051 = 2131165265;
    public static int RES_7F070052 = 2131165266;
    public static int RES_7F070053 = 2131165267;
    public static int RES_7F070054 = 2131165268;
    public static int RES_7F070055 = 2131165269;
    public static int RES_7F070056 = 2131165270;
    public static int RES_7F070057 = 2131165271;
    public static int RES_7F070058 = 2131165272;
    public static int RES_7F070059 = 2131165273;
    public static int RES_7F07005C = 2131165276;
    public static int RES_7F070060 = 2131165280;
    public static int RES_7F07006A = 2131165290;
    public static int RES_7F07006B = 2131165291;
    public static int RES_7F07006C = 2131165292;
    public static int RES_7F07006D = 2131165293;
    public static int RES_7F07006E = 2131165294;
    public static int RES_7F07006F = 2131165295;
    public static int RES_7F070070 = 2131165296;
    public static int RES_7F070071 = 2131165297;
    public static int RES_7F070073 = 2131165299;
    public static int RES_7F070075 = 2131165301;
    public static int RES_7F070076 = 2131165302;
    public static int RES_7F070078 = 2131165304;
    public static int RES_7F070080 = 2131165312;
    public static int RES_7F070089 = 2131165321;
    public static int RES_7F07008A = 2131165322;
    public static int RES_7F07008B = 2131165323;
    public static int RES_7F07008D = 2131165325;
    public static int RES_7F07008E = 2131165326;
    public static int RES_7F070091 = 2131165329;
    public static int RES_7F070099 = 2131165337;
    public static int RES_7F07009A = 2131165338;
    public static int RES_7F07009B = 2131165339;
    public static int RES_7F07009C = 2131165340;
    public static int RES_7F07009D = 2131165341;
    public static int RES_7F07009E = 2131165342;
    public static int RES_7F07009F = 2131165343;
    public static int RES_7F0700A0 = 2131165344;
    public static int RES_7F0700A3 = 2131165347;
    public static int RES_7F0700A4 = 2131165348;
    public static int RES_7F0700A5 = 2131165349;
    public static int RES_7F0700A6 = 2131165350;
    public static int RES_7F0700A7 = 2131165351;
    /**
     * CONFIRM_BUTTON holds 0x7F0700A8 = 2131165352, between RES_7F0700A7 and RES_7F0700A9.
     * ConfirmPopup attaches the caller's click listener to the view found with it.
     */
    public static int CONFIRM_BUTTON = 2131165352;
    public static int RES_7F0700A9 = 2131165353;
    public static int RES_7F0700AA = 2131165354;
    public static int RES_7F0700AC = 2131165356;
    public static int RES_7F0700AD = 2131165357;
    public static int RES_7F0700AE = 2131165358;
    public static int RES_7F0700AF = 2131165359;
    public static int RES_7F0700B0 = 2131165360;
    public static int RES_7F0700B1 = 2131165361;
    public static int RES_7F0700B3 = 2131165363;
    public static int RES_7F0700B4 = 2131165364;
    public static int RES_7F0700B5 = 2131165365;
    public static int RES_7F0700B6 = 2131165366;
    public static int RES_7F0700B7 = 2131165367;
    public static int RES_7F0700B8 = 2131165368;
    public static int RES_7F0700BA = 2131165370;
    public static int RES_7F0700BB = 2131165371;
    public static int RES_7F0700BC = 2131165372;
    public static int RES_7F0700BD = 2131165373;
    public static int RES_7F0700BE = 2131165374;
    public static int RES_7F0700BF = 2131165375;
    public static int RES_7F0700C0 = 2131165376;
    public static int RES_7F0700C1 = 2131165377;
    public static int RES_7F0700C2 = 2131165378;
    public static int RES_7F0700C3 = 2131165379;
    public static int RES_7F0700C4 = 2131165380;
    public static int RES_7F0700C5 = 2131165381;
    public static int RES_7F0700C8 = 2131165384;
    public static int RES_7F0700CA = 2131165386;
    public static int RES_7F0700D3 = 2131165395;
    /**
     * POPUP_CONTENT holds 0x7F0700D4 = 2131165396. ConfirmPopup dismisses when a touch is released
     * above the top of this view, so it must be found in the inflated popup layout.
     */
    public static int POPUP_CONTENT = 2131165396;
    public static int RES_7F0700D5 = 2131165397;
    public static int RES_7F0700DA = 2131165402;
    public static int RES_7F0700DB = 2131165403;
    public static int RES_7F0700DC = 2131165404;
    public static int RES_7F0700DD = 2131165405;
    public static int RES_7F0700DE = 2131165406;
    public static int RES_7F0700E0 = 2131165408;
    public static int RES_7F0700E1 = 2131165409;
    public static int RES_7F0700E2 = 2131165410;
    public static int RES_7F0700E3 = 2131165411;
    public static int RES_7F0700E5 = 2131165413;
    public static int RES_7F0700E8 = 2131165416;
    public static int RES_7F0700EA = 2131165418;
    public static int RES_7F0700EB = 2131165419;
    public static int RES_7F0700EC = 2131165420;
    public static int RES_7F0700ED = 2131165421;
    public static int RES_7F0700EE = 2131165422;
    public static int RES_7F0700EF = 2131165423;
    public static int RES_7F0700F0 = 2131165424;
    public static int RES_7F0700F1 = 2131165425;
    public static int RES_7F0700F2 = 2131165426;
    public static int RES_7F0700F3 = 2131165427;
    public static int RES_7F0700F4 = 2131165428;
    public static int RES_7F0700F5 = 2131165429;
    public static int RES_7F0700F6 = 2131165430;
    public static int RES_7F0700F8 = 2131165432;
    public static int RES_7F0700F9 = 2131165433;
    public static int RES_7F0700FA = 2131165434;
    public static int RES_7F0700FB = 2131165435;
    public static int RES_7F0700FC = 2131165436;
    public static int RES_7F0700FD = 2131165437;
    public static int RES_7F0700FF = 2131165439;
    public static int RES_7F070101 = 2131165441;
    public static int RES_7F070102 = 2131165442;
    public static int RES_7F070103 = 2131165443;
    public static int RES_7F070104 = 2131165444;
    public static int RES_7F070107 = 2131165447;
    public static int RES_7F070108 = 2131165448;
    public static int RES_7F070109 = 2131165449;
    public static int RES_7F07010A = 2131165450;
    public static int RES_7F07010B = 2131165451;
    public static int RES_7F07010C = 2131165452;
    public static int RES_7F07010D = 2131165453;
    public static int RES_7F07010E = 2131165454;
    public static int RES_7F070110 = 2131165456;
    public static int RES_7F070111 = 2131165457;
    public static int RES_7F070112 = 2131165458;
    public static int RES_7F070113 = 2131165459;
    public static int RES_7F070117 = 2131165463;
    public static int RES_7F070128 = 2131165480;
    public static int RES_7F070129 = 2131165481;
    public static int RES_7F07012A = 2131165482;
    public static int RES_7F07012B = 2131165483;
    public static int RES_7F070132 = 2131165490;
    public static int RES_7F070137 = 2131165495;
    public static int RES_7F070138 = 2131165496;
    public static int RES_7F070139 = 2131165497;
    public static int RES_7F07013A = 2131165498;
    public static int RES_7F07013B = 2131165499;
    public static int RES_7F07013C = 2131165500;
    public static int RES_7F07013D = 2131165501;
    public static int RES_7F07013E = 2131165502;
    public static int RES_7F07013F = 2131165503;
    public static int RES_7F070140 = 2131165504;
    public static int RES_7F070141 = 2131165505;
    public static int RES_7F070142 = 2131165506;
    public static int RES_7F070143 = 2131165507;
    public static int RES_7F070144 = 2131165508;
    public static int RES_7F070145 = 2131165509;
    public static int RES_7F070148 = 2131165512;
    public static int RES_7F070149 = 2131165513;
    public static int RES_7F07014D = 2131165517;
    public static int RES_7F07014E = 2131165518;
    public static int RES_7F07014F = 2131165519;
    public static int RES_7F070150 = 2131165520;
    public static int RES_7F070151 = 2131165521;
    /**
     * MESSAGE_TEXT holds 0x7F070152 = 2131165522, between RES_7F070151 and RES_7F070154.
     * ConfirmPopup sets its text from the constructor argument. If the id finds no view there,
     * findViewById returns null and the constructor throws.
     */
    public static int MESSAGE_TEXT = 2131165522;
    public static int RES_7F070154 = 2131165524;
    public static int RES_7F070155 = 2131165525;
    public static int RES_7F070156 = 2131165526;
    public static int RES_7F070157 = 2131165527;
    public static int RES_7F070158 = 2131165528;
    public static int RES_7F070159 = 2131165529;
    public static int RES_7F07015B = 2131165531;
    public static int RES_7F07015C = 2131165532;
    public static int RES_7F07015D = 2131165533;
    public static int RES_7F07015E = 2131165534;
    public static int RES_7F07015F = 2131165535;
    public static int RES_7F070160 = 2131165536;
    public static int RES_7F070161 = 2131165537;
    public static int RES_7F070162 = 2131165538;
    public static int RES_7F070164 = 2131165540;
    public static int RES_7F070165 = 2131165541;
    public static int RES_7F070166 = 2131165542;
    public static int RES_7F070167 = 2131165543;
    public static int RES_7F070168 = 2131165544;
    public static int RES_7F070169 = 2131165545;
    public static int RES_7F07016A = 2131165546;
    public static int RES_7F07016B = 2131165547;
    public static int RES_7F07016C = 2131165548;

}
