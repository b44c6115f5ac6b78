/*
 * Helpers shared by the shop tests, built on ScreenTest. values builds the intents that screens
 * are started with. started and answer carry intents and results between screens. shown, row, text
 * and popupText read what screens, lists and popups display. All of them are static and read
 * Robolectric's shadows, the latest popup and the latest toast, so they see whatever the running
 * test has made.
 */
package com.valvato.app.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.ScreenTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the shop tests share: intents with an "initValues" bundle, a drag up on a list, the texts a list shows. */
abstract class ShopTest extends ScreenTest {

	/** An intent whose "initValues" bundle holds the given name, value … (String, int or Serializable). */
	static Intent values(Object... namesAndValues) {
		Bundle bundle = new Bundle();
		// Names and values alternate, so the loop steps by two. An empty call gives an empty
		// bundle, while an odd count makes namesAndValues[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			// An Integer goes in with putInt, so a screen reading it with getInt gets the number,
			// as with values("flag", 3).
			if (value instanceof Integer) {
				bundle.putInt((String) namesAndValues[i], (Integer) value);
			} else if (value instanceof String) {
				bundle.putString((String) namesAndValues[i], (String) value);
			} else {
				// Anything else, null included, is stored as Serializable; a value that is not
				// Serializable throws ClassCastException here.
				bundle.putSerializable((String) namesAndValues[i], (Serializable) value);
			}
		}
		return new Intent().putExtra("initValues", bundle);
	}

	/** Scrolls a pull-to-refresh list to its end and drags it up, as a user asks for the next page. */
	static void pullUp(PullToRefreshListView pullList) {
		pull(pullList, true);
	}

	/** The text of the view textId in each data row of the list, as the list's adapter draws them. */
	static List<String> shown(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Header and footer rows are skipped because the adapter counts them. With one header, one
		// footer and three goods, the adapter counts five and i runs from 1 to 3. A null adapter
		// gives an empty list.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// getView with a null convertView draws a fresh row for each position, so off-screen
			// rows are read too.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Waits for the next screen started of this class (screens started before it are passed over). */
	static Intent started(Class<?> screen) {
		// A one-slot array holds the match because the lambda cannot assign to a local variable.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
				// An intent with no component is skipped, and classes are matched by their full
				// name.
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Hands what the screen finished with back to the screen that started it for a result. */
	static void answer(Activity caller, Intent request, Activity answered) {
		// The result code and intent are read from the answered screen's shadow after it set them;
		// receiveResult then runs the caller's onActivityResult for that request.
		shadowOf(caller).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/** A view of the popup window shown last, or null when it is not showing. */
	static View popupView(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A dismissed popup counts as absent, so waits on popupText keep polling until a popup is
		// showing.
		return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(id);
	}

	static String popupText(int id) {
		View view = popupView(id);
		// Null when no popup shows, which is why the tests call equals on the expected text rather
		// than on this result.
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** Waits until the latest toast says this. */
	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Row i of the list, as its adapter draws it (with the row's own click listeners). */
	static View row(ListView list, int i) {
		// i counts data rows only; the header count is added to reach the adapter's own position.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
