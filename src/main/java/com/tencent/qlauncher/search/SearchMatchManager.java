/*
 * Bridges Java callers to native code that matches contacts and apps against a keyword, using
 * pinyin and surname dictionary files fetched through RemoteFileHelper. Callers load the
 * dictionaries, then load a contacts or apps list from a path, then search it. Each list has its
 * own flag, which is set only after a successful native load and cleared on release. Every native
 * call except initPath runs under the shared BaseLibraryHelper.LOCK. Every failure, including an
 * UnsatisfiedLinkError from an unlinked native method, is printed and swallowed.
 */
package com.tencent.qlauncher.search;

import android.content.Context;

import com.tencent.tms.BaseLibraryHelper;
import com.tencent.tms.remote.config.RemoteFileHelper;

public class SearchMatchManager {
    private boolean contactsLoaded = false;
    private boolean appsLoaded = false;

    /**
     * Resolves the four dictionary files to absolute paths and passes them to initPath in a fixed
     * order. Unlike the list loaders, it neither takes the lock nor checks isLoaded.
     */
    public final void loadDictionaries(Context context) {
        try {
            String pinyin = RemoteFileHelper.getFile(context, "/yiya/pinyin.txt").getAbsolutePath();
            String baijiaxing = RemoteFileHelper.getFile(context, "/yiya/baijiaxing.txt").getAbsolutePath();
            String duoyinzi = RemoteFileHelper.getFile(context, "/yiya/duoyinzi.txt").getAbsolutePath();
            String pinyin_dic = RemoteFileHelper.getFile(context, "/yiya/pinyin_dic.txt").getAbsolutePath();
            initPath(pinyin, baijiaxing, duoyinzi, pinyin_dic);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public final void loadContacts(String path) {
        try {
            // Cleared first, so a failed or skipped load makes searches return null instead of
            // using a stale list.
            contactsLoaded = false;
            int ret = 0;
            synchronized (BaseLibraryHelper.LOCK) {
                if (BaseLibraryHelper.isLoaded()) {
                    ret = initContactsList(path);
                }
            }
            // Only a native result of exactly 1 counts as success. A 0 from a skipped call, or any
            // other code, leaves the flag false.
            if (ret == 1) {
                contactsLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public final void loadApps(String path) {
        try {
            appsLoaded = false;
            int ret = 0;
            synchronized (BaseLibraryHelper.LOCK) {
                if (BaseLibraryHelper.isLoaded()) {
                    ret = initAppsList(path);
                }
            }
            if (ret == 1) {
                appsLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public final String[] searchContacts(Context context, String searchText) {
        try {
            synchronized (BaseLibraryHelper.LOCK) {
                // Returns null when the list is not loaded or the native call throws, so callers
                // must handle null.
                if (contactsLoaded) {
                    return matchContacts(searchText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String[] searchApps(Context context, String searchText) {
        try {
            synchronized (BaseLibraryHelper.LOCK) {
                if (appsLoaded) {
                    return matchApps(searchText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void releaseContacts() {
        try {
            contactsLoaded = false;
            synchronized (BaseLibraryHelper.LOCK) {
                destroyContactsList();
                // Marks the shared library as not loaded. Later loadContacts or loadApps calls
                // then skip native init until something marks it loaded again.
                BaseLibraryHelper.setLoaded(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public final void releaseApps() {
        try {
            appsLoaded = false;
            synchronized (BaseLibraryHelper.LOCK) {
                destroyAppsList();
                BaseLibraryHelper.setLoaded(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private native void initPath(String path1, String path2, String path3, String path4);

    private native int initContactsList(String path);

    private native String[] matchContacts(String keyword);

    private native int destroyContactsList();

    private native int initAppsList(String path);

    private native String[] matchApps(String keyword);

    private native int destroyAppsList();
}
