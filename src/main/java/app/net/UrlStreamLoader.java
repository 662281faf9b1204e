/*
 * Opens a GET to a URL with 30-second connect and read timeouts and hands back the response body,
 * which the caller must read and close.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a data file from the server with a plain HTTP GET.
 */
public class UrlStreamLoader {

	/**
	 * Returns the body of the file at url, or null when the server has no such file.
	 */
	public static InputStream open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		// getResponseCode sends the request. Only 404 maps to null; other error codes make
		// getInputStream throw an IOException.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			conn.disconnect();
			return null;
		}
		return conn.getInputStream();
	}
}
