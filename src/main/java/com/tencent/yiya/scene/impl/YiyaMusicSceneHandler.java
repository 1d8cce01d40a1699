package com.tencent.yiya.scene.impl;

import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaRsp;

import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.MusicPlayerControl;
import com.tencent.yiya.music.Playlist;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.AppLaunchSpan;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.data.YiyaRequestFactory;

import java.util.ArrayList;
import java.util.Random;

import qrom.component.log.QRomLog;

@SceneType(YiyaMusicSceneHandler.SCENE_TYPE)
public final class YiyaMusicSceneHandler extends BaseSceneHandler {

	static final int SCENE_TYPE = 14;
	private static final String TAG = "YiyaMusicSceneHandler";

	private YiyaMusicSceneHandler$PlayListSimpleFactory playListFactory =
			new YiyaMusicSceneHandler$PlayListSimpleFactory();

	private Random random = new Random();

	public YiyaMusicSceneHandler(YiyaManager manager) {
		super(manager);
	}

	@Override
	public final void handleScene(int state, int scene, YiyaRsp rsp) {
		// Only operation 35 is handled; any other is logged and ignored.
		switch (rsp.iOpCMD) {
			case 35:
				handleMusicSearch(rsp);
				break;
			default:
				QRomLog.e(TAG, "unhandled cmd in _TIRI_SCENE_MUSIC scene : " + rsp.iOpCMD);
		}
	}

	/**
	 * The error flag is cleared before decoding, so it is cleared even when decoding fails and the
	 * method returns early.
	 */
	private void handleMusicSearch(YiyaRsp rsp) {
		MusicPlayerControl musicPlayer = createMusicController();
		musicPlayer.resetErrorFlag();

		YiyaMusicSearchRsp searchRsp = new YiyaMusicSearchRsp();
		boolean decodeSuccess = YiyaRequestFactory.decodeResponse(searchRsp, rsp.vcRes);
		if (!decodeSuccess) {
			return;
		}

		// 设置播放器机器人说的话
		musicPlayer.setSearchResult(rsp.getSPrintStr(), rsp.getSReadStr(), searchRsp);

		ArrayList<Playlist> list;
		switch (searchRsp.iSubCmd) {
			case 0:
				// 播放服务端返回的列表
				list = playListFactory.getPlaylistFromServer(searchRsp.getVcMusicInfo());
				musicPlayer.setPlayList(list);
				musicPlayer.resetErrorCount();
				musicPlayer.startPlayList(true);
				break;

			case 1:
				// 播放下一首歌
				musicPlayer.showTips();
				musicPlayer.resetErrorCount();
				musicPlayer.changeMusic(MusicPlayerControl.FORWARD);
				break;

			case 2:
				// 播放上一首歌
				musicPlayer.showTips();
				musicPlayer.resetErrorCount();
				musicPlayer.changeMusic(MusicPlayerControl.BACKWARD);
				break;

			case 3:
				// 换一首, 随机选择另一首
				musicPlayer.resetErrorCount();
				ArrayList<Playlist> playLists = musicPlayer.getPlayList();
				if (playLists != null && playLists.size() > 1) {
					int currentIndex = musicPlayer.getPlayIndex();
					int setIndex = currentIndex;
					// This loop ends only because the list holds at least two entries here. It
					// redraws until the index differs from the current one. If the current index
					// is outside 0..size-1, the first draw already ends it.
					while (setIndex == currentIndex) {
						setIndex = random.nextInt(playLists.size());
					}
					musicPlayer.showTips();
					musicPlayer.setPlayIndex(setIndex);
					musicPlayer.playCurrent();
				} else {
					// Reached when there is no list or only one song, so there is no other song to
					// switch to.
					showFallbackText();
				}
				break;
			case 4:
				// 选择播放哪一首
				list = playListFactory.getPlaylistFromServer(searchRsp.getVcMusicInfo());
				musicPlayer.setPlayList(list);
				musicPlayer.resetErrorCount();
				musicPlayer.startPlayList(true);
				// Unlike sub command 0, this also signals that buffering has started.
				musicPlayer.requestViewStart();
				break;

			case 6:
			case 100:
				String print = rsp.getSPrintStr();
				String read = rsp.getSReadStr();
				// Message 1 carries a String[2] of {print, read}. handleMessage reads it back by
				// position.
				handler.sendMessage(handler.obtainMessage(1, new String[]{print, read}));
				break;
			case 5:
				// 按配置决定是否优先从本地查找
				String singer = searchRsp.getSSingerName();
				String song = searchRsp.getSMusicName();

				AppContextHolder.getInstance().ensureConfigLoaded();
				boolean isLocalFirst = YiyaConfigManager.isMusicLocalPriority();

				ArrayList<Playlist> playlist = null;
				QRomLog.d(TAG, "isLocalFirst : " + isLocalFirst);
				if (isLocalFirst) {
					playlist = playListFactory.getPlaylistFromResolver(manager.context, song, singer);
				}

				// Search order. With local priority, the local library is searched first and the
				// server list is the fallback. Otherwise the server list comes first, and the
				// local library is searched only when the server returned nothing.
				if (playlist == null || playlist.size() == 0) {
					playlist = playListFactory.getPlaylistFromServer(searchRsp.getVcMusicInfo());
				}

				if (!isLocalFirst && (playlist == null || playlist.size() == 0)) {
					playlist = playListFactory.getPlaylistFromResolver(manager.context, song, singer);
				}

				musicPlayer.setPlayList(playlist);
				musicPlayer.resetErrorCount();
				// Passes true only when the reply carried no song name.
				musicPlayer.startPlayList(TextUtils.isEmpty(song));
				break;
			default:
				QRomLog.e(TAG, "unhandled sub cmd in handleMusicSearch");
				break;
		}
	}

	private void showFallbackText() {
		String[] allSay = new String[2];
		Resources resources = manager.context.getResources();
		allSay[0] = resources.getString(StringRes.musicNoOtherSongPrint);
		allSay[1] = resources.getString(StringRes.musicNoOtherSongRead);
		handler.sendMessage(handler.obtainMessage(1, allSay));
	}

	private MusicPlayerControl createMusicController() {
		MusicPlayerControl musicPlayer = manager.obtainMusicPlayer();
		musicPlayer.setCallbackHandler(handler);
		return musicPlayer;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				String[] object = (String[]) msg.obj;
				addSpeak(object[0], object[1]);
				break;
			case 2:
				Object[] messObj = (Object[]) msg.obj;
				// 最终print和read文字
				String finalPrint = (String) messObj[0];
				String finalRead = (String) messObj[1];
				// app信息
				String[] appInfo = (String[]) messObj[2];
				// 高亮部分在printText中的开始位置
				int index = (Integer) messObj[3];
				CommandSpanBinding binding =
						new CommandSpanBinding(
								new AppLaunchSpan(
										manager,
										appInfo[1],
										appInfo[0],
										"QQMusic.apk",
										"com.tencent.qqmusic"),
								2);
				manager.getBubbleManager().addSpeakViewWithSpan(finalPrint, finalRead, binding, index, index + appInfo[0].length(), false, false);
				break;
		}
		return true;
	}

	@Override
	public final void onDestory() {
		super.onDestory();
		playListFactory = null;
		// Detaches this handler from the shared player so the player stops posting callbacks to it
		// after destruction.
		MusicPlayerControl player = manager.getMusicPlayer();

		if (player != null) {
			player.setCallbackHandler(null);
		}
	}

}
