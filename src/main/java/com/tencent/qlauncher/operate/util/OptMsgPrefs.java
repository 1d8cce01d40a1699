/*
 * Persists operate-message bookkeeping in the private "opt_setting" preferences file through one
 * process-wide instance. Per folder and page it keeps the last request MD5, the last check time,
 * the remind flag, the remind index and the server max id; it also keeps a few unkeyed timestamps.
 * Each setter and its getter build the same key by appending "_folderId_page" to a fixed prefix,
 * so folder 3 page 1 reads and writes "..._3_1". Every setter commits synchronously, so the write
 * finishes on the calling thread before it returns.
 */
package com.tencent.qlauncher.operate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class OptMsgPrefs {
    private Context context;
    private SharedPreferences prefs;

    private static OptMsgPrefs instance;

    /**
     * Only the first caller's context is used; once the instance exists, contexts passed later are
     * ignored.
     */
    public static OptMsgPrefs getInstance(Context context) {
        synchronized(OptMsgPrefs.class) {
            if (instance == null) {
                instance = new OptMsgPrefs(context);
            }
        }
        
        return instance;
    }
    
    private OptMsgPrefs(Context context) {
        // Holding the application context lets the singleton outlive any Activity passed in
        // without keeping that Activity reachable.
        this.context = context.getApplicationContext();
        
        prefs = this.context.getSharedPreferences(
                "opt_setting", Context.MODE_PRIVATE);
    }
    
    public final void setLastReqMd5(int folderId, int page, String md5) {
        prefs.edit().putString("last_req_opt_msg_md5_" + folderId + "_" + page,
                md5).commit();
    }
    
    /**
     * Returns "" when nothing has been stored for that folder and page.
     */
    public final String getLastReqMd5(int folderId, int page) {
        return prefs.getString("last_req_opt_msg_md5_" + folderId + "_" + page,
                "");
    }
    
    public final void setLastCheckTime(int folderId, int page, long time) {
        prefs.edit().putLong("last_check_opt_msg_time_" + folderId + "_" + page,
                time).commit();
    }
    
    /**
     * Returns 0 for a folder and page whose check time was never recorded.
     */
    public final long getLastCheckTime(int folderId, int page) {
        return prefs.getLong("last_check_opt_msg_time_" + folderId + "_" + page,
                0);
    }
    
    public final void setNeedRemind(int folderId, int page, boolean remind) {
        prefs.edit().putBoolean("is_opt_msg_need_remind_" + folderId + "_"
                + page, remind).commit();
    }
    
    /**
     * defValue is returned only while the key has never been written; once setNeedRemind stores
     * false, false is returned whatever defValue is.
     */
    public final boolean isNeedRemind(int folderId, int page,
            boolean defValue) {
        return prefs.getBoolean("is_opt_msg_need_remind_" + folderId
                + "_" + page, defValue);
    }
    
    public final void setFolderRemindIndex(int folderId, int page, int index) {
        prefs.edit().putInt("folder_opt_msg_remind_index_" + folderId + "_"
                + page, index).commit();
    }
    
    public final int getFolderRemindIndex(int folderId, int page) {
        // reads the key for the page that is passed
        return prefs.getInt("folder_opt_msg_remind_index_" + folderId + "_"
                + page, 0);
    }
    
    /**
     * Keyed by folder and page like the other per-page values, and read back as 0 when unset.
     */
    public final void setServerCurMaxId(int folderId, int page, int maxId) {
        prefs.edit().putInt("opt_msg_server_cur_max_id_" + folderId
                + "_" + page, maxId).commit();
    }
    
    public final int getServerCurMaxId(int folderId, int page) {
        return prefs.getInt("opt_msg_server_cur_max_id_" + folderId
                + "_" + page, 0);
    }
    
    public final void setDefDataLoaded(boolean loaded) {
        // always stores true, whatever is passed
        prefs.edit().putBoolean("is_load_def_data", true).commit();
    }
    
    /**
     * Unlike the per-page values, this timestamp is a single global key.
     */
    public final void setLastAutoCheckTime(long time) {
        prefs.edit().putLong("last_auto_check_time", time).commit();
    }
    
    public final long getLastAutoCheckTime() {
        return prefs.getLong("last_auto_check_time", 0);
    }
    
    /**
     * Takes the timestamp from the wall clock itself rather than from the caller;
     * getFolderRemind3gTime returns 0 until this has been called once.
     */
    public final void setFolderRemind3gTime() {
        prefs.edit().putLong("folder_download_last_remind_3g_time",
                System.currentTimeMillis()).commit();
    }
    
    public final long getFolderRemind3gTime() {
        return prefs.getLong("folder_download_last_remind_3g_time", 0L);
    }
}
