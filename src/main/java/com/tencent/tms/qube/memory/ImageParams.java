package com.tencent.tms.qube.memory;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

/**
 * What an {@link ImageCache} should load, and how big.
 *
 * <p>type 0 is an image addressed by url (or by source and sourceType), type 1 the icon of an
 * installed application (packageName, appInfo). sourceType tells how source is read: 0 a web
 * address, 1 a file path, 2 a drawable resource id of this application, 3 an asset path.
 * width and height (0: natural size) bound the decoded size; config is the bitmap format.
 */
public class ImageParams {
    public int type;
    public String url;
    public String source;
    public int sourceType;
    public int width;
    public int height;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public String packageName;
    public ApplicationInfo appInfo;

    /** Key of the image in the caches. */
    public String getKey() {
        String address = (type == 1) ? ("app:" + packageName) : (url != null ? url : sourceType + ":" + source);
        return address + "_" + width + "x" + height + "_" + config;
    }
}
