package com.tencent.qlauncher.easteregg;

import OPT.ETriggerType;
import OPT.TimeSection;

import com.tencent.qlauncher.easteregg.data.EggInfoParser;
import com.tencent.qlauncher.easteregg.data.EggRecord;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.qlauncher.widget.WeatherInfo;

import java.util.List;
import java.util.Random;

import qrom.component.log.QRomLog;

/**
 * Runs on the egg worker: picks the first stored egg whose trigger holds now (the time within one
 * of its sections, the current theme among its ids, today's weather among its types), that has
 * not played its count yet, whose package is downloaded and valid, and that wins its chance; the
 * manager plays it.
 */
final class EggTriggerTask implements Runnable {
    private static final Random random = new Random();
    final EasterEggManager manager;

    EggTriggerTask(EasterEggManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (!manager.isPlayEnabled() || manager.isPlaying()) {
            return;
        }
        for (EggRecord egg : (List<EggRecord>) manager.queryEggs()) {
            // an egg plays as often as its count says (one without a count, without end)
            if (triggerHolds(egg) && (egg.executeCount <= 0 || egg.playCount < egg.executeCount)) {
                if (!EasterEggManager.isEggFileValid(egg.apkUrl, egg.apkMd5)) {
                    QRomLog.d(EasterEggManager.TAG, "egg " + egg.id + " holds but its package is not here");
                    continue;
                }
                // a chance the server leaves out plays always
                if (egg.executeProba > 0 && random.nextInt(100) >= egg.executeProba) {
                    continue;
                }
                manager.playEgg(egg);
                return;
            }
        }
    }

    private static boolean triggerHolds(EggRecord egg) {
        if (egg.triggerType == ETriggerType._ETT_TIME) {
            long now = System.currentTimeMillis();
            for (TimeSection section : (List<TimeSection>) EggInfoParser.parseTimeSections(egg.terms)) {
                if (section.uiTimeStart <= now && now < section.uiTimeEnd) {
                    return true;
                }
            }
        } else if (egg.triggerType == ETriggerType._ETT_THEME) {
            return EggInfoParser.parseThemeIds(egg.terms).contains(String.valueOf(ThemeManager.getInstance().getCurrentThemeId()));
        } else if (egg.triggerType == ETriggerType._ETT_WEATHER) {
            List weather = WeatherManager.getInstance().getCachedWeather();
            if (weather != null && !weather.isEmpty()) {
                try {
                    return EggInfoParser.parseWeatherTypes(egg.terms).contains(Integer.valueOf(((WeatherInfo) weather.get(0)).mWeatherIndex));
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
