package app.config;

import com.dalvanix.trade.main.MXApplication;

import app.net.UrlStreamLoader;
import app.socket.PacketHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public abstract class DataFileLoader {
	public static void loadDataFile(String monthStr) throws IOException {
		DataInputStream dis = null;
		PacketHandler packetHandler = new PacketHandler();
		InputStream is = UrlStreamLoader.open(monthStr);
		if (is != null) {
			GZIPInputStream gzin = new GZIPInputStream(is);
			dis = new DataInputStream(gzin);
			while (dis.available() > 0)
				packetHandler.handleKLineDaily(dis);
		} else {
			MXApplication.getInstance().setKLineMinuteLast(null);
		}
	}

	public static void loadProductInfo() throws IOException {
		DataInputStream dis = null;
		PacketHandler packetHandler = new PacketHandler();
		InputStream is = UrlStreamLoader
				.open(ServerConfig.productInfoUrl);
		if (is == null)
			return;
		GZIPInputStream gzin = new GZIPInputStream(is);
		dis = new DataInputStream(gzin);

		while (dis.available() > 0) {
			int packageType = dis.readByte();
			// only records of type 3 are handled as product info
			if (packageType == 3) {
				packetHandler.handleStockInfo(dis);
				ServerConfig.productInfoLoaded = true;
			}
		}
	}
}
