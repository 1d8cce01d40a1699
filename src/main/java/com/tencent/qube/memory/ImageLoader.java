/*
 * The memory LruCache answers first, sized as a share of the process's maximum heap. On a miss, a
 * BackgroundTask worker reads the file named by the URL's hash from the disk folder, downloading
 * it there first if it is absent. The worker then decodes the file scaled down toward the
 * requested size, caches the bitmap and posts the result to the listener on the main looper. The
 * ImageView overload tags the view with its URL, so a reused view shows only the picture it last
 * asked for. Changing the ratio builds a new cache and drops everything held.
 */
package com.tencent.qube.memory;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.launcher.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from the network on a worker thread, keeps them in a memory cache (a share of
 * the process's memory) and in a disk folder, and hands each to its listener on the main thread;
 * a picture that can't be had comes back as the default image.
 */
public class ImageLoader {
    private final Context context;
    private File cacheDir;
    /**
     * Bound to the main looper, so listener calls after a background load run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LruCache<String, Bitmap> memoryCache;
    private int defaultImage;

    public ImageLoader(Context context, File cacheDir) {
        this.context = context.getApplicationContext();
        this.cacheDir = cacheDir;
        // The default memory cache is 10% of the maximum heap.
        setMemoryCachePercent(0.1f);
    }

    /** The folder name under the external cache when it is mounted (and preferred), else the app's. */
    public static File getDiskCacheDir(Context context, String name, boolean preferExternal) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        // A null name gives the base cache folder itself.
        File dir = new File(base, name == null ? "" : name);
        dir.mkdirs();
        return dir;
    }

    /** getDiskCacheDir under the name the news list calls it. */
    public static File getImageCacheDir(Context context, String name, boolean preferExternal) {
        return getDiskCacheDir(context, name, preferExternal);
    }

    public void setCacheDir(File dir) {
        cacheDir = dir;
    }

    public void setMemoryCacheRatio(float ratio) {
        setMemoryCachePercent(ratio);
    }

    /** Loads the picture into the view, unless the view has been given another picture meanwhile. */
    public void loadImage(final ImageTask task, final ImageView view) {
        // Tags the view before loading, so the check in the listener can tell whether the view was
        // given another URL meanwhile.
        view.setTag(R.id.news_image, task.url);
        loadImage(task, new ImageResult(0), new ImageLoadListener() {
            public void getImageBitmap(ImageResult result) {
                // Drops null bitmaps and bitmaps whose URL no longer matches the view's tag, as
                // when a list row has been rebound.
                if (result.getBitmap() != null && task.url.equals(view.getTag(R.id.news_image))) {
                    view.setImageBitmap(result.getBitmap());
                }
            }

            public void onExecuteTaskEnd(ImageView imageView) {
            }
        });
    }

    public void setMemoryCachePercent(float percent) {
        // A 64 MB heap at 0.1 gives 65536 KB × 0.1 = 6553 KB after truncation.
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 * percent);
        // Capacity is at least 1 KB, so a tiny or zero percent still builds a valid cache.
        memoryCache = new LruCache<String, Bitmap>(Math.max(kb, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts kilobytes to match the capacity unit, at least 1 per entry.
                return Math.max(value.getByteCount() / 1024, 1);
            }
        };
    }

    public void setDefaultImage(int resId) {
        defaultImage = resId;
    }

    public void loadImage(final ImageTask task, final ImageResult result, final ImageLoadListener listener) {
        // A memory hit calls the listener synchronously on the calling thread, before loadImage
        // returns.
        Bitmap cached = memoryCache.get(task.url);
        if (cached != null) {
            result.setBitmap(cached);
            listener.getImageBitmap(result);
            return;
        }
        BackgroundTask.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = load(task);
                if (bitmap != null) {
                    // Only real loads are cached; the default image is not, so a later call
                    // retries the network.
                    memoryCache.put(task.url, bitmap);
                } else if (defaultImage != 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), defaultImage);
                }
                result.setBitmap(bitmap);
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.getImageBitmap(result);
                    }
                });
            }
        });
    }

    private Bitmap load(ImageTask task) {
        // The disk file is named by the URL's hashCode.
        File file = new File(cacheDir, String.valueOf(task.url.hashCode()));
        try {
            // An existing file is decoded without downloading again.
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), opts);
            int sample = 1;
            // A 1000×800 image for a 200×150 target gives sample 2, then 4 (250×200 still fits),
            // and stops at 8 (125 < 200), so it decodes at 250×200. A width or height of 0
            // disables scaling.
            while (task.width > 0 && task.height > 0
                    && opts.outWidth / (sample * 2) >= task.width && opts.outHeight / (sample * 2) >= task.height) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
            if (bitmap == null) {
                // An undecodable file is removed so the next load downloads it again.
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, including a partial download, removes the file.
            file.delete();
            return null;
        }
    }
}
