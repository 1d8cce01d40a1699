/*
 * Runs the two-step lock-pattern setup for the private folder. Patterns under four cells are
 * rejected. The first valid pattern is kept in LauncherUI.firstPattern, and the user is prompted
 * again after 800 ms. A second pattern equal to the first is encrypted and saved as the folder
 * password, the dialog closes, and auth setup follows if no auth info exists; a mismatch shows an
 * error and clears the drawing.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.folder.DisplayMode;
import com.tencent.qlauncher.folder.LockPatternUtils;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.folder.PatternListener;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qube.util.FileUtils;

import java.util.List;

final class PatternSetupListener implements PatternListener {
    PatternSetupListener(LauncherUI launcherUI, TextView titleSetting, LockPatternView patternView, QubeAlertDialogV2 alertDialogV2) {
        this.home = launcherUI;
        this.title = titleSetting;
        this.pattern = patternView;
        this.dialog = alertDialogV2;
    }

    final TextView title;
    final LockPatternView pattern;
    final LauncherUI home;
    final QubeAlertDialogV2 dialog;

    public final void onPatternStart() {
        title.setText(home.context.getString(R.string.start_setting_text));
        title.setTextColor(home.context.getResources().getColor(R.color.base_tab_title_color));
    }

    public final void onPatternDetected(List list) {
        // Example: a three-cell pattern is rejected here and cleared, and firstPattern keeps
        // whatever value it had.
        if (list.size() < 4) {
            title.setText(R.string.alert_password_limit);
            title.setTextColor(-65536);
            pattern.clearPattern();
        } else {
            String pwd = LockPatternUtils.patternToString(list);
            pattern.setDisplayMode(DisplayMode.Correct);
            // A non-null firstPattern means this is the confirming entry; DialogCloseClickListener
            // resets it when the dialog is closed.
            if (home.firstPattern != null) {
                if (home.firstPattern.equals(pwd)) {
                    title.setText(R.string.done_setting_text);
                    title.setTextColor(home.context.getResources().getColor(R.color.base_tab_title_color));

                    // Only the encrypted string is stored under private_folder_password.
                    String encryptPwd = FileUtils.encrypt(pwd);
                    SettingsManager.getInstance().prefs.setString("private_folder_password", encryptPwd);
                    dialog.dismiss();

                    // The folder panel is hidden only if it exists and is showing.
                    if (home.folderPanel != null && home.folderPanel.isShowing()) {
                        home.folderPanel.hide();
                    }
                    Toast.makeText(LauncherApp.getInstance(), home.context.getString(R.string.set_password_success), Toast.LENGTH_SHORT).show();

                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_219");

                    // Auth setup follows only when no auth info string has been saved yet.
                    if (TextUtils.isEmpty(SettingsManager.getInstance().prefs.getString("private_folder_auth_info", ""))) {
                        home.showAuthSetup();
                    }
                } else {
                    // On a mismatch firstPattern is kept, so the next entry is compared against
                    // the same first pattern.
                    title.setText(R.string.input_private_password_error);

                    title.setTextColor(-65536);
                    pattern.clearPattern();
                }
            } else {
                // first entry: ask for the pattern again shortly, then compare
                home.handler.postDelayed(new PatternRepeatPrompt(this), 800);
                home.firstPattern = pwd;
            }
        }
    }
}
