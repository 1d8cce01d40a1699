/*
 * An image cache that fills misses by downloading. fetch hands requests built by buildRequest to
 * HttpUtils.downloadBitmap, using the cache folder from YiyaFileUtil.getImageDir.
 */
package com.tencent.yiya.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.yiya.DimenRes;

public final class YiyaImageCache extends ImageCache
{

    public YiyaImageCache(Context context, int i)
    {
        super(context, YiyaFileUtil.getImageDir(context));
        setCapacity(i);
        // The capacity comes from the caller, and the memory ratio is fixed at 0.33.
        setMemoryRatio(0.33F);
    }

    @Override
    protected final Bitmap fetch(Object obj)
    {
        obj = (ImageParams)obj;
        // Only type 0 requests with a non-empty URL are downloaded; anything else yields null.
        if (((ImageParams) (obj)).type == 0 && !TextUtils.isEmpty(((ImageParams) (obj)).url))
        {
            return HttpUtils.downloadBitmap(cacheDir, ((ImageParams) (obj)));
        } else
        {
            return null;
        }
    }

    @Override
    protected final Bitmap postProcess(Bitmap bitmap)
    {
        // Bitmaps are returned unchanged.
        return bitmap;
    }

    public static ImageParams buildRequest(Context context, String s)
    {
        ImageParams imageparams = new ImageParams();
        // Type 0 is the case that fetch downloads. Width and height come from the thumbnail
        // dimens.
        imageparams.type = 0;
        imageparams.url = s;
        Resources resources = context.getResources();
        imageparams.width = resources.getDimensionPixelSize(DimenRes.thumbnailWidth);
        imageparams.height = resources.getDimensionPixelSize(DimenRes.thumbnailHeight);
        return imageparams;
    }
}
