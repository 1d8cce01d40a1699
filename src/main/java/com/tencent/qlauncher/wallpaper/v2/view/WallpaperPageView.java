/*
 * Shows the wallpapers on the device in a 3-column grid with a delete bar beneath it. A tap either
 * toggles selection while in select mode, goes to the item listener, or applies the wallpaper
 * through WallpaperManager2. In local mode a long press enters select mode with the pressed item
 * picked. The delete bar shows only in select mode, and its button is reached from outside through
 * getDeleteBar and the wallpaper_delete_wallpaper id. The selection itself lives in the adapter's
 * selected set.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers on the device in a 3-column grid. A tap sets the wallpaper (or goes to the item
 * listener when one is set); in local mode a long press starts selecting: taps then pick
 * wallpapers and the delete bar under the grid shows.
 */
public class WallpaperPageView extends LinearLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /** Told of a tapped wallpaper instead of setting it. */
    public interface OnItemListener {
        void onItemClick(WallpaperInfo info);
    }

    private final GridView grid;
    private final LinearLayout deleteBar;
    private final WallpaperThumbnailAdapter adapter;
    private OnItemListener itemListener;
    private boolean localMode;
    private boolean selectMode;
    /**
     * True once setData got a list, even an empty one; needLoadData reports its opposite.
     */
    private boolean hasData;

    public WallpaperPageView(Context context) {
        this(context, null);
    }

    public WallpaperPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(3);
        adapter = new WallpaperThumbnailAdapter(context);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        // Zero height with weight 1 lets the grid take all the room the delete bar leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        deleteBar = new LinearLayout(context);
        deleteBar.setGravity(Gravity.CENTER);
        deleteBar.setBackgroundColor(0xFFFFFFFF);
        deleteBar.setVisibility(View.GONE);
        TextView delete = new TextView(context);
        delete.setId(R.id.wallpaper_delete_wallpaper);
        delete.setText(R.string.wallpaper_delete);
        delete.setTextSize(16);
        delete.setTextColor(getResources().getColor(R.color.setting_btn_hightlight_text_color));
        // Padding here is in pixels, not dp.
        delete.setPadding(0, 24, 0, 24);
        deleteBar.addView(delete, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(deleteBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setOnItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    public final void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public final View getDeleteBar() {
        return deleteBar;
    }

    /**
     * Walks the grid rather than the set, so the result follows the shown order; items are matched
     * by identity, as WallpaperInfo defines no equals.
     */
    public final List<WallpaperInfo> getSelectedWallpapers() {
        List<WallpaperInfo> result = new ArrayList<WallpaperInfo>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.selected.contains(adapter.getItem(i))) {
                result.add(adapter.getItem(i));
            }
        }
        return result;
    }

    public final boolean isSelectMode() {
        return selectMode;
    }

    /** Leaving select mode drops the selection and hides the delete bar. */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            // Selection is dropped only on leaving; entering keeps whatever setData preselected.
            adapter.selected.clear();
        }
        deleteBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public final boolean needLoadData() {
        return !hasData;
    }

    /** Shows the wallpapers; selected (an index, -1 for none) starts selected. */
    public final void setData(List datas, int selected) {
        // An index outside the list, such as -1, selects nothing; a selection from before the call
        // survives only for items passed again as the same objects.
        hasData = datas != null;
        adapter.setItems(datas);
        if (selected >= 0 && selected < adapter.getCount()) {
            adapter.selected.add(adapter.getItem(selected));
            adapter.notifyDataSetChanged();
        }
        // Select mode ends once one wallpaper or none is left, e.g. after deleting down to a
        // single item.
        if (selectMode && adapter.getCount() <= 1) {
            setSelectMode(false);
        }
    }

    public final void setPaused(boolean paused) {
        adapter.paused = paused;
        if (!paused) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperInfo info = adapter.getItem(position);
        if (selectMode) {
            // remove returns false when the item was not selected, so a tap picks an unpicked item
            // and drops a picked one.
            if (!adapter.selected.remove(info)) {
                adapter.selected.add(info);
            }
            adapter.notifyDataSetChanged();
        } else if (itemListener != null) {
            itemListener.onItemClick(info);
        } else {
            WallpaperManager2.getInstance().applyWallpaper(info);
        }
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, both outside local mode and while
        // already selecting.
        if (!localMode || selectMode) {
            return false;
        }
        setSelectMode(true);
        // setSelectMode already redrew the grid; this second redraw frames the pressed item.
        adapter.selected.add(adapter.getItem(position));
        adapter.notifyDataSetChanged();
        return true;
    }
}
