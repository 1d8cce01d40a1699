package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;

/**
 * Custom Download Progress Button, include a progress bar and a text view, it
 * can be show the download progress by a progress bar and show the progress
 * text, it also can showing the button status text by a text view.
 */
public class ThemeDownloadProgressButton extends RelativeLayout {

    private ProgressBar progressBar; // Progress Bar
    private TextView progressText; // Progress Status Text
    private Context context;
    private Resources resources;

    /* Constructors */

    public ThemeDownloadProgressButton(Context context) {
        super(context);
        init();
    }

    public ThemeDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeDownloadProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        context = getContext();
        resources = getResources();
        // The horizontal style is what makes setProgress draw a filling bar.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressText = new TextView(context);
        progressBar.setBackgroundResource(R.drawable.beautify_theme_btn_background_shape);
        progressBar.setProgressDrawable(resources.getDrawable(R.drawable.beautify_theme_progress_status));
        // TextView Setting Start
        progressText.setGravity(Gravity.CENTER);
        int colorResId = R.color.beautify_theme_download_button_text_color;
        // The variable now holds the resolved color value, not a resource id.
        colorResId = resources.getColor(colorResId);
        progressText.setTextColor(colorResId);
        // TextView Setting End
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        // The bar is added before the text so the text draws on top. Both fill the parent.
        addView(progressBar, params);
        addView(progressText, params);
    }

    /**
     * Updating Download Progress
     * 
     * @param progress download percentage
     */
    public final void updateDownloadProgress(int progress) {
        progressBar.setProgress(progress);
        // The text is a fixed prefix followed by the value and a percent sign, so 42 ends in
        // "42%". The value is used as given.
        progressText.setText("\u4e0b\u8f7d\u4e2d" + progress + "%");
    }

    /**
     * Show Download Button Status Text
     * 
     * @param text Status Text
     */
    public final void showStatusText(String text) {
        // Showing a status text also resets the bar to empty.
        progressBar.setProgress(0);
        progressText.setText(text);
    }

    /**
     * Keeps the bar at the given progress but replaces the percentage with the paused string.
     */
    public final void showPausedProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(resources.getString(R.string.theme_lite_downloading_pause));
    }
}
