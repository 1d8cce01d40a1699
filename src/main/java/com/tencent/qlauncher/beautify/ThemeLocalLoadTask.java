/*
 * Loads the sorted theme list in the background and drops file-based, non-default themes whose
 * file is gone or whose checksum no longer matches. It then hands the remaining list to the
 * fragment's list frame. A checksum mismatch deletes both the file and the theme record through
 * ThemeDataManager, while a missing file deletes only the record. The frame's load state becomes 3
 * whether or not a list arrived.
 */
package com.tencent.qlauncher.beautify;

import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.util.List;

final class ThemeLocalLoadTask extends BackgroundTask {
    final ThemeLocalFragment fragment;
    ThemeLocalLoadTask(ThemeLocalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected final Object doInBackground(Object... params) {
        return collectValidThemes((Void[]) params);
    }
    @Override
    protected final void onPostExecute(Object data) {
        showThemes((List)data);
    }

    /**
     * Removes entries from the list returned by getSortedThemes and returns that same list, so a
     * null from the manager is passed through as null.
     */
    private static List collectValidThemes(Void... params) {
        List<ThemeInfo2> list = ThemeDataManager.getInstance().getSortedThemes();
        if (list != null) {
            int i = 0;
            while (true) {
                // The size is read on each pass because removals shrink the list while it is being
                // walked.
                if(i >= list.size()) break;
                // Only file-type themes other than the default one are checked, and all other
                // entries are kept as they are.
                if (list.get(i).id != ThemeConstants.DEFAULT_THEME_ID && list.get(i).themeType == ThemeConstants.THEME_FILE) {
                    // While the SD card is not mounted, no file is examined, so nothing is
                    // removed.
                    if (NetworkStatus.isSdcardMounted()) {
                        File file = new File(list.get(i).filePath);
                        if (file.exists()) {
                            String str = FileUtils.getChecksum(file.getAbsolutePath());
                            // The stored checksum is compared with one computed from the file now;
                            // any difference deletes the file, its record and the list entry.
                            if (!list.get(i).checksum.equals(str)) {
                                file.delete();
                                ThemeDataManager.getInstance().deleteTheme(list.get(i).id);
                                list.remove(i);
                                // stay on this index, the next theme moved into it
                                i--;
                            }
                        } else {
                            ThemeDataManager.getInstance().deleteTheme(list.get(i).id);
                            list.remove(i);
                            // This is the same index step back as in the mismatch branch: removing
                            // index 2 sets i to 1, and the ++i below returns it to 2, which now
                            // holds the former index 3.
                            i--;
                        }
                    }
                }
                ++i;
            }
        }
        return list;
    }

    /**
     * Receives the background result from onPostExecute; a null list shows a no-local-data toast
     * instead of replacing the frame's data.
     */
    private void showThemes(List<ThemeInfo2> data) {
        if (data != null) {
            fragment.listFrame.setData(data);
            fragment.listFrame.setLoadState(3);
        } else {
            Toast.makeText(LauncherApp.getInstance(),
                    R.string.theme_download_no_local_data, Toast.LENGTH_SHORT).show();
            fragment.listFrame.setLoadState(3);
        }
    }
}
