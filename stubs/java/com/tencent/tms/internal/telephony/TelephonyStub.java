// Stand-in for the vendor telephony binder stub of the "phone" service: asInterface hands back the
// service only when it lives in this process (queryLocalInterface); remote vendor binders are not
// spoken to here, so callers see no such service and pass over the vendor model.
package com.tencent.tms.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class TelephonyStub extends Binder implements TelephonyService {
    private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

    public TelephonyStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static TelephonyService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof TelephonyService) {
            return (TelephonyService) iin;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
