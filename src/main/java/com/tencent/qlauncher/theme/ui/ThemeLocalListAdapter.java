/*
 * Supplies the grid of local theme thumbnails. It draws items from a list given through setItems,
 * reuses row views through a holder kept in the view tag, and hands each item with a thumbnail
 * path to a shared image loader. The loader caches on disk under the "theme" directory, and a
 * placeholder drawable fills the cell until its image arrives.
 */
package com.tencent.qlauncher.theme.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.memory.ImageCache;

import java.util.List;

final class ThemeLocalListAdapter extends BaseAdapter {
    final ThemeLocalListFrame frame;
    /**
     * One loader serves every cell; its decode size and cache directory are fixed in the
     * constructor, and the directory can be reset by reloadThumbnailCache.
     */
    private ThemeImageLoader imageLoader;
    /**
     * Null until setItems is called; getCount then reports 0 and getItemId reports -1.
     */
    private List items;
    /**
     * Passed to every bound thumbnail view before the theme is bound.
     */
    private int mode;
    /**
     * Shared by all cells as their background, so a cell without a loaded image still shows
     * something.
     */
    private Drawable placeholder;

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    public ThemeLocalListAdapter(ThemeLocalListFrame themeLocalListFrame) {
        this.frame = themeLocalListFrame;
        // Target size for decoded thumbnails: at densities above 1 the frame's base size is used
        // unchanged, otherwise it is scaled down, so baseSize 200 at density 0.75 gives 150
        // (fractions are truncated).
        int i = themeLocalListFrame.density > 1.0f ? themeLocalListFrame.baseSize : (int) (((float) themeLocalListFrame.baseSize) * themeLocalListFrame.density);
        this.imageLoader = new ThemeImageLoader(themeLocalListFrame.getContext(), ImageCache.getDiskCacheDir(themeLocalListFrame.getContext(), "theme", true), i);
        this.imageLoader.setLoadingAlpha(0.5f);
        // Uses the frame's placeholder bitmap when one loads, and falls back to a plain colour
        // drawable when it returns null.
        Bitmap loadPlaceholder = themeLocalListFrame.loadPlaceholder();
        if (loadPlaceholder != null) {
            this.placeholder = new BitmapDrawable(themeLocalListFrame.getResources(), loadPlaceholder);
        } else {
            this.placeholder = new ColorDrawable(-3355444);
        }
    }

    public final void reloadThumbnailCache() {
        // Resolves the disk cache directory again and hands it to the existing loader, so loaded
        // images then go to whatever directory the context reports now.
        this.imageLoader.setCache(ImageCache.getDiskCacheDir(this.frame.getContext(), "theme", true));
    }

    public final void setItems(List list) {
        // The list is kept by reference, not copied, so changes made by the caller show up on the
        // next getView or getCount.
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    private ThemeInfo2 getItemAt(int i) {
        // Throws for an index outside the list; only the null list is guarded.
        return this.items == null ? null : (ThemeInfo2) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return this.items == null ? -1 : ((ThemeInfo2) this.items.get(i)).id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Null only when no list has been set; the view is then still reset but left without a
        // theme or image.
        ThemeInfo2 itemAt = getItemAt(i);
        View view2;
        ThemeLocalThumbnailHolder themeLocalThumbnailHolder;
        // With no view to recycle, the row is inflated and its subviews are cached in a holder
        // kept as the row's tag, so recycled rows skip the findViewById lookups.
        if (view == null) {
            ThemeLocalThumbnailHolder themeLocalThumbnailHolder2 = new ThemeLocalThumbnailHolder(this.frame);
            view2 = LayoutInflater.from(this.frame.getContext()).inflate(R.layout.beautify_local_theme_gridview_item_view, null);
            themeLocalThumbnailHolder2.thumbnailView = (ThemeLocalThumbnailItemView) view2.findViewById(R.id.theme_thumbnail_view);
            themeLocalThumbnailHolder2.targetView = (ImageView) view2.findViewById(R.id.theme_thumbnail_target_view);
            themeLocalThumbnailHolder2.nameView = (TextView) view2.findViewById(R.id.theme_thumbnail_name);
            themeLocalThumbnailHolder2.flagView = (TextView) view2.findViewById(R.id.theme_thumbnail_flag_view);
            // Thumbnail height comes from the frame and is set only when the row is first created.
            themeLocalThumbnailHolder2.thumbnailView.getLayoutParams().height = this.frame.thumbnailHeight;
            view2.setTag(themeLocalThumbnailHolder2);
            themeLocalThumbnailHolder = themeLocalThumbnailHolder2;
        } else {
            View view3 = view;
            themeLocalThumbnailHolder = (ThemeLocalThumbnailHolder) view.getTag();
            view2 = view3;
        }
        // Every state below is set again on each bind because a recycled row still shows the
        // previous item's image, tags and flag.
        ThemeLocalListFrame.bindThumbnailState(this.frame, i, view2);
        themeLocalThumbnailHolder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        themeLocalThumbnailHolder.thumbnailView.setBackgroundDrawable(this.placeholder);
        // The thumbnail view carries the target view as its plain tag and the flag view under a
        // keyed tag, so code given only the thumbnail view can reach both.
        themeLocalThumbnailHolder.thumbnailView.setTag(themeLocalThumbnailHolder.targetView);
        themeLocalThumbnailHolder.thumbnailView.setTag(R.id.theme_thumbnail_flag_view, themeLocalThumbnailHolder.flagView);
        themeLocalThumbnailHolder.thumbnailView.setTopPadding(this.frame.topPadding);
        themeLocalThumbnailHolder.thumbnailView.invalidate();
        // The name stays hidden even though its text is set below.
        themeLocalThumbnailHolder.nameView.setVisibility(View.GONE);
        themeLocalThumbnailHolder.thumbnailView.setShowFlag(false);
        if (itemAt != null) {
            themeLocalThumbnailHolder.thumbnailView.setMode(this.mode);
            themeLocalThumbnailHolder.thumbnailView.bindTheme(itemAt);
            String str;
            if (itemAt.name != null) {
                str = itemAt.name;
                // The theme suffix string is removed wherever it occurs, so a name made of a title
                // plus the suffix shows only the title; a null name becomes empty.
                String string = this.frame.getResources().getString(R.string.beautify_theme_suffix);
                str = str.replace(string, "");
            } else {
                str = "";
            }
            themeLocalThumbnailHolder.nameView.setText(str);
            // Items without a thumbnail path start no load and keep the placeholder background.
            if (!TextUtils.isEmpty(itemAt.thumbnailPath)) {
                this.imageLoader.load((ImageParams) ThemeLocalListFrame.createImageParams(this.frame, itemAt), (ImageView) themeLocalThumbnailHolder.thumbnailView);
            }
        }
        return view2;
    }
}
