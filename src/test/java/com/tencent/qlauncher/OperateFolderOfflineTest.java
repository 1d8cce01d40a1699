/*
 * The WUP server is started and its URL set before the home screen starts, then stopped. The Picks
 * folder is then opened and pulled to refresh. The refresh must end with the failure toast's text
 * in its tvToast view and with no visible Notes recommendation.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wupserver.WupServer;

@RunWith(RobolectricTestRunner.class)
public class OperateFolderOfflineTest {

	@Test
	public void withoutTheServerThePullEndsWithAFailureToast() throws Exception {
		// the server is gone once the desktop is laid out
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Activity home = Start.startHome();
		server.stop();
		HomeScreen.itemView(home, "Picks").performClick();
		Start.settle();
		OperateFolderTest.pullToRefresh(home);

		// The toast is shown as a popup window, so the latest popup holds it.
		PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(home.getString(R.string.toast_load_opt_msg_failed), ((TextView) toast.getContentView().findViewById(R.id.tvToast)).getText().toString());
		// text matches only views that are shown, so null means no Notes entry is visible.
		assertNull(OperateFolderTest.text(home.getWindow().getDecorView(), "Notes"));
	}
}
