package com.tencent.qlauncher.folder;

import android.widget.GridView;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.List;

/**
 * Builds the "add apps" list of a folder off the main thread (excluded apps dropped, the rest
 * sorted by name) and puts it into the dialog's grid (the first parameter) when done.
 */
final class AddAppListTask extends BackgroundTask {
    final Folder folder;
    final List<AppItem> apps;
    private GridView gridView;

    AddAppListTask(Folder folder, List<AppItem> apps) {
        this.folder = folder;
        this.apps = apps;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        gridView = (GridView) params[0];
        PrivateFolderAddAppAdapter.removeExcluded(apps);
        return new PrivateFolderAddAppAdapter(folder.getContext(), apps);
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (gridView != null && result != null) {
            gridView.setAdapter((PrivateFolderAddAppAdapter) result);
        }
    }
}
