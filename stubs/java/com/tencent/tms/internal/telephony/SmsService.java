// Stand-in for the vendor SMS binder interface ("isms" service): the sends the SIM models make.
package com.tencent.tms.internal.telephony;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface SmsService extends IInterface {
    void sendText(String destAddr, String scAddr, String text, PendingIntent sentIntent,
            PendingIntent deliveryIntent) throws RemoteException;

    void sendMultipartText(String destAddr, String scAddr, List parts, List sentIntents, List deliveryIntents)
            throws RemoteException;
}
