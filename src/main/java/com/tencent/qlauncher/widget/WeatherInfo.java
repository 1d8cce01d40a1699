package com.tencent.qlauncher.widget;

import android.os.Parcel;
import android.os.Parcelable;

import OPT.QubeWeather;

/**
 * One day of weather as shown by the clock widget and the detail view. Parcelled field by field
 * in the order WeatherInfoCreator reads them back.
 */
public class WeatherInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WeatherInfoCreator();

    public String mCityName;
    public String mMaxT;
    public String mMinT;
    public String mWeatherIndex;
    public String mWeather;
    public String mWind;
    public String mWindPower;
    public String mWeatherDescription;
    public String mDay;
    public String mWeek;
    public String mLunarYear;
    public long mQueryTime;
    public String mAQIDes;
    public String mAQI;
    public String mCurrentT;
    public String mClothes;
    public int mDayWeaIndex;
    public int mNightWeaIndex;

    /**
     * The entry for one day of the server's answer, named after the city, with the day's values
     * of the QubeWeather struct. The weather index is both the panel's and the day's.
     */
    public static WeatherInfo getWeatherInfo(QubeWeather weather, String cityName) {
        WeatherInfo info = new WeatherInfo();
        info.mCityName = cityName;
        info.mQueryTime = System.currentTimeMillis();
        info.mDay = weather.sDay;
        info.mWeek = weather.sWeek;
        info.mWeather = weather.sWeather;
        info.mMaxT = weather.sMaxT;
        info.mMinT = weather.sMinT;
        info.mCurrentT = weather.sCurrentT;
        info.mWind = weather.sWind;
        info.mWindPower = weather.sWindPower;
        info.mAQI = weather.sAQI;
        info.mAQIDes = weather.sAQIDes;
        info.mClothes = weather.sClothes;
        info.mWeatherIndex = String.valueOf(weather.iWeatherIndex);
        info.mDayWeaIndex = weather.iWeatherIndex;
        info.mNightWeaIndex = weather.iWeatherIndex;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCityName);
        out.writeString(mMaxT);
        out.writeString(mMinT);
        out.writeString(mWeatherIndex);
        out.writeString(mWeather);
        out.writeString(mWind);
        out.writeString(mWindPower);
        out.writeString(mWeatherDescription);
        out.writeString(mDay);
        out.writeString(mWeek);
        out.writeString(mLunarYear);
        out.writeLong(mQueryTime);
        out.writeString(mAQIDes);
        out.writeString(mAQI);
        out.writeString(mCurrentT);
        out.writeString(mClothes);
        out.writeInt(mDayWeaIndex);
        out.writeInt(mNightWeaIndex);
    }
}
