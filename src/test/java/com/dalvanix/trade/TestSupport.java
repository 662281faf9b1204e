/*
 * Shared helpers for the Robolectric tests. They provide one lazily started stub server, login
 * through the real launcher screen, and waits that drive the main looper so socket events and HTTP
 * replies get delivered. Most helpers end in waitFor, which idles the main looper and checks its
 * condition every 20 ms for up to 15 s, failing the test on timeout. The alert helpers tell a new
 * dialog from an old one by comparing the latest AlertDialog before and after a step. offline
 * rewrites the static ServerConfig.apiBaseUrl for the length of one action and restores it
 * afterwards.
 */
package com.dalvanix.trade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import app.config.ServerConfig;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import stub.Accounts;
import stub.StubServer;

/** The stub server, started once at the address the app uses, and waits that run the main looper. */
public final class TestSupport {

	/**
	 * Created on first use by stub() and then kept for the whole test process, so every test class
	 * shares this server and its accounts.
	 */
	private static StubServer stub;

	private TestSupport() {
	}

	/**
	 * Synchronized so that two callers cannot both see null and each start a server at the same
	 * address.
	 */
	public static synchronized StubServer stub() throws Exception {
		if (stub == null) {
			stub = StubServer.start(ServerConfig.serverIp);
		}
		return stub;
	}

	/** Logs in through the launcher as a person does: fills the user id and password, taps login. */
	public static void login(String user, String password) throws Exception {
		stub();
		// setup() runs create, start and resume, so the launcher's input views exist before they
		// are filled.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(ViewResIds.userIdInput)).setText(user);
		((EditText) activity.findViewById(ViewResIds.passwordInput)).setText(password);
		activity.findViewById(ViewResIds.loginButton).performClick();
		// Login counts as done only once the application holds login info. A refused password
		// leaves it null, and this wait then fails after 15 s.
		waitFor("login", () -> MXApplication.getInstance().getLoginInfo() != null);
	}

	/** Logs in as the stub's user id (added with these funds when missing), passwords 123456 and 654321. */
	public static Accounts.User loginAs(String id, double funds) throws Exception {
		Accounts accounts = stub().accounts;
		// Reuses an existing account instead of adding a duplicate. In both cases the passwords
		// are then reset, so the login below always uses the passwords it sets.
		Accounts.User user = accounts.get(id) != null ? accounts.get(id) : accounts.add(id, "123456", "654321", funds);
		user.password = "123456";
		user.tradePassword = "654321";
		login(id, "123456");
		return user;
	}

	/** Starts the activity that from last asked for, with its intent. */
	public static Activity startNext(Activity from) throws Exception {
		// Takes the next recorded start intent off the queue. If nothing was started the intent is
		// null, and reading its component throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The message of the alert on show, or null. */
	public static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A latest alert that has been dismissed counts as none, so a stale dialog from an earlier
		// step is not reported.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	/** Taps the view and returns the message of the alert that the reply brings. */
	public static String tapForAlert(View view) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		view.performClick();
		// Only a dialog instance different from the one present before the tap ends the wait. The
		// message is then read even if that dialog has already been dismissed.
		waitFor("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Whether the loading dialog is on show. */
	public static boolean loading() {
		// Reads DialogManager's private loadingDialog field by reflection. A null field means no
		// loading dialog was ever created.
		Dialog loading = ReflectionHelpers.getField(DialogManager.getInstance(), "loadingDialog");
		return loading != null && loading.isShowing();
	}

	/** Runs the step; returns the alert it brings once the loading dialog is gone. */
	public static String alertAfter(Callable<?> step) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		step.call();
		waitFor("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		// By the time the new alert exists, the loading dialog must already be gone. alert() then
		// returns null if the new alert was itself dismissed.
		assertFalse(loading());
		return alert();
	}

	/** Runs the step with the network down; returns the alert it brings once the loading dialog is gone. */
	public static String offlineAlert(Callable<?> step) throws Exception {
		return alertAfter(() -> {
			offline(step);
			return null;
		});
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of view id in row of the list. */
	public static String cell(ListView list, int row, int id) {
		// Builds a fresh row view from the adapter without a recycled view, so the text reflects
		// the adapter's current data.
		return text(list.getAdapter().getView(row, null, list), id);
	}

	/** Today plus days, as yyyyMMdd. */
	public static String day(int days) {
		return day(days, "yyyyMMdd");
	}

	public static String day(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		// Calendar carries month and year over as needed, and negative days count back from today.
		c.add(Calendar.DAY_OF_MONTH, days);
		// The formatter uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** Runs the action with the HTTP API on a port of this machine where nothing listens, as when the network fails. */
	public static void offline(Callable<?> action) throws Exception {
		String api = ServerConfig.apiBaseUrl;
		ServerConfig.apiBaseUrl = "http://" + ServerConfig.serverIp + ":1/API";
		try {
			action.call();
		} finally {
			// Restored in finally, so an action that throws cannot leave later tests pointing at
			// the dead port.
			ServerConfig.apiBaseUrl = api;
		}
	}

	/** Runs the main looper (socket events, Volley replies) until the condition holds, 15 s at most. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling before the first check lets already posted work run, so a condition met by
			// queued callbacks passes without any sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop. The condition has still been checked once past
				// the deadline.
				fail("timed out waiting for " + what);
			}
			// The pause lets background threads, such as the socket reader and HTTP calls, post
			// their results to the looper before the next idle.
			Thread.sleep(20);
		}
	}
}
