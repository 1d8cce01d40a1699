/*
 * Lists the download manager's tasks for one page as plain text rows. reload fetches the
 * unfinished or the finished task list from QRomDownloadManager, depending on page, and notifies
 * the list view. The constructor calls it once, and later changes show only after reload is called
 * again, since the adapter keeps the list it last fetched.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

/**
 * The tasks of one page of the download manager: the unfinished ones (PAGE_DOWNLOADING, with
 * their progress) or the finished ones (PAGE_DOWNLOADED), as the download manager has them now.
 */
final class DownloadTaskAdapter extends BaseAdapter {
    private final Context context;
    private final int page;
    private List tasks = new ArrayList();

    DownloadTaskAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
        reload();
    }

    void reload() {
        QRomDownloadManager manager = QRomDownloadManager.getInstance(LauncherApp.getInstance());
        // Any page value other than PAGE_DOWNLOADING gets the completed tasks.
        tasks = page == QubeDownloadManagerActivity.PAGE_DOWNLOADING ? manager.getNotCompletedTaskDataList()
                : manager.getCompletedTaskDataList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return (DownloadTask) tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the tasks' own ids, not their positions.
        return getItem(position).getTaskId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding and text are set on every
        // call, so a reused row never keeps another task's content.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 24, 24, 24);
        DownloadTask task = getItem(position);
        view.setText(page == QubeDownloadManagerActivity.PAGE_DOWNLOADING
                ? task.getTitle() + "  " + (int) task.getProgress() + "%" : task.getTitle());
        return view;
    }
}
