/*
 * Helpers shared by the shell tests. main starts MainActivity the way the welcome screen does and
 * waits for its version check. loggedIn leaves it, logs in and brings it back so its restart path
 * loads the user. click and press idle the main looper after each tap so the tap's work has run
 * before the next check.
 */
package com.valvato.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.ScreenTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** What the shell tests share: MainActivity as the welcome screen starts it, coming back to it after logging in. */
abstract class ShellTest extends ScreenTest {

	/** MainActivity started as WelcomeJumpRunnable does, once its version check has been answered. */
	static ActivityController<MainActivity> main() {
		// setup runs create, start and resume in one go, so the activity is on screen and its
		// startup requests have been sent.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(MyApplication.getInstance(), MainActivity.class)).setup();
		// versionResult is read by reflection; it stays null until the startup version check has
		// been answered.
		waitFor(() -> field(main.get(), "versionResult") != null);
		return main;
	}

	/** Leaves MainActivity for LoginActivity, logs in and comes back; waits for the user info that onRestart and the wealth tab load. */
	static MainActivity loggedIn(ActivityController<MainActivity> main) {
		// The activity is paused and stopped first, as it would be while the login screen was in
		// front.
		main.pause().stop();
		login("zhangsan", "abc123");
		// Restarting runs onRestart, which reloads the user info now that a session exists.
		main.restart().start().resume();
		// Both the stored user and the wealth tab's drawn name must arrive; they load separately.
		waitFor(() -> main.get().userInfo.getUserId() != null);
		waitFor(() -> text(main.get(), R.id.tv_my_user_info_username).length() > 0);
		return main.get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper before the caller checks
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of a dialog and lets the tap be handled. */
	static void press(android.app.AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The class name of the screen started last. */
	static String started() {
		Intent intent = nextStarted();
		// Null when nothing was started, so callers can assert that no screen opened.
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
