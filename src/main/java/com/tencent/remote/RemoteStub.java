package com.tencent.remote;

import android.os.Binder;

/**
 * The binder that QubeRemoteService hands to the processes bound to it; binding keeps the remote
 * process running while the launcher is.
 */
public abstract class RemoteStub extends Binder {
}
