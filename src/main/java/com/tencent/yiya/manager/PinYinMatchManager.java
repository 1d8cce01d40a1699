package com.tencent.yiya.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.qlauncher.sim.IccProvider;
import com.tencent.tms.qlauncher.sim.SimManager;
import com.tencent.tms.qube.util.PreferenceStore;
import com.tencent.tms.remote.util.IoUtils;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.bridge.SpeechBridge;
import com.tencent.yiya.utils.YiyaLibraryHelper;

import qrom.component.log.QRomLog;

/**
 * Pinyin matching for yiya, backed by native code.
 */
public final class PinYinMatchManager implements DownloadEventListener {

    private static final String TAG = "PinYinMatchManager";

    // msg
    private static final int MSG_SHOW_TOAST = 1;

    private static final int MATCH_MAX_RESULT_NUM = 5;

    /**
     * Per match type (0, 1, 2), whether native init has run. destroy clears it, so the next match
     * for a type reloads its data.
     */
    private final SparseBooleanArray mMatchInited = new SparseBooleanArray(3);

    public native static String getProperlyReadString(String in);
    /**
     * Within this class it is only read, to label the exception messages.
     */
    public static boolean loaded = false;



    /**
     * Hands the native side the absolute paths of the four resource files. Any Throwable, native
     * link errors included, is rethrown as a RuntimeException carrying the loaded flag.
     */
    public void startupAsync(final Context context) {

        String pinyinPath = IoUtils.getDataFile(context, "/yiya/pinyin.txt").getAbsolutePath();
        String surnamePath = IoUtils.getDataFile(context, "/yiya/baijiaxing.txt").getAbsolutePath();
        String duoyinziPath = IoUtils.getDataFile(context, "/yiya/duoyinzi.txt").getAbsolutePath();
        String pinyinDictionary = IoUtils.getDataFile(context, "/yiya/pinyin_dic.txt").getAbsolutePath();

        try {
            initPath(pinyinPath, surnamePath, duoyinziPath, pinyinDictionary);
        } catch (Throwable t) {
            throw new RuntimeException("initPath failed LOADED = " + loaded, t);
        }
    }

    /**
     * Init state is cleared before the native call, so later matches reload their data even if
     * destroyMatch throws.
     */
    public void destroy() {
        mMatchInited.clear();
        if (YiyaLibraryHelper.matchLoaded) {
            try {
                destroyMatch();
            } catch (Throwable t) {
                throw new RuntimeException("destroyMatch failed LOADED = " + loaded, t);
            }
        }

    }

    /**
     * Matches the input against the data of the given type, using the default result limit.
     *
     * @param context used to load the match data on first use
     * @param input input data
     * @param type match type: 0 contacts, 1 apps, 2 web apps
     * @param params passed to the native matcher
     * @param method passed to the native matcher
     * @return the match results, or null for empty input
     */
    public String[] getMatchResult(Context context, String input, int type, int params, int method) {
        return getMatchResult(context, input, type, params, method, MATCH_MAX_RESULT_NUM);
    }


    /**
     * Returns null for null or empty input without touching native code. A negative maxNum falls
     * back to 5; zero or more is passed on unchanged.
     */
    public String[] getMatchResult(Context context, String input, int type, int params, int method, int maxNum) {

        if (TextUtils.isEmpty(input)) {
            return null;
        }
        // Data for a type is loaded lazily on its first match and must be in place before match
        // runs.
        if (!mMatchInited.get(type, false)) {
            initMatch(context, type, -1);
        }

        return match(input, type, params, method, maxNum < 0 ? MATCH_MAX_RESULT_NUM : maxNum);
    }

