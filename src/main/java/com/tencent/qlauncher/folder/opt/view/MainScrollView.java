/*
 * Measures a scroll view against the height of its first child when that child is a CellLayout,
 * capping its own height at that content height. The constructor passes a ScrollController to the
 * base class. onMeasure must run before isContentOverflowing gives a useful answer, because it
 * stores the content height that the check compares with the measured height.
 */
package com.tencent.qlauncher.folder.opt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.common.BaseScrollView;
import com.tencent.qlauncher.home.CellLayout;

public class MainScrollView extends BaseScrollView {

    /**
     * Stays 0 until a CellLayout child is measured, so without one the view is measured at height
     * 0.
     */
    private int contentHeight = 0;
    private ScrollController scrollController = new ScrollController(this);

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollController(scrollController);
    }

    @Override
    public final boolean isContentOverflowing() {
        return this.contentHeight > getMeasuredHeight();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        View content = getChildAt(0);
        if (content != null && (content instanceof CellLayout)) {
            // For example, content 900 plus top and bottom padding of 20 each gives 940; with a
            // height spec of 800 the view takes 800 and reports overflow.
            this.contentHeight = ((CellLayout) content).getContentHeight() + getPaddingTop() + getPaddingBottom();
            setContentHeight(this.contentHeight);
        }

        // Never grow taller than the content itself
        int height = this.contentHeight < heightSize ? this.contentHeight : heightSize;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChildren(widthMeasureSpec, childHeightSpec);
        super.onMeasure(widthMeasureSpec, childHeightSpec);
    }

    /**
     * Only the first child is positioned, at the padding offset with its measured size, and only
     * when it is a visible CellLayout.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            if ((content instanceof CellLayout) && content.getVisibility() != View.GONE) {
                content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
                        + content.getMeasuredWidth(), getPaddingTop()
                        + content.getMeasuredHeight());
            }
        }
    }
}
