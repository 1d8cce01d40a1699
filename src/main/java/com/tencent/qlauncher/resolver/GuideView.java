/*
 * Full-screen overlay that fills everything except one or two cell rectangles and writes a step
 * hint above each. The constructor uses targetRect.primary to choose which rectangle shows first.
 * It also posts a 2000 ms message to GuideHandler, which later sets the other show flag. onDraw
 * clips the screen down to the area outside the visible rectangles and drawGuide fills and labels
 * it. The two show flags together with isSecondary alone decide what appears.
 */
package com.tencent.qlauncher.resolver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.tencent.launcher.R;
import com.tencent.tms.qube.util2.ScreenUtil;

@SuppressLint("ViewConstructor")
public final class GuideView extends LinearLayout {
    private static String TAG = "Set_default:" + "SetDefaultGuideView";

    CellRect targetRect;
    CellRect anchorRect;

    private Paint paint;
    private int screenWidth;
    private int screenHeight;
    private boolean isSecondary = false;// 是否是第二次显示
    private boolean firstStep = false;// 是否是第一步
    boolean showAnchorGuide = false;//是否显示固定点
    boolean showTargetGuide = false;//是否显示要选择点
    private Context context;

    public GuideView(Context context,CellRect targetRect,CellRect anchorRect,boolean isSecondary) {
        super(context);
        // A layout without a background skips onDraw unless told otherwise.
        setWillNotDraw(false);
        setFocusable(true);
        this.context = context;
        this.targetRect = targetRect;
        this.anchorRect = anchorRect;
        this.isSecondary = isSecondary;
        this.screenWidth = ScreenUtil.getInstance(this.context).getScreenWidth();
        this.screenHeight = ScreenUtil.getInstance(this.context).getScreenHeight();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Primary target: the target is hinted at once as step 1. On a first showing the anchor
        // appears after 2000 ms. A secondary showing never gets that message, so its anchor is
        // drawn through isSecondary alone.
        if(this.targetRect.primary) {//固定的
            this.showTargetGuide = true;
            this.showAnchorGuide = false;
            this.firstStep = true;
            if(!isSecondary) {
                // The handler is a field initializer, which Java runs after super() and before
                // this body, so it is already set here even though it is declared last.
                handler.sendEmptyMessageDelayed(1,2000);
            }
        } else {
            this.firstStep = false;
            this.showTargetGuide = false;
            this.showAnchorGuide = true;
            // Non-primary target: the anchor comes first and the target follows after 2000 ms. The
            // message is also sent when isSecondary is set, but drawing skips the target hint in
            // that case.
            handler.sendEmptyMessageDelayed(2,2000);
        }
        this.paint.setStrokeWidth(6.0F);
        this.paint.setTextSize(ScreenUtil.getDefaultTextSize(context, 18.0F));
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setColor(-1);
    }

    private void drawGuide(Canvas canvas){
        // This runs after onDraw has clipped, so the fill covers only the area outside the cut-out
        // rectangles. Text inside a cut-out would be clipped away, and a baseline 8 px above each
        // rectangle's top keeps the label in the filled area.
        canvas.drawColor(-16777216);
        if(this.showTargetGuide && !isSecondary){
            if(firstStep){
                canvas.drawText(context.getString(R.string.resolver_active_guide_step1),targetRect.left,targetRect.top - 8, paint);
            } else {
                canvas.drawText(context.getString(R.string.resolver_active_guide_step2),targetRect.left,targetRect.top - 8, paint);
            }
        }
        // A secondary showing always uses the generic step text for the anchor. Otherwise the
        // anchor is labelled step 2 when the target was primary (firstStep) and step 1 when it was
        // not, the reverse of the target's label.
        if(this.showAnchorGuide || isSecondary){
            if(isSecondary) {
                canvas.drawText(context.getString(R.string.resolver_active_guide_step),anchorRect.left,anchorRect.top - 8, paint);
            } else if(firstStep){
                canvas.drawText(context.getString(R.string.resolver_active_guide_step2),anchorRect.left,anchorRect.top - 8, paint);
            } else {
                canvas.drawText(context.getString(R.string.resolver_active_guide_step1),anchorRect.left,anchorRect.top - 8, paint);
            }
        }
    }
    @Override
    protected final void onDraw(Canvas canvas) {
        // Start from the whole screen, then subtract each visible rectangle with DIFFERENCE. These
        // conditions match drawGuide, so every labelled rectangle is also cut out.
        canvas.clipRect(0, 0, this.screenWidth, this.screenHeight);
        //除整个屏幕外，剪下两个引导区域
        if(this.showTargetGuide && !isSecondary){
            canvas.clipRect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom, Region.Op.DIFFERENCE);
        }
        if(this.showAnchorGuide || isSecondary){
            canvas.clipRect(anchorRect.left, anchorRect.top, anchorRect.right, anchorRect.bottom, Region.Op.DIFFERENCE);
        }
        drawGuide(canvas);
    }

    /**
     * Bound to the main looper so its messages run on the UI thread, where invalidate may be
     * called.
     */
    private Handler handler = new GuideHandler(this,Looper.getMainLooper());
}
