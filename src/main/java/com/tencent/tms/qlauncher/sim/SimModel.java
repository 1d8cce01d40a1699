/*
 * Declares the operations a vendor SIM model supplies, each taking a SIM slot index as its first
 * int argument.
 */
package com.tencent.tms.qlauncher.sim;

import android.net.Uri;

import java.util.ArrayList;

public interface SimModel {
    Uri getContentUri(int i);

    int getNetworkType(int i);

    int getCallState(int i);

    String getDeviceId(int i);

    int sendMultipartTextMessage(int i, String str, String str2, ArrayList arrayList, ArrayList arrayList2,
            ArrayList arrayList3);

    boolean callNumber(int i, String str);

    boolean isSimReady(int i);
}
