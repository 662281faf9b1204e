package com.dalvanix.trade;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import app.config.ServerConfig;
import app.core.ViewResIds;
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

	/** Logs in through the launcher as a person does: fills the user id and password, taps login. */
	public static void login(String user, String password) throws Exception {
		stub();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(ViewResIds.userIdInput)).setText(user);
		((EditText) activity.findViewById(ViewResIds.passwordInput)).setText(password);
		activity.findViewById(ViewResIds.loginButton).performClick();
		waitFor("login", () -> MXApplication.getInstance().getLoginInfo() != null);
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
