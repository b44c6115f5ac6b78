/*
 * Checks that MainActivity, as launch() returns it, shows exactly one of its four tab fragments
 * for the tab tapped last, and that a logged-out user sees the login prompt on the wealth tab.
 */
package com.valvato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;

public class StartTest extends ScreenTest {

	@Test
	public void launcherReachesMainAndEachTabShowsItsFragment() throws Exception {
		MainActivity main = launch();
		Fragment[] fragments = {main.financialFragment, main.wealthFragment, main.shopFragment, main.moreFragment};
		int[] tabs = {R.id.tab_financial, R.id.tab_wealth, R.id.tab_shop, R.id.tab_more};
		// Each pass taps a different tab than the pass before and expects isVisible() only at the
		// same index: after the tab at index 2, fragments 0, 1 and 3 must be hidden.
		for (int tab = tabs.length - 1; tab >= 0; tab--) {
			main.findViewById(tabs[tab]).performClick();
			waitFor(() -> true);
			for (int i = 0; i < fragments.length; i++) {
				assertEquals("tab " + tab + ", fragment " + i, i == tab, fragments[i].isVisible());
			}
		}
		main.findViewById(R.id.tab_wealth).performClick();
		waitFor(() -> true);
		assertTrue("logged out, the wealth tab offers to log in", main.findViewById(R.id.rl_my_user_not_login).isShown());
	}
}
