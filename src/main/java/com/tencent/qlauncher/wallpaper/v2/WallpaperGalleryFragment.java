/*
 * Holds one wallpaper and an optional list fragment, both given through setters before the view is
 * made. The apply button hands the wallpaper to WallpaperManager2 and leaves at once by popping
 * the back stack, so the outcome reaches the user later, as a toast or a data notice. A click on
 * the picture pushes the detail fragment. loadPicture is shared with that fragment and loads
 * through the memory cache at display size.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.tms.qube.memory.ImageLoadCallback;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.memory.MemoryCache;

/**
 * The wallpaper screen's gallery: one wallpaper's picture large, with a button that sets it (an
 * online one is downloaded first, see WallpaperManager2) and takes the screen back to the list.
 * A tap on the picture shows it alone (WallpaperGalleryDetailFragment).
 */
public class WallpaperGalleryFragment extends Fragment implements View.OnClickListener {
    private WallpaperInfo wallpaper;
    /**
     * May stay null; applying then leaves the list fragment's gallery flag untouched.
     */
    private WallPaperListFragment listFragment;

    public final void setWallpaper(WallpaperInfo wallpaper) {
        this.wallpaper = wallpaper;
    }

    public final void setListFragment(WallPaperListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        // Clickable, so taps that no child handles stop here instead of reaching views underneath.
        root.setClickable(true);
        ImageView image = new ImageView(context);
        image.setId(R.id.wallpaper_gallery_image);
        // CENTER_CROP fills the screen and cuts off whatever overflows, whereas the detail view
        // shows the whole picture.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(this);
        root.addView(image);
        loadPicture(image, wallpaper);
        TextView apply = new TextView(context);
        apply.setId(R.id.wallpaper_gallery_apply);
        apply.setText(R.string.wallpaper_gallery_apply);
        apply.setTextSize(16);
        apply.setTextColor(Color.WHITE);
        apply.setGravity(Gravity.CENTER);
        apply.setPadding(0, 24, 0, 24);
        // Half-transparent black, so the picture shows through behind the button.
        apply.setBackgroundColor(0x80000000);
        apply.setOnClickListener(this);
        root.addView(apply, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    public void onClick(View v) {
        // Nothing happens without a wallpaper or outside a WallpaperActivity, which the detail
        // branch needs for addFragment.
        if (wallpaper == null || !(getActivity() instanceof WallpaperActivity)) {
            return;
        }
        if (v.getId() == R.id.wallpaper_gallery_apply) {
            // An online wallpaper has to be downloaded first, and the download sets it itself; a
            // local or built-in one is set straight away.
            if (wallpaper.type == WallpaperInfo.TYPE_ONLINE) {
                WallpaperManager2.getInstance().downloadOnlineWallpaper(wallpaper);
            } else {
                WallpaperManager2.getInstance().applyWallpaper(wallpaper);
            }
            if (listFragment != null) {
                listFragment.setGalleryShown(false);
            }
            // The screen closes before the background work ends, so the result reaches the user
            // later.
            getFragmentManager().popBackStack();
        } else {
            // Only the picture and the apply button have this listener, so any other click comes
            // from the picture.
            WallpaperGalleryDetailFragment detail = new WallpaperGalleryDetailFragment();
            detail.setWallpaper(wallpaper);
            ((WallpaperActivity) getActivity()).addFragment(detail, 0, 0, 0, 0);
        }
    }

    /** Loads the wallpaper's picture into the view: an online one's from the server, else its file. */
    static void loadPicture(final ImageView image, WallpaperInfo info) {
        if (info == null) {
            return;
        }
        final ImageParams params = new ImageParams();
        // The request asks for the display's full size in pixels, so both fragments get a picture
        // sized for the screen.
        params.width = image.getResources().getDisplayMetrics().widthPixels;
        params.height = image.getResources().getDisplayMetrics().heightPixels;
        // sourceType picks where the cache reads from. An online wallpaper is read by its url, the
        // built-in one by its thumbnail resource id written as a string, and any other by its file
        // path.
        if (info.type == WallpaperInfo.TYPE_ONLINE) {
            params.url = info.url;
            params.sourceType = 0;
        } else if (info.type == WallpaperInfo.TYPE_INTERNAL) {
            params.source = String.valueOf(R.drawable.wallpaper_default_thumbnail);
            params.sourceType = 2;
        } else {
            params.source = info.path;
            params.sourceType = 1;
        }
        // The key tag lets the callback drop a late bitmap when the same view has since been asked
        // to load a different picture.
        image.setTag(params.getKey());
        MemoryCache.getInstance(image.getContext()).getCache().loadBitmap(params, new ImageLoadCallback() {
            public void onImageLoaded(ImageParams p, Bitmap bitmap) {
                if (bitmap != null && params.getKey().equals(image.getTag())) {
                    image.setImageBitmap(bitmap);
                }
            }
        }, null);
    }
}
