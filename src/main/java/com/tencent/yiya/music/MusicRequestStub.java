/*
 * Server side of the IMusicRequest binder interface: a subclass supplies play, playUrl, pause,
 * resume, stop and registerCallback, and onTransact turns each incoming transaction code into one
 * of those calls. The descriptor attached in the constructor lets asInterface return the local
 * object inside the same process. Other callers get a MusicRequestProxy built on the binder.
 */
package com.tencent.yiya.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicRequestStub extends Binder implements IMusicRequest
{
  public MusicRequestStub()
  {
    attachInterface(this, "com.tencent.yiya.music.IMusicRequest");
  }

  public static IMusicRequest asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.yiya.music.IMusicRequest");
    if ((localIInterface != null) && (localIInterface instanceof IMusicRequest))
      return (IMusicRequest)localIInterface;
    // No local IMusicRequest is registered under the descriptor, so calls go through a proxy built
    // on the raw binder.
    return new MusicRequestProxy(paramIBinder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Answers a descriptor query with the interface name only; unlike the other cases it reads
    // nothing and runs no method.
    case 1598968902:
      paramParcel2.writeString("com.tencent.yiya.music.IMusicRequest");
      return true;
    // Each method case checks the caller's interface token with enforceInterface, which throws on
    // a mismatch before the method runs. writeNoException is written only after the method returns
    // normally.
    case 2:
      //播放
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      //发起播放
      play();
      //无异常，向三方请求应用返回成功
      paramParcel2.writeNoException();
      return true;
    case 4:
      //暂停
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      //发起暂停
      pause();
      //无异常，向三方请求应用返回成功
      paramParcel2.writeNoException();
      return true;
    case 6:
      //恢复播放
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      //发起恢复
      resume();
      //无异常，向三方请求应用返回成功
      paramParcel2.writeNoException();
      return true;
    case 5:
      //停止播放
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      stop();
      paramParcel2.writeNoException();
      return true;
    case 3:
      //播放指定的音乐
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      // The two strings are read in the order the caller wrote them; swapping the reads would swap
      // url and name.
      String url = paramParcel1.readString();
      String desc = paramParcel1.readString();
      playUrl(url, desc);
      paramParcel2.writeNoException();
      return true;
    case 1:
      //注册回调函数
      paramParcel1.enforceInterface("com.tencent.yiya.music.IMusicRequest");
      registerCallback(YiyaMusicCallbackStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      return true;
    }
  }
}
