/*
 * Static wrappers that write one android.util.Log line under AppConfig.LOG_TAG at debug, info or
 * warn level, and run String.format only when arguments are given.
 */
package app.log;

import android.util.Log;

import app.config.AppConfig;

public abstract class Logger {

    public static void debug(String message, Object... args) {
        print(Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    private static void print(int level, Throwable e, String message, Object... args) {
        // With no arguments the message is printed unformatted, so a literal % passes through;
        // once arguments are given, a stray % makes String.format throw.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (e != null) {
            if (message == null) {
                message = e.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(e));
        }
        Log.println(level, AppConfig.LOG_TAG, message);
    }

}
