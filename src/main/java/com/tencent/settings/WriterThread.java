package com.tencent.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingsProvider's background writer. It first fills the provider's memory cache from the
 * database, then writes queued rows, taking whatever has piled up as one batch. It ends when
 * interrupted; shutdown writes what is left.
 */
final class WriterThread extends Thread {
    private final SettingsProvider provider;

    WriterThread(SettingsProvider provider) {
        super("SettingsWriter");
        this.provider = provider;
    }

    @Override
    public void run() {
        this.provider.loadAllFromDb();
        while (!this.provider.shuttingDown) {
            try {
                PendingWrite first = this.provider.pendingWrites.take();
                List<PendingWrite> batch = new ArrayList<PendingWrite>();
                batch.add(first);
                this.provider.pendingWrites.drainTo(batch);
                this.provider.applyBatch(batch);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
