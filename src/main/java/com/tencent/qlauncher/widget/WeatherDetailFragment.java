/*
 * Shows a full-screen weather detail for today, taken from WeatherManager's cached list, while
 * hiding the Launcher's drag layer and status bar until its view is destroyed. When no cached
 * entry matches today, a plain centred text with the update-failure message takes its place.
 * Tapping anywhere except the refresh button reports a statistic and goes back. The refresh button
 * spins its icon and, when the network is up, requests an update and clears the animation view's
 * done flag. updateWeather accepts the new data only while that flag is clear.
 */
package com.tencent.qlauncher.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.statistics.StatisticsReporter;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.clock.WeatherUtils;
import com.tencent.qube.ui.StatusBarManager;
import com.tencent.qube.util.StringUtils;
import com.tencent.tms.qube.memory.BitmapCache;

import java.util.ArrayList;

public class WeatherDetailFragment extends Fragment implements View.OnClickListener {

    private Activity activity;// 父activity
    private LayoutInflater layoutInflater;
    private View detailView;

    private ViewGroup container;

    /**
     * Returns the first index whose mDay equals today's string, skipping null entries, or -1 for a
     * null or empty list or no match. For example, with entries for yesterday, today and tomorrow
     * it returns 1.
     */
    private static int findTodayIndex(ArrayList<WeatherInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            String dayStr = WeatherUtils.getToday();
            for (int i = 0; i < infoList.size(); ++i) {
                WeatherInfo info = infoList.get(i);
                if (info != null) {
                    if (TextUtils.equals(dayStr, info.mDay)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private WeatherDetailView animationView;

    /**
     * Delegates to the host's back handling, so the activity decides what to pop or close.
     */
    public final void goBack() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept so updateWeather can tell whether a view was created into a container.
        this.container = container;
        activity = getActivity();
        layoutInflater = inflater;

        if (activity instanceof Launcher) {
            Launcher launcher = (Launcher) activity;
            DragLayer dragLayer = launcher.getDragLayer();
            if (dragLayer != null) {
                dragLayer.setVisibility(View.INVISIBLE);
            }
            StatusBarManager.getInstance().setStatusBarVisible(activity, false);
        }

        detailView = createDetailView(container);
        return detailView;
    }

    @Override
    public void onDestroyView() {
        if (activity instanceof Launcher) {
            Launcher launcher = (Launcher) activity;
            launcher.getDragLayer().setVisibility(View.VISIBLE);
            StatusBarManager.getInstance().setStatusBarVisible(activity, true);
        }

        super.onDestroyView();
    }

    /**
     * Text fields whose values are missing keep their layout defaults, while the phenomenon, city
     * and min–max line are always set. mWeatherIndex must parse as an integer, or parseInt throws
     * NumberFormatException. For an index of "3", the icon is the base resource id plus 3.
     */
    private void bindWeatherInfo(View view, WeatherInfo info) {
        if (view != null && info != null) {

            ImageView weatherIcon = (ImageView) view.findViewById(R.id.weather_detail_icon);
            // 天气图标资源按天气序号连续排列
            Bitmap weatherIconSrc = BitmapCache.getInstance().getBitmap(LauncherApp.getInstance().getResources(),
                    2130837956 + Integer.parseInt(info.mWeatherIndex));
            weatherIcon.setBackgroundDrawable(new BitmapDrawable(weatherIconSrc));

            TextView temperatureText = (TextView) view.findViewById(R.id.weather_detail_temperature);
            if (!StringUtils.isEmpty(info.mCurrentT)) {
                temperatureText.setText(info.mCurrentT + "°C");
            }

            TextView weatherText = (TextView) view.findViewById(R.id.weather_detail_phenomena);
            weatherText.setText(info.mWeather);

            TextView cityText = (TextView) view.findViewById(R.id.weather_detail_city);
            cityText.setText(WeatherUtils.getCityName(info));

            TextView clothesText = (TextView) view.findViewById(R.id.weather_detail_clothes);
            if (info.mClothes != null) {
                clothesText.setText(String.format("%s\n%s", getString(R.string.detail_weather_clothes), info.mClothes));
            }

            TextView pmText = (TextView) view.findViewById(R.id.weather_detail_pm);
            if (!StringUtils.isEmpty(info.mAQI)) {
                pmText.setText(getString(R.string.detail_weather_aqi) + " " + info.mAQI);
            }

            TextView temperatureText2 = (TextView) view.findViewById(R.id.weather_detail_temperature2);
            // Formats the range like "12°C~20°C" from the min and max strings.
            temperatureText2.setText(String.format("%s°C~%s°C", info.mMinT, info.mMaxT));

            View refreshView = view.findViewById(R.id.weather_detail_refresh_btn);
            refreshView.setOnClickListener(this);


        }
    }

    /**
     * Chooses between the full layout and a fallback text. animationView is set only on the full
     * path, so with the fallback, refresh and updateWeather both do nothing.
     */
    private View createDetailView(ViewGroup container) {
        ArrayList<WeatherInfo> infoList = WeatherManager.getInstance().getCachedWeather();

        int todayIndex = findTodayIndex(infoList);
        View layout = null;
        if (todayIndex != -1) {
            layout = layoutInflater.inflate(R.layout.launcher_weather_detail_activity, container, false);
            animationView = (WeatherDetailView) layout.findViewById(R.id.weather_detail_animation_view);

            if (activity instanceof Launcher) {
                int status_bar_height = StatusBarManager.getInstance().getStatusBarHeight();
                layout.setPadding(0, status_bar_height, 0, 0);
            }

            // Root clicks reach the default branch of onClick and close the screen.
            layout.setOnClickListener(this);

            WeatherInfo today = infoList.get(todayIndex);
            bindWeatherInfo(layout, today);
        } else {
            // 无当天天气信息
            layout = new TextView(getActivity());
            layout.setOnClickListener(this);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ((TextView) layout).setGravity(Gravity.CENTER);
            ((TextView) layout).setText(R.string.weather_update_fail);
            ((TextView) layout).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.launcher_weather_weather_detail_city_txt_size));
            ((TextView) layout).setTextColor(Color.WHITE);
        }

        return layout;
    }

    /**
     * Rebinds only while the fragment is visible and the animation is not done, a state that
     * refresh sets. It re-initialises the animation view even when no entry for today is found.
     */
    public final void updateWeather() {
        if (container != null && animationView != null) {
            if (isVisible() && !animationView.animationDone) {
                ArrayList<WeatherInfo> infoList = WeatherManager.getInstance()
                        .getCachedWeather();
                int todayIndex = findTodayIndex(infoList);
                if (todayIndex != -1) {
                    // 有天气信息
                    WeatherInfo info = infoList.get(todayIndex);
                    bindWeatherInfo(detailView, info);
                }
                animationView.init(LauncherApp.getInstance());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.weather_detail_refresh_btn:
                    // Requiring animationDone ignores repeated taps while an update is still in
                    // progress.
                    if (animationView != null && activity != null && animationView.animationDone) {
                        View v = view.findViewById(R.id.weather_detail_refresh_view);
                        // Two full turns (0 to 720 degrees) in 800 ms, speeding up as they go.
                        ValueAnimator animator = ObjectAnimator.ofFloat(v, "rotation",
                                new float[]{0f, 720f});
                        animator.setDuration(800);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.start();

                        if (WeatherUtils.isNetworkAvailable(LauncherApp.getInstance())) {
                            WeatherManager.getInstance().updateWeather();
                            // Clearing the flag lets the next updateWeather call bind the fresh
                            // data.
                            animationView.animationDone = false;
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_487");
                        } else {
                            Toast.makeText(activity,
                                    activity.getString(R.string.detail_weather_bad_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                // Every other clicked view, the root layout or the fallback text, reports a
                // statistic and goes back.
                default:
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_486");
                    goBack();
                    break;
            }
        }
    }
}
