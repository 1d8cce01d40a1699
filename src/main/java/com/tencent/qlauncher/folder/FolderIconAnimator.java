/*
 * Holds a launcher item view together with a theme-supplied folder icon, and runs short show and
 * hide animations over it. The two animations take turns: starting one cancels the other if it
 * exists. Each run builds a fresh ValueAnimator from 0 to 1 and hands this instance to separate
 * update and end listeners. Cell position, cell layout, scale and visibility are kept here as
 * public or package state for other code to read.
 */
package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.OvershootInterpolator;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

public final class FolderIconAnimator 
{
    public LauncherItemView itemView = null;
    public Drawable icon = null;
	public boolean visible = true;
	/**
	 * Each animator is replaced on every call, so these fields hold only the most recent run,
	 * which the opposite call cancels.
	 */
	private ValueAnimator showAnimator;
	private ValueAnimator hideAnimator;
	public float scale;
	public int cellX;
	public int cellY;
	CellLayout cellLayout;

    public FolderIconAnimator(Context context, LauncherItemView item)
    {
        itemView = item;
        
        // The icon comes from the active theme by key, with the bundled folder drawable passed as
        // the fallback resource.
        ThemeConfig theme = ThemeManager.getInstance().getConfig(context);
        icon = new BitmapDrawable(context.getResources(), theme.getBitmap("launcher_theme_icon_folder", R.drawable.launcher_theme_icon_folder, true));
    }

    public final void showAnimation()
    {
        if(hideAnimator != null)
        {
            hideAnimator.cancel();
        }
        // Show runs for 200 ms with the default interpolator. Its frames and end go to the
        // listeners, which get this object.
        showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        showAnimator.setDuration(200L);
        showAnimator.addUpdateListener(new ShowUpdateListener(this));
        showAnimator.addListener(new ShowAnimatorListener(this));
        showAnimator.start();
    }

    public final void hideAnimation()
    {
        if(showAnimator != null)
        {
            showAnimator.cancel();
        }
        // Hide uses an OvershootInterpolator, so the animated fraction passes 1 before it settles
        // back. Listeners must allow values above 1.
        hideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        hideAnimator.setInterpolator(new OvershootInterpolator());
        hideAnimator.setDuration(200L);
        hideAnimator.addUpdateListener(new HideUpdateListener(this));
        hideAnimator.addListener(new HideAnimatorListener(this));
        hideAnimator.start();
    }

    public final void setCellPosition(int x, int y)
    {
        cellX = x;
        cellY = y;
    }

    public final void setCellLayout(CellLayout cellLayout)
    {
        this.cellLayout = cellLayout;
    }

    public final float getScale()
    {
        return scale;
    }

    public final LauncherItemView getItemView()
    {
        return itemView;
    }
}
