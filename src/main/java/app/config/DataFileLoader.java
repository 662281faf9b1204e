/*
 * Streams gzip-compressed binary records from a URL and hands each record to a PacketHandler,
 * which reads it directly from a DataInputStream over the decompressed bytes. loadDataFile treats
 * the stream as back-to-back daily K-line records. loadProductInfo treats it as type-tagged
 * records and sets ServerConfig.productInfoLoaded once a stock-info record has been read.
 */
package app.config;

import com.dalvanix.trade.main.MXApplication;

import app.net.UrlStreamLoader;
import app.socket.PacketHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

public abstract class DataFileLoader {
	public static void loadDataFile(String url) throws IOException {
		DataInputStream dis = null;
		PacketHandler packetHandler = new PacketHandler();
		// When no stream comes back, nothing is read and the application's last minute K-line
		// value is set to null instead.
		InputStream is = UrlStreamLoader.open(url);
		if (is != null) {
			try {
				// A gzip stream's available() may still say 1 at its end, so a block is read only
				// after read() finds a byte, which is pushed back for it.
				PushbackInputStream gzin = new PushbackInputStream(new GZIPInputStream(is));
				// dis reads through the pushback stream, so the byte unread in the loop is the
				// first byte the handler sees.
				dis = new DataInputStream(gzin);
				for (int next; (next = gzin.read()) != -1;) {
					gzin.unread(next);
					packetHandler.handleKLineDaily(dis);
				}
			} finally {
				// Closing dis also closes the pushback, gzip and source streams. is is closed
				// separately so the source is released even when the gzip header read throws
				// before dis exists.
				if (dis != null)
					dis.close();
				is.close();
			}
		} else {
			MXApplication.getInstance().setKLineMinuteLast(null);
		}
	}

	public static void loadProductInfo() throws IOException {
		DataInputStream dis = null;
		PacketHandler packetHandler = new PacketHandler();
		InputStream is = UrlStreamLoader
				.open(ServerConfig.productInfoUrl);
		// Returns quietly and leaves productInfoLoaded as it was.
		if (is == null)
			return;
		try {
			GZIPInputStream gzin = new GZIPInputStream(is);
			dis = new DataInputStream(gzin);

			// read() gives -1 at the end, where a gzip stream's available() may still say 1.
			for (int packageType; (packageType = dis.read()) != -1;) {
				// only records of type 3 are handled as product info
				if (packageType == 3) {
					// For any other type byte only that one byte is consumed, and the next byte is
					// read as a new type.
					packetHandler.handleStockInfo(dis);
					ServerConfig.productInfoLoaded = true;
				}
			}
		} finally {
			if (dis != null)
				dis.close();
			is.close();
		}
	}
}
