/*
 * Download manager screen with two swipeable pages, downloading and downloaded, each a ListView
 * backed by a DownloadTaskAdapter. While started it listens to DownloadTaskManager under the fixed
 * id -100 and reloads both lists on every task state change. Tab clicks and swipes switch pages
 * and recolour the tabs; a long press or the delete-all button opens a confirmation dialog whose
 * OK button is a DownloadDialogClickListener. It also handles Messages that format a byte count
 * into a TextView.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.tms.util.DownloadTaskManager;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.StringRes;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.log.QRomLog;

public class QubeDownloadManagerActivity extends BaseSettingActivity
        implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ViewPagerListener, DownloadTaskListener {

    public static final String TAG = "QubeDownloadManagerActivity";

    /**
     * Page indexes shared by the pager, the adapters and the KEY_EXPAND_INDEX extra.
     */
    public static final int PAGE_DOWNLOADING = 0;
    public static final int PAGE_DOWNLOADED = 1;

    private int selectedColor;
    private int unselectedColor;
    /**
     * Last confirmation dialog shown; dismissDialog clears it when the page changes.
     */
    private QubeAlertDialogV2 dialog;
    private ViewPager viewPager;
    private ListView downloadingList;
    private ListView downloadedList;
    private TextView downloadingTab;
    private TextView downloadedTab;
    private DownloadPageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onCreate");
        setContentView(wrapContentView(getLayoutInflater().inflate(R.layout.download_manager, null)));
        viewPager = (ViewPager) findViewById(R.id.download_pager);
        downloadingList = (ListView) findViewById(R.id.downloading_list);
        downloadedList = (ListView) findViewById(R.id.downloaded_list);
        downloadingTab = (TextView) findViewById(R.id.downloading_tab);
        downloadedTab = (TextView) findViewById(R.id.downloaded_tab);
        pageIndicator = (DownloadPageIndicator) findViewById(R.id.download_page_indicator);
        // Each adapter is told which page it serves; refreshTaskItem later casts the list adapters
        // back to DownloadTaskAdapter.
        downloadingList.setAdapter(new DownloadTaskAdapter(this, PAGE_DOWNLOADING));
        downloadedList.setAdapter(new DownloadTaskAdapter(this, PAGE_DOWNLOADED));
        findViewById(R.id.download_delete_all).setOnClickListener(this);
        selectedColor = getResources().getColor(ColorRes.tabSelected);
        unselectedColor = getResources().getColor(ColorRes.tabNormal);
        downloadingTab.setOnClickListener(this);
        downloadedTab.setOnClickListener(this);

        downloadingList.setOnItemClickListener(this);
        downloadingList.setOnItemLongClickListener(this);
        downloadedList.setOnItemClickListener(this);
        downloadedList.setOnItemLongClickListener(this);
        viewPager.setPageListener(this);
        pageIndicator.setViewPager(viewPager);
        // Called last because it needs viewPager, which is set above.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onNewIntent");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        QRomLog.d(TAG, "QubeDownloadManagerActivity : handleIntent");
        if (intent != null) {
            try {
                // An expand index of 0 or more opens that page directly; otherwise a positive
                // KEY_TASK_ID whose task has status 3 opens the downloaded page, and in every
                // other case the pager stays where it is.
                int expandIndex = intent.getIntExtra("KEY_EXPAND_INDEX", -1);
                if (expandIndex >= PAGE_DOWNLOADING) {
                    viewPager.setCurrentPage(expandIndex, false);
                } else {
                    int taskID = intent.getIntExtra("KEY_TASK_ID", 0);
                    if (taskID > 0) {
                        DownloadTask task = DownloadTaskManager.getInstance().getTask(taskID);
                        if (task != null && task.getStatus() == 3) {
                            viewPager.setCurrentPage(PAGE_DOWNLOADED, false);
                        }
                    }
                }
            } catch (Exception e) {
                // Bad extras or lookup failures are only logged, so the screen still opens.
                QRomLog.e(TAG, "error occurs when handleIntent: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onStart");
        QubeAlertDialogV2.attach(this);
        // Added here and removed in onStop under the same id -100, so state changes only arrive
        // between onStart and onStop.
        DownloadTaskManager.getInstance().addTaskListener(-100, this);
    }

    @Override
    protected void onStop() {
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onStop");
        DownloadTaskManager.getInstance().removeTaskListener(-100);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> view, View clickView, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> view, View clickView, int position, long id) {
        // The row id is used as the task id; an id of 0 or less would take the delete-all path
        // instead.
        showDeleteConfirmDialog((int) id);
        return true;
    }

    private void dismissDialog() {

        // isAdded keeps a detached dialog from being dismissed; in that case the field is left as
        // it is.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == downloadingTab || view == downloadedTab) {
            viewPager.setCurrentPage(view == downloadingTab ? PAGE_DOWNLOADING : PAGE_DOWNLOADED, true);
        } else {
            // Besides the two tabs, only the delete-all view has this listener, and 0 selects the
            // delete-all path.
            showDeleteConfirmDialog(0);
        }
    }

    @Override
    public void onTaskStateChanged(DownloadTask task) {
        if (task != null) {
            refreshTaskItem(task);
        }
    }

    /**
     * Both adapters are reloaded whatever task changed, so the task is redrawn in whichever list
     * now shows it.
     */
    private void refreshTaskItem(DownloadTask changedTask) {
        ((DownloadTaskAdapter) downloadingList.getAdapter()).reload();
        ((DownloadTaskAdapter) downloadedList.getAdapter()).reload();
    }

    @Override
    public void onPageScrolled(ViewPager view, int position) {
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
    }

    @Override
    public void onPageSelected(ViewPager view, int position, int next) {
        // next is the page being switched to; any open confirmation dialog is closed on each page
        // change.
        if (next == PAGE_DOWNLOADING) {
            downloadingTab.setTextColor(selectedColor);
            downloadedTab.setTextColor(unselectedColor);
        } else {
            downloadingTab.setTextColor(unselectedColor);
            downloadedTab.setTextColor(selectedColor);
        }
        dismissDialog();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message what 0 carries the target TextView in obj and a byte count under "size"; other
        // codes are consumed and ignored.
        switch (msg.what) {
        case 0:
            TextView view = (TextView) msg.obj;
            Bundle bundle = msg.getData();
            long receivedBytes = bundle.getLong("size");
            // Example: 1536 bytes gives kbytes 1, mbytes under 1, shown as 1.5K; 3000000 bytes
            // gives kbytes 2929, mbytes about 2.860, shown as 2.86M.
            float kbytes = receivedBytes / 1024;
            if (kbytes < 1) {
                view.setText(receivedBytes + "B");
            } else {
                float mbytes = kbytes / 1024;
                if (mbytes < 1) {
                    view.setText((Math.round(receivedBytes / 1024f * 100) / 100f) + "K");


                } else {
                    view.setText((Math.round(mbytes * 100) / 100f) + "M");

                }
            }
            break;
        default:
            break;
        }
        return true;
    }

    public void showDeleteConfirmDialog(int taskId) {
        // Kept in the field so a page change can dismiss it; the cancel button gets a null
        // listener.
        dialog = QubeAlertDialogV2.create(this, 141, true);
        dialog.setTitleText(StringRes.deleteTitle);
        dialog.setMessageText(StringRes.deleteMessage);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setCheckBoxText(StringRes.deleteCheckText);
        dialog.setButtonListeners(new DownloadDialogClickListener(this, dialog, taskId),
                new View.OnClickListener[]{null});
        dialog.showDialog();
    }
}
