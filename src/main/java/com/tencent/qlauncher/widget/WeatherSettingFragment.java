/*
 * Shows a city picker for the weather widget: a search box, a grid of recent and major cities when
 * the box is empty, and a list of search matches otherwise. Picking a city stores its name at the
 * front of a semicolon-separated history in settings, passes the name to WeatherManager,
 * broadcasts to the clock widget, shows a loading dialog and starts a lookup thread. The location
 * icon takes the same path with a null city and saves no history. While Launcher hosts it, the
 * launcher's drag layer and status bar stay hidden from onCreateView until onDestroyView restores
 * them.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.CityDatabase;
import com.tencent.qlauncher.common.CityItem;
import com.tencent.qlauncher.common.LoadingDialog;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.weatherclock.LauncherClockWidget;
import com.tencent.qube.ui.StatusBarManager;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, focus, touch and item-click listener for its own views; touches and focus
 * changes on the grid or list only close the keyboard, and onTouch returns false so scrolling
 * still works.
 */
public class WeatherSettingFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {

    EditText input;

    private ImageView locationIcon;
    private GridView grid;
    private CityAdapter gridAdapter;
    private View majorCityTitle;
    private ListView list;
    private CityAdapter listAdapter;
    private TextView emptyView;
    private View clearHistoryView;

