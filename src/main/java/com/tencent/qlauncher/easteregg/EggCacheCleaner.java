/*
 * Deletes every plain file in the egg download directory on the manager's worker thread, leaving
 * subdirectories and database records in place. refreshEggs then re-downloads each stored egg's
 * missing file.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.tms.qube.util.FileUtils;

import java.io.File;

final class EggCacheCleaner implements Runnable {
    final EasterEggManager manager;

    public EggCacheCleaner(EasterEggManager easterEggManager) {
        this.manager = easterEggManager;
    }

    @Override
    public final void run() {
        String eggDirPath = com.tencent.qlauncher.easteregg.EasterEggManager.getEggDir();
        // An empty path, or a path that is missing or not a directory, makes the task do nothing.
        if (!FileUtils.isEmpty(eggDirPath)) {
            File eggDir = new File(eggDirPath);
            if ((eggDir.exists()) && (eggDir.isDirectory())) {
                String[] subFiles = eggDir.list();
                if (subFiles != null) {
                    for (String subFile : subFiles) {
                        File f = new File(eggDirPath + File.separator + subFile);
                        if ((f.exists()) && (f.isFile()))
                            f.delete();
                    }
                }
            }
        }
    }
}
