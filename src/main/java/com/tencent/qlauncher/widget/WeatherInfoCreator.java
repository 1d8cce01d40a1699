/*
 * Rebuilds a WeatherInfo from a Parcel. The fields are read in a fixed order: eleven strings, the
 * query time as a long, four more strings, then two ints. The writer must emit the same types in
 * the same order, or every later field is misread. The Creator is raw, so the rebuilt object is
 * returned as Object.
 */
package com.tencent.qlauncher.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return readWeatherInfo(in);
    }

    private static WeatherInfo readWeatherInfo(final Parcel in) {
        final WeatherInfo info = new WeatherInfo();
        info.mCityName = in.readString();
        info.mMaxT = in.readString();
        info.mMinT = in.readString();
        info.mWeatherIndex = in.readString();
        info.mWeather = in.readString();
        info.mWind = in.readString();
        info.mWindPower = in.readString();
        info.mWeatherDescription = in.readString();
        info.mDay = in.readString();
        info.mWeek = in.readString();
        info.mLunarYear = in.readString();
        // This is the only long in the record, and it sits between mLunarYear and mAQIDes.
        info.mQueryTime = in.readLong();
        info.mAQIDes = in.readString();
        info.mAQI = in.readString();
        info.mCurrentT = in.readString();
        info.mClothes = in.readString();
        // The day and night indexes are the two ints that end the record.
        info.mDayWeaIndex = in.readInt();
        info.mNightWeaIndex = in.readInt();
        return info;
    }

    @Override
    public final Object[] newArray(final int size) {
        return null;
    }
}
