/*
 * Android's Parcelable.Creator for OptMsgAction: rebuilds an action through its Parcel constructor
 * and makes typed arrays for parcelled lists.
 */
package com.tencent.wehome.component.opt.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class OptMsgActionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new OptMsgAction(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new OptMsgAction[size];
    }
}
