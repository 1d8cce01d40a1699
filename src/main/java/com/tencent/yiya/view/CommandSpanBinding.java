package com.tencent.yiya.view;

/**
 * A span that YiyaSpeakView sets on a range of a bubble's text, with its flags (2: removed once
 * the bubble's commands are spent).
 */
public final class CommandSpanBinding {
    public final Object span;
    public final int flags;

    public CommandSpanBinding(Object span, int flags) {
        this.span = span;
        this.flags = flags;
    }
}
