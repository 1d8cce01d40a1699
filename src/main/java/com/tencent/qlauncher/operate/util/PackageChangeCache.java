/*
 * Keeps a short-lived map from package name to a listener and its parameters, for callers waiting
 * on a package change. put and putIfFileExists add entries. Both register a package add/remove
 * broadcast receiver when needed and restart a ten-minute delayed message 0 on a main-looper
 * Handler. remove takes one entry out and tells its listener. notifyAndClear reports every
 * remaining entry as expired, then clears the map. Both of those unregister the receiver once the
 * map is empty. All map access goes through the static sLock.
 */
package com.tencent.qlauncher.operate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PackageChangeCache {
    private static final Object sLock = new Object();
    private static PackageChangeCache sInstance = null;
    /**
     * registerReceiver does nothing while this is false.
     */
    private boolean mEnabled = true;
    /**
     * Tracks registration so the receiver is registered at most once and unregistered only while
     * registered.
     */
    private boolean mReceiverRegistered = false;
    /**
     * Package name to CacheEntry. A later put for the same package replaces the earlier entry.
     */
    private Map mEntries = new HashMap();
    private BroadcastReceiver mPackageReceiver = new PackageAddedReceiver(this);
    private Handler mHandler;
    private Handler.Callback mHandlerCallback = new ExpiryHandlerCallback(this);
    private Context mAppContext;

    private PackageChangeCache(Context context) {
        this.mAppContext = context.getApplicationContext();
        // The Handler is bound to the main looper, so the expiry message is handled on the main
        // thread.
        this.mHandler = new Handler(context.getMainLooper(), this.mHandlerCallback);
    }

    public static PackageChangeCache getInstance(Context context) {
        PackageChangeCache packageChangeCache;
        Object lock = sLock;
        synchronized (lock) {
            if (sInstance == null) {
                sInstance = new PackageChangeCache(context);
            }
            packageChangeCache = sInstance;
        }
        return packageChangeCache;
    }

    public final void markUnregistered(boolean enabled) {
        this.mReceiverRegistered = false;
    }

    public final boolean hasEntries() {
        boolean hasEntries;
        Object lock = sLock;
        synchronized (lock) {
            hasEntries = !this.mEntries.isEmpty();
        }
        return hasEntries;
    }

    /**
     * Returns false and does nothing when the file is missing. The install starts even with a null
     * listener. The stored entry keeps the given params, and onCached runs before the install,
     * with sLock held.
     */
    public final boolean putIfFileExists(File file, String packageName, CacheEntryListener listener, Map map) {
        Object lock = sLock;
        synchronized (lock) {
            if (!file.exists()) {
                return false;
            }
            if (listener != null) {
                // Any pending expiry message is cancelled and a new one posted, so the ten minutes
                // count from the most recent addition.
                this.mHandler.removeMessages(0);
                this.registerReceiver();
                CacheEntry entry = PackageChangeCache.createEntry(packageName, listener, map);
                this.mEntries.put(packageName, entry);
                this.mHandler.sendEmptyMessageDelayed(0, 600000);
                listener.onCached(packageName, entry.params);
            }
            NetworkStatus.installApk(this.mAppContext, file);
            return true;
        }
    }

    /**
     * Same bookkeeping as putIfFileExists, but with no file check, no onCached call and no
     * install. A null listener adds nothing. The lock covers only the map write.
     */
    public final void put(String packageName, CacheEntryListener listener, Map map) {
        if (listener != null) {
            this.mHandler.removeMessages(0);
            this.registerReceiver();
            CacheEntry entry = PackageChangeCache.createEntry(packageName, listener, map);
            Object lock = sLock;
            synchronized (lock) {
                this.mEntries.put(packageName, entry);
            }
            this.mHandler.sendEmptyMessageDelayed(0, 600000);
        }
    }

    public final void remove(String packageName) {
        CacheEntry entry;
        Object lock = sLock;
        synchronized (lock) {
            // The entry leaves the map and the receiver may be unregistered while the lock is
            // held. onRemoved runs after the lock is released, so listener code never holds sLock.
            // For example, an entry put at time t and removed at t plus eleven minutes is dropped
            // without a call.
            entry = (CacheEntry) this.mEntries.get(packageName);
            if (entry == null) {
                return;
            }
            this.mEntries.remove(packageName);
            // Entries older than ten minutes are dropped without notifying the listener
            if (System.currentTimeMillis() - entry.time > 600000) {
                entry = null;
            }
            if (this.mEntries.isEmpty()) {
                this.unregisterReceiver();
            }
        }
        if (entry != null) {
            entry.listener.onRemoved(packageName, entry.params);
        }
    }

    public static void onPackageChanged(String packageName) {
    }

    private static CacheEntry createEntry(String packageName, CacheEntryListener listener, Map map) {
        CacheEntry entry = new CacheEntry();
        // The wall-clock stamp is what remove compares against 600000 ms.
        entry.time = System.currentTimeMillis();
        entry.key = packageName;
        entry.listener = listener;
        entry.params = map;
        return entry;
    }

    /**
     * Calls onExpired for each entry while holding sLock and iterating the live key set, so a
     * listener must not change the map from that call. The map is cleared and the receiver
     * unregistered only after every listener has run.
     */
    final void notifyAndClear() {
        Object lock = sLock;
        synchronized (lock) {
            if (!this.mEntries.isEmpty()) {
                for (String packageName : (Set<String>) this.mEntries.keySet()) {
                    CacheEntry entry = (CacheEntry) this.mEntries.get(packageName);
                    entry.listener.onExpired(packageName, entry.params);
                }
                this.mEntries.clear();
                this.unregisterReceiver();
            }
        }
    }

    /**
     * sLock is reentrant, so calls from remove and notifyAndClear, which already hold it, go
     * through.
     */
    private void unregisterReceiver() {
        Object lock = sLock;
        synchronized (lock) {
            if (this.mReceiverRegistered) {
                this.mAppContext.unregisterReceiver(this.mPackageReceiver);
                this.mReceiverRegistered = false;
            }
        }
    }

    private void registerReceiver() {
        Object lock = sLock;
        synchronized (lock) {
            if (this.mEnabled && !this.mReceiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                // The package data scheme is needed for add and remove broadcasts to match,
                // because their data is a package URI.
                intentFilter.addDataScheme("package");
                this.mAppContext.registerReceiver(this.mPackageReceiver, intentFilter);
                this.mReceiverRegistered = true;
            }
        }
    }

}
