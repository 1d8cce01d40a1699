/*
 * Shows one store class as a paged list. onCreate reads the column, class, total and title from
 * the intent, puts the ThemeOnlineListFrame in its loading state, registers as tab listener and
 * asks for the first 30 themes. The frame calls onLoadNextPage for further pages, and
 * onRetryLoadData starts again from offset 0. Answers come in through onColumnTabLoad, are
 * filtered by column and class, and are posted to the frame as either a failure or a refresh.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BaseBeatifyActivity;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemePageCallback;

import java.util.List;

/**
 * The themes of one class of a column (a category cell of the store), 30 to a page: the pages
 * come from the theme server (getThemeColumnInfo) as the list is scrolled.
 */
public class ThemeListActivity extends BaseBeatifyActivity implements ThemePageCallback, PageLoadListener {
    ThemeOnlineListFrame frame;
    private int columnId;
    private int classId;
    private int classTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautify_theme_topic_list_view);
        columnId = getIntent().getIntExtra("extra_column_id", 0);
        classId = getIntent().getIntExtra("extra_class_id", 0);
        classTotal = getIntent().getIntExtra("extra_class_total", 0);
        TextView title = (TextView) findViewById(R.id.beautify_actionbar_title);
        title.setText(getIntent().getStringExtra("extra_class_name"));
        title.setOnClickListener(new ThemeListBackListener(this));
        findViewById(R.id.beautify_progress).setVisibility(View.GONE);
        frame = (ThemeOnlineListFrame) findViewById(R.id.beauty_theme_list_frame);
        frame.setCategoryId(classId);
        frame.setTotalCount(classTotal);
        frame.setPageLoadListener(this);
        frame.setupList();
        // Registered before the first request so its answer can't be missed; removed again in
        // onDestroy.
        ThemeDataManager.getInstance().addTabListener(this);
        frame.setViewState(0);
        // First page: offset 0, 30 items, page 0.
        onLoadNextPage(classId, classTotal, 0, 30, 0);
    }

    @Override
    protected void onDestroy() {
        ThemeDataManager.getInstance().removeTabListener(this);
        frame.releaseBanner();
        super.onDestroy();
    }

    public void onLoadNextPage(int classId, int total, int start, int count, int page) {
        // Only start, count, classId and columnId go into the request; total and page are not
        // sent.
        ThemeDataManager.submitThemeUpload(false, start, count, FeatureConfig.getInstance().getChannelId(), "", classId, columnId, 0L);
    }

    public void onRetryLoadData(int classId, int total) {
        // Back to the loading view, then the first page again.
        frame.setViewState(0);
        onLoadNextPage(classId, total, 0, 30, 0);
    }

    /**
     * Default-tab data is not used by this screen.
     */
    public void onDefaultTabLoad(List secondaryTabs, List loadData) {
    }

    /** A page of this list's column: the themes are added below those already shown. */
    public void onColumnTabLoad(final List themes, final List banners, int total, int column, int classId, boolean more) {
        // The shared tab listener also hears answers for other columns and classes; those are
        // dropped here.
        if (column != columnId || classId != this.classId) {
            return;
        }
        // A null theme list means the load failed, shown as failure state 1.
        if (themes == null) {
            frame.post(new Runnable() {
                public void run() {
                    frame.onLoadFailed(1);
                }
            });
            return;
        }
        frame.post(new ThemeListRefreshRunnable(this, total, banners, themes));
    }
}
