package com.tencent.qlauncher.model;

/**
 * One of the launcher's own widgets (weather clock, search, analog or digital clock), named by its
 * qlauncher:// uri.
 */
public class BuiltinWidgetInfo extends ShortcutWidgetInfo {
    public BuiltinWidgetInfo() {
        super();
    }

    /** Sets the title from the widget's string resource. */
    public final void loadTitle() {
        updateTitle();
    }
}
