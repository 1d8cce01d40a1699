/*
 * Clears the news cache while the screen is locked and reloads news after unlock, driven by
 * screen-off and user-present broadcasts. Screen-off either clears at once, when the last clear is
 * over three hours old, or schedules a 20-minute alarm whose broadcast reaches ClearnCacheReceiver
 * and then cleanCache. A three-value state links the steps: screen-off sets LOCK, cleanCache
 * clears only in LOCK and moves to FINISH, and an unlock while the listener is resumed reloads on
 * FINISH, resets to IDLE and cancels any pending alarm. The cache is never cleared without a
 * listener.
 */
package com.tencent.qlauncher.news.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.tencent.qlauncher.news.util.DateFormatter;

import java.util.Calendar;

import qrom.component.log.QRomLog;

/**
 * 管理新闻锁屏广播
 */
public class NewsScreenStateManager {
    private Context context;

    private static NewsScreenStateManager instance;

    private AlarmManager alarmManager;

    private Object alarmLock = new Object();

    private PendingIntent alarmIntent;

    private NewsListener listener;

    /**
     * True from API 19, where set() may deliver late, so setExact is used there instead.
     */
    private boolean useExactAlarm = false;

    /**
     * Starts IDLE; only onScreenOff sets LOCK, only cleanCache sets FINISH, and only onUserPresent
     * returns it to IDLE.
     */
    private int state = STATE_IDLE;

    private static final int STATE_IDLE = 1;

    private static final int STATE_LOCK = 2;

    private static final int STATE_FINISH = 3;

    public NewsScreenStateManager(Context context) {
        this.context = context;

        initAlarm();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered on the application context rather than on the context the
        // caller passed.
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    private void initAlarm() {
        useExactAlarm = Build.VERSION.SDK_INT >= 19;
        synchronized (alarmLock) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    /**
     * Lazily creates one shared manager; the context of the first caller is the one kept for
     * alarms and wake locks, and ClearnCacheReceiver passes the application context.
     */
    public static NewsScreenStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new NewsScreenStateManager(context);
        }
        return instance;
    }

    public final void setListener(NewsListener listener) {
        this.listener = listener;
    }

    public final void onScreenOff() {
        // 3 * 3600 * 1000 = 10,800,000 ms, three hours. lastCleanTime stays -1 until a first
        // clear, so until then this immediate-clear branch is never taken.
        if (lastCleanTime != -1 && System.currentTimeMillis() - lastCleanTime > 3 * 3600 * 1000){
            state = STATE_LOCK;
            cleanCache();
        } else {
            if (listener != null && state != STATE_LOCK) {
                // 已经在按lock状态，直接跳过，不再增加闹钟
                state = STATE_LOCK;
                // The returned intent is kept so onUserPresent can cancel the alarm if the user
                // unlocks within the 20 minutes.
                alarmIntent = this.scheduleCleanAlarm();
            }
        }
    }

    public final void onUserPresent() {
        // An unlock while the listener is not resumed changes nothing, so the state and any
        // pending alarm stay as they are.
        if (listener != null && listener.isResumed()) {
            QRomLog.d("NewsScreenStateManager","stopTimerCleanTask current flag,"+state);
            if (state == STATE_FINISH){
                QRomLog.d("NewsScreenStateManager","loadNewsData");
                listener.reloadNews();
            }
            state = STATE_IDLE;
            this.cancelCleanAlarm();
        }
    }

    /**
     * 设置定时清理闹钟
     * @return pending，可以用于取消
     */
    private PendingIntent scheduleCleanAlarm() {
        if (context == null) {
            return null;
        }
        synchronized (alarmLock) {
            Intent intent = new Intent(context, ClearnCacheReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
            // a new schedule replaces the earlier alarm instead of adding another.
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int delay = 20 * 60;// 分钟数转成秒
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 1200 seconds, i.e. 20 minutes from now; RTC alarms use wall-clock time and do not
            // wake a sleeping device, so delivery can wait until it wakes.
            calendar.add(Calendar.SECOND, delay);
            QRomLog.e("NewsScreenStateManager", "setAlarm delay =" + delay + ", calendar: "
                    + DateFormatter.format(calendar.getTimeInMillis()));
            if (useExactAlarm) {
                alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
            } else {
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
            }

            return pending;
        }
    }

    private void cancelCleanAlarm() {
        if (this.alarmIntent != null) {
            synchronized (alarmLock) {
                QRomLog.e("NewsScreenStateManager", "时间不够，取消掉alarm定时操作!");
                alarmManager.cancel(this.alarmIntent);
                this.alarmIntent = null;
            }
        }
    }

    public final void cleanCache() {
        if (listener != null) {
            // The single shared partial wake lock keeps the CPU running while the listener clears;
            // it is acquired only if not already held and released at the end.
            PowerManager.WakeLock wakeLockObj = this.acquireWakeLock("news_clean_wakelock");
            if (!wakeLockObj.isHeld()) {
                wakeLockObj.acquire();
            }

            // If the state is not LOCK, e.g. after an unlock reset it to IDLE, nothing is cleared
            // and the state stays unchanged.
            if (state == STATE_LOCK) {
                QRomLog.d("NewsScreenStateManager", "实际执行清楚操作!");
                listener.clearNewsCache();
                lastCleanTime = System.currentTimeMillis();
                state = STATE_FINISH;
            }

            // Forgetting the intent means a later unlock has no alarm to cancel.
            this.alarmIntent = null;

            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Stays -1 until the first clear; onScreenOff compares the current time against it for the
     * three-hour rule.
     */
    private long lastCleanTime = -1;

    private Object wakeLockLock = new Object();
    private PowerManager.WakeLock wakeLock = null;

    private PowerManager.WakeLock acquireWakeLock(String tag) {
        QRomLog.d("NewsScreenStateManager", "申请WAKELOCK FOR " + tag);
        synchronized (wakeLockLock) {
            // Created once with the first tag passed and reused by every later call.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
            }
            return wakeLock;
        }
    }

    BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QRomLog.d("NewsScreenStateManager", "onReceive");
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                QRomLog.d("NewsScreenStateManager", "screen off");
                onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                QRomLog.d("NewsScreenStateManager", "screen unlock");
                onUserPresent();
            }
        }
    };
}
