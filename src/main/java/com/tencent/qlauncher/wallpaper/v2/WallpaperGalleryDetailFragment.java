/*
 * Shows the wallpaper passed to setWallpaper, which must be set before the view is made, through
 * the gallery's shared picture loader.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;

/**
 * The gallery's wallpaper alone, the whole picture on the whole screen; a tap goes back to the
 * gallery.
 */
public class WallpaperGalleryDetailFragment extends Fragment implements View.OnClickListener {
    private WallpaperInfo wallpaper;

    public final void setWallpaper(WallpaperInfo wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the whole picture visible on the black background, where the gallery
        // crops it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(this);
        WallpaperGalleryFragment.loadPicture(image, wallpaper);
        return image;
    }

    public void onClick(View v) {
        // A tap goes through the activity's back handling; a fragment that is no longer attached
        // ignores it.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
