/*
 * Lets the user type a latitude and longitude for weather, or ask for automatic location, and then
 * starts a weather refresh. While it is shown inside the Launcher, it hides the drag layer and
 * status bar and pads its top by the status bar height, and onDestroyView restores them. The
 * fields are prefilled from the settings config, and a manual entry is written back under the same
 * keys.
 */
package com.tencent.qlauncher.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.weatherclock.LauncherClockWidget;
import com.tencent.qube.ui.StatusBarManager;
import com.tencent.settings.SettingsManager;

public class LatitudeSettingFragment extends Fragment implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    Activity activity;

    private EditText latitudeEdit;
    private EditText longitudeEdit;
    private ImageView locationIcon;
    private Button okButton;

    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        layoutInflater = inflater;

        if (activity instanceof Launcher) {
            Launcher launcher = (Launcher) activity;
            launcher.getDragLayer().setVisibility(View.INVISIBLE);
            StatusBarManager.getInstance().setStatusBarVisible(activity, false);
        }
        View detailView = layoutInflater.inflate(R.layout.launcher_latitude_setting_activity, container, false);
        if (activity instanceof Launcher) {
            // The top padding equals the status bar height and is applied only when hosted by the
            // Launcher, matching the hiding done above.
            int status_bar_height = StatusBarManager.getInstance().getStatusBarHeight();
            detailView.setPadding(0, status_bar_height, 0, 0);
        }
        latitudeEdit = (EditText) detailView.findViewById(R.id.latitude);
        longitudeEdit = (EditText) detailView.findViewById(R.id.longtitude);
        String latitude = SettingsManager.getInstance().config.getString("key_location_latitude", "");
        String longitude = SettingsManager.getInstance().config.getValue("key_location_longtitude");
        latitudeEdit.setText(latitude);
        longitudeEdit.setText(longitude);
        // Select-all on focus means typing replaces the stored value instead of appending to it.
        latitudeEdit.setSelectAllOnFocus(true);
        longitudeEdit.setSelectAllOnFocus(true);
        locationIcon = (ImageView) detailView.findViewById(R.id.weather_setting_location_icon);
        okButton = (Button) detailView.findViewById(R.id.latitude_ok);

        locationIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);

        return detailView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the stored city, broadcasts the auto-location action with the user-set flag,
            // then hides the keyboard and refreshes. Any typed coordinates are neither stored nor
            // broadcast.
            case R.id.weather_setting_location_icon:
                WeatherManager.setCity((String) null);
                Intent locationIntent = new Intent(LauncherClockWidget.ACTION_AUTO_LOCATION);
                locationIntent.putExtra("LauncherClockWidget.EXTRA_USER_SET", true);
                activity.sendBroadcast(locationIntent);
                hideKeyboard();
                startWeatherUpdate();
                break;
            case R.id.latitude_ok:
                // If either field is empty, a toast is shown and nothing is broadcast, stored or
                // refreshed.
                if (TextUtils.isEmpty(latitudeEdit.getText()) || TextUtils.isEmpty(longitudeEdit.getText())) {
                    Toast.makeText(activity, "请输入经度纬度以测试天气", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(LauncherClockWidget.ACTION_MANUAL_LOCATION);
                intent.putExtra("LauncherClockWidget.EXTRA_USER_SET", true);
                activity.sendBroadcast(intent);
                // The values are trimmed, passed to WeatherManager and saved under the keys read
                // in onCreateView, so reopening the screen shows them.
                String latitude = latitudeEdit.getText().toString().trim();
                String longitude = longitudeEdit.getText().toString().trim();
                WeatherManager.getInstance().setLocation(latitude, longitude);
                SettingsManager.getInstance().config.putString("key_location_latitude", latitude);
                SettingsManager.getInstance().config.putString("key_location_longtitude", longitude);
                hideKeyboard();
                startWeatherUpdate();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field is checked on its own, and the keyboard is hidden only for a field the input
        // method is currently serving; clearing focus stops it from reopening.
        if (latitudeEdit != null && imm.isActive(latitudeEdit)) {
            imm.hideSoftInputFromWindow(latitudeEdit.getWindowToken(), 0);
            latitudeEdit.clearFocus();
        }
        if (longitudeEdit != null && imm.isActive(longitudeEdit)) {
            imm.hideSoftInputFromWindow(longitudeEdit.getWindowToken(), 0);
            longitudeEdit.clearFocus();
        }
    }

    private void startWeatherUpdate() {
        // A new task is created for each click and receives this fragment.
        WeatherRefreshTask refreshTask = new WeatherRefreshTask(this);
        refreshTask.start();
    }

    @Override
    public void onDestroyView() {
        if (activity instanceof Launcher) {
            Launcher launcher = (Launcher) activity;
            // The launcher chrome is restored before the default teardown.
            launcher.getDragLayer().setVisibility(View.VISIBLE);
            StatusBarManager.getInstance().setStatusBarVisible(activity, true);
        }

        super.onDestroyView();
    }


}
