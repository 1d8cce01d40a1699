// Stand-in for a vendor dual-SIM telephony binder interface ("phone_msim" service); the SIM models
// only hold it, they call nothing on it.
package com.tencent.tms.internal.telephony;

import android.os.IInterface;

public interface TelephonyMsimService extends IInterface {
}
