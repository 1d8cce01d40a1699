/*
 * Runs music playback for the assistant. It holds the playlist and current index, binds to the
 * music service, and passes service events on to the music view's handler and to a handler
 * supplied by the caller. Playback starts in startPlayList or playAt, which pick an index and call
 * bindAndPlay; if the service isn't bound yet, the connection calls playCurrent once it connects.
 * On an error it tries an online entry's alternate URLs and then later entries, and errorCount
 * stops this after one pass over the list. release undoes the registrations made in the
 * constructor.
 */
package com.tencent.yiya.music;

import TIRI.YiyaMusicSearchRsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaManagerListener;
import com.tencent.yiya.view.MusicListener;
import com.tencent.yiya.view.YiyaMusicView;

import java.util.ArrayList;
import java.util.Random;

import qrom.component.log.QRomLog;

public final class PlaybackController implements YiyaManagerListener, MusicPlayerControl, MusicListener
{
	private static final String TAG = "YiyaMusicLogic";

	private YiyaManager manager;
	/**
	 * Null until the service connection sets it, and release clears it again; it has package
	 * access so MusicServiceConnection can assign it.
	 */
	IMusicRequest musicService;
	private final MusicServiceConnection serviceConnection;
	YiyaMusicView musicView;
	Handler uiHandler;// 界面内的Handler
	/**
	 * Receives text for the caller: code 1 with a two-string array, or code 2 from showTips. While
	 * it is null, postUiMessage and showTips drop their messages.
	 */
	private Handler callbackHandler;
	ArrayList playList;
	/**
	 * Index into playList; setPlayIndex keeps it in step with the selection in the view.
	 */
	private int playIndex = 0;
	/**
	 * Counts the index skips made after errors, compared with the list size so retries stop after
	 * one pass; only resetErrorCount sets it back to 0.
	 */
	private int errorCount = 0;
	/**
	 * Set on a service error or exception, and cleared when a track goes to the service;
	 * onPlayPause reads it to replay rather than continue.
	 */
	private boolean hasError = false;
	/**
	 * When true, the connectivity receiver clears it and calls startPlayback the next time Wi-Fi
	 * is available.
	 */
	boolean paused = false;
	private Random random = new Random();
	/**
	 * Set by setSearchResult. showTips splits the song and artist on '&' and the tip text on '|'.
	 */
	private String songName;
	private String artistName;
	private String tips;

	/**
	 * Registers itself as the listener of the manager and of the music view, takes the view's
	 * handler and subscribes to connectivity broadcasts. release reverses each of these, so it
	 * must be called once this controller is dropped.
	 */
	public PlaybackController(YiyaManager manager, Handler uiCallback) {
		this.manager = manager;
		this.callbackHandler = uiCallback;
		musicView = this.manager.getMainView().getMusicView();
		musicView.setManager(this.manager);
		musicView.setMusicListener(this);
		uiHandler = musicView.getHandler();
		serviceConnection = new MusicServiceConnection(this);

		this.manager.setListener(this);

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		manager.context.registerReceiver(connectivityReceiver, intentfilter);
	}

