package com.dalvanix.trade;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import app.config.ServerConfig;
import stub.StubServer;

/** The stub server, started once at the address the app uses, and waits that run the main looper. */
public final class TestSupport {

	private static StubServer stub;

	private TestSupport() {
	}

	public static synchronized StubServer stub() throws Exception {
		if (stub == null) {
			stub = StubServer.start(ServerConfig.serverIp);
		}
		return stub;
	}

	/** Runs the main looper (socket events, Volley replies) until the condition holds, 15 s at most. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
