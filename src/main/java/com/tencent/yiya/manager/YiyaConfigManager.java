/*
 * Keeps yiya's settings in two stores: instance methods read and write the SharedPreferences named
 * "yiya" opened in the constructor, while static methods go through PreferenceStore under the
 * "yiya" name. Each setter writes one key and commits it at once. Besides plain switches and
 * values, the class tracks time-based gates: isHistoryReqDue allows one check per calendar day,
 * and isRemindDue works with updateRemindTime to enforce a separate interval for each key. The
 * constructor also resets the new-function remind counter once, when the stored version is below
 * 83.
 */
package com.tencent.yiya.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tms.qube.util.PinyinResources;
import com.tencent.tms.qube.util.PreferenceStore;

import java.util.Calendar;

/**
 * used to read and write yiya's configurations.
 *
 */
public final class YiyaConfigManager {

    /**
     * Opened in the constructor and never replaced; every instance accessor reads or writes it.
     */
    private SharedPreferences preferences = null;

    public YiyaConfigManager(Context context) {
        preferences = context.getSharedPreferences("yiya", Context.MODE_PRIVATE);
        // A missing version reads as 0, so a fresh install also takes the reset branch. Because 83
        // is stored before the reset, later constructions skip the branch and the counter is reset
        // only once.
        final int currentVersion = preferences.getInt("yiya_version", 0);
        if (currentVersion < 83) {
            preferences.edit().putInt("yiya_version", 83).commit();
            // reset remind times
            resetRemindTimes();
        }
    }

    // remind times
    private void resetRemindTimes() {
        // Sets the counter back to 0, the same value getNewFunctionRemindTimes returns when the
        // key was never written.
        preferences.edit().putInt("yiya_new_function_remind_times", 0).commit();
    }

    public int getNewFunctionRemindTimes() {
        return preferences.getInt("yiya_new_function_remind_times", 0);
    }

    public int getAutoReadKey() {
        return preferences.getInt("auto_read_key", 0);
    }

    public void setAutoReadKey(int time) {
        preferences.edit().putInt("auto_read_key", time).commit();
    }


    public void setNewFunctionRemindTimes(int times) {
        preferences.edit().putInt("yiya_new_function_remind_times", times).commit();
    }


    // 上次请求历史上的今天的时间
    public boolean isHistoryReqDue() {
        final Calendar curTime = Calendar.getInstance();
        // A mark that was never written reads as 0, so the first call is always due.
        final long curMillis = curTime.getTimeInMillis();
        final long lastReqTime = preferences.getLong("key_history_req_times", 0);
        final boolean due = curMillis - lastReqTime > 0;
        if (due) {
            // The mark moves to 23:59:59 of the current day, and the millisecond field keeps its
            // current value. For example, a call at 10:00 is due and stores 23:59:59 of that day;
            // a call at 15:00 is then not due, and the next morning's call is due again.
            curTime.set(Calendar.HOUR_OF_DAY, 23);
            curTime.set(Calendar.MINUTE, 59);
            curTime.set(Calendar.SECOND, 59);
            // The mark is written only when the check is due, so calls that are not due leave it
            // unchanged.
            preferences.edit().putLong("key_history_req_times", curTime.getTimeInMillis()).commit();
        }
        return due;
    }

    // 地图 appid 保存本地
    public int getMapAppId() {
        return preferences.getInt("yiya_map_app_id", 0);
    }

    public void setMapAppId(int id) {
        preferences.edit().putInt("yiya_map_app_id", id).commit();
    }

    // first show
    private int firstShowState = -1;
    /**
     * The stored flag is cached in firstShowState (-1 means not read yet, 1 means first show, 0
     * means done), so only the first call reads the preferences.
     */
    public boolean isFirstShow() {
        if (firstShowState != -1) {
            return firstShowState != 0;
        }

        final boolean firstShow = preferences.getBoolean("yiya_firstshow", true);
        firstShowState = firstShow ? 1 : 0;
        return firstShow;
    }

