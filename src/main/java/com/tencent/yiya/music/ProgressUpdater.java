/*
 * Reports playback progress to the service's callback as a whole percentage, and posts itself
 * again after 500 ms for as long as a callback is registered.
 */
package com.tencent.yiya.music;

import android.os.RemoteException;

final class ProgressUpdater implements Runnable {

	final YiyaMusicService service;

	ProgressUpdater(YiyaMusicService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		int i = service.mediaPlayer.getCurrentPosition();
		int j = service.mediaPlayer.getDuration();
		int k = 0;
		if (j > 0) {
			// Integer division, so 30000 ms of 120000 gives 25; a duration of 0 or less leaves 0.
			k = i * 100 / j;
		}
		if (service.callback != null) {
			try {
				service.callback.onPlayProgress(k);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Once the callback is null it stops rescheduling, and the loop ends.
			service.handler.postDelayed(this, 500L);
		}
	}

}
