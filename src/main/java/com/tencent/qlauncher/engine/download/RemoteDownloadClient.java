/*
 * Client side of the download binder: on connection it wraps the binder as a DownloadRequest and
 * registers itself as observer under observerId, and on disconnection it unregisters. Updates
 * arrive in onDownloadUpdate as Bundles, are decoded to tasks and passed to the listeners stored
 * for that task id.
 */
package com.tencent.qlauncher.engine.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import com.tencent.tms.qlauncher.engine.download.DownloadObserver;
import com.tencent.tms.qlauncher.engine.download.DownloadObserverStub;
import com.tencent.tms.qlauncher.engine.download.DownloadRequest;
import com.tencent.tms.qlauncher.engine.download.DownloadRequestStub;

import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.DownloadTaskUtils;

public class RemoteDownloadClient extends DownloadObserverStub implements
		ServiceConnection {

	protected DownloadRequest remoteService;

	/**
	 * Task id to a List of DownloadTaskListener; lookups lock on the array itself.
	 */
	private SparseArray taskListeners;

	/**
	 * Id passed to the remote registerObserver; it keeps its default of 0 in this class.
	 */
	private int observerId;

	public RemoteDownloadClient() {
		this.taskListeners = new SparseArray();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.remoteService = DownloadRequestStub.asInterface(service);
		registerObserver((DownloadObserver) this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// null is sent while remoteService is still set; clearing it first would make
		// registerObserver skip the call.
		registerObserver(null);
		this.remoteService = null;
	}

	private void registerObserver(DownloadObserver observer) {
		if (this.remoteService != null) {
			try {
				this.remoteService.registerObserver(this.observerId, observer);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	public final void onDownloadUpdate(Bundle bundle) {
		DownloadTask task = DownloadTaskUtils.fromBundle(bundle);
		if (task != null) {
			this.dispatchTaskState(task);
		}
	}

	private void dispatchTaskState(DownloadTask task) {
		List listenerList;
		synchronized (this.taskListeners) {
			// The lock covers only the lookup; listeners are called outside it, on whatever thread
			// delivered the update.
			listenerList = ((List) this.taskListeners.get(task.getId()));
		}
		if (listenerList != null) {
			for (Object o : (listenerList)) {
				((DownloadTaskListener) o).onTaskStateChanged(task);
			}
		}
	}

}