	/**
	 * When the service is already bound it plays at once. Otherwise it binds with
	 * BIND_AUTO_CREATE, and onServiceConnected calls playCurrent later.
	 */
	private void bindAndPlay()
	{
		if (musicService != null) {
			QRomLog.d("YiyaMusicService", "playMusic()");
			playCurrent();
		} else {
			QRomLog.d("YiyaMusicService", "bindToService()");
			Intent service = new Intent(manager.context, YiyaMusicService.class);
			manager.context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public final void requestViewStart() {
		uiHandler.sendEmptyMessage(8);
	}

	@Override
	public final void requestViewStop() {
		uiHandler.sendEmptyMessage(9);
	}

	/**
	 * Retries an online entry. First it moves to the entry's next alternate URL. When all of them
	 * have been tried, it rewinds the entry and advances the index, counting the skip. Example:
	 * with 3 entries and errorCount already 3, it shows the no-URL error instead. A missing entry
	 * or a local one does nothing here.
	 */
	private void changePlayUrl2() {
		int size = 0;
		Playlist playlist = null;
		if (playList != null) {
			size = playList.size();
			if (playIndex < size) {
				playlist = (Playlist) playList.get(playIndex);
			}
		}
		if (playlist != null && playlist.type == 1)// not local music
		{
			// Positions count from 0, so with a count of 3 it advances only from positions 0 and
			// 1.
			if (playlist.getPosition() < playlist.getCount() - 1) {
				QRomLog.d("YiyaMusicLogic", new StringBuilder("changePlayUrl() , infos index : ").append(playlist.getPosition())
						.toString());
				playlist.nextPosition();
				playCurrent();
			} else {
				// Rewinds the entry so it starts from its first URL if it comes up again.
				playlist.resetPosition();
				if (size > 0 && errorCount < size) {
					setPlayIndex((playIndex + 1) % size);
					errorCount++;
					playCurrent();
					QRomLog.d("YiyaMusicLogic", new StringBuilder("changePlayUrl() , change index, mPlayErrorCount : ").append(
							errorCount).toString());
				} else {
					showNoUrlError();
					QRomLog.d("YiyaMusicLogic", new StringBuilder("changePlayUrl() , no url , mPlayErrorCount : ").append(
							errorCount).toString());
				}
			}
		}
	}

	private void postUiMessage(int what, Object obj) {
		if (callbackHandler != null) {
			Message message = callbackHandler.obtainMessage(what, obj);
			callbackHandler.sendMessage(message);
		}
	}

	private void showNoUrlError() {
		String noUrlError = manager.context.getResources().getString(StringRes.music_no_url);
		// The callback takes a two-string array; here both strings are the same text.
		postUiMessage(1, new String[] { noUrlError, noUrlError });
		uiHandler.sendEmptyMessage(3);
		if (musicService != null) {
			try {
				// Asks the service to play; the service-side play() leaves foreground mode and
				// resets the player.
				musicService.play();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when the active network is available and of mobile type; with no active network it
	 * returns false.
	 */
	final boolean isMobileNetworkActive() {
		ConnectivityManager connectivitymanager = (ConnectivityManager) manager.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isAvailable() && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Sends the only-one hint and tip to the callback handler. If the index is valid, it then
	 * resends the current title and artist to the view with code 2.
	 */
	private void notifyOnlyOneMusic() {
		Resources resources = manager.context.getResources();
		String hint = resources.getString(StringRes.music_only_one);
		String noNext = resources.getString(StringRes.music_only_one_tip);
		postUiMessage(1, new String[] { hint, noNext });
		if (uiHandler != null && playList != null && playIndex < playList.size()) {
			Playlist playlist = (Playlist) playList.get(playIndex);
			String nowPlaying[] = { playlist.title, playlist.artist };
			uiHandler.sendMessage(uiHandler.obtainMessage(2, nowPlaying));
		}
	}
	
	/**
	 * Called when a track completes. While errorCount is below the list size it moves on
	 * cyclically, so index 2 of 3 wraps to 0. An empty list, or an errorCount that has reached the
	 * size, shows playing info and posts code 10 instead.
	 */
	public final void playNextTrack() {
		int size = 0;
		if (playList != null) {
			size = playList.size();
		}
		if (size > 0 && errorCount < size) {
			setPlayIndex((playIndex + 1) % size);
			// Sends the service's resume() request before playCurrent queues the new URL.
			pausePlayback();
			playCurrent();
		} else {
			showPlayingInfo();
			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(10);
			}
		}
	}

	/**
	 * Always records the error. Recovery runs only while the view exists and the manager is
	 * started; otherwise the flag makes onPlayPause replay later.
	 */
	public final void onError2() {
		QRomLog.d("YiyaMusicLogic", "onError()");
		hasError = true;
		if (musicView != null && manager.isStarted()) {
			QRomLog.d("YiyaMusicLogic", "onError() , go handErrorOccur()");
			handleErrorOccur();
		}
	}

	private void handleErrorOccur() {
		if (playList != null && playList.size() > 0) {
			// Only the type of entry 0 is read, so this choice covers the whole list and not just
			// the entry at playIndex.
			Playlist playlist = (Playlist) playList.get(0); // only online
															// music have
															// alternative url
			if (playlist.type == 1)// not local music
			{
				QRomLog.d("YiyaMusicLogic", "handErrorOccur() , go changePlayUrl()");
				changePlayUrl2();
			} else {
				QRomLog.d("YiyaMusicLogic", "handErrorOccur() , go playNextOrBackMusic()");
				procLocalMusicError2();
			}
		}
	}

	/**
	 * Unlike onError2 it does not retry: it marks the error and resends the current title and
	 * artist to the view with code 2.
	 */
	public final void onException2() {
		QRomLog.d("YiyaMusicLogic", "onException()");
		hasError = true;
		if (playList != null && playIndex < playList.size()) {
			Playlist playlist = (Playlist) playList.get(playIndex);
			String nowPlaying[] = { playlist.title, playlist.artist };
			uiHandler.sendMessage(uiHandler.obtainMessage(2, nowPlaying));
		}
	}

	/**
	 * Shows the prepared song with code 1, then sends the service's pause() request. If the index
	 * is out of range, it does neither.
	 */
	public final void onPrepared() {
		// need check play list size
		if (uiHandler != null && playList != null && playList.size() > playIndex) {
			Playlist playlist = (Playlist) playList.get(playIndex);
			String songs[] = { playlist.title, playlist.artist };
			uiHandler.sendMessage(uiHandler.obtainMessage(1, songs));
			if (musicService != null) {
				QRomLog.d("YiyaMusicService", "mMusicService.startAsync()");
				try {
					musicService.pause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void onPlayProgress(int i) // 播放进度
	{
		// The percentage goes in arg1 of code 5; onDownloadProgress below does the same with code
		// 6.
		Message message = uiHandler.obtainMessage(5);
		message.arg1 = i;
		uiHandler.sendMessage(message);
	}

	public final void onDownloadProgress(int i) // 缓冲进度
	{
		Message message = uiHandler.obtainMessage(6);
		message.arg1 = i;
		uiHandler.sendMessage(message);
	}

	/**
	 * Called on a service pause event; playback stops only if the view is visible.
	 */
	public final void onDismiss() {
		showPlayingInfo();
	}

	public final void showView() {
		if (musicView != null) {
			musicView.hide();
		}
	}

	public final void hideView() {
		if (musicView != null) {
			musicView.dismiss();
		}
	}
	
	/**
	 * Neither the index nor the error count is reset here; callers use setPlayIndex and
	 * resetErrorCount for that.
	 */
	@Override
	public final void setPlayList(ArrayList list)
	{
		this.playList = list;
		if (musicView != null) {
			musicView.setItems(list);
		}
	}

	@Override
	public final void setPlayIndex(int i)
	{
		this.playIndex = i;
		if (musicView != null) {
			musicView.setSelectedIndex(i);
		}
	}
	
	@Override
	public final void setSearchResult(String song, String singer, YiyaMusicSearchRsp rsp)
	{
		this.songName = song;
		this.artistName = singer;
		tips = rsp.sTips;
	}

	@Override
	public final ArrayList getPlayList()
	{
		return playList;
	}

	@Override
	public final int getPlayIndex()
	{
		return playIndex;
	}

	@Override
	public final void startPlayList(boolean randomly)
	{
		if (playList == null || playList.size() == 0) {
			QRomLog.d("YiyaMusicLogic", "startPlayList() , NoUrlError");
			showNoUrlError();
		} else {
			if (randomly) {
				setPlayIndex(random.nextInt(playList.size()));
			} else {
				setPlayIndex(0);
			}
			if (musicView != null) {
				musicView.refreshTitle();
			}
			showTips();
			bindAndPlay();
		}
	}

	/**
	 * Picks which '&'-separated variant of song and artist to send. Local entries use variant 0.
	 * Online entries use 2 on a mobile network, 0 while the view is visible, and otherwise 1 along
	 * with the tip split on '|'. Example: songName "a&b&c" on a mobile network sends "c". Too few
	 * variants or a null field throws inside the try and is only logged.
	 */
	@Override
	public final void showTips()
	{
		int messageType = 1;
		String songStr = null;
		String artistStr = null;
		String texts[] = null;
		try {
			String songNames[] = songName.split("\\&");
			String artistNames[] = artistName.split("\\&");
			int position = 0;
			Playlist playlist = (Playlist) playList.get(0);
			if (playlist.type == 0) { // local music
				position = 0;
			} else {
				if (isMobileNetworkActive()) {
					position = 2;
				} else {
					if (musicView != null && musicView.getVisibility() == View.VISIBLE) {
						position = 0;
					} else {
						position = 1;
						texts = tips.split("\\|");
					}
				}
			}

			songStr = songNames[position];
			artistStr = artistNames[position];
			// A two-part tip whose first part occurs in the song text gives code 2 with the parts
			// and the offset: song "Hello Song" with tip "Song|x" gives offset 6. Any other tip
			// gives code 1.
			if (texts != null && texts.length == 2) {
				int left = songStr.indexOf(texts[0]);
				if (left == -1) {
					String leadText[] = { songStr, artistStr };
					if (callbackHandler != null) {
						Message message = callbackHandler.obtainMessage(messageType, leadText);
						callbackHandler.sendMessage(message);
					}
				} else {
					messageType = 2;
					Object leadText[] = { songStr, artistStr, texts, left };
					if (callbackHandler != null) {
						Message message = callbackHandler.obtainMessage(messageType, leadText);
						callbackHandler.sendMessage(message);
					}
				}
			} else {
				String leadText[] = { songStr, artistStr };
				if (callbackHandler != null) {
					Message message = callbackHandler.obtainMessage(messageType, leadText);
					callbackHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			QRomLog.e(TAG, "server notice string format error in music scene");
		}
	}

	/**
	 * Gives the current entry to the service: online entries use their current alternate URL and
	 * local ones use url. The display text is the title followed by the artist in full-width
	 * parentheses, so title A and artist B give "A（B）".
	 */
	@Override
	public final void playCurrent()
	{
		if (playList != null && playIndex < playList.size()) {
			Playlist playlist = (Playlist) playList.get(playIndex);
			if (playlist != null) {
				String playPath = null;
				if (playlist.type == 1)// not local music
				{
					playPath = playlist.getCurrentItem();
				} else {// local music
					playPath = playlist.url;
				}
				// A null path, or no bound service, goes to error handling, which may advance the
				// index and call this method again.
				if (playPath != null && musicService != null) {
					// The flag is cleared before the hand-off, so a new service error sets it
					// again.
					hasError = false;
					String artist;
					if (playlist.artist != null && playlist.artist.length() > 0) {
						artist = playlist.title + "\uFF08" + playlist.artist + "\uFF09";
					} else {
						artist = playlist.title;
					}
					uiHandler.sendMessage(uiHandler.obtainMessage(0));
					if (musicService != null) {
						try {
							musicService.playUrl(playPath, artist);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				} else {
					QRomLog.d("YiyaMusicLogic", "playMusic() , url is null");
					handleErrorOccur();
				}
			} else {
				QRomLog.d("YiyaMusicLogic", "playMusic() , infos is null");
			}
		} else {
			QRomLog.d("YiyaMusicLogic", "playMusic() , music list is null || index >= size");
		}
	}

	/**
	 * Acts only while the view is visible: it resends the title and artist with code 2, then stops
	 * the service.
	 */
	private void showPlayingInfo() {
		if (uiHandler != null && musicView != null && musicView.getVisibility() == View.VISIBLE) {
			if (playList != null && playIndex < playList.size()) {
				Playlist playlist = (Playlist) playList.get(playIndex);
				String nowPlaying[] = { playlist.title, playlist.artist };
				uiHandler.sendMessage(uiHandler.obtainMessage(2, nowPlaying));
			}
			stopPlayback();
		}
	}
	
	/**
	 * The manager's input is reset only when the service is bound.
	 */
	private void stopPlayback()
	{
		if (musicService != null) {
			try {
				musicService.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			manager.resetInput();
		}
	}

	/**
	 * Sends the service's pause() request and does nothing when unbound; pausePlayback below sends
	 * resume() instead.
	 */
	private void startPlayback()
	{
		if (musicService != null) {
			try {
				musicService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void pausePlayback()
	{
		if (musicService != null) {
			try {
				musicService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Moves through the list in a circle: going backward from 0 in a list of 4 gives (0-1+4)%4 =
	 * 3. A list of zero or one entry only gets the only-one notice. Any other direction code
	 * replays the current entry.
	 */
	@Override
	public final void changeMusic(int i) {
		if (playList != null && playList.size() > 1) {
			if (i == MusicPlayerControl.FORWARD) {
				setPlayIndex((playIndex + 1) % playList.size());
			} else if (i == MusicPlayerControl.BACKWARD) {
				setPlayIndex((playIndex - 1 + playList.size()) % playList.size());
			}
			playCurrent();
		} else {
			QRomLog.d(TAG, "only one music in play list, can't forward");
			notifyOnlyOneMusic();
		}
	}

	/**
	 * Retries a local entry by skipping to the next index until errorCount reaches the list size;
	 * then it sends resume() and shows the no-URL error. It is called only from handleErrorOccur,
	 * which has already checked that the list is not empty.
	 */
	private void procLocalMusicError2() {
		if (errorCount < playList.size()) {
			QRomLog.d("YiyaMusicLogic", "procLocalMusicError(), change index");
			setPlayIndex((playIndex + 1) % playList.size());
			errorCount++;
			playCurrent();
		} else {
			QRomLog.d("YiyaMusicLogic", "procLocalMusicError(), no url error");
			pausePlayback(); // auto pause the playback
			showNoUrlError();
		}
	}

	@Override
	public final void resetErrorCount() {
		errorCount = 0;
	}

	@Override
	public final void resetErrorFlag() {
		hasError = false;
	}

	@Override
	public final void setCallbackHandler(Handler handler) {
		this.callbackHandler = handler;
	}

	/**
	 * The service callback is cleared before unbinding so no more events reach this controller.
	 * unregisterReceiver runs every time and throws IllegalArgumentException for a receiver that
	 * is no longer registered, so release must run only once.
	 */
	@Override
	public final void release()
	{
		if (musicService != null) {
			try {
				musicService.registerCallback(null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			manager.context.unbindService(serviceConnection);
			musicService = null;
		}
		if (musicView != null) {
			musicView.setMusicListener((MusicListener) null);
		}
		manager.context.unregisterReceiver(connectivityReceiver);
		manager.setListener((YiyaManagerListener) null);
	}

	/**
	 * When pause is true, it replays the current entry after an error or otherwise sends the
	 * service's pause() request. When false, it stops playback.
	 */
	@Override
	public final void onPlayPause(boolean pause)
	{
		if (pause) {
			if (hasError) {
				playCurrent();
			} else {
				startPlayback();
			}
			hasError = false;
		} else {
			stopPlayback();
		}
	}

	@Override
	public final void resetInput()
	{
		manager.resetInput();
	}

	/**
	 * Plays an entry chosen in the view: it resets the error count, stops the current track while
	 * the view is visible, then plays and records a statistics event.
	 */
	@Override
	public final void playAt(int i)
	{
		setPlayIndex(i);
		resetErrorCount();
		showPlayingInfo();
		bindAndPlay();
		manager.getStatisticsManager().recordEvent(16);
	}

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
	{
		// Reads the network info extra from the broadcast; it only acts when Wi-Fi is available
		// and the paused flag is set.
		public void onReceive(Context context, Intent intent)
		{
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (paused) {
						paused = false;
						startPlayback();
					}
				}
			}
		}
	};

	/**
	 * Stops playback if the view is visible, then posts code 9, the same message that
	 * requestViewStop sends.
	 */
	@Override
	public final void stopAndClose()
	{
		showPlayingInfo();
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(9);
		}
	}

	/**
	 * Works like a forward changeMusic, including the only-one notice for short lists.
	 */
	@Override
	public final void skipToNext()
	{
		changeMusic(MusicPlayerControl.FORWARD);
	}
}
