package com.tencent.yiya.music;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 伊伴音乐三方播放接口
 */
public abstract interface IMusicRequest extends IInterface {
	/**
	 * 注册回调方法
	 * @param cb
	 * @throws RemoteException
	 */
	public abstract void registerCallback(MusicCallback cb)throws RemoteException;
	
	/**
	 * 请求播放
	 * @throws RemoteException
	 */
	public abstract void play() throws RemoteException;
	
	/**
	 * 请求直接播放某个歌曲
	 * @param url
	 * @param name
	 * @throws RemoteException
	 */
	public abstract void playUrl(String url, String name) throws RemoteException;

	/**
	 * 请求暂停当前播放
	 * @throws RemoteException
	 */
	public abstract void pause() throws RemoteException;
	
	/**
	 * Requests that the current playback stop. This is transaction code 5 in MusicRequestStub.
	 */
	public abstract void stop() throws RemoteException;
	
	/**
	 * 请求恢复当前播放
	 * @throws RemoteException
	 */
	public abstract void resume() throws RemoteException;
}
