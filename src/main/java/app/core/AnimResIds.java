package app.core;

import com.dalvanix.trade.R;

/**
 * aapt gives type 0x01 to attr, so the anim cannot keep 0x7F010000: the field reads R.anim.
 */
public abstract class AnimResIds {

    public static int loadingRotate = R.anim.loading_rotate;

}
