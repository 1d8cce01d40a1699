/*
 * Supplies the grid cells of both wallpaper views: each cell shows the name and a thumbnail loaded
 * through MemoryCache, framed by a highlight colour when the item is in selected. The views fill
 * it through setItems, change selected and paused directly, then call notifyDataSetChanged for a
 * redraw. Items are copied into its own list, so later changes to the caller's list show only
 * after the next setItems.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.tms.qube.memory.ImageLoadCallback;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.memory.MemoryCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cells of the wallpaper grids: a thumbnail (the online thumbnail, the local file, or the
 * built-in wallpaper's placeholder) over the wallpaper's name; selected cells are framed. While
 * paused no thumbnail is loaded; the next redraw loads them.
 */
final class WallpaperThumbnailAdapter extends BaseAdapter {
    private final Context context;
    private final List<WallpaperInfo> items = new ArrayList<WallpaperInfo>();
    /**
     * Held by identity, since WallpaperInfo overrides neither equals nor hashCode.
     */
    final Set<WallpaperInfo> selected = new HashSet<WallpaperInfo>();
    boolean paused;

    WallpaperThumbnailAdapter(Context context) {
        this.context = context;
    }

    final void setItems(List<WallpaperInfo> list) {
        items.clear();
        if (list != null) {
            // Copies while holding the list's own lock, so code that changes the list under that
            // same lock cannot do so mid-copy.
            synchronized (list) {
                items.addAll(list);
            }
        }
        // Drops selections of items no longer present, so after each setItems the selection holds
        // only listed items.
        selected.retainAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public WallpaperInfo getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.beautify_wallpaper_thumbnail_item, parent, false);
        WallpaperInfo info = items.get(position);
        ((TextView) cell.findViewById(R.id.wallpaper_thumbnail_name)).setText(info.name);
        final ImageView image = (ImageView) cell.findViewById(R.id.wallpaper_thumbnail_image);
        // Padding in pixels; the background shows through it as the frame.
        image.setPadding(4, 4, 4, 4);
        image.setBackgroundColor(selected.contains(info)
                ? context.getResources().getColor(R.color.wallpaper_thumbnail_selected) : 0xFFDDDDDD);
        final ImageParams params = new ImageParams();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_width);
        params.height = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_height);
        // Each wallpaper type loads from a different place: the thumbnail URL, the built-in
        // placeholder resource, or the file path.
        if (info.type == WallpaperInfo.TYPE_ONLINE) {
            params.url = info.thumbUrl;
            params.sourceType = 0;
        } else if (info.type == WallpaperInfo.TYPE_INTERNAL) {
            params.source = String.valueOf(R.drawable.wallpaper_default_thumbnail);
            params.sourceType = 2;
        } else {
            params.source = info.path;
            params.sourceType = 1;
        }
        // The tag records which thumbnail this cell wants now; a recycled cell gets a new tag, and
        // the callback checks it so a late bitmap for an earlier item is not shown.
        image.setTag(params.getKey());
        // Clears the previous item's picture so a recycled cell does not show it while loading or
        // paused.
        image.setImageDrawable(null);
        if (!paused) {
            MemoryCache.getInstance(context).getCache().loadBitmap(params, new ImageLoadCallback() {
                public void onImageLoaded(ImageParams p, Bitmap bitmap) {
                    if (bitmap != null && params.getKey().equals(image.getTag())) {
                        image.setImageBitmap(bitmap);
                    }
                }
            }, null);
        }
        return cell;
    }
}
