/*
 * Tests the feedback screen. One test types content and a contact, submits, and checks the screen
 * closes with a toast and the server's feedbacks table holds one row with both values and the app
 * version. The other checks that whitespace-only content is refused on the screen and nothing
 * reaches that table.
 */
package com.valvato.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class FeedbackTest extends ShellTest {

	static FeedbackActivity open() {
		return start(FeedbackActivity.class, new Intent(MyApplication.getInstance(), FeedbackActivity.class));
	}

	static void type(FeedbackActivity screen, String content, String contact) {
		((EditText) screen.findViewById(R.id.content)).setText(content);
		((EditText) screen.findViewById(R.id.contact)).setText(contact);
	}

	@Test
	public void feedbackIsStoredAndThanked() {
		FeedbackActivity screen = open();
		type(screen, "希望增加指纹登录", "13812345678");
		// The counter shows the content's length over a limit of 200; the content typed is 8
		// characters long, hence 8/200.
		assertEquals("8/200", text(screen, R.id.count));
		click(screen, R.id.submit);
		waitFor(screen::isFinishing);
		assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		JSONObject stored = State.table("feedbacks").getJSONObject(0);
		assertEquals("希望增加指纹登录", stored.getString("content"));
		assertEquals("13812345678", stored.getString("contact"));
		// Besides what was typed, the submission carries the app version, which is 1.0 here.
		assertEquals("1.0", stored.getString("version"));
	}

	@Test
	public void blankContentIsRefusedByTheScreen() {
		FeedbackActivity screen = open();
		// Content of only spaces counts as empty, so the screen refuses it even though a contact
		// was given.
		type(screen, "   ", "13812345678");
		click(screen, R.id.submit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(screen.isFinishing());
		assertTrue("nothing was sent", State.table("feedbacks").isEmpty());
	}
}
