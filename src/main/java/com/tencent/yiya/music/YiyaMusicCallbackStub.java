/*
 * Server side of the music callback binder interface: it maps transaction codes 1 to 9 onto
 * MusicCallback methods implemented by a subclass, and reads one int for the buffering and
 * progress codes. asInterface returns the local object when the binder lives in this process and a
 * YiyaMusicCallbackProxy otherwise. MusicRequestStub uses it to turn the binder received on
 * registration into a MusicCallback.
 */
package com.tencent.yiya.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class YiyaMusicCallbackStub extends Binder implements
		MusicCallback {

	/**
	 * This must equal the token the calling side writes, or enforceInterface rejects every call.
	 */
	private static final String DESCRIPTOR = "com.tencent.yiya.music.IYiyaMusicCallback";

	static final int TRANSACTION_onCompletion = 1;

	static final int TRANSACTION_onErrorNotice = 2;

	static final int TRANSACTION_onPlayError = 3;

	static final int TRANSACTION_onPreparedNotice = 4;

	static final int TRANSACTION_onBufferingUpdate = 5;

	static final int TRANSACTION_onProgressPlay = 6;

	static final int TRANSACTION_onPausedNotice = 7;

	static final int TRANSACTION_pausePlay = 8;

	static final int TRANSACTION_stopPlay = 9;

	public YiyaMusicCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static MusicCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null)) && ((iin instanceof MusicCallback))) {
			return ((MusicCallback) iin);
		}
		return new YiyaMusicCallbackProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// The constant names differ from the methods they run: code 2 calls onError, code 3
		// onException, code 8 onShowView and code 9 onHideView.
		case TRANSACTION_onCompletion:
			data.enforceInterface(DESCRIPTOR);
			this.onCompletion();
			reply.writeNoException();
			return true;
		case TRANSACTION_onErrorNotice:
			data.enforceInterface(DESCRIPTOR);
			this.onError();
			reply.writeNoException();
			return true;
		case TRANSACTION_onPlayError:
			data.enforceInterface(DESCRIPTOR);
			this.onException();
			reply.writeNoException();
			return true;
		case TRANSACTION_onPreparedNotice:
			data.enforceInterface(DESCRIPTOR);
			this.onPrepared();
			reply.writeNoException();
			return true;
		case TRANSACTION_onBufferingUpdate:
			data.enforceInterface(DESCRIPTOR);
			this.onBufferingUpdate(data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onProgressPlay:
			data.enforceInterface(DESCRIPTOR);
			this.onPlayProgress(data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onPausedNotice:
			data.enforceInterface(DESCRIPTOR);
			this.onPause();
			reply.writeNoException();
			return true;
		case TRANSACTION_pausePlay:
			data.enforceInterface(DESCRIPTOR);
			this.onShowView();
			reply.writeNoException();
			return true;
		case TRANSACTION_stopPlay:
			data.enforceInterface(DESCRIPTOR);
			this.onHideView();
			reply.writeNoException();
			return true;
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// Codes not listed fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);

	}

}
