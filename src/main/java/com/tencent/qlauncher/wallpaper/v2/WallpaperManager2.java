/*
 * Keeps three synchronized lists (local, online and imported), and its getters hand out the same
 * live list objects, so a caller must hold a list's lock while iterating it. The slow steps, such
 * as the folder scan, download, setting and deleting, run as BackgroundTasks on a thread pool.
 * Each ends by posting a notice to the main thread, where notifyLoad or notifyData calls every
 * listener still alive. Listeners are held through weak references, kept once each by identity and
 * pruned once collected. readLocal rebuilds the local list after downloads, deletes and imports,
 * so a listener that rereads the list sees the folder as it now is.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.local.LocalWallpaperManager;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.remote.wup.manager.WupManager;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * The wallpapers of the wallpaper screens: the local ones (the system's default and the pictures
 * in the local wallpaper folder), the pages of online ones from the theme server, and those
 * imported from the gallery. It downloads an online wallpaper into the local folder, sets a
 * wallpaper as the system's and deletes local ones; the screens hear of each result on the main
 * thread through their load and data listeners.
 */
public final class WallpaperManager2 {
    private static final String TAG = "WallpaperManager2";
    /** Online wallpapers asked for per page. */
    public static final int PAGE_SIZE = 30;

    private static WallpaperManager2 instance;

    /**
     * Every notice and toast is posted here, so listeners run on the main thread whichever thread
     * finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let a screen that never removes itself still be collected; live() drops the
     * cleared entries.
     */
    private final List<WeakReference<WallpaperDataListener>> dataListeners = new ArrayList<WeakReference<WallpaperDataListener>>();
    private final List<WeakReference<WallpaperLoadListener>> loadListeners = new ArrayList<WeakReference<WallpaperLoadListener>>();
    /**
     * The theme-server client, set up with the application context when the manager is first made.
     */
    private final WupManager network = WupManager.getInstance();

    private final List<WallpaperInfo> localWallpapers = Collections.synchronizedList(new ArrayList<WallpaperInfo>());
    private final List<WallpaperInfo> onlineWallpapers = Collections.synchronizedList(new ArrayList<WallpaperInfo>());
    /**
     * Filled by importWallpapers. The same files sit in the local folder, so they also appear in
     * the local list after the next read.
     */
    private final List<WallpaperInfo> importedWallpapers = Collections.synchronizedList(new ArrayList<WallpaperInfo>());

    private WallpaperManager2() {
        network.init(LauncherApp.getInstance());
    }

    public static synchronized WallpaperManager2 getInstance() {
        if (instance == null) {
            instance = new WallpaperManager2();
        }
        return instance;
    }

    public final void addDataListener(WallpaperDataListener listener) {
        synchronized (dataListeners) {
            // Listeners are compared by identity, so adding the same one twice keeps a single
            // entry.
            if (indexOf(dataListeners, listener) < 0) {
                dataListeners.add(new WeakReference<WallpaperDataListener>(listener));
            }
        }
    }

    public final void addLoadListener(WallpaperLoadListener listener) {
        synchronized (loadListeners) {
            if (indexOf(loadListeners, listener) < 0) {
                loadListeners.add(new WeakReference<WallpaperLoadListener>(listener));
            }
        }
    }

    public final void removeDataListener(WallpaperDataListener listener) {
        synchronized (dataListeners) {
            int index = indexOf(dataListeners, listener);
            if (index >= 0) {
                dataListeners.remove(index);
            }
        }
    }

    public final void removeLoadListener(WallpaperLoadListener listener) {
        synchronized (loadListeners) {
            int index = indexOf(loadListeners, listener);
            if (index >= 0) {
                loadListeners.remove(index);
            }
        }
    }

