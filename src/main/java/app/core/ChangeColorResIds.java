/*
 * Holds colour ids as public static ints that are not final, so any code may reassign them at run
 * time.
 */
package app.core;

/**
 * Each value is a colour id written in decimal, e.g. changeDownColor = 0x7F040026 = 2130968614.
 */
public abstract class ChangeColorResIds {

    public static int changeDownColor = 2130968614;
    public static int changeUpColor = 2130968621;
    public static int RES_7F04002F = 2130968623;
    public static int RES_7F04003B = 2130968635;

}
