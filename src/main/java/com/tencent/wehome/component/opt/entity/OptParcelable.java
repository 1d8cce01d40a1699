package com.tencent.wehome.component.opt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An operate message or action that travels to and from the OptMsgProvider as a marshalled parcel
 * (column KEY_OPT_TRANSMISSION_DATA): it writes itself to a parcel and reads itself back into an
 * object made by its no-argument constructor.
 */
public interface OptParcelable extends Parcelable {

    void readFromParcel(Parcel parcel);
}
