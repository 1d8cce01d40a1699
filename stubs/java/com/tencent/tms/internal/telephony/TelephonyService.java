// Stand-in for the vendor telephony binder interface ("phone" service) that some ROMs expose:
// the calls the SIM models make on it.
package com.tencent.tms.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

public interface TelephonyService extends IInterface {
    int getCallState() throws RemoteException;

    int getNetworkType() throws RemoteException;
}
