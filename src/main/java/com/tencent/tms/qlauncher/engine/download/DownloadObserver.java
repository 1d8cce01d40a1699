/*
 * Binder interface with one call that carries a download update Bundle to an observer.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadObserver extends IInterface {
	public void onDownloadUpdate(Bundle data) throws RemoteException;
}
