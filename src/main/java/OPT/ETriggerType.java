package OPT;

import java.io.Serializable;

/**
 * What triggers an egg: a time section, a theme or the weather. TriggerEvent.iTriggerType holds
 * one of these values.
 */
public final class ETriggerType implements Serializable {

    public static final int _ETT_TIME = 0;

    public static final int _ETT_THEME = 1;

    public static final int _ETT_WEATHER = 2;

    private static final long serialVersionUID = 1L;

    public static final ETriggerType ETT_TIME = new ETriggerType(_ETT_TIME, "ETT_TIME");

    public static final ETriggerType ETT_THEME = new ETriggerType(_ETT_THEME, "ETT_THEME");

    public static final ETriggerType ETT_WEATHER = new ETriggerType(_ETT_WEATHER, "ETT_WEATHER");

    public final int value() {
        return __value;
    }

    public final String toString() {
        return name;
    }

    private ETriggerType(int value, String name) {
        this.name = name;
        this.__value = value;
    }
    private String name;
    private int __value;
}
