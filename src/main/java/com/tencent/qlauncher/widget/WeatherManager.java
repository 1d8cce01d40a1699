/*
 * Singleton that keeps the weather list in memory and in the database, and refreshes it from the
 * network. updateWeather sends a query for the user-chosen city. When no city is chosen, it starts
 * locating on a worker thread instead; the location callback resolves the city, saves it and then
 * sends the query. Responses fill the store and the cache, and outcomes travel as messages on a
 * main-looper handler to the single registered listener. requestWeather loads the stored list into
 * the cache in the background and then marks the manager ready.
 */
package com.tencent.qlauncher.widget;

import OPT.QubeWeather;
import OPT.QubeWeatherRes;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lbs.LocationUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.core.RequestBuilder;
import com.tencent.qlauncher.db.WeatherDb;
import com.tencent.qlauncher.env.LauncherEnv;
import com.tencent.qlauncher.widget.city.CityResolver;
import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Loads, caches and refreshes weather data, locating the city when none is set.
 */
public final class WeatherManager implements Handler.Callback, TencentLocationListener {
    /**
     * Broadcast with the outcome of a weather query, heard by the remote service for its report.
     */
    public static final String ACTION_QUERY_WEATHER_RESULT = "com.tencent.qlauncher.widget.ACTION_QUERY_WEATHER_RESULT";
    /**
     * This is the timestamp format for every request. It uses the default locale, so day and month
     * names follow the device language.
     */
    private static final String DATE_PATTERN = "EEE MMM dd HH:mm:ss yyyy 'GMT'Z";
    private static final int MSG_WEATHER_RESULT = 1;
    private static final int MSG_DATA_CHANGE = 2;
    private static final int MSG_TOAST = 3;
    /**
     * This value must stay equal to the literal 4 that LocationStartRunnable posts and removes.
     */
    private static final int MSG_LOCATION_TIMEOUT = 4;
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static WeatherManager instance;
    private final WeatherDb weatherDb;
    private CityResolver cityResolver;
    /**
     * Package-private so that LocationStartRunnable can start requests through it.
     */
    LocationUtils locationUtils;
    /**
     * The worker handler and its thread exist only while locating; stopLocating quits both and
     * sets them to null.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * A single task object, so after removeCallbacksAndMessages a repost replaces any queued start
     * instead of stacking another one.
     */
    private Runnable locationTask = new LocationStartRunnable(this);
    /**
     * Holds the sorted weather entries. It is null until loaded and again after reset, and an
     * empty list when the store held none. setCachedWeather, getCachedWeather and reset change or
     * read it while holding this object's lock.
     */
    @SuppressWarnings("rawtypes")
    ArrayList cachedWeather;
    // 1 once the cached weather has been loaded, 0 while loading
    int weatherStatus;
    /**
     * Only one listener; setListener replaces any earlier one.
     */
    WeatherListener listener;
    /**
     * Bound to the main looper with this object as its callback, so messages sent from any thread
     * reach handleMessage on the main thread.
     */
    Handler uiHandler;

    /**
     * Shared by both load methods; reset and resetCalendar replace the calendar and formatter, so
     * the current default time zone and locale are read again.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    // "latitude,longitude" set by hand for testing, sent as the requests' location; null when unset
    private String lbsInfo;

    /**
     * Private, so instances come only from getInstance; the location helper and the main handler
     * are built once here.
     */
    private WeatherManager() {
        uiHandler = new Handler(Looper.getMainLooper(), this);
        weatherDb = new WeatherDb();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        locationUtils = new LocationUtils(LauncherApp.getInstance());
        cityResolver = new CityResolver();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized WeatherManager getInstance() {
        if (instance == null) instance = new WeatherManager();
        return instance;
    }

    public final void requestWeather() {
        // The task reads the store only while the cache is null, then sets weatherStatus to 1.
        new WeatherUpdateTask(this).executeOnThreadPool(new Void[0]);
    }

    /**
     * Saves the city the user chose by name; null drops it, so the next update locates the device.
     */
    public static void setCity(final String name) {
        // A static method that reaches the singleton's database; a non-empty name is stored with
        // the name as both of the first two City arguments.
        final WeatherDb db = getInstance().weatherDb;
        if (TextUtils.isEmpty(name)) {
            db.saveCity(null, false);
        } else {
            db.saveCity(new City(name, name, "", false), false);
        }
    }

    /**
     * Sets the location sent with the following weather requests; empty values clear it.
     */
    public final void setLocation(final String latitude, final String longitude) {
        // For example, ("22.5", "114.1") gives "22.5,114.1"; if either value is null or empty, the
        // location is cleared.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            lbsInfo = null;
        } else {
            lbsInfo = latitude + "," + longitude;
        }
    }

    public final void setListener(final WeatherListener listener) {
        this.listener = listener;
    }

    /**
     * True only after a WeatherUpdateTask has finished; the task's onPreExecute sets the status
     * back to 0.
     */
    public final boolean isReady() {
        return weatherStatus == 1;
    }

