/*
 * Holds process-wide static settings: endpoints built from one server host, string codes that the
 * services compare against, and flags shared between loaders and screens.
 */
package app.config;

public abstract class ServerConfig {
	/**
	 * Read once at class initialization from the trade.server system property, with a built-in
	 * fallback host.
	 */
	public static String serverIp = System.getProperty("trade.server", "203.0.113.10");

	public static String serverPort = "5000";

	/**
	 * Static fields initialize in textual order, so these URLs capture serverIp as it was at that
	 * moment; assigning serverIp later leaves them unchanged.
	 */
	public static String apiBaseUrl = "http://" + serverIp + ":3131" + "/API";

	public static String serverBaseUrl = "http://" + serverIp + ":3131";

	/**
	 * Expects three String.format arguments, and the zip file name is the third.
	 */
	public static String splitDataUrlPattern = serverBaseUrl
			+ "/hqApplet/data/split/00/%s/%s/%s.zip";

	public static String productInfoUrl = serverBaseUrl
			+ "/hqApplet/data/productinfo.dat";

	public static String updateXmlUrl = "http://" + serverIp + ":3131"
			+ "/HXAPK/UpdateService1.xml";

	public static String serverBaseUrl8022 = "http://" + serverIp + ":8022";

	public static String jsLoginUrl = "http://" + serverIp + ":8021" + "/home/JsLogin";

	/**
	 * The services' parse methods return this exact object on success and their callers test it
	 * with ==, so it must remain one shared reference.
	 */
	public static String resultSuccess = "success";

	public static String retCode1001 = "1001";

	public static String retCode1002 = "1002";

	public static String tradeKeyName = "trade_key";

	public static String tradeNameKey = "trade_name";

	public static double firstBidMark = 1.0D;

	public static String indicatorName = "MACD";

	/**
	 * Set to true by DataFileLoader.loadProductInfo after the first type-3 record.
	 */
	public static boolean productInfoLoaded = false;

	public static boolean featureFlagR = true;

	public static boolean featureFlagS = true;

	public static boolean featureFlagT = true;

	public static boolean featureFlagU = true;

	public static boolean featureFlagV = true;
}
