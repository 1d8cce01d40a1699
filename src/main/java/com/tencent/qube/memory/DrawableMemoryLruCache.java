/*
 * An LruCache of RecyclableDrawable values, sized by each drawable's reported memory size. It
 * keeps every drawable's cached flag in step with its membership: puts set the flag, and removals
 * and evictions clear it through entryRemoved. All subclass-facing operations synchronize on a
 * private lock. Reads drop entries whose bitmap is no longer valid, and evictUnused purges entries
 * that are not currently displayed.
 */
package com.tencent.qube.memory;

import android.support.v4.util.LruCache;

import java.util.Iterator;
import java.util.Map;

public class DrawableMemoryLruCache extends LruCache<String, RecyclableDrawable> {
    private final Object lock;

    @Override
    protected void entryRemoved(boolean evicted, String key, RecyclableDrawable oldValue, RecyclableDrawable newValue) {
        releaseReplaced(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, RecyclableDrawable drawable) {
        return sizeOfDrawable(key, drawable);
    }

    protected DrawableMemoryLruCache(int maxSize) {
        super(maxSize);
        this.lock = new Object();
    }

    /**
     * A null drawable is not stored and null is returned. Otherwise the method returns the
     * drawable previously stored under the key, if there was one.
     */
    protected final RecyclableDrawable putDrawable(String key, RecyclableDrawable drawable) {
        RecyclableDrawable replaced = null;
        synchronized (this.lock) {
            if (drawable != null) {
                drawable.setCached(true);
                replaced = (RecyclableDrawable) put(key, drawable);
            }
        }
        return replaced;
    }

    protected final RecyclableDrawable getDrawable(String key) {
        RecyclableDrawable recyclableDrawable;
        synchronized (this.lock) {
            recyclableDrawable = (RecyclableDrawable) super.get(key);
            if (recyclableDrawable != null && !recyclableDrawable.hasValidBitmap()) {
                remove(key);
                recyclableDrawable = null;
            }
        }
        return recyclableDrawable;
    }

    protected final RecyclableDrawable removeDrawable(String key) {
        RecyclableDrawable recyclableDrawable;
        synchronized (this.lock) {
            recyclableDrawable = (RecyclableDrawable) super.get(key);
            if (recyclableDrawable != null) {
                recyclableDrawable.setCached(false);
                // remove also triggers entryRemoved, which clears the flag a second time on the
                // same drawable.
                recyclableDrawable = (RecyclableDrawable) remove(key);
            }
        }
        return recyclableDrawable;
    }

    private static void releaseReplaced(boolean evicted, String key, RecyclableDrawable oldValue, RecyclableDrawable newValue) {
        // Re-putting the same drawable under its key reports it as both the old and the new value,
        // so its cached flag is left true.
        if (oldValue != newValue) {
            oldValue.setCached(false);
        }
    }

    private static int sizeOfDrawable(String key, RecyclableDrawable drawable) {
        return drawable.getMemorySize();
    }

    /**
     * The loop iterates over a snapshot copy, so removing entries inside it does not disturb the
     * iteration.
     */
    protected final void evictUnused() {
        synchronized (this.lock) {
            Iterator<Map.Entry<String, RecyclableDrawable>> it = snapshot().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RecyclableDrawable> entry = it.next();
                RecyclableDrawable drawable = (RecyclableDrawable) entry.getValue();
                if (drawable == null || !drawable.isDisplayed() || !drawable.hasValidBitmap()) {
                    remove(entry.getKey());
                }
            }
        }
    }
}
