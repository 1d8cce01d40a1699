/*
 * Serves the request side of the music service binder by passing each call to the owning service.
 * Most calls become messages on the service handler, so the work runs on that handler's looper
 * thread.
 */
package com.tencent.yiya.music;

final class MusicServiceImpl extends MusicRequestStub {

	final YiyaMusicService service;

	MusicServiceImpl(YiyaMusicService service) {
		super();
		this.service = service;
	}

	@Override
	public final void resume() {
		service.handler.sendEmptyMessage(3);
	}

	@Override
	public final void pause() {
		service.handler.sendEmptyMessage(1);
	}

	@Override
	public final void registerCallback(MusicCallback yiyamusiccallback) {
		service.callback = yiyamusiccallback;
	}

	@Override
	public final void play() {
		// play() sends no message: it leaves foreground mode, cancels the pending progress updates
		// and resets the player at once.
		service.stopForeground(true);
		service.handler.removeCallbacks(service.progressRunnable);
		service.resetPlayer();
	}

	@Override
	public final void playUrl(String s, String s1) {
		// The display text is stored before the URL message is queued, so it is already set when
		// the handler runs message 0.
		service.contentText = s1;
		service.handler.sendMessage(service.handler.obtainMessage(0, s));
	}

	@Override
	public final void stop() {
		service.handler.sendEmptyMessage(2);
	}
}
