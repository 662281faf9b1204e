/*
 * Opens a TCP connection to the given trade host and port on construction.
 */
package app.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class TradeSocket extends Socket {

	public TradeSocket(InetAddress tradeHost, int tradePort) throws IOException {
		super(tradeHost, tradePort);
	}
}