    public final void updateWeather() {
        // A null city means none was chosen, or the saved one came from location, so the device is
        // located again.
        final City city = getCurrentCity();
        if (city == null) {
            // The thread and handler are created on the first call. A later call while locating
            // reuses them and first drops any queued start, so only one start runs.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("launcher_weather_service");
                handlerThread.start();
            }
            if (handler == null) {
                handler = new Handler(handlerThread.getLooper());
            } else {
                handler.removeCallbacksAndMessages(null);
            }
            handler.post(locationTask);
        } else {
            // Release builds send the whole City object; other builds send only its getCity()
            // string.
            if (LauncherEnv.isRelease()) {
                loadWeatherFromCity(city);
            } else {
                loadWeatherForCity(city.getCity());
            }
            // A chosen city makes locating unnecessary, so any earlier locating and its pending
            // timeout are stopped.
            stopLocating();
        }
    }

    /**
     * When nothing is locating, this only removes the timeout message.
     */
    public final void stopLocating() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (handler.getLooper() != null) {
                handler.getLooper().quit();
            }
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        uiHandler.removeMessages(MSG_LOCATION_TIMEOUT);
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_WEATHER_RESULT:
                // Senders must set obj to a Boolean, because it is unboxed here.
                if (listener != null) listener.onUpdateResult((Boolean) msg.obj);
                break;
            case MSG_DATA_CHANGE:
                if (listener != null) listener.onDataChanged((Boolean) msg.obj);
                break;
            case MSG_TOAST:
                if (!LauncherEnv.isRelease()) {
                    Toast.makeText(LauncherApp.getInstance(), "get weather fail.", Toast.LENGTH_SHORT).show();
                }
                break;
            // On timeout, report a failed update and detach this listener from location updates.
            case MSG_LOCATION_TIMEOUT:
                if (listener != null) {
                    listener.onUpdateResult(false);
                }
                locationUtils.removeListener(this);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void onStatusUpdate(final String s, final int n, final String s2) {
    }

    @Override
    public final void onLocationChanged(final TencentLocation location, final int error, final String desc) {
        uiHandler.removeMessages(MSG_LOCATION_TIMEOUT);
        if (error == 0 && location != null) {
            final String lCity = location.getCity();
            final String district = location.getDistrict();
            if (TextUtils.isEmpty(lCity)) {
                reportLocationError("location_failure_city_null", "city is null");
            } else if ("Unknown".equalsIgnoreCase(lCity) || "Unknown".equalsIgnoreCase(district)) {
                reportLocationError("location_failure_unknown", "location uknown :" + lCity + ", " + district);
            } else {
                // Drop the trailing administrative suffix character
                String cityName = "";
                String districtName;
                if (!TextUtils.isEmpty(lCity)) {
                    // For example, a three-character city name becomes its first two characters.
                    // It cannot be empty here because the emptiness check above passed.
                    cityName = lCity.substring(0, lCity.length() - 1);
                }
                // Without a district, the trimmed city name stands in for the district.
                districtName = cityName;
                if (!TextUtils.isEmpty(district)) {
                    districtName = district.substring(0, district.length() - 1);
                }

                // A resolved city with an empty post ID counts as unmatched. The fallback is then
                // built from the untrimmed names, and the miss is reported as a stat exception.
                City city = cityResolver.resolveCity(cityName, districtName);
                if (TextUtils.isEmpty(city.getPostID())) {
                    city = CityResolver.fallbackCity(lCity, district);
                    final Exception e = new Exception("location_failure_city_not_involved");
                    final String s = "location not involved:" + lCity + ", " + district;
                    UserStatAction.reportException(e, s, null);
                }
                // The located city is saved with true, unlike the false that setCity passes, and
                // it is always queried as a City object, whatever the build type.
                weatherDb.saveCity(city, true);
                loadWeatherFromCity(city);
            }
        } else {
            reportLocationError("location_failure_onLocationChanged_error", "error : " + error + ", reason : " + desc);
        }
        locationUtils.removeListener(this);
    }

    /**
     * Sends command 100 with a 20000 ms timeout; lbsInfo goes along if it is set, together with
     * the city and the current time.
     */
    private void loadWeatherFromCity(final City city) {
        final LauncherCore core = LauncherCore.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        core.sendRequest(100, RequestBuilder.buildRequest(core.getUserInfo(LauncherApp.getInstance()),
                core.getDeviceId(), lbsInfo, city, dateFormat.format(calendar.getTime())), 20000L);
    }

    private void loadWeatherForCity(final String city) {
        final LauncherCore core = LauncherCore.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        core.sendRequest(100, RequestBuilder.buildRequest(core.getUserInfo(LauncherApp.getInstance()),
                core.getDeviceId(), lbsInfo, city, dateFormat.format(calendar.getTime())), 20000L);
    }

    /**
     * Parses the "stRsp" field and builds one entry per returned item. Each entry is named after
     * the chosen city when one exists, otherwise after the server's city string. The entries are
     * then sorted with WeatherInfoComparator. The cache changes only when the database save
     * returns true.
     */
    public final void onWeatherResponse(final int cmd, final byte[] data) {
        final QubeWeatherRes res = (QubeWeatherRes) WupUtils.parseResponse(data, "stRsp");
        WeatherInfo[] infoArr = null;
        if (res != null) {
            String cityName = res.getSCityStr();
            final ArrayList<QubeWeather> weatherList = res.getVcQubeWeather();
            if (weatherList != null && !weatherList.isEmpty()) {
                City city = getCurrentCity();
                if (city != null) {
                    // Naming entries with the chosen city's simple string lets the check in
                    // getCachedWeather match it later.
                    cityName = city.toSimpleString();
                }
                infoArr = new WeatherInfo[weatherList.size()];
                for (int i = 0; i < weatherList.size(); i++) {
                    infoArr[i] = WeatherInfo.getWeatherInfo(weatherList.get(i), cityName);
                }
                Arrays.sort(infoArr, new WeatherInfoComparator());
            }
        }
        // An unparsable response and an empty weather list both lead here and raise the toast
        // message.
        if (infoArr == null || infoArr.length <= 0) {
            Message msg = uiHandler.obtainMessage(MSG_TOAST);
            uiHandler.sendMessage(msg);
        } else if (WeatherDb.saveWeather(LauncherApp.getInstance(), infoArr)) {
            setCachedWeather(infoArr);
        }
        // A data change is signalled as true after every response, including an empty one or a
        // failed save.
        final Message msg = uiHandler.obtainMessage(MSG_DATA_CHANGE);
        msg.obj = true;
        uiHandler.sendMessage(msg);
    }

    /**
     * A failed request reaches the listener as a data change with false, not as an update result.
     */
    public final void onWeatherFailed(final int cmd) {
        final Message msg = uiHandler.obtainMessage(MSG_DATA_CHANGE);
        msg.obj = false;
        uiHandler.sendMessage(msg);
    }

    @SuppressWarnings("unchecked")
    public final synchronized ArrayList getCachedWeather() {
        if (cachedWeather != null && cachedWeather.size() > 0) {
            ArrayList weatherInfos = new ArrayList(cachedWeather);
            if (weatherInfos.size() > 0) {
                String cityName = ((WeatherInfo) weatherInfos.get(0)).mCityName;
                City city = getCurrentCity();
                if (city == null || TextUtils.equals(cityName, city.toSimpleString())) {
                    return weatherInfos;
                }
            }
        }
        return null;
    }

    private City getCurrentCity() {
        final City city = weatherDb.getCity();
        // Located cities count as no choice, which makes updateWeather locate again.
        return (city == null || city.getIsLocation()) ? null : city;
    }

    /**
     * Null clears the cache. Otherwise the existing list is refilled in array order, so an empty
     * array leaves a non-null empty cache.
     */
    private synchronized void setCachedWeather(final WeatherInfo[] info) {
        if (info == null) {
            cachedWeather = null;
        } else {
            if (cachedWeather == null) {
                cachedWeather = new ArrayList(0);
            } else {
                cachedWeather.clear();
            }
            for (WeatherInfo anInfo : info) {
                //noinspection unchecked
                cachedWeather.add(anInfo);
            }
        }
    }

    /**
     * Clears the memory cache and the stored weather, then rebuilds the calendar and formatter;
     * the next requestWeather reads the store again because the cache is null.
     */
    public final synchronized void reset() {
        if (cachedWeather != null) {
            cachedWeather.clear();
            cachedWeather = null;
        }
        weatherDb.clearWeather();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    }

    @SuppressWarnings("unchecked")
    final void loadCachedWeather() {
        // An empty store result becomes a zero-length array, which leaves a non-null empty cache
        // that WeatherUpdateTask will not reload; a null result keeps the cache null.
        final ArrayList ret = WeatherDb.loadWeather(LauncherApp.getInstance());
        WeatherInfo[] weatherInfos = null;
        if (ret != null) {
            if (ret.isEmpty()) {
                weatherInfos = new WeatherInfo[0];
            } else {
                weatherInfos = (WeatherInfo[]) ret.toArray(new WeatherInfo[0]);
                Arrays.sort(weatherInfos, new WeatherInfoComparator());
            }
        }
        setCachedWeather(weatherInfos);
    }

    /**
     * Location failures reach the listener as a failed update result. The id string becomes an
     * Exception message for the stat report.
     */
    void reportLocationError(final String idx, final String msg) {
        Message message = uiHandler.obtainMessage(MSG_WEATHER_RESULT);
        message.obj = false;
        uiHandler.sendMessage(message);
        UserStatAction.reportException(new Exception(idx), msg, null);
    }

    /**
     * Rebuilds the calendar and formatter without touching the weather data.
     */
    public final void resetCalendar() {
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    }
}