    public void markFirstShowDone(boolean firstShow) {
        // Stores false and sets the cache to 0, so isFirstShow returns false from then on,
        // including in this same instance.
        preferences.edit().putBoolean("yiya_firstshow", false).commit();
        firstShowState = 0;
    }


    // music switch
    public static void setMusicLocalPriority(boolean musicLocalPriority) {
        PreferenceStore.putBoolean("yiya", "music_local_priority", musicLocalPriority);
    }

    public static boolean isMusicLocalPriority() {
        return PreferenceStore.getBoolean("yiya", "music_local_priority", false);
    }

    // record switch
    public static void setAutoRecordSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "auto_record_switch", isOn);
    }

    public static boolean isAutoRecordSwitch() {
        return PreferenceStore.getBoolean("yiya", "auto_record_switch", false);
    }

    // card content switch
    // all os the cards
    public static void setCardCloseAllSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_close_all_switch", isOn);
    }

    public static boolean isCardCloseAllSwitch() {
        return PreferenceStore.getBoolean("yiya", "card_close_all_switch", false);
    }

    // new function
    public static void setCardNewFunctionSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_new_function_switch", isOn);
    }

    /**
     * Unlike the close-all switch, which defaults to off, each per-card switch defaults to on when
     * it was never set.
     */
    public static boolean isCardNewFunctionSwitch() {
        return PreferenceStore.getBoolean("yiya", "card_new_function_switch", true);
    }

    // history today
    public static void setCardHistoryTodaySwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_history_today_switch", isOn);
    }

    public static boolean isCardHistoryTodaySwitch() {
        return PreferenceStore.getBoolean("yiya", "card_history_today_switch", true);
    }

    // history top
    public static void setCardHistoryTopSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_history_top_switch", isOn);
    }

    public static boolean isCardHistoryTopSwitch() {
        return PreferenceStore.getBoolean("yiya", "card_history_top_switch", true);
    }

    // note
    public static void setCardNoteSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_note_switch", isOn);
    }

    public static boolean isCardNoteSwitch() {
        return PreferenceStore.getBoolean("yiya", "card_note_switch", true);
    }

    // local clock
    public static void setCardLocalAlarmClockSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "card_local_alarm_clock_switch", isOn);
    }

    public static boolean isCardLocalAlarmClockSwitch() {
        return PreferenceStore.getBoolean("yiya", "card_local_alarm_clock_switch", true);
    }

    // alarm clock switch
    // vibration
    public static void setAlarmVibrationSwitch(boolean isOn) {
        PreferenceStore.putBoolean("yiya", "alarm_vibration_switch", isOn);
    }

    public static boolean isAlarmVibrationSwitch() {
        return PreferenceStore.getBoolean("yiya", "alarm_vibration_switch", true);
    }

    //TTS switch
    public static boolean isTtsSwitchOn() {
        // Only a stored value of 1 counts as on, and an unset key defaults to 1; any other integer
        // means off.
        return PreferenceStore.getInt("yiya", "tts_switch", 1) == 1;
    }

    public static void setTtsSwitch(int status) {
        PreferenceStore.putInt("yiya", "tts_switch", status);
    }

    public int getTtsDownloadNeedRemind() {
        // Returns 1 until clearTtsDownloadNeedRemind has stored 0.
        return preferences.getInt("yiya_tts_download_need_remind", 1);
    }

    public void clearTtsDownloadNeedRemind(int need) {
        preferences.edit().putInt("yiya_tts_download_need_remind", 0).commit();
    }

    // no input times
    public int getNoInputTimes() {
        return preferences.getInt("key_no_input_times", 0);
    }

    public void setNoInputTimes(int times) {
        preferences.edit().putInt("key_no_input_times", times).commit();
    }


    // alarm ringtone duration
    public static void setAlarmRingtoneDuration(int duration) {
        PreferenceStore.putInt("yiya", "key_alarm_ringtone_duration", duration);
    }

    public static int getAlarmRingtoneDuration() {
        // Defaults to 60 * 1000 = 60000 when no value has been stored.
        return PreferenceStore.getInt("yiya", "key_alarm_ringtone_duration", 60 * 1000);
    }

    // alarm respite interval
    public static void setAlarmRespiteInterval(int interval) {
        PreferenceStore.putInt("yiya", "key_alarm_respite_interval", interval);
    }

    public static int getAlarmRespiteInterval() {
        // Defaults to 600000, ten times the ringtone duration default.
        return PreferenceStore.getInt("yiya", "key_alarm_respite_interval", 600000);
    }

    // ringtone path
    public static void setAlarmRingtonePath(String path) {
        PreferenceStore.putString("yiya", "key_alarm_ringtone_path", path);
    }

    public static String getAlarmRingtonePath() {
        // Returns an empty string, not null, when no path is stored.
        return PreferenceStore.getString("yiya", "key_alarm_ringtone_path", "");
    }


    // remind intervals per key
    public boolean isRemindDue(final String remindKey) {
        // Each known key maps to its own minimum gap in milliseconds. The value -1 only means no
        // key has matched yet, and any other key returns false before the preferences are read.
        long deltaTime = -1;
        if ("key_yiya_last_startup_tips_times_net".equals(remindKey))
            deltaTime = 1L * 30 * 60 * 1000;
        else if ("yiya_tts_last_remind".equals(remindKey))
            deltaTime = 1L * 3 * 24 * 60 * 60 * 1000;
        else if ("yiya_statistcs_last_remind".equals(remindKey))
            deltaTime = 1L * 24 * 60 * 60 * 1000;
        else if ("yiya_config_startup_lbs_timestamp".equals(remindKey))
            deltaTime = 1L * 60 * 1000;
        else if ("yiya_wup_proxy_timestamp".equals(remindKey))
            deltaTime = 1L * 120 * 60 * 1000;
        else if ("key_yiya_media_scan_times".equals(remindKey))
            deltaTime = 24L * 60 * 60 * 1000;
        else if ("key_yiya_lbs_update_timestamp".equals(remindKey))
            deltaTime = 5L * 60 * 1000;
        else if ("key_yiya_last_startup_tips_times_nonet".equals(remindKey))
            deltaTime = 30L * 60 * 1000;
        else {
            return false;
        }

        final long currentTime = System.currentTimeMillis();
        // A key that was never written reads as 1, so passedTime is nearly the whole current epoch
        // time and the first check is due.
        final long lastRemindTime = preferences.getLong(remindKey, 1);
        final long passedTime = currentTime - lastRemindTime;
        // A gap of exactly deltaTime counts as due. If the clock is set back before the stored
        // time, the gap is negative and the check is not due.
        return passedTime >= deltaTime;
    }

    public void updateRemindTime(final String remindKey) {
        // isRemindDue only reads the timestamp. The interval restarts only when this method stores
        // the current time under the same key, so a due key stays due until it is called.
        preferences.edit().putLong(remindKey, System.currentTimeMillis()).commit();
    }

    // figures the statistics report carries (StatisticsReporter)
    public static boolean isAssistantSwitchOn() {
        return PreferenceStore.getBoolean("yiya", "assistant_switch", true);
    }

    public static boolean isQuickLaunchOn() {
        return PreferenceStore.getBoolean("yiya", "quick_launch_switch", false);
    }

    public static int getTotalUsageMillis() {
        return PreferenceStore.getInt("yiya", "total_usage_millis", 0);
    }

    public static int getTotalListenMillis() {
        return PreferenceStore.getInt("yiya", "total_listen_millis", 0);
    }

    public static String getUserAccount() {
        return PreferenceStore.getString("yiya", "user_account", "");
    }

    public static boolean isPushOn() {
        return PreferenceStore.getBoolean("yiya", "push_switch", true);
    }

    public static void initQube(Context context) {

        // Only forwards the context to PinyinResources.copyAllResources and touches neither
        // preference store.
        PinyinResources.copyAllResources(context);

    }


}
