package com.tencent.yiya.view;

import TIRI.BaikeRsp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.yiya.IdRes;

/**
 * The encyclopedia card's content: the entry's picture (the placeholder until it has loaded, none
 * when there is no picture to load) over the link to its page; the handler opens the page on a tap.
 */
public class YiyaBaikeView extends LinearLayout {
    private BaikeRsp baikeRsp;
    private ImageView imageView;

    public YiyaBaikeView(Context context) {
        super(context);
    }

    public YiyaBaikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(IdRes.baike_image);
    }

    public final void bind(BaikeRsp rsp, Bitmap bitmap) {
        baikeRsp = rsp;
        setBitmap(bitmap, 0);
    }

    public final BaikeRsp getBaikeRsp() {
        return baikeRsp;
    }

    /**
     * Shows the picture; state 0 is the one bound with the entry (the placeholder or none), 1 the
     * downloaded picture.
     */
    public final void setBitmap(Bitmap bitmap, int state) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        imageView.setTag(IdRes.baike_image, state);
    }
}
