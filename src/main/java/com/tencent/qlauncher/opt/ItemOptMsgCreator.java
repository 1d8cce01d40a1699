/*
 * Rebuilds ItemOptMsg instances from a Parcel and creates typed arrays of them for Parcelable
 * unmarshalling.
 */
package com.tencent.qlauncher.opt;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemOptMsgCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new ItemOptMsg(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ItemOptMsg[size];
    }
}
