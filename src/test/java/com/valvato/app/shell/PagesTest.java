/*
 * Tests the static pages: the about screen's version text, the help centre reached from login with
 * each topic opened in the web screen, and the agreement screen loading the address it is given in
 * initValues.
 */
package com.valvato.app.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.AboutActivity;
import com.valvato.app.activity.AgreementActivity;
import com.valvato.app.activity.HelpCenterActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.WebActivity;

import org.junit.Test;

public class PagesTest extends ShellTest {

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = start(AboutActivity.class, new Intent(MyApplication.getInstance(), AboutActivity.class));
		// The version shown is the app version with a V prefix.
		assertEquals("V1.0", text(about, R.id.about_version));
	}

	@Test
	public void helpCentreFromLoginOpensEachTopicsPageInTheWebScreen() {
		LoginActivity login = start(LoginActivity.class, null);
		// The login screen's help link starts the help centre; its intent is then used to start
		// it.
		click(login, R.id.tv_title_help);
		Intent help = nextStarted();
		assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
		HelpCenterActivity centre = start(HelpCenterActivity.class, help);
		assertEquals("帮助中心", text(centre, R.id.tv_title_text));
		int[] rows = {R.id.rl_help_first_item, R.id.rl_help_second_item, R.id.rl_help_third_item, R.id.rl_help_fourth_item};
		String[] titles = {"注册与登录", "充值与提现", "投资理财", "账户安全"};
		// Row i opens topic i + 1: the web screen gets the matching title and loads help page i +
		// 1.
		for (int i = 0; i < rows.length; i++) {
			click(centre, rows[i]);
			WebActivity web = start(WebActivity.class, nextStarted());
			assertEquals(titles[i], text(web, R.id.tv_title_text));
			assertEquals("http://www.finance-app.example/app/help/" + (i + 1) + ".htm",
					shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
			click(web, R.id.tv_back_button);
			// The web screen's back button finishes it, so the next row is tapped on the help
			// centre again.
			assertEquals(true, web.isFinishing());
		}
	}

	@Test
	public void agreementLoadsTheAddressItIsGiven() {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://www.finance-app.example/app/financial/yxlc/agreement.htm");
		// The address travels under url in the initValues bundle, and the WebView loads it
		// unchanged.
		AgreementActivity agreement = start(AgreementActivity.class,
				new Intent(MyApplication.getInstance(), AgreementActivity.class).putExtra("initValues", bundle));
		assertEquals("http://www.finance-app.example/app/financial/yxlc/agreement.htm",
				shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
	}
}
