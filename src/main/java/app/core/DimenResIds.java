/*
 * Holds the chart text size dimen id as a reassignable static int.
 */
package app.core;

/**
 * The value is the dimen id written in decimal: 0x7F050011 = 2131034129.
 */
public abstract class DimenResIds {

    public static int chartTextSize = 2131034129;

}
