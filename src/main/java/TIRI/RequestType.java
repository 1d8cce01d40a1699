/*
 * Defines named int constants in a typed-constant style: the private constructor means only the
 * static instances declared here can exist. Each instance reports its int through value() and its
 * name through toString().
 */
package TIRI;

import java.io.Serializable;

/**
 * Request types of the assistant's answers; HistoryTodayRsp starts from iRichFaqClickFlag.
 */
public final class RequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final RequestType iRichFaqClickFlag = new RequestType(1, "iRichFaqClickFlag");

    public final int value() {
        return __value;
    }

    public final String toString() {
        return name;
    }

    private RequestType(int value, String name) {
        this.name = name;
        this.__value = value;
    }
    private String name;
    private int __value;
}
