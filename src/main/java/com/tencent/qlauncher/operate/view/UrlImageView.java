/*
 * Shows a picture loaded from a URL through the shared ImageLoader, requested as an RGB_565 bitmap
 * at a chosen size. setImageUrl skips empty URLs and the URL already recorded, so repeated calls
 * with the same URL start no new load. setImageResource clears the recorded URL so that same URL
 * can be loaded again later. The size from setRequestSize is copied into each request when it is
 * built, so it must be set before setImageUrl to take effect.
 */
package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qlauncher.operate.util.ImageLoader;
import com.tencent.qube.memory.ImageRequest;

public class UrlImageView extends ImageView {

    private String imageUrl;

    /**
     * Both stay 0 until setRequestSize is called and are passed unchanged into every request.
     */
    private int requestWidth = 0;
    private int requestHeight = 0;

    private ImageLoader imageLoader;

    public UrlImageView(Context context) {
        super(context);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setRequestSize(int width, int height) {
        this.requestWidth = width;
        this.requestHeight = height;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.imageUrl = null;
    }

    public final void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(this.imageUrl)) {
            this.imageUrl = imageUrl;

            // The loader is fetched on the first load that passes the URL check and kept
            // afterwards.
            if (this.imageLoader == null) {
                this.imageLoader = ImageLoader.getInstance(getContext());
            }

            // The view itself is passed to the loader as the target of the request.
            this.imageLoader.loadImage(buildRequest(this.imageUrl), this);
        }
    }

    private ImageRequest buildRequest(String url) {
        ImageRequest request = new ImageRequest();
        request.config = Bitmap.Config.RGB_565;
        request.width = requestWidth;
        request.height = requestHeight;
        // asset urls are loaded by their path inside the assets folder
        if (url.startsWith("file:///android_asset/")) {
            request.url = url.replace("file:///android_asset/", "");
            request.sourceType = 3;
        } else {
            request.sourceType = 0;
            request.url = url;
        }

        return request;
    }
}
