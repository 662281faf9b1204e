/*
 * Holds the app-wide log tag as a compile-time constant.
 */
package app.config;

/**
 * Application-wide constants.
 */
public class AppConfig {

	public static final String LOG_TAG = "MXTrade";
}
