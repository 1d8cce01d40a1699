/*
 * Handles music-scene replies by decoding the music search response and turning its sub-command
 * into actions on the shared music player: building a playlist, skipping forward or back, picking
 * a random other track, or only speaking text. Playlists come from the server's track list, from
 * the device's media store, or from both in an order set by the local-priority config. The player
 * is given this handler as its callback, so text to speak arrives back as messages that
 * handleMessage turns into speech bubbles. The nested factory scans local audio and fuzzy-matches
 * song and singer names against it.
 */
package com.tencent.yiya.scene.impl;

import TIRI.MusicInfo;
import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaRsp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.MusicPlayerControl;
import com.tencent.yiya.music.Playlist;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.utils.YiyaFileUtil;
import com.tencent.yiya.view.AppLaunchSpan;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.data.YiyaRequestFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import qrom.component.log.QRomLog;

@SceneType(YiyaMusicSceneHandler.SCENE_TYPE)
public final class YiyaMusicSceneHandler extends BaseSceneHandler {

	/**
	 * Scene id bound to this handler through the SceneType annotation.
	 */
	static final int SCENE_TYPE = 14;
	private static final String TAG = "YiyaMusicSceneHandler";

	/**
	 * Holds the cached scan of local music between searches; set to null in onDestory, so no
	 * search may run after that.
	 */
	private PlayListSimpleFactory playListFactory =
			new PlayListSimpleFactory();

	private Random random = new Random();

	public YiyaMusicSceneHandler(YiyaManager manager) {
		super(manager);
	}

	/**
	 * Only op command 35 is handled; any other command is only logged.
	 */
	@Override
	public final void handleScene(int state, int scene, YiyaRsp rsp) {
		switch (rsp.iOpCMD) {
			case 35:
				handleMusicSearch(rsp);
				break;
			default:
				QRomLog.e(TAG, "unhandled cmd in _TIRI_SCENE_MUSIC scene : " + rsp.iOpCMD);
		}
	}

	/**
	 * Each search reuses the manager's player and clears its error flag before decoding, so a
	 * failed decode still leaves the flag cleared but changes nothing else.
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

			// The loop ends because at least two tracks exist: with two tracks and current index
			// 0, draws of 0 repeat until a 1 comes up.
			case 3:
				// 换一首, 随机选择另一首
				musicPlayer.resetErrorCount();
				ArrayList<Playlist> playLists = musicPlayer.getPlayList();
				if (playLists != null && playLists.size() > 1) {
					int currentIndex = musicPlayer.getPlayIndex();
					int setIndex = currentIndex;
					while (setIndex == currentIndex) {
						setIndex = random.nextInt(playLists.size());
					}
					musicPlayer.showTips();
					musicPlayer.setPlayIndex(setIndex);
					musicPlayer.playCurrent();
				} else {
					showFallbackText();
				}
				break;
			// Same as sub-command 0, but the player's view is also asked to start.
			case 4:
				// 选择播放哪一首
				list = playListFactory.getPlaylistFromServer(searchRsp.getVcMusicInfo());
				musicPlayer.setPlayList(list);
				musicPlayer.resetErrorCount();
				musicPlayer.startPlayList(true);
				musicPlayer.requestViewStart();
				break;

			// These sub-commands only speak the reply's print and read text, posted as message 1.
			case 6:
			case 100:
				String print = rsp.getSPrintStr();
				String read = rsp.getSReadStr();
				handler.sendMessage(handler.obtainMessage(1, new String[]{print, read}));
				break;
			// The two lookups run in config order: local first means media store, then the server
			// list if nothing matched; otherwise server first, then media store. An empty result
			// from both leaves a null playlist.
			case 5:
				// 按配置决定是否优先从本地查找
				String singer = searchRsp.getSSingerName();
				String song = searchRsp.getSMusicName();

				// Config is loaded first so the priority flag read next reflects saved settings.
				AppContextHolder.getInstance().ensureConfigLoaded();
				boolean isLocalFirst = YiyaConfigManager.isMusicLocalPriority();

				ArrayList<Playlist> playlist = null;
				QRomLog.d(TAG, "isLocalFirst : " + isLocalFirst);
				if (isLocalFirst) {
					playlist = playListFactory.getPlaylistFromResolver(manager.context, song, singer);
				}

				if (playlist == null || playlist.size() == 0) {
					playlist = playListFactory.getPlaylistFromServer(searchRsp.getVcMusicInfo());
				}

				if (!isLocalFirst && (playlist == null || playlist.size() == 0)) {
					playlist = playListFactory.getPlaylistFromResolver(manager.context, song, singer);
				}

				musicPlayer.setPlayList(playlist);
				musicPlayer.resetErrorCount();
				// The start flag is true only when the reply named no song.
				musicPlayer.startPlayList(TextUtils.isEmpty(song));
				break;
			default:
				QRomLog.e(TAG, "unhandled sub cmd in handleMusicSearch");
				break;
		}
	}

	/**
	 * Speaks the fixed "no other song" print and read strings through message 1, the same path
	 * other branches use.
	 */
	private void showFallbackText() {
		String[] allSay = new String[2];
		Resources resources = manager.context.getResources();
		allSay[0] = resources.getString(StringRes.musicNoOtherSongPrint);
		allSay[1] = resources.getString(StringRes.musicNoOtherSongRead);
		handler.sendMessage(handler.obtainMessage(1, allSay));
	}

