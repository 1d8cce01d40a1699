package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity;
import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.tms.remote.wup.base.BaseWupManager;
import com.tencent.tms.util.DownloadTaskManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qrom.component.download.DownloadTask;
import wupserver.WupServer;

/**
 * The download manager screen: its tabs show the unfinished and the finished downloads as they
 * change while it is open; a long press deletes one (with its file when asked), "Delete all"
 * deletes them all, and they leave the screen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {

	static List<String> texts(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return out;
	}

	/** Presses the list's row for a long while, as a finger would. */
	static void longPress(ListView list, int row) {
		float y = list.getChildAt(row).getTop() + 5;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the delete dialog, with the file too when deleteFile. */
	static void confirm(boolean deleteFile) throws Exception {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		if (deleteFile) {
			HomeScreen.clickText(dialog, dialog.getContext().getString(R.string.deleteCheckText));
		}
		HomeScreen.clickText(dialog, dialog.getContext().getString(android.R.string.ok));
		Start.settle();
	}

	@Test
	public void tabsShowTheDownloadsAndDeleteOneOrAll() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Start.startHome();
		// opened on its finished downloads, as the voice assistant opens it; the downloads finish
		// while it is open
		Activity screen = Robolectric.buildActivity(QubeDownloadManagerActivity.class,
				new Intent().putExtra("KEY_EXPAND_INDEX", QubeDownloadManagerActivity.PAGE_DOWNLOADED)).setup().get();
		DownloadTask notes = DownloadManagerTest.ask(1, DownloadManagerTest.task(server.url(), "notes.txt", 0));
		DownloadManagerTest.ask(1, DownloadManagerTest.task(server.url(), "guide.txt", 0));
		DownloadManagerTest.ask(1, DownloadManagerTest.task(server.url(), "missing.txt", 0));
		for (int i = 0; i < 20 && !(new File(notes.getSaveDir(), "notes.txt").exists() && new File(notes.getSaveDir(), "guide.txt").exists()); i++) {
			Start.settle();
		}
		Start.settle();
		ViewPager pager = screen.findViewById(R.id.download_pager);
		ListView downloaded = screen.findViewById(R.id.downloaded_list);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("[notes.txt, guide.txt]", texts(downloaded).toString());
		screen.findViewById(R.id.downloading_tab).performClick();
		Start.settle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("[missing.txt  0%]", texts((ListView) screen.findViewById(R.id.downloading_list)).toString());
		screen.findViewById(R.id.downloaded_tab).performClick();
		Start.settle();

		// one, with its file
		longPress(downloaded, 0);
		confirm(true);
		assertFalse(new File(notes.getSaveDir(), "notes.txt").exists());
		assertTrue(new File(notes.getSaveDir(), "guide.txt").exists());
		assertEquals("[guide.txt]", texts(downloaded).toString());
		// all, keeping their files
		screen.findViewById(R.id.download_delete_all).performClick();
		confirm(false);
		assertTrue(new File(notes.getSaveDir(), "guide.txt").exists());
		assertEquals(0, downloaded.getChildCount() + ((ListView) screen.findViewById(R.id.downloading_list)).getChildCount());
		assertNull(DownloadTaskManager.getInstance().getTask(2));
		assertNull(DownloadTaskManager.getInstance().getTask(3));
		server.stop();
	}
}
