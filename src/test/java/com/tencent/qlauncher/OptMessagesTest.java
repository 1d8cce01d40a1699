package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.js.OptWebViewActivity;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import wupserver.WupServer;

/**
 * The operate messages shipped with the launcher become shortcuts as the first desktop is laid
 * out and follow the apps that are installed and removed; after an arrangement the operate
 * folders are taken again from the desktop.
 */
@RunWith(RobolectricTestRunner.class)
public class OptMessagesTest {

	/** The stored state of the message for the app: 0 advertised, 1 installed, 3 removed. */
	static int status(String packageName) {
		return OperateDataManager.getInstance(RuntimeEnvironment.getApplication()).getMsgByPkgAndClass(packageName, packageName + ".Main").getStatus();
	}

	@Test
	public void shippedMessagesBecomeShortcutsAndFollowTheInstalledApps() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Activity home = Start.startHome();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ItemModelList picks = (ItemModelList) HomeScreen.itemView(home, "Picks").getTag();
		assertEquals("[Reader, Weekly deals]", String.valueOf(picks.items.stream().map(i -> String.valueOf(((ItemInfo) i).title)).toList()));

		// the browser the desktop shortcut advertises isn't installed: its launch fails, its web
		// page opens instead
		HomeScreen.itemView(home, "Browser").performClick();
		assertEquals(OptWebViewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, status("com.example.browser"));
		Start.install("com.example.browser", "Browser app");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.browser");
		assertEquals(1, status("com.example.browser"));
		HomeScreen.itemView(home, "Browser").performClick();
		assertEquals("com.example.browser", app.getNextStartedActivity().getPackage());
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.browser");
		assertEquals(3, status("com.example.browser"));

		// the operate folder goes; once an arrangement has ended the launcher no longer asks the
		// server about it when the device joins Wi-Fi
		HomeScreen.drag(home, HomeScreen.itemView(home, "Picks"), home.findViewById(R.id.delete_target), 0);
		HomeScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(android.R.string.ok));
		Start.settle();
		home.sendBroadcast(new Intent("com.tencent.qlauncher.ACTION_ARRANGE_END"));
		OperateFolderTest.wifi();
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Start.settle();
		assertFalse(server.served.contains("qubeoperate/getFolderMsg"));
		server.stop();
	}
}
