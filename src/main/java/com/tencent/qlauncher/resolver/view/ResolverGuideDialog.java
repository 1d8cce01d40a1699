/*
 * A full-screen overlay that paints a half-transparent black mask behind its children. It shows a
 * guide message picked by a scene type, and closes itself through the launcher UI when its OK text
 * is tapped. init caches the context, the mask paint and, if a Launcher instance exists, its
 * LauncherUI. onFinishInflate binds the content container and the OK click listener, so
 * addContentView and clicks work only after the layout is inflated. updateTitle fills the title
 * area and reports a stat action for the shown type. setGuideType chooses which stat action
 * onClick reports.
 */
package com.tencent.qlauncher.resolver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;

/**
 * 限制场景的通用提示框
 */
public class ResolverGuideDialog extends RelativeLayout implements View.OnClickListener {

    /**
     * The paint is opaque black when created, and its alpha is set again on each dispatchDraw.
     */
    protected Paint maskPaint;
    protected int layoutMode = 0;
    /**
     * This stays null if no Launcher instance existed at construction, which is why onClick checks
     * it before hiding.
     */
    protected LauncherUI launcherUi;

    private LinearLayout contentView;
    private int guideType = 0;
    private Context context;
    public ResolverGuideDialog(Context context) {
        super(context);
        init(context);
    }

    public ResolverGuideDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResolverGuideDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * guideType is kept apart from the type passed to updateTitle. onClick reads only this value,
     * and it defaults to 0.
     */
    public final void setGuideType(int guideType) {
        this.guideType = guideType;
    }
    
    private void init(Context context) {
    	this.context = context;
    	
    	maskPaint = new Paint();
    	maskPaint.setColor(0xFF000000);
    	
        Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            launcherUi = launcher.getLauncherUI();
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain both ids. contentView is assigned only here, so
        // addContentView depends on inflation having finished.
        contentView = (LinearLayout) findViewById(R.id.resolver_guide_dialog_content_view);
        TextView okView = (TextView) findViewById(R.id.resolver_dialog_ok);
        okView.setOnClickListener(this);
    }

    /**
     * Children are added at full width and wrap-content height, so they stack inside the content
     * container.
     */
    public final void addContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(view, params);
    }
    
    /**
     * 更新dialog显示的内容
     *
     * @param type
     *            场景类型
     * @param count
     *            limited应用数量
     */
    public final void updateTitle(int type, int count) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.resolver_dialog_layout_title);
        ImageView titleImage = (ImageView) findViewById(R.id.resolver_dialog_title_image);
        TextView titleText = (TextView) findViewById(R.id.resolver_dialog_title);
        TextView contentText = (TextView) findViewById(R.id.resolver_dialog_content);

        // 需要显示数量标题的场景
        boolean updateMsgRegion = false;
        // Only types 12 and 5 show the count title and the clean-up content. Every other type
        // blanks the title text or, for unmatched values, leaves the views as they were.
        switch (type) {
            case 12:
            case 5:
                updateMsgRegion = true;
                break;
        }

        if (updateMsgRegion) {
            if (type == 12) {
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1066");
            } else {
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_917");
            }
            titleLayout.setBackgroundResource(R.drawable.resolver_guide_clean_shape_bg);
            titleImage.setImageResource(R.drawable.resolver_guide_dialog_clean_image);
            // A non-positive count is shown as 30, so updateTitle(5, 0) displays the title
            // formatted with 30.
            if (count <= 0) {
                count = 30;
            }
            titleText.setText(String.format(LauncherApp.getInstance().getString(R.string.resolver_dialog_title), count));
            contentText.setText(R.string.resolver_dialog_content_clean);
        } else {
            if (type == 0) {
                // 换肤
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_914");
                titleLayout.setBackgroundResource(R.drawable.resolver_guide_theme_shape_bg);
                titleImage.setImageResource(R.drawable.resolver_guide_dialog_defaulttheme_image);
                titleText.setText("");
                contentText.setText(R.string.resolver_dialog_content_defaulttheme);
            } else if (type == 1) {
                // 我的主题
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_915");
                titleLayout.setBackgroundResource(R.drawable.resolver_guide_theme_shape_bg);
                titleImage.setImageResource(R.drawable.resolver_guide_dialog_mytheme_image);
                titleText.setText("");
                contentText.setText(R.string.resolver_dialog_content_mytheme);
            } else if (type == 2 || type == 3 || type == 6) {
                if (type == 2) {
                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_916");
                } else if (type == 6) {
                    // 分组
                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_956");
                }
                titleLayout.setBackgroundResource(R.drawable.resolver_guide_clean_shape_bg);
                titleImage.setImageResource(R.drawable.resolver_guide_dialog_classify_image);
                titleText.setText("");
                contentText.setText(R.string.resolver_dialog_content_classify);
            } else if (type == 7) {
                // Home键
            	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1007");
                titleLayout.setBackgroundResource(R.drawable.resolver_guide_homekey_shape_bg);
                titleImage.setImageResource(R.drawable.resolver_guide_dialog_homekey_image);
                titleText.setText("");
                contentText.setText(R.string.resolver_dialog_content_homekey);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An alpha of 128 out of 255 makes the black mask about half opaque. It is drawn before
        // super.dispatchDraw, so the children paint on top of it.
        maskPaint.setAlpha(128);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        // Only the OK view acts. A guideType with no matching case still hides the guide, just
        // without a stat report.
        int vId = v.getId();
        if (vId == R.id.resolver_dialog_ok) {
            switch (guideType) {
                case 0:
                    // 换肤
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_959");
                    break;
                case 1:
                    // 我的主题
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_960");
                    break;
                case 12:
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1057");
                    break;
                case 2:
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_958");
                    break;
                case 5:
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_957");
                    break;
                case 6:
                    // 分组
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_961");
                    break;
                case 7:
                    // Home键
                	StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1008");
                    break;
            }
            if (launcherUi != null) {
                launcherUi.hideResolverGuide(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true consumes every touch that reaches this view, so taps do not pass through
        // to views beneath the overlay.
        e.getAction();
        return true;
    }
}