    private CityDatabase cityDatabase;
    Activity activity;
    /**
     * Set false on each onCreateView and true in onDestroyView, so it tells whether the current
     * view is still alive.
     */
    boolean destroyed;

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    /**
     * At most one dialog is kept: showLoading dismisses any showing one before replacing it, and
     * dismissLoading nulls the field.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = getActivity();
        // Must be stored before inflation, because the layout is inflated through this field
        // rather than through the parameter.
        this.inflater = inflater;
        destroyed = false;

        // Hides the launcher's drag layer and status bar; onDestroyView undoes both under the same
        // instanceof check.
        if (activity instanceof com.tencent.qlauncher.home.Launcher) {
            ((com.tencent.qlauncher.home.Launcher) activity).getDragLayer().setVisibility(View.INVISIBLE);

            StatusBarManager.getInstance();
            StatusBarManager.getInstance().setStatusBarVisible(activity, false);
        }

        View view = this.inflater.inflate(R.layout.launcher_weather_setting_activity, container, false);
        // The root gets top padding equal to the status bar height, only when hosted by Launcher.
        if (activity instanceof com.tencent.qlauncher.home.Launcher) {
            StatusBarManager statusBarManager = StatusBarManager.getInstance();
            view.setPadding(0, statusBarManager.getStatusBarHeight(), 0, 0);
        }

        input = (EditText) view.findViewById(R.id.weather_setting_input);
        grid = (GridView) view.findViewById(R.id.weather_setting_grid);
        list = (ListView) view.findViewById(R.id.weather_setting_list);
        majorCityTitle = view.findViewById(R.id.weather_setting_major_city_title);
        emptyView = (TextView) view.findViewById(R.id.weather_setting_empty);
        clearHistoryView = view.findViewById(R.id.weather_setting_clear_history);
        clearHistoryView.setOnClickListener(this);

        locationIcon = (ImageView) view.findViewById(R.id.weather_setting_location_icon);
        locationIcon.setOnClickListener(this);

        input.addTextChangedListener(new InputWatcher(this));
        input.setOnEditorActionListener(new EditorActionListener(this));
        // Schedules a DelayedInputRunnable on the input view's queue 100 ms later.
        input.postDelayed(new DelayedInputRunnable(this), 100L);

        grid.setOnItemClickListener(this);
        grid.setOnTouchListener(this);
        grid.setOnFocusChangeListener(this);
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);

        gridAdapter = new CityAdapter(this, 0);

        grid.setAdapter(gridAdapter);

        list.setOnItemClickListener(this);
        list.setOnTouchListener(this);
        list.setOnFocusChangeListener(this);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listAdapter = new CityAdapter(this, 1);

        list.setAdapter(listAdapter);

        // A null query fills the grid with history and major cities on first display.
        updateCityList(null);

        // Setting even a null listener makes the title clickable, so taps on it are consumed and
        // never reach the root view's listener.
        view.findViewById(R.id.weather_setting_title).setOnClickListener(null);
        view.setOnClickListener(new RootClickListener(this));

        return view;
    }

    public final void goBack() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a loading dialog is up, so one selection cannot start a second
        // lookup thread.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        CityItem city = (CityItem) parent.getAdapter().getItem(position);

        // History is written and the city applied on the UI thread before the dialog appears and
        // the lookup thread starts.
        saveHistory(city);

        applyCity(city);

        showLoading(R.string.setting_weather_city_processing);

        startCityLookup();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideKeyboard();
    }

    private void showLoading(int text) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // A new dialog is built on each call; text is a string resource id, and the spinner
        // animation starts before show.
        loadingDialog = LoadingDialog.create(activity, 32);
        loadingDialog.setContentLayout(R.layout.launcher_process_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);

        TextView textView = (TextView) loadingDialog.findViewById(R.id.launcher_loading_text);
        if (textView != null) {
            textView.setText(text);
        }

        View view = loadingDialog.findViewById(R.id.launcher_loading_anim);
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.launcher_loading));
        }

        loadingDialog.show();
    }

    /**
     * A second call does nothing, because the field is nulled after dismissal.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void startCityLookup() {
        CityLookupThread thread = new CityLookupThread(this);

        thread.start();
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        destroyed = true;

        if (activity instanceof Launcher) {
            ((Launcher) activity).getDragLayer().setVisibility(View.VISIBLE);

            StatusBarManager.getInstance();
            StatusBarManager.getInstance().setStatusBarVisible(activity, true);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weather_setting_location_icon:
                // A null city makes applyCity hand WeatherManager a null name, and the dialog
                // shows a different message from the city-tap case.
                applyCity((CityItem) null);

                hideKeyboard();

                showLoading(R.string.setting_weather_city_processing_lbs);

                startCityLookup();
                break;
            case R.id.weather_setting_clear_history:
                clearHistory();
                // Rebuilds the grid with an empty query so the cleared history disappears and the
                // clear button is hidden.
                updateCityList(null);
                break;
        }

    }

    final void updateCityList(String query) {
        // A query of only spaces trims to empty and takes the history branch.
        String city = query == null ? null : query.trim();

        // The database is created lazily on the first call and reused afterwards.
        if (cityDatabase == null) {
            cityDatabase = new CityDatabase();
        }

        if (TextUtils.isEmpty(city)) {
            List<CityItem> history = loadHistory();

            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            if (history.isEmpty()) {
                clearHistoryView.setVisibility(View.GONE);
            } else {
                clearHistoryView.setVisibility(View.VISIBLE);
            }

            // history first, then the major cities that are not in it yet
            List<CityItem> list = new ArrayList<CityItem>(history);

            int size = cityDatabase.cities.size();

            // Stops once the list reaches the number of major cities, so history plus fill never
            // exceeds that count; with 3 history entries and 20 major cities, the grid shows the 3
            // entries then the first 17 major cities not among them.
            for (int i = 0; list.size() < size; i++) {
                CityItem _city = (CityItem) cityDatabase.cities.get(i);

                if (!containsCity(_city, history)) {
                    list.add(_city);
                }
            }

            majorCityTitle.setVisibility(View.VISIBLE);
            grid.setVisibility(View.VISIBLE);

            gridAdapter.setCities(list);
        } else {
            // Non-empty queries hide the grid, title and clear button; the empty view appears only
            // when the search returns nothing.
            List<CityItem> cities = cityDatabase.search(city, 128);

            // update ui
            majorCityTitle.setVisibility(View.GONE);
            grid.setVisibility(View.GONE);
            clearHistoryView.setVisibility(View.GONE);

            if (cities.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            list.setVisibility(View.VISIBLE);

            listAdapter.setCities(cities);
        }
    }

    private static boolean containsCity(CityItem city, List<CityItem> history) {
        if (history == null || history.isEmpty()) {
            return false;
        }

        for (CityItem _city : history) {
            // Matches by getKey, not by name, so two items with equal keys count as the same city.
            if (city.getKey().equals(_city.getKey())) {
                return true;
            }
        }

        return false;
    }

    private static List<CityItem> loadHistory() {
        String history = SettingsManager.getInstance().preferences.getString("weather_history_city");

        // Capacity 5 matches the five-entry cap that saveHistory keeps.
        List<CityItem> list = new ArrayList<CityItem>(5);

        // An empty or missing string, as clearHistory writes, yields an empty list.
        if (!TextUtils.isEmpty(history)) {
            String[] lines = history.split(";");
            for (String line : lines) {
                list.add(CityItem.fromString(line));
            }
        }

        return list;
    }

    LayoutInflater inflater;

    final void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Only hides the keyboard if it is active for the input, then clears the input's focus.
        if (input != null && keyboard.isActive(input)) {
            keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
            input.clearFocus();
        }
    }

    private void applyCity(CityItem city) {
        String name = city != null ? city.getName() : null;

        // The manager is reset before the new name is set, and the broadcast afterwards tells the
        // clock widget the city came from the user.
        WeatherManager.getInstance().reset();
        WeatherManager.setCity(name);

        Intent intent = new Intent(LauncherClockWidget.CMD);
        intent.putExtra("LauncherClockWidget.EXTRA_USER_SET", true);

        activity.sendBroadcast(intent);
    }

    private static void saveHistory(CityItem city) {
        if (city != null) {
            StringBuilder builder = new StringBuilder(64);

            String history = SettingsManager.getInstance().preferences.getString("weather_history_city");

            String name = city.getName();

            // add name
            builder.append(name);

            // add history, at most five entries in total
            if (!TextUtils.isEmpty(history)) {
                String[] lines = history.split(";");

                // The new name counts as entry one and its old copy is skipped; with history
                // "A;B;C;D;E", picking C stores "C;A;B;D;E" and picking F stores "F;A;B;C;D".
                int count = 1;
                for (String line : lines) {
                    if (count >= 5) break;

                    if (!TextUtils.equals(name, line)) {
                        builder.append(";");
                        builder.append(line);

                        count++;
                    }
                }
            }

            SettingsManager.getInstance().preferences.putString("weather_history_city", builder.toString());
        }
    }

    private static void clearHistory() {
        // Writes an empty string instead of removing the key; loadHistory treats that as no
        // history.
        SettingsManager.getInstance().preferences.putString("weather_history_city", "");
    }
}
