/*
 * Turns an egg's server trigger into the text and numbers stored per trigger type, and reads the
 * stored text back into lists. The getters take the trigger event only when its type is the one
 * they serve, flatten its list with join, and return its duration, count and chance as they are.
 * parseTimeSections, parseThemeIds and parseWeatherTypes split that text on ";" again and drop
 * what they can't read, so text written by join reads back through them.
 */
package com.tencent.qlauncher.easteregg.data;

import OPT.EggInfo;
import OPT.ETriggerType;
import OPT.TimeSection;
import OPT.TriggerEvent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an egg's trigger terms as the database keeps them: lists as text (time sections as
 * "start-end" in milliseconds, theme ids and weather types as they are, separated by ";") and
 * numbers. Each getter answers for its own trigger type only, and gives "" or 0 for an egg of
 * another type.
 */
public final class EggInfoParser {
    private static final String SEPARATOR = ";";

    private EggInfoParser() {
    }

    private static TriggerEvent trigger(EggInfo info, ETriggerType type) {
        TriggerEvent event = info == null ? null : info.stTriggerEvent;
        // A null info or an info without an event counts the same as an event of another type.
        return event != null && event.iTriggerType == type.value() ? event : null;
    }

    private static String join(List values) {
        StringBuilder out = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (out.length() > 0) {
                    out.append(SEPARATOR);
                }
                // Time sections become "start-end", other values their String form: sections 1000
                // to 2000 and 5000 to 6000 join as "1000-2000;5000-6000"; a null list gives "".
                out.append(value instanceof TimeSection
                        ? ((TimeSection) value).uiTimeStart + "-" + ((TimeSection) value).uiTimeEnd : String.valueOf(value));
            }
        }
        return out.toString();
    }

    private static List split(String text) {
        List parts = new ArrayList();
        if (!TextUtils.isEmpty(text)) {
            // Parts are trimmed and blank ones dropped, so " 3; ;7 " splits into "3" and "7".
            for (String part : text.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(part.trim())) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    public static String getTimeSections(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_TIME);
        return event == null ? "" : join(event.vTimeSection);
    }

    /**
     * The getters return the event's value as is, so a zero from the server and a trigger of
     * another type read the same.
     */
    public static int getTimeDuration(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_TIME);
        return event == null ? 0 : event.iDuration;
    }

    public static int getTimeExecuteCount(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_TIME);
        return event == null ? 0 : event.iExecuteCount;
    }

    public static int getTimeExecuteProba(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_TIME);
        return event == null ? 0 : event.iExecuteProba;
    }

    public static String getThemeIds(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_THEME);
        return event == null ? "" : join(event.vThemeId);
    }

    public static int getThemeDuration(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_THEME);
        return event == null ? 0 : event.iDuration;
    }

    public static int getThemeExecuteCount(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_THEME);
        return event == null ? 0 : event.iExecuteCount;
    }

    public static int getThemeExecuteProba(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_THEME);
        return event == null ? 0 : event.iExecuteProba;
    }

    public static String getWeatherTypes(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_WEATHER);
        return event == null ? "" : join(event.vWeatherType);
    }

    public static int getWeatherDuration(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_WEATHER);
        return event == null ? 0 : event.iDuration;
    }

    public static int getWeatherExecuteCount(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_WEATHER);
        return event == null ? 0 : event.iExecuteCount;
    }

    public static int getWeatherExecuteProba(EggInfo info) {
        TriggerEvent event = trigger(info, ETriggerType.ETT_WEATHER);
        return event == null ? 0 : event.iExecuteProba;
    }

    /** The time sections of the text; a section that is no "start-end" of two numbers is left out. */
    public static List parseTimeSections(String text) {
        List sections = new ArrayList();
        for (Object part : split(text)) {
            // Splitting on "-" must give exactly two parts: "1000-2000" is one section, while
            // "1000-2000-3000" or a negative bound such as "-5-10" gives three parts and is left
            // out.
            String[] bounds = ((String) part).split("-");
            if (bounds.length == 2) {
                try {
                    sections.add(new TimeSection(Long.parseLong(bounds[0].trim()), Long.parseLong(bounds[1].trim())));
                } catch (NumberFormatException e) {
                }
            }
        }
        return sections;
    }

    public static List parseThemeIds(String text) {
        // Theme ids stay strings, so they are compared as text, e.g. against String.valueOf of a
        // numeric theme id.
        return split(text);
    }

    /** The weather types of the text; one that is no number is left out. */
    public static List parseWeatherTypes(String text) {
        List types = new ArrayList();
        for (Object part : split(text)) {
            try {
                // split has already trimmed each part, so "12" becomes 12 and "rain" is skipped.
                types.add(Integer.valueOf((String) part));
            } catch (NumberFormatException e) {
            }
        }
        return types;
    }
}