	/**
	 * Attaching this handler lets the player post speech messages back here; onDestory detaches
	 * it.
	 */
	private MusicPlayerControl createMusicController() {
		MusicPlayerControl musicPlayer = manager.obtainMusicPlayer();
		musicPlayer.setCallbackHandler(handler);
		return musicPlayer;
	}

	/**
	 * Message 1 carries a two-element String array of print and read text. Message 2 carries print
	 * text, read text, an app info array and an Integer start offset; the span covers appInfo[0]'s
	 * length from that offset, so offset 4 with a 6-character name highlights characters 4 to 10.
	 * Every message is reported as handled.
	 */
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

	/**
	 * Detaching the callback stops the still-living player from posting to this handler once the
	 * scene is gone.
	 */
	@Override
	public final void onDestory() {
		super.onDestory();
		playListFactory = null;
		MusicPlayerControl player = manager.getMusicPlayer();

		if (player != null) {
			player.setCallbackHandler(null);
		}
	}

	/**
	 * Builds Playlist lists either from server MusicInfo records (type 1, URL set from the record)
	 * or from the device's media store (type 0, URL is the file path).
	 */
	static final class PlayListSimpleFactory {

		/**
		 * Refilled from scratch by loadLocalMusic on each local search.
		 */
		ArrayList cachedMusic;

		@SuppressLint("DefaultLocale")
		public final ArrayList getPlaylistFromResolver(Context context, String song, String singer) {
			ArrayList list = null;
			boolean noMusicName = song == null || song.length() <= 0;
			boolean noSinger = singer == null || singer.length() <= 0;

			loadLocalMusic(context); // 遍历本地音乐

			if (cachedMusic != null) {
				list = new ArrayList(20);
				Iterator iterator = cachedMusic.iterator();
				if (noMusicName || noSinger) {
					if (! noMusicName) {
						// 只有歌名
						song = StringHelper.normalizeOrEmpty(song).toLowerCase();
						while (iterator.hasNext()) {
							Playlist item = (Playlist) iterator.next();
							String itemSong = StringHelper.normalizeOrEmpty(item.title).toLowerCase();
							if (isSimilar(song, itemSong)) {
								list.add(item);
							}
						}
					} else if (! noSinger) {
						// 只有歌手
						singer = StringHelper.normalizeOrEmpty(singer).toLowerCase();
						while (iterator.hasNext()) {
							Playlist item = (Playlist) iterator.next();
							if (isSimilar(singer, StringHelper.normalizeOrEmpty(item.artist).toLowerCase())) {
								list.add(item);
							}
						}
					} else {
						int size = cachedMusic.size();
						if (size > 0) {
							int[] randomIndices = StringHelper.randomIndices(size, size);
							if (randomIndices != null) {
								for (int i = 0; i < size; i++) {
									int idx = randomIndices[i];
									list.add(cachedMusic.get(idx));
								}
							}
						}
					}
				} else {
					// 有歌名和歌手
					singer = StringHelper.normalizeOrEmpty(singer).toLowerCase();
					song = StringHelper.normalizeOrEmpty(song).toLowerCase();

					while (iterator.hasNext()) {
						Playlist item = (Playlist) iterator.next();
						String itemSinger = StringHelper.normalizeOrEmpty(item.artist).toLowerCase();
						String itemSong = StringHelper.normalizeOrEmpty(item.title).toLowerCase();

						if (isSimilar(singer, itemSinger) && isSimilar(song, itemSong)) {
							list.add(item);
						}
					}
				}
			}

			// 在本地没找到
			if (list != null && list.size() == 0) {
				list = null;
			}

			return list;
		}

