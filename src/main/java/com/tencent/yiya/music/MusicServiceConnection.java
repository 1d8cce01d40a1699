/*
 * Links the bound music service to a PlaybackController. When the service connects, it stores the
 * service interface on the controller, registers itself as the service's callback and starts the
 * current track. After that, each callback from the service is passed to one controller method, so
 * every playback event reaches the controller through this one object.
 */
package com.tencent.yiya.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class MusicServiceConnection extends YiyaMusicCallbackStub implements ServiceConnection
{
	final PlaybackController controller;

	MusicServiceConnection(PlaybackController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		this.controller.musicService = com.tencent.yiya.music.MusicRequestStub.asInterface(ibinder);
		try {
			// A failed registration is only printed, and playCurrent below still runs, so the
			// track can start with no events coming back.
			this.controller.musicService.registerCallback(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		this.controller.playCurrent();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
	}

	@Override
	public final void onCompletion()
	{
		controller.playNextTrack();
	}

	@Override
	public final void onError()
	{
		controller.onError2();
	}

	@Override
	public final void onException()
	{
		controller.onException2();
	}

	@Override
	public final void onPrepared()
	{
		controller.onPrepared();
	}

	@Override
	public final void onBufferingUpdate(int i)
	{
		controller.onDownloadProgress(i);
	}

	@Override
	public final void onPlayProgress(int i)
	{
		controller.onPlayProgress(i);
	}

	@Override
	public final void onPause()
	{
		// A pause event from the service makes the controller show playing info, which also stops
		// playback while the music view is visible.
		controller.onDismiss();
	}

	@Override
	public final void onShowView()
	{
		controller.showView();
	}

	@Override
	public final void onHideView()
	{
		controller.hideView();
	}

}
