/*
 * Checks password changes on the screen reached from More, against the stub's account record. Each
 * test logs in and opens the change screen by clicking the More entry, then builds the activity
 * from the intent that click starts. It fills the old, new and confirm fields and submits.
 * Outcomes are read from the alert or toast and from the Accounts.User fields, which hold login
 * password 123456 and trade password 654321 unless a change succeeds.
 */
package com.dalvanix.trade.main.more;

import static com.dalvanix.trade.TestSupport.alert;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.StringResIds;
import app.core.ViewResIds;
import stub.Accounts;

/** Login and trade password changes from More › change password, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class ChangeWordActivityTest {

	private static final String USER = "20802";
	private Accounts.User user;
	private ChangeWordActivity screen;

	@Before
	public void open() throws Exception {
		// The returned record reflects the passwords the stub has stored, so the tests can check
		// what the server kept.
		user = TestSupport.loginAs(USER, 5000);
		screen = screen();
	}

	/**
	 * The screen is always built from the intent that More's entry starts, so the entry's wiring
	 * is exercised too.
	 */
	private static ChangeWordActivity screen() throws Exception {
		MoreTradeActivity more = Robolectric.buildActivity(MoreTradeActivity.class).setup().get();
		more.findViewById(ViewResIds.change_password_layout).performClick();
		return Robolectric.buildActivity(ChangeWordActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
	}

	private void submit(String old, String now, String confirm) {
		((EditText) screen.findViewById(ViewResIds.old_password_edit)).setText(old);
		((EditText) screen.findViewById(ViewResIds.new_password_edit)).setText(now);
		((EditText) screen.findViewById(ViewResIds.confirm_password_edit)).setText(confirm);
		screen.findViewById(ViewResIds.submit_button).performClick();
	}

	@Test
	public void changesLoginPassword() throws Exception {
		TextView type = (TextView) screen.findViewById(ViewResIds.password_type_text);
		type.performClick();
		// The type picker opens a popup list, and its row 0 selects the login password.
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewResIds.popupListView);
		options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		assertEquals(screen.getString(StringResIds.login_password), type.getText().toString());
		// The old value is the login password, 123456.
		submit("123456", "111111", "111111");
		waitFor("change alert", () -> alert() != null);
		assertEquals(screen.getString(StringResIds.changePasswordSuccess), alert());
		assertEquals("111111", user.password);
		assertEquals("654321", user.tradePassword);
	}

	@Test
	public void changesTradePassword() throws Exception {
		// Without a type picked, the screen changes the trade password, so the old value is
		// 654321.
		submit("654321", "777777", "777777");
		waitFor("change alert", () -> alert() != null);
		assertEquals(screen.getString(StringResIds.changePasswordSuccess), alert());
		assertEquals("777777", user.tradePassword);
		assertEquals("123456", user.password);
	}

	/** New and confirm differ: a toast, and nothing is sent. */
	@Test
	public void mismatchedConfirmationOnlyWarns() throws Exception {
		submit("654321", "777777", "777778");
		// The mismatch is caught on the screen, before any request is made.
		assertEquals(screen.getString(StringResIds.password_mismatch), ShadowToast.getTextOfLatestToast());
		// The pause gives a request, had one been sent, time to finish before the checks.
		Thread.sleep(300);
		waitFor("idle", () -> true);
		assertEquals(null, alert());
		assertEquals("654321", user.tradePassword);
	}

	/** With the API unreachable the change ends in the network alert, and the password stays. */
	@Test
	public void failedChangeIsReported() throws Exception {
		// Rebuilt offline, this replaces the screen that submit will use.
		TestSupport.offline(() -> screen = screen());
		submit("654321", "777777", "777777");
		waitFor("change alert", () -> alert() != null);
		assertEquals(screen.getString(StringResIds.networkError), alert());
		assertEquals("654321", user.tradePassword);
	}
}