		/**
		 * 从服务端获取播放列表
		 **/
		public final ArrayList getPlaylistFromServer(ArrayList list) {
			if (list == null || list.size() == 0) {
				return null;
			}

			QRomLog.d("YiyaMusicSceneHandler", "getPlaylistFromServer~~~~~~~~~");

			ArrayList result = new ArrayList(20);

			for (int i = 0; i < list.size(); i++) {
				MusicInfo musicInfo = (MusicInfo) list.get(i);

				Playlist playlist = new Playlist();
				playlist.type = 1;
				playlist.title = musicInfo.sMusicName;
				playlist.artist = musicInfo.sSingerName;
				playlist.album = musicInfo.sAlbumName;
				playlist.setUrl(musicInfo.vcUrl);
				result.add(playlist);
			}

			if (result.size() == 0) {
				result = null;
			}

			return result;
		}

		@SuppressLint("DefaultLocale")
		private static boolean isSimilar(String source, String target) {
			if (source == null || target == null) {
				return false;
			}
			if (source.length() == 0 || target.length() == 0) {
				return false;
			}

			int commonString = StringHelper.longestCommonSubstring(source.toCharArray(), target.toCharArray());
			double similarity1 = (double) commonString / (double) source.length();
			double similarity2 = (double) commonString / (double) target.length();

			boolean isSimilar = (similarity1 > similarity2 ? similarity1 : similarity2) > 0.7D;

			if (!isSimilar) {
				double similarity = StringHelper.jaroWinklerSimilarity(source.toCharArray(), target.toCharArray());
				isSimilar = similarity > 0.85D;
			}

			return isSimilar;
		}

		/**
		 * 遍历本地音乐
		 */
		private void loadLocalMusic(Context context) {
			// The list is reused and cleared so each call reflects the media store as it is now; a
			// failed or null query leaves it empty.
			if (cachedMusic == null) {
				cachedMusic = new ArrayList(100);
			} else {
				cachedMusic.clear();
			}
			Cursor cursor = null;
			String[] columns = new String[] {MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
			// Restricts the query to rows the media store flags as music.
			String ext = "is_music!= 0";
			try {
				cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, ext, null, null);
				if (cursor == null) {
					return;
				}
				// Column indices follow the order of the columns array above.
				for (; cursor.moveToNext(); ) {
					String artist = cursor.getString(0);
					String album = cursor.getString(1);
					String title = cursor.getString(2);
					String path = cursor.getString(3);
					long duration = cursor.getLong(4);

					if (isValidMusic(title, path, duration)) {
						Playlist item = new Playlist();
						item.type = 0;
						item.title = title;
						item.url = path;
						item.album = album;
						item.artist = normalizeUnknown(artist);
						cachedMusic.add(item);
					}
				}
			} catch (Exception e) {
				QRomLog.e("YiyaMusicSceneHandler", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			QRomLog.d("YiyaMusicSceneHandler", "music in resolver num : " + cachedMusic.size());
		}

		/**
		 * Null becomes empty and any artist containing "unknown" becomes one fixed label, so such
		 * artists compare as the same name.
		 */
		private static String normalizeUnknown(String str) {
			String result = str == null ? "" : str;
			if (str != null && str.contains("unknown")) {
				result = "未知";
			}
			return result;
		}

		// 验证本地音乐是否有效
		private static boolean isValidMusic(String title, String path, long duration) {
			boolean result = false;

			if (! TextUtils.isEmpty(title) && ! TextUtils.isEmpty(path)) {
				File pathFile = new File(path);
				boolean durationVilid = duration < 480000;  //过滤掉时间过长的
				boolean fileSizeValid = pathFile.length() > 1048576;
				boolean namePortionValid = !title.matches("[\\d-_.]+") || title.length() <= 7; // 过滤掉纯数字命名的
				String fileExtension = YiyaFileUtil.getFileExtension(path);
				boolean fileExtensionValid = TextUtils.isEmpty(fileExtension)
						|| (!fileExtension.equals("3gpp") && !fileExtension.equals("amr")); // 过滤不可播放的

				result = durationVilid && fileSizeValid && namePortionValid && fileExtensionValid;
			}

			return result;
		}
	}
}
