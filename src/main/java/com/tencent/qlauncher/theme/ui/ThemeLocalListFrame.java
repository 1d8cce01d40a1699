/*
 * Lays out the local theme grid and its state views. init has to run once after inflation: it
 * works out the cell sizes from the screen width and wires the adapter, gesture detector and retry
 * listener. setData and refresh push new items or reloaded thumbnails through the adapter, while
 * setLoadState chooses whether the progress bar, grid or message shows. The static helpers give
 * the per-cell pieces: padding by column and image parameters for a thumbnail, while
 * loadPlaceholder makes the grey placeholder tile.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BeautifyCompleteCallback;
import com.tencent.qlauncher.beautify.util.SpannableUtil;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.util2.ScreenUtil;

import java.util.List;

/**
 * The themes on this device, three to a row; states: 0 loading, 1 none (with a link that reads
 * them again), 2 no storage card, 3 the list (none to show counts as 1).
 */
public class ThemeLocalListFrame extends RelativeLayout {
    float density;
    int baseSize;
    int thumbnailHeight;
    int topPadding;
    private int thumbnailWidth;
    private int gap;
    BeautifyCompleteCallback completeCallback;
    EmptyStateListener emptyStateListener;
    GestureDetector gestureDetector;
    private GridView gridView;
    private TextView stateView;
    private ProgressBar progressBar;
    private ThemeLocalListAdapter adapter;

    /** Told when the user asks to read the themes again. */
    interface EmptyStateListener {
        void onRetry();
    }

    public ThemeLocalListFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setData, refresh or setLoadState, which all use the views and adapter set
     * here.
     */
    public final void init() {
        density = getResources().getDisplayMetrics().density;
        gap = getResources().getDimensionPixelSize(R.dimen.theme_thumbnail_image_gap);
        baseSize = gap;
        // Three columns share the width with four gaps: a 1080-px screen and a 12-px gap give
        // (1080 - 48) / 3 = 344 px.
        thumbnailWidth = (ScreenUtil.getInstance(getContext()).getScreenWidth() - gap * 4) / 3;
        // The height keeps a 200:355 ratio in integer math: 344 * 355 / 200 = 610.
        thumbnailHeight = thumbnailWidth * 355 / 200;
        topPadding = 0;
        gridView = (GridView) findViewById(R.id.theme_local_view);
        stateView = (TextView) findViewById(R.id.local_state_textview);
        progressBar = (ProgressBar) findViewById(R.id.local_loading_view);
        adapter = new ThemeLocalListAdapter(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gestureDetector = new GestureDetector(getContext(), new LocalListGestureListener(this, adapter));
        gridView.setOnTouchListener(new ThemeLocalTouchListener(this));
        // A retry only reloads the thumbnails through refresh.
        emptyStateListener = new EmptyStateListener() {
            public void onRetry() {
                refresh();
            }
        };
    }

    public final void setData(List themes) {
        adapter.setItems(themes);
        adapter.notifyDataSetChanged();
    }

    public final void refresh() {
        adapter.reloadThumbnailCache();
        adapter.notifyDataSetChanged();
    }

    public final void showState(int state) {
        setLoadState(state);
    }

    public final void setLoadState(int state) {
        // Asking for the list when there are no items shows the empty state instead of a blank
        // grid.
        if (state == 3 && adapter.getCount() == 0) {
            state = 1;
        }
        // States 0 to 3 each show exactly one of progress, grid and message; any other value hides
        // all three.
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        gridView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        stateView.setVisibility(state == 1 || state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            String text = getResources().getString(R.string.theme_download_no_local_data);
            // Only the last two characters of the string become the clickable link, drawn in the
            // colour value given.
            stateView.setText(SpannableUtil.createClickableSpan(text, 4491978, text.length() - 2, text.length(), new ThemeLocalClickableSpan(this)));
            // The span only receives taps once LinkMovementMethod is set.
            stateView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (state == 2) {
            stateView.setText(R.string.theme_no_sdcard);
        }
    }

    /** The grey tile a thumbnail shows until its picture is in. */
    final Bitmap loadPlaceholder() {
        // Before init, or on a screen too narrow, the sizes are not positive and createBitmap
        // would reject them, so no bitmap is made.
        if (thumbnailWidth <= 0 || thumbnailHeight <= 0) {
            return null;
        }
        // RGB_565, the same config createImageParams asks for thumbnails.
        Bitmap bitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawColor(Color.LTGRAY);
        return bitmap;
    }

    /** The cell's gaps: the outer columns keep a gap to the screen's edges. */
    static void bindThumbnailState(ThemeLocalListFrame frame, int position, View cell) {
        // Column 0 gets a full gap on the left and column 2 a full gap on the right, while the
        // inner sides get half; with a 12-px gap a row reads 12,6 | 6,6 | 6,12, so neighbouring
        // cells add up to one gap.
        int column = position % 3;
        cell.setPadding(column == 0 ? frame.gap : frame.gap / 2, frame.gap, column == 2 ? frame.gap : frame.gap / 2, 0);
    }

    /** Where the theme's thumbnail is: in the theme's package ("APK_ASSETS:") or online ("URL:"). */
    static ImageParams createImageParams(ThemeLocalListFrame frame, ThemeInfo2 theme) {
        ImageParams params = new ImageParams();
        params.width = frame.thumbnailWidth;
        params.height = frame.thumbnailHeight;
        params.config = Bitmap.Config.RGB_565;
        String path = theme.thumbnailPath;
        // APK_ASSETS: paths are read from the theme package named by packageName, with source type
        // 5 and the prefix removed.
        if (!TextUtils.isEmpty(path) && path.startsWith("APK_ASSETS:")) {
            params.sourceType = 5;
            params.packageName = theme.packageName;
            params.url = path.substring("APK_ASSETS:".length());
        } else if (!TextUtils.isEmpty(path) && path.startsWith("URL:")) {
            // URL: paths use source type 0, with the prefix removed.
            params.sourceType = 0;
            params.url = path.substring("URL:".length());
        } else {
            // Any other path, including null, is passed on unchanged and sourceType stays as
            // constructed.
            params.url = path;
        }
        return params;
    }
}
