/*
 * Binder stub for DownloadObserver: incoming transactions are unpacked into onDownloadUpdate calls
 * on the subclass. asInterface returns the local object in the same process, or wraps a remote
 * binder in DownloadObserverProxy.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadObserverStub extends Binder implements DownloadObserver {

	public DownloadObserverStub() {
		this.attachInterface(this, "com.tencent.tms.qlauncher.engine.download.IDownloadObserver");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Cast an IBinder object into an IDownloadObserver interface, generating a
	 * proxy if needed.
	 */
	public static DownloadObserver asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.tencent.tms.qlauncher.engine.download.IDownloadObserver");
		if (((iin != null) && (iin instanceof DownloadObserver))) {
			return ((DownloadObserver) iin);
		}
		return new DownloadObserverProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.tencent.tms.qlauncher.engine.download.IDownloadObserver");
			return true;
		}
		case TRANSACTION_onDownloadUpdate: {
			data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadObserver");
			Bundle _arg0;
			// The sender writes a non-zero int before a Bundle and zero for null, so a null update
			// reaches onDownloadUpdate as null.
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			onDownloadUpdate(_arg0);
			reply.writeNoException();
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}
	
	/**
	 * Must match the code the sending side uses for onDownloadUpdate.
	 */
	static final int TRANSACTION_onDownloadUpdate = (IBinder.FIRST_CALL_TRANSACTION);
}
