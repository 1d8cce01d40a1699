/*
 * A label paired with a selection flag that starts unselected.
 */
package com.tencent.qlauncher.home;

public final class LabelledFlag {
    public String label;
    public boolean selected;

    public LabelledFlag(String label) {
        this.label = label;
        this.selected = false;
    }
}
