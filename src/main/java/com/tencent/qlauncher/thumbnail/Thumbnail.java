/*
 * A single screen tile in the screen-management grid. It is a RelativeLayout holding a preview
 * image, a dock-bar image, a delete button and, for the home screen, a house icon added at run
 * time. Its state lives in an ExtendedItemInfo stored as the view's tag, which getThumbnailInfo
 * creates on first use: flagged marks the home screen, locked marks the highlighted current
 * screen, and rank holds the index. onFinishInflate must run before the accessors, because it
 * looks up the child views and wires the delete button to ThumbnailDeleteClickListener.
 */
package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.launcher.R;
import com.tencent.qube.memory.RecyclableDrawable;
import com.tencent.qlauncher.model.ExtendedItemInfo;

/**
 * 屏幕管理Thumbnail View
 *
 */
public class Thumbnail extends RelativeLayout {
    private ImageView preview, houseView, delete, dockbar;

    public Thumbnail(Context context) {
        this(context, null);
    }

    public Thumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Climbs three levels of parents and casts the third to ThumbnailManageView; returns null if
     * the parent or the grandparent is missing.
     */
    public final ThumbnailManageView getManageView() {
        View parent = (View) getParent();
        if (parent != null) {
            parent = (View) parent.getParent();
            if (parent != null) {
                return (ThumbnailManageView) parent.getParent();
            }
        }
        return null;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.preview = (ImageView) findViewById(R.id.preview);
        this.dockbar = (ImageView) findViewById(R.id.dockbar);
        this.delete = (ImageView) findViewById(R.id.delete);
        this.delete.setOnClickListener(new ThumbnailDeleteClickListener(this));
    }

    /**
     * Home and current status are read from the tag info, from the same fields that setHouse and
     * highlight write.
     */
    protected final boolean isHouse() {
        return getThumbnailInfo().flagged;
    }

    protected final boolean isCurrent() {
        return getThumbnailInfo().locked;
    }

    public final ImageView getPreview() {
        return this.preview;
    }

    public final ImageView getDockbar() {
        return this.dockbar;
    }

    public final void hideDelete() {
        delete.setVisibility(GONE);
    }
    
    public final void clearPreview() {
        // A RecyclableDrawable is recycled before being detached; any other drawable is only
        // detached.
        final Drawable drawable = this.preview.getDrawable();
        if (drawable != null) {
            if (drawable instanceof RecyclableDrawable) {
                ((RecyclableDrawable)drawable).recycle();
            }
        }
        this.preview.setImageDrawable(null);
    }
    
    public final void clearDockbar() {
        this.dockbar.setImageDrawable(null);
    }
    
    /**
     * 是否将此屏幕设置为Home屏幕
     * 
     * @param home 是否设置
     */
    public final void setHouse(final boolean home) {
        final ExtendedItemInfo info = getThumbnailInfo();
        // The house icon is added only on a false-to-true change, so repeated calls don't stack
        // icons. Passing false takes it away again.
        if (home && !info.flagged) {
            this.houseView = new ImageView(getContext(), null);
            this.houseView.setImageDrawable(getResources().getDrawable(R.drawable.launcher_screen_manage_house_normal));
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(houseView, params);
        } else if (!home && this.houseView != null) {
            removeView(this.houseView);
            this.houseView = null;
        }
        // The flag is written last because the add branch above tests its previous value.
        info.flagged = home;
    }

    public final void highlight(final boolean hlight) {
        // The current screen gets the current-screen background without padding; false takes the
        // background away again.
        this.setBackgroundResource(hlight ? com.tencent.launcher.R.drawable.launcher_screen_manage_thumbnail_bg_current : 0);
        if (hlight) {
            this.setPadding(0, 0, 0, 0);
        }
        // locked serves as the current-screen marker that isCurrent reads.
        getThumbnailInfo().locked = hlight;
    }

    public final void setIndex(final int index) {
        // rank is kept in the tag info; ThumbnailAddClickListener also sets it from the tile's
        // index in the manage view.
        getThumbnailInfo().rank = index;
    }

    public final ExtendedItemInfo getThumbnailInfo() {
        final ExtendedItemInfo info;
        // The info is created only when no tag exists; setting the tag each time means later calls
        // return the same object, so changes to its fields persist.
        if (getTag() == null) {
            info = new ExtendedItemInfo();
        } else {
            info = (ExtendedItemInfo) getTag();
        }
        setTag(info);
        return info;
    }
}