    /**
     * @param context the context used to get the match data
     * @param type    match type: 0 contacts, 1 apps, 2 web apps
     * @param params  passed through to the native init
     */
    private void initMatch(Context context, int type, int params) {
        String data = null;

        // apps in the private folder are only visible when no password is set
        boolean visible = PreferenceStore.getString("launcher", "private_folder_password", null) == null;
        switch (type) {
            case 0:
                data = getContactString(context, false);
                break;
            case 1:
                data = getAppListString(visible);
                break;
            case 2:
                data = getWebappListString(visible);
                break;
            // Unknown types are never marked as inited, so this is retried on every call, and
            // match still runs for them.
            default:
                return;
        }

        // Blank or null data skips native init, but the type is still marked, so an empty source
        // is not queried again on every match.
        if (data != null && data.trim().length() > 0) {
            initMatch(data, type, params);
        }
        mMatchInited.put(type, true);
    }

    private String getWebappListString(boolean visible) {
        String data = null;
        data = SpeechBridge.requestStatusText(visible);
        return data;
    }


    private String getAppListString(boolean visible) {
        String data = null;
        data = SpeechBridge.requestDetailText(visible);
        return data;
    }

    @SuppressWarnings({"MismatchedQueryAndUpdateOfStringBuilder", "deprecation"})
    private static String getContactString(Context context, boolean includeSim) {
        if (null == context) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(750);

        long start = System.currentTimeMillis();
        fetchContactCursorData(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, sb);
        if (includeSim) {
            fetchContactCursorData(context, IccProvider.CONTENT_URI, sb);
            // also read the SIM contact uri reported by the SIM manager when it differs
            Uri simUri = SimManager.getInstance(context).getContentUri(1);
            if (simUri != null && !simUri.equals(IccProvider.CONTENT_URI))
                fetchContactCursorData(context, simUri, sb);
        }
        long duration = (System.currentTimeMillis() - start);
        QRomLog.d(TAG, "updateContacts spend " + duration + "ms");

        return sb.toString();
    }

    /**
     * Returns false only when the query gives a null cursor or no rows. An exception is logged and
     * leaves the result true.
     */
    private static boolean fetchContactCursorData(Context context, Uri uri, StringBuilder sb) {
        QRomLog.d(TAG, uri + "==========");
        long start = System.currentTimeMillis();
        boolean result = true;
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();

        try {
            cursor = resolver
                    .query(uri,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null,
                            null);

            if (null == cursor || cursor.getCount() <= 0) {
                result = false;
            } else {

                String name;
                String number;
                while (cursor.moveToNext()) {
                    name = cursor
                            .getString(0);
                    if (name != null) {
                        name = name.trim();
                    }
                    number = cursor.getString(1);
                    // Rows without a name or a number, or whose trimmed name is exactly 啊 or 阿,
                    // are left out.
                    if (name != null && !("啊".equals(name) || "阿".equals(name)) && !TextUtils.isEmpty(number)){
                        // Removes whitespace, '-' and '_', e.g. "12 34-56_78" becomes "12345678".
                        number = number.replaceAll("[\\s-_]+", "");
                        sb.append(name).append('|').append(number).append('\n');
                    }
                }
                QRomLog.d(TAG, "cursor.getCount() : " + cursor.getCount());
            }
        } catch (Exception e) {
            QRomLog.e(TAG, e);
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (null != cursor) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    QRomLog.e(TAG, e);
                }
            }
            long duration = (System.currentTimeMillis() - start);
            QRomLog.d(TAG, "fetchContactCursorData spend " + duration  + "ms");
            QRomLog.d(TAG, uri + "===========");
        }

        return result;
    }

    @Override
    public void onEvent(Object[] args) {
        // args must have an Integer first element; other event codes are ignored.
        final int event = (Integer) args[0];
        switch (event) {
            case MSG_SHOW_TOAST:
                Toast.makeText(AppContextHolder.getInstance().getContext(), StringRes.eventToast,Toast.LENGTH_LONG).show();
                break;
        }
    }

    native private String[] match(String data, int type, int params, int method, int maxNum);

    /**
     * @param data    data list string, each item presents a match item
     * @param type    match type: 0 contacts, 1 apps, 2 web apps
     * @param params  passed to the native matcher
     */
    native private int initMatch(String data, int type, int params);

    native private int destroyMatch();

    native private void initPath(String pinyinPath, String surnamePath, String duoyinziPath, String pinyinDictionary);

}
