package com.tencent.qlauncher.home;

import com.tencent.launcher.R;

/**
 * The first entry of a new pattern was taken: the grid clears and asks for the same pattern again.
 */
final class PatternRepeatPrompt implements Runnable {
    final PatternSetupListener setup;

    PatternRepeatPrompt(PatternSetupListener setup) {
        this.setup = setup;
    }

    public final void run() {
        setup.pattern.clearPattern();
        setup.title.setText(R.string.repeat_setting_text);
    }
}
