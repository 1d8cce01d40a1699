/*
 * Rebuilds each FolderOptMsg from a Parcel through its Parcel constructor, and makes typed arrays
 * when lists are unparcelled.
 */
package com.tencent.qlauncher.folder.opt.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderOptMsgCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new FolderOptMsg(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new FolderOptMsg[size];
    }
}