    /**
     * A linear search comparing by identity; a collected entry compares as null.
     */
    private static int indexOf(List list, Object listener) {
        for (int i = 0; i < list.size(); i++) {
            if (((WeakReference) list.get(i)).get() == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This is the live list, not a copy. It changes whenever a read finishes, so hold its lock
     * while iterating.
     */
    public final List<WallpaperInfo> getLocalWallpapers() {
        return localWallpapers;
    }

    public final List<WallpaperInfo> getOnlineWallpapers() {
        return onlineWallpapers;
    }

    public final List<WallpaperInfo> getImportedWallpapers() {
        return importedWallpapers;
    }

    /** Reads the local wallpapers again: the system's default first, then the folder's pictures. */
    public final void loadLocalWallpapers() {
        // The folder scan runs off the main thread, and its result reaches load listeners as a
        // local notice.
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                boolean success = readLocal();
                notifyLoad(0, success, 0, 0);
                return null;
            }
        }.executeOnThreadPool(new Void[0]);
    }

    private boolean readLocal() {
        LocalWallpaperManager local = LocalWallpaperManager.getInstance();
        // init makes sure a folder is chosen and exists before it is read.
        local.init(LauncherApp.getInstance());
        File dir = local.getDir();
        // A missing folder fails the read and keeps the old list.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        List<WallpaperInfo> list = new ArrayList<WallpaperInfo>();
        // The built-in default always comes first with id 0, so the folder's pictures follow from
        // position 1, newest first.
        WallpaperInfo internal = new WallpaperInfo();
        internal.id = 0;
        internal.type = WallpaperInfo.TYPE_INTERNAL;
        internal.name = LauncherApp.getInstance().getString(R.string.wallpaper_default_name);
        list.add(internal);
        for (File file : local.list()) {
            WallpaperInfo info = new WallpaperInfo();
            info.type = WallpaperInfo.TYPE_LOCAL;
            info.path = file.getAbsolutePath();
            info.name = file.getName();
            info.id = idOf(file.getName());
            list.add(info);
        }
        // The new list is built apart and swapped in under the list's lock, so readers never see
        // it half filled.
        synchronized (localWallpapers) {
            localWallpapers.clear();
            localWallpapers.addAll(list);
        }
        return true;
    }

    /** "wallpaper_<id>.png" gives the id it was downloaded with; other files count by their name. */
    private static int idOf(String name) {
        if (name.startsWith("wallpaper_")) {
            // The digits run up to the first dot. wallpaper_42.png gives 42, while
            // wallpaper_abc.jpg or gallery_x.jpg fail to parse or don't match the prefix and fall
            // back to the name's hash code.
            String digits = name.substring("wallpaper_".length(), name.indexOf('.') > 0 ? name.indexOf('.') : name.length());
            try {
                return Integer.parseInt(digits);
            } catch (NumberFormatException e) {
            }
        }
        return name.hashCode();
    }

    /** Asks the server for a page of the category's wallpapers; start 0 loads the list anew. */
    public final boolean loadOnlineWallpapers(int category, int start) {
        boolean sent = network.requestWallpapers(category, start, PAGE_SIZE);
        // When the request can't be sent, listeners hear an online failure for the category with a
        // count of 0.
        if (!sent) {
            notifyLoad(2, false, category, 0);
        }
        return sent;
    }

    /** The server's page, or null when it failed. */
    public final void onOnlinePageLoaded(int category, int start, List<WallpaperInfo> page) {
        // A failed page leaves the list as it was. Start 0 replaces the list and any other start
        // appends, so full pages at 0, 30 and 60 build up 90 entries.
        if (page != null) {
            synchronized (onlineWallpapers) {
                if (start == 0) {
                    onlineWallpapers.clear();
                }
                onlineWallpapers.addAll(page);
            }
        }
        notifyLoad(2, page != null, category, page == null ? 0 : page.size());
    }

    /**
     * Downloads an online wallpaper into the local folder (a listed md5 must match, else the file
     * goes) and sets it as the wallpaper.
     */
    public final void downloadOnlineWallpaper(final WallpaperInfo info) {
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                LocalWallpaperManager local = LocalWallpaperManager.getInstance();
                local.init(LauncherApp.getInstance());
                // The file name comes from the id and the url's extension. For example, id 7 with
                // a url ending in b.jpg is saved as wallpaper_7.jpg, and idOf later reads 7 back
                // from that name.
                File target = local.fileFor(info.id, info.url);
                // The md5 is checked only after a successful download; either failure deletes the
                // partial or mismatched file.
                boolean success = download(info.url, target) && md5Matches(target, info.md5);
                if (!success) {
                    target.delete();
                } else {
                    // The local list is reread before the notice so that refreshing listeners find
                    // the new file; success then also means the system wallpaper was set.
                    readLocal();
                    success = setWallpaper(target);
                }
                notifyData(2, success, info.id);
                return null;
            }
        }.executeOnThreadPool(new Void[0]);
    }

    /** Sets a local wallpaper (the built-in one puts the system's default back). */
    public final void applyWallpaper(final WallpaperInfo info) {
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                final boolean success;
                // The built-in wallpaper is the system's default, so choosing it clears the set
                // wallpaper instead of writing a file.
                if (info.type == WallpaperInfo.TYPE_INTERNAL) {
                    success = clearWallpaper();
                } else {
                    success = info.path != null && setWallpaper(new File(info.path));
                }
                // A toast has to be shown from the main thread, so it is posted there.
                mainHandler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(LauncherApp.getInstance(),
                                success ? R.string.wallpaper_applied : R.string.beautify_swap_wallpaper_apply_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
        }.executeOnThreadPool(new Void[0]);
    }

    /** Deletes the files of the given wallpapers; the built-in one stays. */
    public final void deleteLocalWallpapers(final List<WallpaperInfo> wallpapers) {
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                for (Iterator<WallpaperInfo> it = wallpapers.iterator(); it.hasNext(); ) {
                    WallpaperInfo info = it.next();
                    // Null entries, the built-in one and entries with no path are skipped; a
                    // failed delete goes unreported.
                    if (info != null && info.type != WallpaperInfo.TYPE_INTERNAL && info.path != null) {
                        new File(info.path).delete();
                    }
                }
                // The delete notice is always sent as a success, and listeners then reread the
                // local list.
                readLocal();
                notifyData(1, true, 0);
                return null;
            }
        }.executeOnThreadPool(new Void[0]);
    }

    /**
     * Copies pictures into the local folder as imported wallpapers; returns how many came in, -1
     * when the folder has no room for them.
     */
    public final int importWallpapers(List<File> pictures) {
        LocalWallpaperManager local = LocalWallpaperManager.getInstance();
        local.init(LauncherApp.getInstance());
        // Sums every picture's size, including pictures later skipped, and refuses the whole
        // import when the folder's usable space is below that total.
        long needed = 0;
        for (File picture : pictures) {
            needed += picture.length();
        }
        if (local.getDir() == null || local.getDir().getUsableSpace() < needed) {
            return -1;
        }
        int count = 0;
        for (File picture : pictures) {
            // Imported files get a gallery_ prefix. A name already in the folder is skipped rather
            // than overwritten, and a failed copy is not counted.
            File target = new File(local.getDir(), "gallery_" + picture.getName());
            if (!target.exists() && local.copyIn(picture, target)) {
                WallpaperInfo info = new WallpaperInfo();
                info.type = WallpaperInfo.TYPE_LOCAL;
                info.path = target.getAbsolutePath();
                info.name = target.getName();
                info.id = idOf(target.getName());
                importedWallpapers.add(info);
                count++;
            }
        }
        // Only an import that brought something in rereads the folder. This method runs on the
        // caller's thread and sends no notice.
        if (count > 0) {
            readLocal();
        }
        return count;
    }

    /**
     * Streams the file into the system wallpaper; any exception, including a missing file, is
     * logged and gives false.
     */
    private boolean setWallpaper(File file) {
        Context context = LauncherApp.getInstance();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            WallpaperManager.getInstance(context).setStream(in);
            return true;
        } catch (Exception e) {
            QRomLog.w(TAG, "setWallpaper failed: " + e);
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    private boolean clearWallpaper() {
        try {
            WallpaperManager.getInstance(LauncherApp.getInstance()).clear();
            return true;
        } catch (Exception e) {
            QRomLog.w(TAG, "clearWallpaper failed: " + e);
            return false;
        }
    }

    private static boolean download(String address, File target) {
        HttpURLConnection connection = null;
        FileOutputStream out = null;
        try {
            // Only a 200 answer is saved, and the connect and read timeouts are 30 seconds each.
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) {
                return false;
            }
            InputStream in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return true;
        } catch (Exception e) {
            QRomLog.w(TAG, "download failed: " + address + " " + e);
            return false;
        } finally {
            try {
                // The file stream is closed and the connection dropped on every path, success or
                // failure.
                if (out != null) out.close();
            } catch (Exception e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** No md5 listed passes. */
    private static boolean md5Matches(File file, String md5) {
        if (md5 == null || md5.length() == 0) {
            return true;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            in.close();
            // %032x pads with leading zeros, so a digest whose first byte is below 0x10 still
            // gives 32 hex digits. The match ignores case, and a read error counts as a mismatch.
            String actual = String.format("%032x", new BigInteger(1, digest.digest()));
            return actual.equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    /** kind 0 local, 1 rolling, 2 online. */
    private void notifyLoad(final int kind, final boolean success, final int msgType, final int data) {
        mainHandler.post(new Runnable() {
            public void run() {
                // live() hands back a snapshot, so a listener that adds or removes listeners
                // during its call doesn't disturb this loop.
                for (WallpaperLoadListener listener : live(loadListeners)) {
                    if (kind == 0) {
                        listener.onLoadedLocalWallpaperData(success);
                    } else if (kind == 1) {
                        listener.onLoadedRollingWallpaperData(success);
                    } else {
                        listener.onLoadedOnlineWallpaperData(success, msgType, data);
                    }
                }
            }
        });
    }

    /** kind 1 deleted, 2 an online one saved. */
    private void notifyData(final int kind, final boolean success, final int wid) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (WallpaperDataListener listener : live(dataListeners)) {
                    // Any kind other than 1 is treated as a saved online wallpaper.
                    if (kind == 1) {
                        listener.onDeleteLocalWallpaperData();
                    } else {
                        listener.onSavedOnlineWallpaperData(success, wid);
                    }
                }
            }
        });
    }

    /**
     * Copies the live listeners under the list's lock and removes entries whose referent was
     * collected, so the callbacks then run outside the lock.
     */
    private static <T> List<T> live(List<WeakReference<T>> refs) {
        List<T> result = new ArrayList<T>();
        synchronized (refs) {
            for (Iterator<WeakReference<T>> it = refs.iterator(); it.hasNext(); ) {
                T listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    result.add(listener);
                }
            }
        }
        return result;
    }
}
