package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.remote.QubeRemoteService;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import wupserver.WupServer;

/**
 * The remote service that the launcher starts: uploads of the installed launcher activities and
 * of desktop icons reach the server; the timed wakeup makes the trace log due, and it goes once
 * the screen is off.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
	ServiceController<QubeRemoteService> remote;

	/** Runs each start of the remote service that was asked for, as the system would. */
	void runStarts() throws Exception {
		Intent start;
		while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (QubeRemoteService.class.getName().equals(start.getComponent().getClassName())) {
				if (remote == null) {
					remote = Robolectric.buildService(QubeRemoteService.class, start).create();
				}
				remote.withIntent(start).startCommand(0, 1);
			}
		}
		Start.settle();
	}

	@Test
	public void uploadsAndTimedWakeupsReachTheServer() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Start.install("com.example.mail", "Mail");
		Start.install("com.example.maps", "Maps");
		// once the desktop has loaded, the launcher activities and its items' icons go up (the
		// offered Browser, not installed, has no icon: it is left out)
		Start.startHome();
		runStarts();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(server.apps.stream().anyMatch(a -> "com.example.maps".equals(a.sPackageName)));
		assertEquals(2, server.apps.stream().filter(a -> a.sPackageName.startsWith("com.example.")).count());
		assertEquals("[com.example.mail, com.example.maps]", server.icons.stream().map(a -> a.sPackageName).toList().toString());

		// the timed wakeup (the alarm the service armed) makes the trace log due; it goes with the
		// screen off
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		Start.settle();
		runStarts();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Start.settle();
		assertEquals(1, server.logs.size());
		assertTrue(server.logs.get(0).contains("onTimedWakeup"));
		remote.destroy();
		server.stop();
	}
}
