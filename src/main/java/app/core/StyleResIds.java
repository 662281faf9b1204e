package app.core;

/**
 * Each value is the decimal form of the hex in its name, e.g. RES_7F0B0000 = 0x7F0B0000 =
 * 2131427328. Every field shares the upper bytes 0x7F0B, and only the low four hex digits differ.
 */
public abstract class StyleResIds {

    public static int RES_7F0B0000 = 2131427328;
    /**
     * Offsets are read in hex: 0x14 = 20, so RES_7F0B0014 = 2131427328 + 20 = 2131427348.
     */
    public static int RES_7F0B0014 = 2131427348;
    public static int RES_7F0B0015 = 2131427349;
    public static int RES_7F0B0019 = 2131427353;
    public static int RES_7F0B001F = 2131427359;
    public static int RES_7F0B0023 = 2131427363;
    public static int RES_7F0B0024 = 2131427364;
    public static int RES_7F0B0028 = 2131427368;
    public static int RES_7F0B002C = 2131427372;
    public static int RES_7F0B0030 = 2131427376;
    public static int RES_7F0B0031 = 2131427377;
    public static int RES_7F0B0032 = 2131427378;
    public static int RES_7F0B0033 = 2131427379;
    public static int RES_7F0B0034 = 2131427380;
    public static int RES_7F0B0035 = 2131427381;
    public static int RES_7F0B0043 = 2131427395;
    public static int RES_7F0B0044 = 2131427396;
    public static int RES_7F0B0045 = 2131427397;
    public static int RES_7F0B004C = 2131427404;
    public static int RES_7F0B004F = 2131427407;
    public static int RES_7F0B0050 = 2131427408;
    public static int RES_7F0B0054 = 2131427412;
    public static int RES_7F0B005B = 2131427419;
    public static int RES_7F0B005E = 2131427422;
    public static int RES_7F0B0060 = 2131427424;
    public static int RES_7F0B0062 = 2131427426;
    public static int RES_7F0B006B = 2131427435;
    public static int RES_7F0B006E = 2131427438;
    public static int RES_7F0B006F = 2131427439;
    public static int RES_7F0B0070 = 2131427440;
    public static int RES_7F0B0072 = 2131427442;
    public static int RES_7F0B007E = 2131427454;
    public static int RES_7F0B007F = 2131427455;
    public static int RES_7F0B0081 = 2131427457;
    public static int RES_7F0B0083 = 2131427459;
    public static int RES_7F0B0084 = 2131427460;
    public static int RES_7F0B0085 = 2131427461;
    public static int RES_7F0B0092 = 2131427474;
    public static int RES_7F0B0093 = 2131427475;
    public static int RES_7F0B0099 = 2131427481;
    public static int RES_7F0B00A1 = 2131427489;
    public static int RES_7F0B00A4 = 2131427492;
    public static int RES_7F0B00A5 = 2131427493;
    public static int RES_7F0B00A6 = 2131427494;
    public static int RES_7F0B00A7 = 2131427495;
    public static int RES_7F0B00A8 = 2131427496;
    public static int RES_7F0B00A9 = 2131427497;
    public static int RES_7F0B00AA = 2131427498;
    public static int RES_7F0B00AB = 2131427499;
    public static int RES_7F0B00AC = 2131427500;
    public static int RES_7F0B00AD = 2131427501;
    public static int RES_7F0B00AF = 2131427503;
    public static int RES_7F0B00B0 = 2131427504;
    public static int RES_7F0B00B2 = 2131427506;
    public static int RES_7F0B00B4 = 2131427508;
    public static int RES_7F0B00B9 = 2131427513;
    public static int RES_7F0B00BD = 2131427517;
    public static int RES_7F0B00BE = 2131427518;
    public static int RES_7F0B00C3 = 2131427523;
    public static int RES_7F0B00C6 = 2131427526;
    public static int RES_7F0B00C7 = 2131427527;
    public static int RES_7F0B00C8 = 2131427528;
    public static int RES_7F0B00C9 = 2131427529;
    public static int RES_7F0B00CA = 2131427530;
    public static int RES_7F0B00CE = 2131427534;
    public static int RES_7F0B00D0 = 2131427536;
    public static int RES_7F0B00D1 = 2131427537;
    public static int RES_7F0B00D2 = 2131427538;
    public static int RES_7F0B00D4 = 2131427540;
    public static int RES_7F0B00D5 = 2131427541;
    public static int RES_7F0B00D6 = 2131427542;
    public static int RES_7F0B00DD = 2131427549;
    public static int RES_7F0B00E7 = 2131427559;
    public static int RES_7F0B00F0 = 2131427568;
    public static int RES_7F0B00F2 = 2131427570;
    public static int RES_7F0B00F8 = 2131427576;
    public static int RES_7F0B00FA = 2131427578;
    public static int RES_7F0B00FB = 2131427579;
    public static int RES_7F0B00FC = 2131427580;
    public static int RES_7F0B00FD = 2131427581;
    public static int RES_7F0B00FE = 2131427582;
    public static int RES_7F0B00FF = 2131427583;
    public static int RES_7F0B0100 = 2131427584;
    public static int RES_7F0B0101 = 2131427585;
    public static int RES_7F0B0104 = 2131427588;
    public static int RES_7F0B0105 = 2131427589;
    public static int RES_7F0B0109 = 2131427593;
    public static int RES_7F0B010A = 2131427594;
    public static int RES_7F0B0114 = 2131427604;
    public static int RES_7F0B0115 = 2131427605;
    public static int RES_7F0B0116 = 2131427606;
    public static int RES_7F0B0117 = 2131427607;
    /**
     * The last offset is 0x118 = 280, so 2131427328 + 280 = 2131427608.
     */
    public static int RES_7F0B0118 = 2131427608;

}
