package com.tencent.qlauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.tencent.tms.qube.util.PinyinResources;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import wupserver.WupServer;

/**
 * Downloads asked of the launcher by broadcast (add, restart, resume, delete) come from the
 * stand-in server into their save folder; each change of state is broadcast, and a file that the
 * server doesn't have fails with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	static final File DATA = new File("stubs/server/data/files");

	/** Asks the launcher's download receiver: 1 add, 2 delete, 3 resume, 4 restart. */
	static DownloadTask ask(int flag, DownloadTask task) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(DownloadTaskUtils.ACTION_TASK_OPERATION).setPackage(app.getPackageName())
				.putExtra("KEY_INTENT_FLAG", flag).putExtra("KEY_DOWNLOAD_DATA", DownloadTaskUtils.toBundle(task)));
		return task;
	}

	static DownloadTask task(String server, String name, int priority) {
		DownloadTask task = new DownloadTask();
		task.setUrl(server + "files/" + name);
		task.setTitle(name);
		task.setFileName(name);
		task.setSaveDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl").getPath());
		task.setTaskType(1);
		task.setPriority(priority);
		return task;
	}

	/** Settles until the state broadcasts have told of the file's task in that state. */
	static DownloadTask await(List<DownloadTask> states, String name, int state) throws Exception {
		for (int i = 0; i < 40; i++) {
			for (DownloadTask t : new ArrayList<>(states)) {
				if (t.getFileName().equals(name) && t.getStatus() == state) {
					return t;
				}
			}
			Start.settle();
		}
		throw new AssertionError(name + " never reached state " + state + ": " + states.size() + " broadcasts");
	}

	@Test
	public void tasksDownloadFromTheServerAndAreRestartedAndDeleted() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Start.startHome();
		final List<DownloadTask> states = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(DownloadTaskUtils.fromBundle(intent.getBundleExtra("KEY_DOWNLOAD_DATA")));
			}
		}, new IntentFilter(DownloadTaskUtils.ACTION_TASK_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED);

		// a task without a URL can't be run: it is refused, and the others still download
		DownloadTask nowhere = task(server.url(), "nowhere.txt", 0);
		nowhere.setUrl("");
		ask(1, nowhere);
		ask(1, task(server.url(), "notes.txt", 0));
		ask(1, task(server.url(), "guide.txt", 0));
		ask(1, task(server.url(), "missing.txt", 0));
		DownloadTask notes = await(states, "notes.txt", 3);
		File saved = new File(notes.getSaveDir(), "notes.txt");
		assertArrayEquals(Files.readAllBytes(new File(DATA, "notes.txt").toPath()), Files.readAllBytes(saved.toPath()));

		DownloadTask guide = await(states, "guide.txt", 3);
		assertEquals(new File(DATA, "guide.txt").length(), new File(guide.getSaveDir(), "guide.txt").length());

		// the server has no such file: the task fails, and says so; resumed, it fails again
		DownloadTask missing = await(states, "missing.txt", 4);
		assertTrue(ShadowToast.showedToast("Download failed"));
		states.clear();
		ask(3, missing);
		await(states, "missing.txt", 4);
		// restarted while its file is there, the notes are told complete without a second download
		ask(4, notes);
		await(states, "notes.txt", 3);
		assertEquals(1, server.served.stream().filter("files/notes.txt"::equals).count());

		// deleted with its file
		notes.setDeleteFile(true);
		ask(2, notes);
		Start.settle();
		assertFalse(saved.exists());
		server.stop();
	}

	@Test
	public void aFinishedVoicePackThatIsNotTheRightFileSaysSoAndIsDropped() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Start.startHome();
		// the voice pack's download (priority 3) ends with a file that is not the voice pack
		DownloadTask pack = task(server.url(), "notes.txt", 3);
		pack.setFileName("Resource.irf");
		pack.setSaveDir(PinyinResources.getResourceFile().getParent());
		ask(1, pack);
		for (int i = 0; i < 40 && !ShadowToast.showedToast("Voice pack download failed"); i++) {
			Start.settle();
		}
		assertTrue(ShadowToast.showedToast("Voice pack download failed"));
		assertFalse(PinyinResources.getResourceFile().exists());
		server.stop();
	}
}
