package TIRI;

import java.io.Serializable;

/**
 * Request types of the assistant's answers; HistoryTodayRsp starts from iRichFaqClickFlag.
 */
public final class b_2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final b_2 iRichFaqClickFlag = new b_2(1, "iRichFaqClickFlag");

    public final int value() {
        return __value;
    }

    public final String toString() {
        return name;
    }

    private b_2(int value, String name) {
        this.name = name;
        this.__value = value;
    }
    private String name;
    private int __value;
}
