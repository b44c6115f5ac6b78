/*
 * Tests the main screen's shell behaviour. The version check is steered by adding newer rows to
 * the versions table, and the update dialog is found by its message text. Other tests cover the
 * exit dialog on back and the financial tab logged out and in. MainActivity is started through
 * ShellTest.main, which waits until the startup version check has stored its versionResult, so
 * each test begins after that check.
 */
package com.valvato.app.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.ProjectActivity;
import com.valvato.app.model.Position;
import com.valvato.app.view.Notice;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.State;

public class MainTest extends ShellTest {

	static void release(String version) {
		// Adds a second Android version row with the given version string, so the next version
		// check finds something to compare.
		State.table("versions").add(JSONObject.parseObject("{\"id\": \"2\", \"type\": \"1\", \"version\": \"" + version
				+ "\", \"url\": \"http://www.finance-app.example/app/base/download/App-Android.apk\", \"notes\": \"修复问题\", \"date\": \"2015-12-01\"}"));
	}

	static AlertDialog updateDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert dialog counts only while showing and carrying the update message.
		// Otherwise null, so an exit dialog or a dismissed update dialog is never mistaken for
		// one.
		return dialog != null && dialog.isShowing() && "检测到有最新版本，建议您更新!".equals(shadowOf(dialog).getMessage()) ? dialog : null;
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		release("1.1");
		MainActivity main = main().get();
		// The startup check runs before this wait; 1.1 is newer than the app's own 1.0, so the
		// dialog appears without any tap.
		waitFor(() -> updateDialog() != null);
		press(updateDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming starts a download first; the installer intent is started only once the file
		// has been written.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is handed the downloaded file, and its bytes must equal what the server
		// served.
		assertArrayEquals("stand-in APK of the server stand-in".getBytes("UTF-8"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		Dialog progress = null;
		// The loop keeps the last shown dialog that has a progress bar, which picks out the
		// download dialog among the update and other dialogs.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			progress = dialog.findViewById(R.id.download_progress) != null ? dialog : progress;
		}
		assertEquals("the download showed its progress", 100, ((ProgressBar) progress.findViewById(R.id.download_progress)).getProgress());
		// At 100 the download has finished and its dialog has been dismissed.
		assertFalse(progress.isShowing());
	}

	@Test
	public void noNewerVersionNoDialogUntilOneIsReleasedAndTheMoreTabUpdateRowChecks() {
		MainActivity main = main().get();
		assertNull("same version as the server's: no dialog", updateDialog());
		click(main, R.id.tab_more);
		// versionResult is replaced by a new object on every check, so comparing by identity tells
		// when the row's check has been answered.
		Object first = field(main, "versionResult");
		click(main, R.id.more_update_row);
		assertEquals("正在检查新版本…", ShadowToast.getTextOfLatestToast());
		waitFor(() -> field(main, "versionResult") != first);
		assertNull(updateDialog());
		// 1.0.1 is newer than 1.0, so the next check offers the update.
		release("1.0.1");
		click(main, R.id.more_update_row);
		waitFor(() -> updateDialog() != null);
		press(updateDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull("later: nothing downloads", updateDialog());
		assertNull(nextStarted());
	}

	@Test
	public void backAsksToExitCancelKeepsTheAppConfirmEndsIt() {
		MainActivity main = main().get();
		// Cancel comes first: after confirming, the activity is finishing and could not be asked
		// again.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			// onKeyDown returns true: the back key is taken and only opens the dialog.
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
			assertFalse("the dialog is asked, the screen stays", main.isFinishing());
			press(dialog, button);
			assertFalse(dialog.isShowing());
			// Only the positive button finishes the screen; the negative one just closes the
			// dialog.
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, main.isFinishing());
		}
	}

	@Test
	public void financialTabShowsTheAdvertsTheBalanceOnceLoggedInAndOpensAProduct() {
		ActivityController<MainActivity> controller = main();
		MainActivity main = controller.get();
		// The banner's ViewPager is reached through the financial fragment's notice field by
		// reflection.
		ViewPager banner = (ViewPager) ((Notice) field(main.financialFragment, "notice")).view;
		// The three adverts arrive from the server asynchronously, so their count is waited for.
		waitFor(() -> banner.getAdapter().getCount() == 3);
		assertEquals("新手专享，首投加息", banner.getChildAt(0).getContentDescription());
		assertEquals("--", text(main, R.id.text_balance));
		click(main, R.id.layout_entry);
		assertEquals("logged out, the entry asks to log in", LoginActivity.class.getName(), started());

		loggedIn(controller);
		assertEquals("10000.00", text(main, R.id.text_balance));
		assertEquals("可用余额10000.00元 理财收益2380.00元", text(main, R.id.text_asset));

		GridView grid = (GridView) main.findViewById(R.id.grid_financial);
		// Item 2 of the grid opens the product screen with its Position in the initValues bundle.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent product = nextStarted();
		assertEquals(ProjectActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("到期还本付息", ((Position) product.getBundleExtra("initValues").getSerializable("product")).getTitle());
	}
}
