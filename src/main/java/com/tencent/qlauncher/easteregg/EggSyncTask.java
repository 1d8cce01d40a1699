package com.tencent.qlauncher.easteregg;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the lists when the task is created, so the caller's later changes cannot affect the
 * sync; on the worker, null becomes empty.
 */
final class EggSyncTask implements Runnable {
    private ArrayList deleteCopy;
    private ArrayList eggCopy;
    final EasterEggManager manager;
    final List eggList;
    final List deleteList;

    EggSyncTask(EasterEggManager easterEggManager, List list, List list2) {
        manager = easterEggManager;
        eggList = list != null ? new ArrayList(list) : null;
        deleteList = list2 != null ? new ArrayList(list2) : null;
    }

    public final void run() {
        if (eggList != null) {
            eggCopy = new ArrayList(eggList);
        } else {
            eggCopy = new ArrayList(0);
        }
        if (deleteList != null) {
            deleteCopy = new ArrayList(deleteList);
        } else {
            deleteCopy = new ArrayList(0);
        }
        if (manager.isPlayEnabled()) {
            // Delete before add, so an id both deleted and re-sent ends up saved. With playing
            // disabled, the whole batch is dropped.
            manager.removeEggs(deleteCopy);
            manager.addValidEggs(eggCopy);
            manager.refreshEggs();
        }
    }
}
