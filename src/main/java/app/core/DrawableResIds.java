/*
 * Holds one drawable id, 0x7F020027 in decimal, as a mutable static int.
 */
package app.core;

public abstract class DrawableResIds {

    public static int RES_7F020027 = 2130837543;

}
