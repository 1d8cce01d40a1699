/*
 * Shows a loading dialog that cannot be cancelled by back or outside touches, and mirrors one
 * progress value in three views: the segmented bar, a message string and a whole-number percent
 * text.
 */
package com.tencent.qlauncher.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.DeviceUtils;
import com.tencent.qlauncher.utils.WindowUtils;

public class LoadingDialog extends Dialog {
    private LoadProgressBar progressBar;
    private TextView messageView;
    private TextView progressText;

    public LoadingDialog(Context context) {
        super(context, R.style.BrowserDialogTheme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window helpers act on the decor view before the content layout is inflated.
        WindowUtils.applyLayout(getWindow().getDecorView());
        DeviceUtils.applyInset(getWindow().getDecorView());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_loading);

        progressBar = (LoadProgressBar) findViewById(R.id.launcher_loading_progress);
        messageView = (TextView) findViewById(R.id.launcher_loading_message);
        progressText = (TextView) findViewById(R.id.current_progress);
    }

    /**
     * Call only after onCreate has looked up the views; a total of zero or below is ignored. The
     * percent rounds down, e.g. 3 of 8 gives 37%.
     */
    public final void updateProgress(int progress, int total, int stringId) {
        if (total > 0) {
            progressBar.setProgress(progress, total);
            messageView.setText(stringId);
            progressText.setText(((progress*100)/total)+"%");
        }
    }
}
