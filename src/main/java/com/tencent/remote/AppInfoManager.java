/*
 * Turns a list of desktop items into parcelable records and starts QubeRemoteService twice. The
 * first start has action upload_appinfo_pkgname and no extras. The second has action
 * upload_appinfo_icon and carries the records as the vAppIconInfo extra. AppInfoObject writes and
 * reads its six fields in one fixed order.
 */
package com.tencent.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks QubeRemoteService, once the desktop has loaded, to upload the installed launcher activities
 * and the icons of the desktop's items (each an AppInfoManager$AppInfoObject in "vAppIconInfo").
 */
public final class AppInfoManager {
    private AppInfoManager() {
    }

    public static void upload(Context context, List items) {
        ArrayList<AppInfoObject> infos = new ArrayList<AppInfoObject>();
        // The list is raw; entries that are not AppItem are skipped, and an empty list still
        // starts both services.
        for (Object o : items) {
            if (o instanceof AppItem) {
                AppItem item = (AppItem) o;
                Intent intent = item.getIntent();
                AppInfoObject info = new AppInfoObject();
                info.mPackageName = item.packageName;
                info.mClassName = item.className;
                // A null title or intent stays null; toUri(0) turns the intent into a string that
                // can be parcelled.
                info.mTitle = item.title != null ? item.title.toString() : null;
                info.mIntent = intent != null ? intent.toUri(0) : null;
                info.mUri = item.uri;
                info.mItemType = item.itemType;
                infos.add(info);
            }
        }
        // setClass makes the intent explicit for QubeRemoteService. The package-name start is
        // issued before the icon start.
        context.startService(new Intent("intent.action.upload_appinfo_pkgname").setClass(context, QubeRemoteService.class));
        context.startService(new Intent("intent.action.upload_appinfo_icon").setClass(context, QubeRemoteService.class)
                .putParcelableArrayListExtra("vAppIconInfo", infos));
    }

    /**
     * One desktop item whose icon is to be uploaded, as sent to QubeRemoteService in the "vAppIconInfo"
     * extra: its component, title, intent, uri and launcher item type.
     */
    public static class AppInfoObject implements Parcelable {
        public String mPackageName;
        public String mClassName;
        public String mTitle;
        public String mIntent;
        public String mUri;
        public int mItemType;

        public static final Parcelable.Creator<AppInfoObject> CREATOR = new Parcelable.Creator<AppInfoObject>() {
            // Reads in exactly the order writeToParcel writes; changing one order without the
            // other would put values in the wrong fields.
            public AppInfoObject createFromParcel(Parcel in) {
                AppInfoObject info = new AppInfoObject();
                info.mPackageName = in.readString();
                info.mClassName = in.readString();
                info.mTitle = in.readString();
                info.mIntent = in.readString();
                info.mUri = in.readString();
                info.mItemType = in.readInt();
                return info;
            }

            public AppInfoObject[] newArray(int size) {
                return new AppInfoObject[size];
            }
        };

        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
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
}
