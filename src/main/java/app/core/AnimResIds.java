package app.core;

/**
 * The value is the hex in the name written in decimal: 0x7F010000 = 2130771968.
 */
public abstract class AnimResIds {

    public static int RES_7F010000 = 2130771968;

}
