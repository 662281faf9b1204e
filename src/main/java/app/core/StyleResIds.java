/*
 * Holds two style ids; ConfirmPopup passes POPUP_ANIMATION to setAnimationStyle.
 */
package app.core;

public abstract class StyleResIds {

    public static int POPUP_ANIMATION = 2131492864;
    public static int loadingDialogStyle = 2131492867;

}
