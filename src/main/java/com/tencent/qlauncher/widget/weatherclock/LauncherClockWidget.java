/*
 * Builds the clock widget's views in code and keeps them current. While the widget is attached, a
 * receiver refreshes the time on time ticks and on clock or zone changes, and asks WeatherManager
 * for new weather on the three weather actions. While attached, the widget is also
 * WeatherManager's listener, and each weather callback rebuilds the weather line from the
 * manager's cached list. A tap pushes a fragment over the hosting activity's content, with a
 * back-stack entry named by the fragment's tag.
 */
package com.tencent.qlauncher.widget.weatherclock;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.home.LauncherWidgetView;
import com.tencent.qlauncher.widget.WeatherDetailFragment;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.WeatherListener;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.qlauncher.widget.WeatherSettingFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The home screen clock with the weather: the time, the date, and the city with today's weather
 * from WeatherManager. It follows the time ticks and updates the weather when the weather
 * settings send CMD (city chosen) or one of the location actions. A tap on the weather line opens
 * the city picker (WeatherSettingFragment), a tap elsewhere the weather's detail
 * (WeatherDetailFragment), each over the desktop until back.
 */
public class LauncherClockWidget extends LauncherWidgetView implements WeatherListener {
    /**
     * The receiver answers these three actions by starting a weather update. Every other action in
     * its filter is a time action.
     */
    public static final String CMD = "com.tencent.qlauncher.widget.weatherclock.CMD";
    public static final String ACTION_MANUAL_LOCATION = "com.tencent.qlauncher.widget.weatherclock.ACTION_MANUAL_LOCATION";
    public static final String ACTION_AUTO_LOCATION = "com.tencent.qlauncher.widget.weatherclock.ACTION_AUTO_LOCATION";
    public static final String EXTRA_USER_SET = "LauncherClockWidget.EXTRA_USER_SET";
    /**
     * These tags name the back-stack entries, and onDataChanged uses TAG_DETAIL to find an open
     * detail fragment.
     */
    private static final String TAG_DETAIL = "weather_detail";
    private static final String TAG_SETTING = "weather_setting";

    /**
     * This is the key that getWallpaperChangeManangerKey returns. Joining the hash code with the
     * creation time in milliseconds makes it very likely to differ between instances.
     */
    private final String wallpaperKey = "LauncherClockWidget_" + hashCode() + System.currentTimeMillis();
    private final TextView timeView;
    private final TextView dateView;
    private final TextView weatherView;
    /**
     * This is true while the receiver is registered. Attach then registers it only once, and
     * detach unregisters only what was registered. Unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Weather actions only start an update. The new text arrives later through the
            // WeatherListener callbacks.
            if (CMD.equals(action) || ACTION_MANUAL_LOCATION.equals(action) || ACTION_AUTO_LOCATION.equals(action)) {
                WeatherManager.getInstance().updateWeather();
            } else {
                updateTime();
            }
        }
    };

    public LauncherClockWidget(Context context) {
        this(context, null);
    }

    public LauncherClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = createText(context, 48);
        dateView = createText(context, 14);
        weatherView = createText(context, 14);
        column.addView(timeView);
        column.addView(dateView);
        column.addView(weatherView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Fills in the time at once, so the view is not blank before it is first attached.
        updateTime();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new WeatherDetailFragment(), TAG_DETAIL);
            }
        });
        // The weather line has its own click listener, so a tap on it opens the city picker and
        // not the widget-wide detail handler.
        weatherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new WeatherSettingFragment(), TAG_SETTING);
            }
        });
    }

    /**
     * Does nothing when the context is not an Activity, because there is then no fragment manager
     * to use. The fragment covers android.R.id.content, and the back-stack entry lets back remove
     * it.
     */
    private void show(Fragment fragment, String tag) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
        }
    }

    private static TextView createText(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setShadowLayer(2f, 0f, 1f, 0x99000000);
        return view;
    }

    final void updateTime() {
        Calendar now = Calendar.getInstance();
        boolean is24 = DateFormat.is24HourFormat(getContext());
        // The 12-hour pattern has no AM/PM marker, so 15:05 shows as 03:05.
        timeView.setText(DateFormat.format(is24 ? "HH:mm" : "hh:mm", now));
        // The date line is the locale's long date, a space, and the full weekday name, such as
        // "Monday".
        dateView.setText(DateFormat.getLongDateFormat(getContext()).format(now.getTime())
                + " " + DateFormat.format("EEEE", now));
    }

    final void updateWeatherText() {
        // Only the first cached entry is shown, taken as today. A null or empty cache blanks the
        // line.
        ArrayList list = WeatherManager.getInstance().getCachedWeather();
        if (list == null || list.isEmpty()) {
            weatherView.setText("");
            return;
        }
        WeatherInfo today = (WeatherInfo) list.get(0);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is non-empty. The range needs both bounds: 18 and 25
        // give " 18~25°". With no city, the text starts with a space.
        if (!TextUtils.isEmpty(today.mCityName)) {
            sb.append(today.mCityName);
        }
        if (!TextUtils.isEmpty(today.mWeather)) {
            sb.append(' ').append(today.mWeather);
        }
        if (!TextUtils.isEmpty(today.mMinT) && !TextUtils.isEmpty(today.mMaxT)) {
            sb.append(' ').append(today.mMinT).append('~').append(today.mMaxT).append('\u00b0');
        }
        weatherView.setText(sb.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(CMD);
            filter.addAction(ACTION_MANUAL_LOCATION);
            filter.addAction(ACTION_AUTO_LOCATION);
            getContext().registerReceiver(receiver, filter);
            registered = true;
        }
        // The listener is set before requestWeather, so the callbacks for that request reach this
        // widget.
        WeatherManager.getInstance().setListener(this);
        updateTime();
        // Shows the cached weather at once, then asks for a refresh.
        updateWeatherText();
        WeatherManager.getInstance().requestWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
        // Drops the manager's reference, so its callbacks stop reaching a detached widget.
        WeatherManager.getInstance().setListener(null);
    }

    @Override
    public void onWeatherLoaded() {
        updateWeatherText();
    }

    @Override
    public void onUpdateResult(boolean result) {
        // A failed update leaves the current text in place.
        if (result) {
            updateWeatherText();
        }
    }

    @Override
    public void onDataChanged(boolean result) {
        // The result flag is ignored here. The line is always rebuilt, and an open detail
        // fragment, found by its tag, is refreshed too.
        updateWeatherText();
        if (getContext() instanceof Activity) {
            Fragment detail = ((Activity) getContext()).getFragmentManager().findFragmentByTag(TAG_DETAIL);
            if (detail instanceof WeatherDetailFragment) {
                ((WeatherDetailFragment) detail).updateWeather();
            }
        }
    }

    @Override
    public void onUpdateBrightStyle() {
        invalidate();
    }

    @Override
    public void onUpdateFont() {
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
    }

    @Override
    public String getWallpaperChangeManangerKey() {
        return wallpaperKey;
    }
}
