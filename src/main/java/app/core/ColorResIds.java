/*
 * Holds one color id, 0x7F06003A in decimal, as a mutable static int.
 */
package app.core;

public abstract class ColorResIds {

    public static int RES_7F06003A = 2131099706;

}
