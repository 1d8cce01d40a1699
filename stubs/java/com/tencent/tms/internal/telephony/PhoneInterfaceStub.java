// Stand-in for the vendor telephony binder stub of the "phone_msim" service: asInterface hands back the
// service only when it lives in this process (queryLocalInterface); remote vendor binders are not
// spoken to here, so callers see no such service and pass over the vendor model.
package com.tencent.tms.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class PhoneInterfaceStub extends Binder implements PhoneInterface {
    private static final String DESCRIPTOR = "com.android.internal.telephony.IPhoneMSim";

    public PhoneInterfaceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PhoneInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof PhoneInterface) {
            return (PhoneInterface) iin;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
