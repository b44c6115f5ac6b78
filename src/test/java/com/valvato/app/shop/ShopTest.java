package com.valvato.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvato.app.ScreenTest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the shop tests share: intents with an "initValues" bundle, a drag up on a list, the texts a list shows. */
abstract class ShopTest extends ScreenTest {

	/** An intent whose "initValues" bundle holds the given name, value … (String, int or Serializable). */
	static Intent values(Object... namesAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			if (value instanceof Integer) {
				bundle.putInt((String) namesAndValues[i], (Integer) value);
			} else if (value instanceof String) {
				bundle.putString((String) namesAndValues[i], (String) value);
			} else {
				bundle.putSerializable((String) namesAndValues[i], (Serializable) value);
			}
		}
		return new Intent().putExtra("initValues", bundle);
	}

	/** Drags a pull-to-refresh list up from its end, as a user asks for the next page. */
	static void pullUp(View pullList) {
		long t = SystemClock.uptimeMillis();
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10, 0));
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** The text of the view textId in each data row of the list, as the list's adapter draws them. */
	static List<String> shown(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** The next screen started of this class (screens started before it are passed over). */
	static Intent started(Class<?> screen) {
		for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}
}
