/*
 * Draws a calendar-style app icon whose day-of-month digits, and either a month or a weekday
 * image, come from the theme and follow the current date. A theme flag read at construction
 * decides whether any of this happens; only then is a Calendar created and, on attach, a receiver
 * for screen and time broadcasts registered that asks for a redraw. Each draw reads the current
 * time, reloads any date image whose value changed or that is missing, then places the month or
 * weekday image at the top and the two digits in the centre. Which top image is used is decided
 * once, when the view is constructed.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.launcher.R;

import java.util.Calendar;
import java.util.TimeZone;

public class LauncherCalendarView
extends LauncherIconView {
    /**
     * Set on attach and cleared on detach, but only while the calendar flag is on; the receiver
     * redraws only while it is true.
     */
    boolean attached;
    Calendar calendar = null;
    private boolean calendarEnabled = false;
    Bitmap dayOnesBitmap;
    Bitmap dayTensBitmap;
    /**
     * Digits of the last loaded day, kept so the draw can pick the horizontal shift; both start at
     * 0.
     */
    int dayOnes = 0, dayTens = 0;
    boolean showWeekday;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // redraw while attached so the shown date follows the clock
            if (attached) {
                postInvalidate();
            }
        }
    };
    /**
     * Day, month and weekday of the images now loaded. Starting at 0, lastDay and lastWeekday
     * differ from any real value (1–31, 1–7), so the first draw loads their images.
     */
    int lastDay;
    /**
     * Starts at 0, which equals January's MONTH value, so in January the month_1 image probed by
     * loadBitmaps is kept until it is missing or recycled.
     */
    private int lastMonth;
    private int lastWeekday;
    boolean showMonth = false;
    Bitmap monthBitmap;
    Bitmap weekdayBitmap;
    /**
     * Keeps registration and unregistration paired across repeated attach and detach calls.
     */
    private boolean receiverRegistered = false;

    public LauncherCalendarView(Context context) {
        super(context);
        init();
    }

    public LauncherCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The flag is read before anything else so the Calendar exists only when drawing and the
     * receiver will need it; the top images are probed whatever the flag says.
     */
    private void init() {
        mIconType = 103;
        calendarEnabled = mTheme.getBoolean("launcher_theme_ic_app_calendar_flag", R.bool.launcher_theme_ic_app_calendar_flag);
        if (calendarEnabled) {
            createCalendar();
        }
        loadBitmaps();
    }

    private void createCalendar() {
        calendar = Calendar.getInstance();
    }

    /**
     * Probes the month image numbered 1 first and the weekday image numbered 1 second. The first
     * one found fixes the mode, so a theme with both shows only the month. The probed bitmap stays
     * as the initial image.
     */
    private void loadBitmaps() {
        monthBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_month_%1$d", 1), 0, mTheme.isBitmapScaled());
        if (monthBitmap != null) {
            showMonth = true;
            showWeekday = false;
            return;
        } else {
            weekdayBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_weekday_%1$d", 1), 0, false);
            if (weekdayBitmap != null) {
                showMonth = false;
                showWeekday = true;
                return;
            }
        }
        showMonth = false;
        showWeekday = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (calendarEnabled) {
            attached = true;
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                filter.addAction("android.intent.action.TIME_TICK");
                filter.addAction("android.intent.action.TIME_SET");
                filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                getContext().registerReceiver(timeReceiver, filter);
                receiverRegistered = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (calendarEnabled) {
            attached = false;
            if (receiverRegistered) {
                getContext().unregisterReceiver(timeReceiver);
                receiverRegistered = false;
            }
        }
        // Only the image of the active mode is recycled; the draw checks isRecycled for these two
        // and reloads them on the next draw.
        if (showMonth) {
            if (monthBitmap != null) {
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(monthBitmap);
            }
        }
        if (showWeekday) {
            if (weekdayBitmap != null) {
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(weekdayBitmap);
            }
        }
    }

    @Override
    protected void onCustomDraw(Canvas canvas, Rect rect, float f) {
        int offset = 0;
        super.onCustomDraw(canvas, rect, f);
        if (calendarEnabled) {
            // The zone is reset on every draw so a TIMEZONE_CHANGED broadcast takes effect in the
            // redraw it triggers.
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Fields 5, 2 and 7 are DAY_OF_MONTH, MONTH (0-based) and DAY_OF_WEEK (1 for Sunday).
            int day = calendar.get(5);
            int month = calendar.get(2);
            int weekday = calendar.get(7);
            // Both digits reload together, e.g. day 27 gives tens 2 and ones 7, and day 5 gives
            // tens 0 and ones 5, so a zero image is drawn in front.
            if (lastDay != day || dayTensBitmap == null || dayOnesBitmap == null) {
                lastDay = day;
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(dayTensBitmap);
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(dayOnesBitmap);
                // fallback drawable ids of the digit images start at 2130837779
                int tens = lastDay / 10;
                dayTens = tens;
                dayTensBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_date_%1$d", tens), tens + 2130837779, true);
                int ones = lastDay % 10;
                dayOnes = ones;
                dayOnesBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_date_%1$d", ones), ones + 2130837779, true);
            }
            if (showMonth && (lastMonth != month || monthBitmap == null || monthBitmap.isRecycled())) {
                lastMonth = month;
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(monthBitmap);
                // Month image names are 1-based: MONTH 0 loads month_1 and MONTH 11 loads
                // month_12. Weekday names use DAY_OF_WEEK as is.
                monthBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_month_%1$d", lastMonth + 1), 0, mTheme.isBitmapScaled());
            }
            if (showWeekday && (lastWeekday != weekday || weekdayBitmap == null || weekdayBitmap.isRecycled())) {
                lastWeekday = weekday;
                com.tencent.qlauncher.theme.core.BitmapRecycler.recycle(weekdayBitmap);
                weekdayBitmap = mTheme.getBitmap(String.format("launcher_theme_ic_app_calendar_weekday_%1$d", lastWeekday), 0, false);
            }
            if (monthBitmap != null) {
                float left = rect.left;
                // Each top image is centred horizontally, x = left + (width − bitmapWidth·f) / 2,
                // and anchored at the rect's top.
                drawScaledBitmap(monthBitmap, canvas, (rect.width() - monthBitmap.getWidth() * f) / 2.0f + left, rect.top, f, mPaint);
            }
            if (weekdayBitmap != null) {
                float left = rect.left;
                drawScaledBitmap(weekdayBitmap, canvas, (rect.width() - weekdayBitmap.getWidth() * f) / 2.0f + left, rect.top, f, mPaint);
            }
            // shift both digits when one of them is a 1
            if (dayOnes == 1) {
                // The ones digit is tested first, so day 11 shifts by +3 while 10 and 12–19 shift
                // by −3. The offset is in unscaled pixels and is multiplied by f when placed.
                offset = 3;
            } else if (dayTens == 1) {
                offset = -3;
            }
            if (dayTensBitmap != null) {
                // The tens digit ends at centerX + offset·f and the ones digit starts there, so
                // the pair sits side by side around the centre, each centred vertically.
                float x = rect.centerX() + offset * f - dayTensBitmap.getWidth() * f;
                float top = rect.top;
                drawScaledBitmap(dayTensBitmap, canvas, x, (rect.height() - dayTensBitmap.getHeight() * f) / 2.0f + top, f, mPaint);
            }
            if (dayOnesBitmap != null) {
                float x = offset * f + rect.centerX();
                float top = rect.top;
                drawScaledBitmap(dayOnesBitmap, canvas, x, (rect.height() - dayOnesBitmap.getHeight() * f) / 2.0f + top, f, mPaint);
            }
        }
    }
}
