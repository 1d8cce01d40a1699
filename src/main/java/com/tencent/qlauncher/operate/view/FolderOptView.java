package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.operate.model.OperateItem;

/**
 * One operate message in the grid of an operate folder's opt panel: its icon over its title, with
 * a dot beside the title while a flagged message is not yet clicked. The icon is loaded off the
 * main thread; tapping it clicks the message and then tells the action listener.
 */
public class FolderOptView extends LinearLayout {

    final Object loadLock = new Object();
    /** Address of the bound message's icon; the opt icon is loaded under it. */
    String folderKey;
    final FolderOptIconCallback loadCallback = new FolderOptIconCallback(this);
    ImageView iconView;
    private TextView titleView;
    /** The grid this view is shown in, while it is attached. */
    OptGridView scrollView;
    OptActionListener actionListener;
    private OperateItem item;

    public FolderOptView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int space = getResources().getDimensionPixelSize(R.dimen.folder_opt_item_v_space);
        setPadding(0, space, 0, space);

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.launcher_theme_ic_app_default);
        iconView.setOnClickListener(new FolderOptClickListener(this));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static FolderOptView create(Context context) {
        return new FolderOptView(context);
    }

    public final void bind(OperateItem item) {
        this.item = item;
        synchronized (loadLock) {
            folderKey = item.getIconUrl();
        }
        refreshContent();
        new FolderOptLoadTask(this).executeOnThreadPool(new Void[0]);
    }

    public final void setActionListener(OptActionListener listener) {
        this.actionListener = listener;
    }

    /** Shows the default icon until the bound message's icon is loaded. */
    final void prepareLoad() {
        post(new Runnable() {
            @Override
            public void run() {
                iconView.setImageResource(R.drawable.launcher_theme_ic_app_default);
            }
        });
    }

    final void refreshContent() {
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        boolean dot = item.getIsShowFlag() == OperateItem.SHOW_FLAG_RED_DOT && !item.isClicked();
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, dot ? R.drawable.opt_refresh_circle_point : 0, 0);
    }

    /** The icon's tap is this view's click; the dot goes once the message counts as clicked. */
    final void onOptClick() {
        performClick();
        post(new FolderOptRefreshTask(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        scrollView = parent instanceof OptGridView ? (OptGridView) parent : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollView = null;
    }
}
