package app.util;

import android.util.Log;

/**
 * Gates debug logging behind static switches that all start on. debug writes only when both the
 * global switch and the debug switch are on, and a null message is ignored.
 */
public abstract class DebugLogger {
    private static boolean logEnabled=true;
    private static boolean warnEnabled=true;
    private static boolean debugEnabled=true;
    private static boolean infoEnabled=true;
    private static boolean traceEnabled=true;

    public static void debug(String tag, String msg) {
        if(msg==null){
            return;
        }
        if(logEnabled && debugEnabled){
            Log.d(tag, msg);
        }
    }

    /**
     * Each setter changes a static flag, so the change applies to every later call in the process.
     */
    public static void setDebugEnabled(boolean enabled){
        debugEnabled=enabled;
    }
    public static void setLogEnabled(boolean enabled){
        logEnabled=enabled;
    }
    public static void setTraceEnabled(boolean enabled){
        traceEnabled=enabled;
    }
    public static void setInfoEnabled(boolean enabled){
        infoEnabled=enabled;
    }
    public static void setWarnEnabled(boolean enabled){
        warnEnabled=enabled;
    }


}
