/*
 * Drives the update screen against the stub's update description and package. start() resets the
 * stub and sets the version it announces before building UpdateActivtity. The later button
 * compares that version with the installed one and reports the result in an alert. The now button
 * asks for confirmation, then either asks for a login or downloads the package into the cache
 * directory and starts an install intent for it through FileProvider. alertWith polls for the
 * matching dialog because replies arrive asynchronously.
 */
package com.dalvanix.trade.main.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.dalvanix.trade.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import app.core.StringResIds;
import app.core.ViewResIds;
import stub.Updates;

/** The update screen against the stub's update XML and package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivtityTest {

	private UpdateActivtity start(String serverVersion) throws Exception {
		TestSupport.stub();
		// The version is set before the screen is built, so the screen's first query already sees
		// it.
		Updates.version = serverVersion;
		return Robolectric.buildActivity(UpdateActivtity.class).setup().get();
	}

	/** Waits for a shown alert whose message contains text. */
	private static AlertDialog alertWith(final String text) throws Exception {
		TestSupport.waitFor("alert " + text, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only a dialog that is still showing counts, and contains lets the text be part of a
			// longer message.
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Confirms the update-now dialog. */
	private static void updateNow(UpdateActivtity activity) throws Exception {
		activity.findViewById(ViewResIds.update_now).performClick();
		// The confirmation is itself an alert, and its positive button starts the update.
		alertWith(activity.getString(StringResIds.update_confirm)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void updateLaterOffersNewerVersion() throws Exception {
		UpdateActivtity activity = start("1.1");
		activity.findViewById(ViewResIds.update_later).performClick();
		// A server version of 1.1 is offered as new, while 1.0 in the next test gives the
		// up-to-date message instead.
		alertWith("发现新版本 1.1");
	}

	@Test
	public void updateLaterWithEqualVersionSaysNone() throws Exception {
		UpdateActivtity activity = start("1.0");
		activity.findViewById(ViewResIds.update_later).performClick();
		alertWith("当前已是最新版本 1.0");
	}

	@Test
	public void updateNowLoggedInDownloadsAndInstalls() throws Exception {
		TestSupport.login("10001", "123456");
		final UpdateActivtity activity = start("1.1");
		updateNow(activity);
		final Intent[] install = new Intent[1];
		TestSupport.waitFor("install intent", () -> {
			// Drains the started intents in order, discarding any that are not ACTION_VIEW, until
			// the install intent turns up or none remain; the wait repeats the scan.
			for (Intent next; install[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null;) {
				install[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
			}
			return install[0] != null;
		});
		// Installing needs the package MIME type and a content URI from FileProvider rather than a
		// file path.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("content://com.dalvanix.trade.update/update/update.apk", install[0].getData().toString());
		// The downloaded package must exist in the cache directory and be non-empty.
		assertTrue(new File(activity.getCacheDir(), "update.apk").length() > 0);
	}

	@Test
	public void updateNowLoggedOutAsksForLogin() throws Exception {
		UpdateActivtity activity = start("1.1");
		updateNow(activity);
		// Logged out, the confirmed update stops at the login-required alert and downloads
		// nothing.
		alertWith(activity.getString(StringResIds.login_required));
		// A login made after the screen opened lets the update go ahead. FileProvider keeps the
		// data folder of the test that first used it, and each test has its own.
		TestSupport.login("10001", "123456");
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		// The same screen instance is reused, so the login is read when the update starts, not
		// when the screen opened.
		updateNow(activity);
		TestSupport.waitFor("download", () -> new File(activity.getCacheDir(), "update.apk").length() > 0);
	}
}
