package com.tencent.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One desktop item whose icon is to be uploaded, as sent to QubeRemoteService in the "vAppIconInfo"
 * extra: its component, title, intent, uri and launcher item type.
 */
public class AppInfoManager$AppInfoObject implements Parcelable {
    public String mPackageName;
    public String mClassName;
    public String mTitle;
    public String mIntent;
    public String mUri;
    public int mItemType;

    public static final Parcelable.Creator<AppInfoManager$AppInfoObject> CREATOR = new Parcelable.Creator<AppInfoManager$AppInfoObject>() {
        public AppInfoManager$AppInfoObject createFromParcel(Parcel in) {
            AppInfoManager$AppInfoObject info = new AppInfoManager$AppInfoObject();
            info.mPackageName = in.readString();
            info.mClassName = in.readString();
            info.mTitle = in.readString();
            info.mIntent = in.readString();
            info.mUri = in.readString();
            info.mItemType = in.readInt();
            return info;
        }

        public AppInfoManager$AppInfoObject[] newArray(int size) {
            return new AppInfoManager$AppInfoObject[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mPackageName);
        out.writeString(mClassName);
        out.writeString(mTitle);
        out.writeString(mIntent);
        out.writeString(mUri);
        out.writeInt(mItemType);
    }
}
