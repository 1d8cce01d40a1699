package com.tencent.wehome.component.opt;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qube.memory.BitmapResourceLoader;
import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageLoadListener;
import com.tencent.tms.qube.memory.ImageRequest;
import com.tencent.tms.qube.storage.StorageUtils;
import com.tencent.wehome.component.opt.entity.OptMsgBase;

import java.io.File;

class OptIconManager implements ImageLoadListener {

    private Context context;

    com.tencent.tms.qube.memory.ImageLoader cache;

    public OptIconManager(Context context) {
        this.context = context;
        // The loader writes to the same directory that getCachedBitmap reads from, so disk lookups
        // see completed loads.
        cache = new com.tencent.tms.qube.memory.ImageLoader(context, new File(getCacheDir()));
        cache.setDefaultImage(R.drawable.launcher_setting_icon_compare_default);
        cache.setMemoryCacheRatio(0.1F);
    }

    /**
     * Builds the request the same way createIconRequest does, with type 0, so the check matches
     * the cache entries that loads create.
     */
    public final boolean isIconCached(String url) {
        ImageRequest request = new ImageRequest();
        request.type = 0;
        request.url = url;
        return cache.isCached(request);
    }

    public final Bitmap loadIcon(int serviceId, OptMsgBase msg, String url,
            BitmapFactory.Options options) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("res:///drawable/")) {

                bitmap = null;
                String picName = url.replace("res:///drawable/", "");
                Resources r = context.getResources();
                int id = r.getIdentifier(picName, "drawable", context.getPackageName());

                if (id > 0) {
                    bitmap = BitmapResourceLoader.getInstance().decodeResource(r, id);
                }

            } else if (url.startsWith("file:///android_asset/")) {

            } else {

                // Checks memory first, then disk when the memory entry is missing or its bitmap
                // has been recycled.
                bitmap = getCachedBitmap(msg, url);

                if (bitmap == null) {
                    requestIconLoad(serviceId, msg, url);
                }
            }
        }

        return bitmap;
    }

    private Bitmap getCachedBitmap(OptMsgBase msg, String url) {
        Bitmap bitmap = null;

        ImageCache memoryCache = cache.getImageCache();

        if (memoryCache != null) {

            ImageRequest request = createIconRequest(url);
            com.tencent.tms.qube.memory.CachedBitmapDrawable ref = memoryCache.getFromMemoryCache(request);
            if (ref != null) {
                bitmap = ref.getBitmap();
            }

            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = memoryCache.getFromDiskCache(getCacheDir(), request);
            }

        }
        return bitmap;
    }

    private String getCacheDir() {
        return StorageUtils.getDiskCacheDir(context, "OptIcon").getAbsolutePath();
    }

    /**
     * 异步加载图片
     */
    private void requestIconLoad(int serviceId, OptMsgBase msg, String url) {

        // With no network nothing is requested, so later loadIcon calls keep returning null for
        // this URL until a load succeeds.
        Context context = LauncherApp.getInstance();
        if (com.tencent.qlauncher.utils.NetworkUtils.isNetworkAvailable(context)) {

            ImageRequest request = createIconRequest(url);

            // The tag carries the service id and the message so that onIconLoaded can route the
            // bitmap back to them.
            request.tag = new OptIconTag(serviceId, msg);

            cache.loadImage(request, null, this);
        }

    }

    private static ImageRequest createIconRequest(String url) {
        ImageRequest request = new ImageRequest();
        request.type = 0;
        request.url = url;
        return request;
    }

    // 把加载好的图标交给对应服务的回调
    @Override
    public final void onIconLoaded(
            ImageRequest request, ImageView imageView, BitmapDrawable bd) {

        // Requests without an OptIconTag are ignored. The message and URL passed to the callback
        // are those of the original request.
        if (request != null && request.tag instanceof OptIconTag) {
            OptIconTag tag = (OptIconTag) request.tag;

            OptIconCallback callback = OptIdGenerator.getInstance().getCallback(tag.serviceId);
            if (callback != null) {
                callback.onBitmapLoaded(tag.msg, request.url, bd.getBitmap());
            }
        }
    }

}
