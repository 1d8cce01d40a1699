/*
 * Shows a list of image strings full screen in a ViewPager, one image per page. It opens at the
 * index passed in the intent, and a text line at the bottom tracks the current position. The
 * adapter creates each page's ImageView on demand, and load picks a source from the string's
 * prefix. After "URL:", the rest goes to the ImageCache; after "APK_ASSETS:", the rest names an
 * entry read from the zip file at local_path on a background task. A string with neither prefix,
 * or an asset one with no local path, leaves its page empty. Tapping any image finishes the
 * activity.
 */
package com.tencent.qlauncher.widget.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageLoadCallback;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A theme's preview pictures full screen, one a page, from the tapped one on (extras image_urls,
 * image_index): "URL:" ones are fetched from the server, "APK_ASSETS:" ones are read from the
 * theme's file (extra local_path). A tap goes back; the line at the bottom says which picture
 * shows.
 */
public class ImagePagerActivity extends Activity {
    private String[] images;
    private String localPath;
    private ImageCache cache;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty array, so getCount, showIndex and the index clamp below
        // never see null.
        images = getIntent().getStringArrayExtra("image_urls");
        if (images == null) {
            images = new String[0];
        }
        localPath = getIntent().getStringExtra("local_path");
        // One disk cache in a "theme" directory backs every URL load made by this activity.
        cache = new ImageCache(this, ImageCache.getDiskCacheDir(this, "theme", true));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.image_pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(0xFFFFFFFF);
        // The bottom padding is 32 raw pixels, not dp; it lifts the indicator off the screen edge.
        indicator.setPadding(0, 0, 0, 32);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return images.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Builds a fresh view each time the pager needs this position. isViewFromObject holds
            // because the returned key is the view itself, and destroyItem removes that same view.
            public Object instantiateItem(View container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setContentDescription(images[position]);
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
                ((ViewGroup) container).addView(image);
                // Loading starts only after the view is in the container, and the bitmap arrives
                // later, so the page can show empty for a while.
                load(images[position], image);
                return image;
            }

            public void destroyItem(View container, int position, Object object) {
                ((ViewGroup) container).removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index to 0..length-1: with 5 images, 7 becomes 4 and -2 becomes 0.
        // With no images, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), images.length - 1));
        pager.setCurrentItem(index);
        // The start position is set here directly rather than through the page-change listener, so
        // the line is right before any swipe.
        showIndex(index);
    }

    private void showIndex(int index) {
        // With no images the line stays empty instead of reading "1/0"; otherwise positions are
        // shown from 1, e.g. index 2 of 5 reads "3/5".
        indicator.setText(images.length == 0 ? "" : (index + 1) + "/" + images.length);
    }

    private void load(String image, final ImageView view) {
        if (image.startsWith("URL:")) {
            ImageParams params = new ImageParams();
            params.url = image.substring("URL:".length());
            cache.loadBitmap(params, new ImageLoadCallback() {
                public void onImageLoaded(ImageParams p, Bitmap bitmap) {
                    // A failed fetch hands back a null bitmap and leaves the page blank.
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }, null);
        } else if (image.startsWith("APK_ASSETS:") && localPath != null) {
            // The part after the prefix is used unchanged as the entry name inside the zip at
            // localPath.
            final String entry = image.substring("APK_ASSETS:".length());
            new BackgroundTask() {
                @Override
                protected Object doInBackground(Object... params) {
                    // Each page opens its own ZipFile, and the finally block closes it whether
                    // decoding worked or not.
                    ZipFile zip = null;
                    try {
                        zip = new ZipFile(localPath);
                        ZipEntry found = zip.getEntry(entry);
                        // A missing entry, like any exception below, returns null, which
                        // onPostExecute treats as nothing to show.
                        if (found == null) {
                            return null;
                        }
                        InputStream in = zip.getInputStream(found);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        return bitmap;
                    } catch (Exception e) {
                        return null;
                    } finally {
                        try {
                            if (zip != null) zip.close();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    // Runs on the UI thread after decoding; only a non-null bitmap is set on the
                    // captured view.
                    if (result != null) {
                        view.setImageBitmap((Bitmap) result);
                    }
                }
            }.executeOnThreadPool(new Void[0]);
        }
    }
}
