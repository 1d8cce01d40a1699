/*
 * Appends every received string, in order, to the list given at construction, then passes the
 * owner object to RootShell.access$2100 once per batch.
 */
package com.tencent.root;

import java.util.List;

final class ListResultCallback implements ResultCallback {
    final List collected;
    final Object owner;

    ListResultCallback(List collected, Object owner) {
        this.collected = collected;
        this.owner = owner;
    }

    @Override
    public final void onStringsReceived(boolean z, String... strings) {
        for (String str : strings) {
            collected.add(str);
        }
        RootShell.access$2100(owner);
    }
}
