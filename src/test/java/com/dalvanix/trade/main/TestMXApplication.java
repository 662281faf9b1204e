/*
 * Clears shared singletons and stops an earlier quote connection before each test's application
 * starts.
 */
package com.dalvanix.trade.main;

import org.robolectric.util.ReflectionHelpers;

import app.event.MessageListenerRegistry;
import app.ui.dialog.DialogManager;

/**
 * The application as Robolectric starts it for each test (it picks Test + the manifest's
 * application class): all tests share one process, so the dialog manager's singleton is dropped
 * first, or it would try to dismiss an earlier test's dialog and show nothing; so are the
 * listeners of earlier tests' screens, which never paused, and the earlier test's quote
 * connection, whose reader stops at its next turn and closes it, so that its pushes reach no
 * later test.
 */
public class TestMXApplication extends MXApplication {

	@Override
	public void onCreate() {
		// Cleared before super.onCreate, so anything created during startup sees the reset state.
		ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
		ReflectionHelpers.setStaticField(MessageListenerRegistry.class, "instance", null);
		// Read before super.onCreate, so this is the application left over from an earlier test,
		// or null in the first one.
		MXApplication earlier = MXApplication.getInstance();
		// Without a data manager no quote connection was opened, so there is nothing to stop.
		if (earlier != null && earlier.getDataManager() != null) {
			ReflectionHelpers.setField(earlier.getDataManager(), "running", false);
		}
		super.onCreate();
	}
}
