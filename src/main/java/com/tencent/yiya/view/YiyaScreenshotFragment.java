/*
 * Child fragment that shows a screenshot image and its file path, and is dismissed by a tap on its
 * root view. setImagePath must be called before the view is created, because onCreateView appends
 * the path to the label and decodes the bitmap from it through BitmapCache. A tap pops the
 * fragment only when the current activity is a ReservedStateHeightActivity. onDestroy recycles the
 * decoded bitmap.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;

/**
 * 子Fragment
 * 用于显示截图及其路径
 */
public class YiyaScreenshotFragment extends YiyaBaseFragment implements View.OnClickListener {

    private String imagePath;//截图文件路径
    private TextView infoView;
    private ImageView imageView;
    private Bitmap screenshot;//由截图路径解码得到的图片

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = AppContextHolder.getInstance().getContext();

        // The layout is inflated with the application context and no parent, so the inflater and
        // container passed in are not used.
        final View root = View.inflate(context, LayoutRes.yiya_screenshot_fragment, null);
        final int ps = ScreenUtil.getInstance(context).getStatusBarHeight();
        // The top padding is replaced by the status bar height, so the content starts below the
        // status bar.
        root.setPadding(root.getPaddingLeft(), ps, root.getPaddingRight(), root.getPaddingBottom());
        root.setOnClickListener(this);

        infoView = (TextView) root.findViewById(IdRes.screenshot_info);
        infoView.append(context.getResources().getString(StringRes.screenshot_path_label));
        infoView.append(imagePath);
        imageView = (ImageView) root.findViewById(IdRes.screenshot_image);
        final BitmapCache cache = BitmapCache.getInstance();
        screenshot = cache.decodeBitmap(imagePath);
        imageView.setImageBitmap(screenshot);

        return root;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        // With no current activity, or one of another type, the tap does nothing.
        if (AppContextHolder.getInstance().getActivity() !=null){
            final Activity activity = AppContextHolder.getInstance().getActivity();
            if (activity != null && activity instanceof ReservedStateHeightActivity) {
                final ReservedStateHeightActivity act = (ReservedStateHeightActivity) activity;
                act.popFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenshot != null) {
            screenshot.recycle();
        }
    }
}
