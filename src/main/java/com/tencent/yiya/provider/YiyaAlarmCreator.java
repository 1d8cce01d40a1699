/*
 * Parcelable creator that turns a parcel back into a YiyaAlarm through its parcel constructor and
 * makes arrays of YiyaAlarm.
 */
package com.tencent.yiya.provider;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds alarms from parcels (YiyaAlarm.CREATOR). */
final class YiyaAlarmCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new YiyaAlarm(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new YiyaAlarm[size];
    }
}
