/*
 * Two fixed instances, WPT_NORMAL with value 0 and WPT_LOCK with value 1, act as an enum; each
 * constructor registers itself in a static array, and both convert methods search that array.
 */
package OPT;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 相关的模式
 */
public final class WptMode implements Serializable {

    public static final int _WPT_NORMAL = 0;

    public static final int _WPT_LOCK = 1;

    private static final long serialVersionUID = 1L;

    /**
     * This must be declared above the two constants, because static initializers run in textual
     * order and each constructor stores itself into this array.
     */
    private static WptMode[] __values = new WptMode[2];
    public static final WptMode WPT_NORMAL = new WptMode(0, _WPT_NORMAL, "WPT_NORMAL");

    public static final WptMode WPT_LOCK = new WptMode(1, _WPT_LOCK, "WPT_LOCK");

    public final int value() {
        return __value;
    }

    /**
     * Linear search by int; an unknown value such as 5 reaches the assert, and with assertions
     * disabled the method returns null.
     */
    @SuppressLint("Assert")
    public static WptMode convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches case-sensitively against toString, which returns the constructor's name, so
     * "WPT_LOCK" yields WPT_LOCK and "wpt_lock" yields null.
     */
    @SuppressLint("Assert")
    public static WptMode convert(String name) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public final String toString() {
        return name;
    }

    private WptMode(int index, int value, String name) {
        this.name = name;
        this.__value = value;
        __values[index] = this;
    }
    private String name = new String();
    private int __value;
}
