/*
 * Runs the download service as if it were bound from another process. A local server is started,
 * and the service's binder is wrapped so each call is marshalled through a proxy and forwarded
 * transaction by transaction. An observer records each status the service reports, in order, and
 * the test reads the last one after each step. The steps are ordered: add a task, wait for bytes
 * to land, cancel, resume from the partial file, then add a task for a file the server lacks.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qlauncher.engine.download.QubeDownloadService;
import com.tencent.tms.qlauncher.engine.download.DownloadObserverStub;
import com.tencent.tms.qlauncher.engine.download.DownloadRequest;
import com.tencent.tms.qlauncher.engine.download.DownloadRequestStub;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import wupserver.WupServer;

/**
 * Another process binds the download service and, through its binder, adds downloads, watches
 * them, pauses one and resumes it from where it stopped; a file the server doesn't have fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Test
	public void anotherProcessAddsPausesAndResumesDownloads() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Start.startHome();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QubeDownloadService.class);
		// The service is created directly and its onBind result is used as the far end of every
		// call.
		final IBinder local = Robolectric.buildService(QubeDownloadService.class, intent).create().get().onBind(intent);
		// as from another process: each call crosses as a parcel
		DownloadRequest service = DownloadRequestStub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// Every transaction is forwarded unchanged, so the service decodes exactly the
				// parcel the proxy wrote.
				return local.transact(code, data, reply, flags);
			}
		});
		// Statuses are appended in arrival order, and each check reads the last entry.
		final List<Integer> states = new ArrayList<>();
		DownloadObserverStub observer = new DownloadObserverStub() {
			@Override
			public void onDownloadUpdate(Bundle data) {
				states.add(DownloadTaskUtils.fromBundle(data).getStatus());
			}
		};

		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote");
		int notes = service.addTask(DownloadTaskUtils.toBundle(task(server, "notes.txt", dir)));
		service.registerObserver(notes, observer);
		File partial = new File(dir, "notes.txt.tmp");
		// Polls for up to 200 × 10 ms, two seconds, until the .tmp file has its first bytes, so
		// the cancel comes mid-download.
		for (int i = 0; i < 200 && partial.length() == 0; i++) {
			Thread.sleep(10);
		}
		service.cancelTask(notes);
		Start.settle();
		assertEquals(Integer.valueOf(5), states.get(states.size() - 1));
		long stopped = partial.length();
		// The size must fall strictly between 0 and the full length. For a 1000-byte file, any
		// stop from 1 to 999 proves a partial download.
		assertTrue(stopped > 0 && stopped < new File(DownloadManagerTest.DATA, "notes.txt").length());

		service.resumeTask(notes);
		Start.settle();
		assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
		// The server logs a range request starting at the stopped length, so the resume continued
		// from the partial file instead of starting over.
		assertTrue(server.served.contains("files/notes.txt from " + stopped));
		assertEquals(new File(DownloadManagerTest.DATA, "notes.txt").length(), new File(dir, "notes.txt").length());
		// Task data is looked up by the task's URL, not by the id addTask returned.
		assertEquals(3, DownloadTaskUtils.fromBundle(service.getTaskData(server.url() + "files/notes.txt")).getStatus());

		// a second task, of a file the server doesn't have, fails
		int missing = service.addTask(DownloadTaskUtils.toBundle(task(server, "old.txt", dir)));
		service.registerObserver(missing, observer);
		Start.settle();
		// Settling once is enough for the failure status to reach the observer.
		assertEquals(Integer.valueOf(4), states.get(states.size() - 1));
		server.stop();
	}

	/**
	 * No task type or priority is set here, unlike the task helper that DownloadManagerTest uses.
	 */
	static DownloadTask task(WupServer server, String name, File dir) {
		DownloadTask task = new DownloadTask();
		task.setUrl(server.url() + "files/" + name);
		task.setTitle(name);
		task.setFileName(name);
		task.setSaveDir(dir.getPath());
		return task;
	}
}
