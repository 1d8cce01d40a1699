/*
 * Android's Parcelable.Creator for OptMsgBase: a message comes back through its Parcel
 * constructor, and arrays are typed as OptMsgBase.
 */
package com.tencent.wehome.component.opt.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class OptMsgBaseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new OptMsgBase(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new OptMsgBase[size];
    }
}
