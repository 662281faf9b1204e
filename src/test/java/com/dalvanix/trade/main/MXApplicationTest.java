/*
 * Feeds a hand-built quote-list packet straight into the socket client's dispatcher. It checks
 * that the parsed row reaches the application's tick list and that listeners receive an event with
 * code 5. The packet is written big-endian, in the field order the parser reads. The listener is
 * added before dispatch and removed in finally so it cannot outlive the test.
 */
package com.dalvanix.trade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.socket.BidData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.ServerConfig;
import app.event.MessageListener;
import app.event.MessageListenerRegistry;
import app.socket.TradeSocketClient;

@RunWith(RobolectricTestRunner.class)
public class MXApplicationTest {

	/**
	 * Writes a two-byte length followed by the string's UTF-8 bytes. writeShort keeps only the low
	 * 16 bits, so the byte length must fit in them.
	 */
	private static void sstr(DataOutputStream out, String s) throws Exception {
		byte[] b = s.getBytes("UTF-8");
		out.writeShort(b.length);
		out.write(b);
	}

	/** A quote-list packet (type 5) fed to the socket client lands in the application's tick list. */
	@Test
	public void quoteListPacketFillsTickListAndPostsEvent5() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Packet type 5, then a row count of one.
		out.writeByte(5);
		out.writeInt(1);
		sstr(out, "00");
		sstr(out, "XT01"); // a code the stub does not quote, so its own replies cannot replace the row
		// Six float prices, 4000 to 4005. The assertion below expects the last of them, 4005, as
		// the row's current price.
		for (int i = 0; i < 6; i++) out.writeFloat(4000 + i);
		// The remaining fields only need the right widths and order for the parser to reach the
		// end of the row; none of their values is asserted.
		out.writeLong(12);
		out.writeDouble(48000);
		out.writeInt(3);
		out.writeFloat(0);
		out.writeFloat(0);
		out.writeFloat(4001);
		out.writeInt(7);
		out.writeInt(1);
		out.writeInt(2);
		out.writeFloat(4004.5f);
		out.writeFloat(4005.5f);
		sstr(out, "x");
		out.writeLong(0);
		out.writeDouble(0);
		out.writeDouble(0);

		final List<Integer> events = new ArrayList<Integer>();
		MessageListener listener = new MessageListener() {
			public void onMessage(MessageEvent message) {
				events.add(message.getRetCode());
			}
		};
		MessageListenerRegistry.getInstance().addListener(listener);
		// Connected to the stub, which stays up: on a closed socket the reader reconnects at once.
		TestSupport.stub();
		// The assertion further down expects connecting this client to make it the application's
		// data manager.
		TradeSocketClient client = new TradeSocketClient(ServerConfig.serverIp, ServerConfig.serverPort).connect();
		try {
			client.dispatchStream(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
			// Events reach listeners through the main looper, so it is idled before the listener
			// is removed.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			MessageListenerRegistry.getInstance().removeListener(listener);
		}

		MXApplication app = MXApplication.getInstance();
		assertEquals(client, app.getDataManager());
		BidData row = null;
		// Keeps the last row with the test's code. If no row has that code, row stays null and the
		// next assertion throws.
		for (BidData bid : app.getTickList()) {
			row = "XT01".equals(bid.getCode()) ? bid : row;
		}
		assertEquals(4005.0, row.getCurPrice(), 0.001);
		assertTrue(events.contains(5));
	}
}
