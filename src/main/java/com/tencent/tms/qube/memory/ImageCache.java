package com.tencent.tms.qube.memory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Two-level image cache: loaded bitmaps are kept in memory (a share of the heap) and, for images
 * from the network, as files in the disk directory. Loading runs on the background pool and ends
 * on the main thread; while paused or scrolling, new loads wait until it resumes.
 *
 * <p>Subclasses change how an image is got ({@link #fetch(Object)}) and what is done to it before
 * it is kept ({@link #processBitmap(Bitmap)}, {@link #postProcess(Bitmap)}).
 */
public class ImageCache {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    protected final File cacheDir;
    private LruCache<String, Bitmap> memoryCache;
    private int loadingImageId;
    private Bitmap loadingBitmap;
    private boolean paused;
    private boolean scrolling;
    private final Object pauseLock = new Object();
    /** The image each view last asked for, so a late load does not replace a newer one. */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public ImageCache(Context context, File cacheDir) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cacheDir = cacheDir;
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        setMemCacheSizePercent(0.125f);
    }

    /** Memory cache size as a share (0.05 to 0.8) of the heap; clears what is cached. */
    public final void setMemCacheSizePercent(float percent) {
        float p = Math.max(0.05f, Math.min(0.8f, percent));
        int sizeKb = Math.max(1024, Math.round(p * Runtime.getRuntime().maxMemory() / 1024f));
        memoryCache = new LruCache<String, Bitmap>(sizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024 + 1;
            }
        };
    }

    /** The store behind this cache (this cache itself), as callers that clear it reach it. */
    public final ImageCache getCache() {
        return this;
    }

    /** Drops every image held in memory; the next load reads it again. */
    public final void clearCache() {
        memoryCache.evictAll();
    }

    public final void setMemoryRatio(float ratio) {
        setMemCacheSizePercent(ratio);
    }

    /** Drawable resource shown while an image loads (and kept when loading fails). */
    public final void setLoadingImage(int resId) {
        loadingImageId = resId;
        loadingBitmap = null;
    }

    /** The placeholder image of the loaded slots, as a drawable resource id. */
    public final void setCapacity(int placeholderResId) {
        setLoadingImage(placeholderResId);
    }

    public final void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            pauseLock.notifyAll();
        }
    }

    public final void setScrolling(boolean scrolling) {
        synchronized (pauseLock) {
            this.scrolling = scrolling;
            pauseLock.notifyAll();
        }
    }

    /** Loads the image and hands it to the callback on the main thread. */
    public final void loadBitmap(final ImageParams params, final ImageLoadCallback callback, final Object extra) {
        if (params == null) {
            if (callback != null) {
                callback.onImageLoaded(null, null);
            }
            return;
        }
        Bitmap cached = getCached(params);
        if (cached != null) {
            if (callback != null) {
                callback.onImageLoaded(params, cached);
            }
            return;
        }
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadNow(params);
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(params, bitmap);
                        }
                    });
                }
            }
        }, true);
    }

    /** Shows the placeholder in the view, then the image once it is loaded (if the view still wants it). */
    public final void loadImage(final ImageParams params, final ImageView view) {
        if (view == null) {
            return;
        }
        if (params == null) {
            showLoading(view);
            return;
        }
        Bitmap cached = getCached(params);
        if (cached != null) {
            synchronized (wanted) {
                wanted.put(view, params.getKey());
            }
            view.setImageBitmap(cached);
            return;
        }
        final String key = params.getKey();
        synchronized (wanted) {
            wanted.put(view, key);
        }
        showLoading(view);
        loadBitmap(params, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageParams p, Bitmap bitmap) {
                boolean current;
                synchronized (wanted) {
                    current = key.equals(wanted.get(view));
                }
                if (bitmap != null && current) {
                    view.setImageBitmap(bitmap);
                }
            }
        }, null);
    }

    private void showLoading(ImageView view) {
        if (loadingImageId == 0) {
            view.setImageDrawable(null);
            return;
        }
        if (loadingBitmap == null) {
            loadingBitmap = BitmapCache.getInstance().getBitmap(mContext.getResources(), loadingImageId);
        }
        view.setImageBitmap(loadingBitmap);
    }

    private Bitmap getCached(ImageParams params) {
        Bitmap bitmap = memoryCache.get(params.getKey());
        if (bitmap != null && bitmap.isRecycled()) {
            memoryCache.remove(params.getKey());
            bitmap = null;
        }
        return bitmap;
    }

    private Bitmap loadNow(ImageParams params) {
        synchronized (pauseLock) {
            while (paused || scrolling) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        Bitmap bitmap;
        try {
            bitmap = fetch(params);
        } catch (Throwable e) {
            bitmap = null;
        }
        if (bitmap != null) {
            bitmap = processBitmap(postProcess(bitmap));
        }
        if (bitmap != null) {
            memoryCache.put(params.getKey(), bitmap);
        }
        return bitmap;
    }

    /**
     * Gets the image the params name: an application icon (type 1), or by sourceType a web
     * address (downloaded once into the disk directory), a file, a resource id or an asset.
     */
    protected Bitmap fetch(Object obj) {
        ImageParams params = (ImageParams) obj;
        if (params.type == 1) {
            return loadAppIcon(params);
        }
        String source = params.source != null ? params.source : params.url;
        if (source == null) {
            return null;
        }
        switch (params.sourceType) {
        case 1:
            return decodeFile(source, params);
        case 2: {
            int resId;
            try {
                resId = Integer.parseInt(source);
            } catch (NumberFormatException e) {
                return null;
            }
            if (resId == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = params.config;
            return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        }
        case 3: {
            InputStream in = null;
            try {
                in = mContext.getAssets().open(source);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = params.config;
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return null;
            } finally {
                close(in);
            }
        }
        default:
            return download(source, params);
        }
    }

    /** Hook for subclasses: the bitmap to keep instead of the fetched one. */
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /** Hook for subclasses, run before {@link #processBitmap(Bitmap)}. */
    protected Bitmap postProcess(Bitmap bitmap) {
        return bitmap;
    }

    private Bitmap loadAppIcon(ImageParams params) {
        PackageManager pm = mContext.getPackageManager();
        Drawable icon;
        try {
            icon = params.appInfo != null ? pm.getApplicationIcon(params.appInfo) : pm.getApplicationIcon(params.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = params.width > 0 ? params.width : Math.max(1, icon.getIntrinsicWidth());
        int h = params.height > 0 ? params.height : Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap download(String address, ImageParams params) {
        File file = cacheDir != null ? new File(cacheDir, ImageKeys.toFileName(address)) : null;
        if (file != null && file.exists()) {
            Bitmap bitmap = decodeFile(file.getAbsolutePath(), params);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (file == null) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                return null;
            }
            return decodeFile(file.getAbsolutePath(), params);
        } catch (Exception e) {
            tmp.delete();
            return null;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes the file in the params' format, sub-sampled by powers of two so that it is no
     * smaller than the params' width and height; null when it cannot be decoded.
     */
    public static Bitmap decodeFile(String path, ImageParams params) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (params != null && params.width > 0 && params.height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            while (options.outWidth / (sample * 2) >= params.width && options.outHeight / (sample * 2) >= params.height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
        }
        options.inSampleSize = sample;
        if (params != null && params.config != null) {
            options.inPreferredConfig = params.config;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * A directory for cached images: under the application's external cache when preferExternal
     * and the storage is mounted, else under its internal cache.
     */
    public static File getDiskCacheDir(Context context, String name, boolean preferExternal) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, name);
    }
}
