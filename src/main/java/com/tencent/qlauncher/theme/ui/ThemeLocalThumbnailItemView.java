/*
 * A thumbnail of an installed theme that answers taps and long presses by opening the theme's
 * detail screen or showing a dialog. bindTheme must run first, since both handlers return at once
 * while no theme is set. The in-use label is a TextView found in this view's own tag under
 * theme_thumbnail_flag_view, so it changes only when that tag has been stored. The field dialog
 * keeps the last dialog shown.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.widget.dialog.BaseDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogConfirmCallback;
import com.tencent.qube.memory.CacheableImageView;

/**
 * A theme on this device. A tap opens the theme (the default theme asks first whether to go
 * back to it); a long press on a theme that is not in use offers to delete it.
 */
public class ThemeLocalThumbnailItemView extends CacheableImageView implements View.OnClickListener, View.OnLongClickListener {
    BaseDialog dialog;
    private ThemeInfo2 theme;
    private int mode;
    /**
     * Last value given to setShowFlag, kept even when no flag view is tagged.
     */
    private boolean showFlag;

    public ThemeLocalThumbnailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public final void setTopPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public final void setShowFlag(boolean show) {
        this.showFlag = show;
        TextView flag = (TextView) getTag(R.id.theme_thumbnail_flag_view);
        if (flag != null) {
            flag.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the theme: its name and, for the one in use, the "in use" flag. */
    public final void bindTheme(ThemeInfo2 theme) {
        this.theme = theme;
        setContentDescription(theme.name);
        TextView flag = (TextView) getTag(R.id.theme_thumbnail_flag_view);
        if (flag != null) {
            // The label text is set on each bind, and setShowFlag then shows it only when
            // theme.used is true.
            flag.setText(R.string.theme_in_use);
        }
        setShowFlag(theme.used);
    }

    public void onClick(View v) {
        if (theme == null) {
            return;
        }
        // The default theme never opens the detail screen: when not in use it asks first, and when
        // already in use the tap does nothing.
        if (theme.id == ThemeConstants.DEFAULT_THEME_ID) {
            if (!theme.used) {
                dialog = new BaseDialog(getContext());
                dialog.setTitle(getResources().getString(R.string.theme_use_default));
                dialog.setNegativeButton(android.R.string.cancel);
                dialog.setPositiveButton(android.R.string.ok);
                // The listener gets this view, and what OK does is decided there.
                dialog.setConfirmListener(new LocalThumbnailDialogListener(this));
                dialog.show();
            }
            return;
        }
        Intent intent = new Intent(getContext(), ThemeDetailActivity.class);
        // The detail screen receives the theme's id and a type of 0.
        intent.putExtra("theme_data_id", theme.id);
        intent.putExtra("theme_data_type", 0);
        getContext().startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts start the screen
        // with the default transition.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
        }
    }

    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed when no theme is bound, the theme is in use,
        // or its type is not THEME_FILE.
        if (theme == null || theme.used || theme.themeType != ThemeConstants.THEME_FILE) {
            return false;
        }
        // The bound theme is captured so that confirming deletes the one pressed, even if the view
        // is rebound while the dialog is open.
        final ThemeInfo2 target = theme;
        final ConfirmDialog confirm = new ConfirmDialog(getContext(), target.name,
                getResources().getString(R.string.theme_delete_confirm, target.name), true);
        confirm.setButtonText(R.string.theme_delete);
        confirm.setConfirmListener(new DialogConfirmCallback() {
            public void onConfirm() {
                // Closes the dialog before uninstalling, then shows a toast with the name captured
                // at press time.
                confirm.dismiss();
                ThemeDownloadManager.getInstance().uninstall(target.id);
                Toast.makeText(getContext(), getResources().getString(R.string.theme_deleted, target.name), Toast.LENGTH_SHORT).show();
            }
        });
        dialog = confirm;
        confirm.show();
        return true;
    }
}
