package stub;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the trading server's update service: /HXAPK/UpdateService1.xml names the newest
 * version and the address of its package, and the package itself is served to known users
 * (the app sends USER_ID). The package is a small zip that this stub makes, holding the version.
 */
public class Updates {

	/** The version the update XML offers; tests set it (the app's own is 1.0). */
	public static String version = "1.1";

	static final String XML_PATH = "/HXAPK/UpdateService1.xml";
	static final String PACKAGE_PATH = "/HXAPK/trade.apk";

	private final StubServer server;

	Updates(StubServer server) {
		this.server = server;
	}

	void register() {
		server.route("/HXAPK/", (params, path) -> {
			if (path.equals(XML_PATH)) {
				String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update><version>" + version
						+ "</version><url>http://" + server.host + ":" + StubServer.API_PORT + PACKAGE_PATH
						+ "</url></update>\n";
				return new StubServer.Reply(200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
			}
			if (path.equals(PACKAGE_PATH)) {
				if (params.get("USER_ID") == null || server.accounts.get(params.get("USER_ID")) == null) {
					return new StubServer.Reply(403, "text/plain", "unknown user".getBytes("UTF-8"));
				}
				return new StubServer.Reply(200, "application/vnd.android.package-archive", packageBytes());
			}
			return null;
		});
	}

	private static byte[] packageBytes() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("assets/version.txt"));
		zip.write(version.getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
