/*
 * Runs drag and drop for the launcher. startDrag snapshots the dragged view into a scaled bitmap
 * and may hide the original. onTouchEvent then moves that bitmap with the finger, hit-tests the
 * children for a DropTarget and fires enter, over and highlight callbacks; on release, drop()
 * hands the item over and endDrag restores state. dispatchDraw paints a static wallpaper itself
 * behind the children when no live wallpaper is set, and draws the floating drag bitmap on top
 * with a short grow-in animation. Holding the finger near the left or right edge posts a
 * ScrollRunnable to page the workspace, and onMeasure derives the per-page wallpaper shift from
 * the wallpaper width loaded by updateWallpaper.
 */
package com.tencent.launcher.component;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.drag.DragHost;
import com.tencent.launcher.drag.DragListener;
import com.tencent.launcher.drag.DragScrollable;
import com.tencent.launcher.drag.DragSource;
import com.tencent.launcher.drag.DropTarget;
import com.tencent.launcher.customview.icon.FolderIcon;
import com.tencent.launcher.customview.icon.IconView;
import com.tencent.launcher.util.BitmapUtils;
import com.tencent.launcher.util.Dimens;
import com.tencent.launcher.util.Logger;

public class DragLayer extends RelativeLayout implements DragHost {

    // 是否在托拽中
    private boolean dragging = false;
    // dragState = 0 表示没有进入过任何可释放的view区域
    // dragState = 1 表示已进入可释放的view区域
    // dragState = 2 表示在可释放的view区域内移动
    private int dragState = 0;
    // 图标托拽的view
    private View dragView;
    // 托拽的来源
    private DragSource dragSource;
    // 图标本身的信息
    private Object dragInfo;

    /**
     * Set through setDragRegion, in this layer's coordinates; touches inside it never trigger edge
     * scrolling, and while it is null every touch counts as outside it.
     */
    private RectF dragBounds;

    // 托拽的源view
    private View dragOrigin;
    // 查找放置目标时跳过的view
    private View excludedView;
    // 托拽时图标的位图
    private Bitmap dragBitmap;
    //图层动画起始Scale
    private float startScale;
    //图层动画终止Scale
    private float endScale;
    //图层动画执行的总时间
    private int animDuration;
    //动画执行过的时间
    private long animStartTime;
    //运行时动画状态：1准备执行，2正在执行，3执行完毕
    private int animState = 3;
    //动画模式：1缩放
    private int animMode;

    // Paint
    private Paint dragPaint;
    /**
     * Its SRC_ATOP color filter tints the drag bitmap; ACTION_MOVE swaps it into dragPaint while
     * the finger is over deleteRegion.
     */
    private final Paint highlightPaint;

    // Offset
    private float touchOffsetX, touchOffsetY;
    // Last touch position
    private float touchX, touchY;
    /**
     * Half the width and height the drag bitmap gained by scaling; subtracting them when drawing
     * keeps the enlarged image centred where the unscaled one would sit.
     */
    private int dragOffsetX, dragOffsetY;
    // Wallpaper width
    private int wallpaperWidth;
    //删除区域
    private RectF deleteRegion;

    /**
     * Told when a drag starts and ends; every call site checks it for null.
     */
    private DragListener dragListener;
    DragScrollable scrollListener;

    // temp rect used for hit testing
    private Rect tmpRect = new Rect();
    // various states to keep track of while dragging
    private DropTarget dropTarget;

    // whether a drop is still pending
    private boolean dropPending;

    // handles vibrational feedback
    private final Vibrator vibrator;

    // temporary rect which stores the area taken up by the dragged view the
    // last time we handled a drag event
    private final Rect invalidRect = new Rect();

    // temporary array for coordinates
    private final int[] dropLocation = new int[2];

    // Track whether we're over the delete zone
    private boolean overDeleteRegion;

    /**
     * Layout values cached by onMeasure and read by dispatchDraw; wallpaperStep is the horizontal
     * wallpaper shift per page.
     */
    private int pageCount;
    private int viewWidth;
    private int screenHeight;
    private float wallpaperStep;

    /**
     * 0 while no edge scroll is pending, 1 once a scroll has been posted or the drag began at an
     * edge, so repeated moves at the same edge do not post it again.
     */
    int edgeScrollState=0;
    /**
     * Posted on this view's message queue; direction 0 is set for the left edge, 1 for the right.
     */
    ScrollRunnable scrollRunnable = new ScrollRunnable(this);

    /**
     * Set when updateWallpaper loads a new static drawable, so the next onMeasure re-reads its
     * intrinsic width.
     */
    private boolean wallpaperDirty;

    /**
     * The bitmap actually drawn: the drawable rendered at display height, or the drawable's own
     * bitmap when that rendering runs out of memory.
     */
    private Bitmap wallpaperBitmap;
    private BitmapDrawable wallpaperDrawable;

    private final WallpaperManager wallpaperManager;
    private Workspace workspace = null;

    private int pendingPage = -1;
    private int pendingEdge = -1;

    private InputMethodManager inputMethodManager;

    // true when the system draws the wallpaper itself
    private boolean liveWallpaper = true;

    private Paint wallpaperPaint;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        highlightPaint = new Paint();
        int resColor = context.getResources().getColor(R.color.delete_color_filter);
        ColorFilter cF = new PorterDuffColorFilter(resColor, PorterDuff.Mode.SRC_ATOP);
        highlightPaint.setColorFilter(cF);

        wallpaperManager = WallpaperManager.getInstance(context);
        // The workspace may not exist yet while this view is inflated; dispatchDraw fetches it
        // again while it is null.
        workspace = Launcher.getInstance().getWorkspace();

        wallpaperPaint = new Paint();
        // Dithering is off for the wallpaper paint.
        wallpaperPaint.setDither(false);
    }

    /**
     * Finds the drop target below the given coordinates.
     * 
     * @param location
     *            : x和y相对dropTarget的offset
     */
    private DropTarget findDropTarget(ViewGroup parent, int x, int y, int[] location) {
        // Recursive hit test that walks children from the topmost down, descends into any
        // ViewGroup under the point and prefers the deepest DropTarget; location receives the
        // point in that target's coordinates. For example, with the parent scrolled to 480, touch
        // x 100 becomes 580, and a child whose left is 480 receives x 100.
        Rect r = tmpRect;
        final int childCount = parent.getChildCount();
        // 屏幕的x,y坐标加上含滚动视图的x,y偏移位置(scrollX, scrollY)
        int scrolledX = x + parent.getScrollX();
        int scrolledY = y + parent.getScrollY();
        // Besides excludedView, a FolderIcon whose position has changed is also skipped.
        final View excludedView = this.excludedView;
        // 然而需要从z-order顶层的view开始
        for (int i = childCount - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            // 可见且非被排除的view
            if (child.getVisibility() == VISIBLE && !(child == excludedView)
                    && !(child instanceof FolderIcon && ((FolderIcon) child).isPositionChanged())) {
                // 得到矩形框并判断是可释放点
                child.getHitRect(r);
                if (r.contains(scrolledX, scrolledY)) {
                    DropTarget target = null;
                    if (child instanceof ViewGroup) {
                        // x and y are overwritten here, so a ViewGroup that holds no target but is
                        // itself a DropTarget gets child-relative coordinates.
                        x = scrolledX - child.getLeft();
                        y = scrolledY - child.getTop();
                        target = findDropTarget((ViewGroup) child, x, y, location);
                    }
                    // A nested target wins; otherwise the child is returned only if it implements
                    // DropTarget, else lower siblings are tried.
                    if (target != null)
                        return target;
                    else if (child instanceof DropTarget) {
                        location[0] = x;
                        location[1] = y;
                        return (DropTarget) child;
                    }
                }
            }
        }

        // Reached when no visible, non-excluded child under the point is or contains a DropTarget.
        return null;
    }

    /**
     * Delivers the release to the target under (x, y). If no enter was sent yet (dragState 0) it
     * sends onDragEnter, sends onDragOver only right after an enter (state 1), clears the
     * highlight, and calls onDrop only when acceptDrop agrees. onDropCompleted tells the source
     * whether that happened. Returns true whenever a target was found, false when none was.
     */
    private boolean drop(float x, float y) {
        View dragLayerView = this;
        // The redraw runs after the caller's endDrag has cleared dragging, so the floating bitmap
        // is gone from it.
        dragLayerView.invalidate();
        final int[] dropCoordinates = this.dropLocation;
        DropTarget target = findDropTarget((int) x, (int) y, dropCoordinates);
        if (target != null) {
            if (dragState == 0) {
                target.onDragEnter(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                        (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo);
                dragState = 1;
            }

            if (dragState == 1) {
                target.onDragOver(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                        (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo);
            }

            target.onDragHighlight(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                    (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo, true);
            // Reset so the next drag starts from the not-entered state.
            dragState = 0;

            if (target.acceptDrop(dragSource, dropCoordinates[0], dropCoordinates[1],
                    (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo)) {
                target.onDrop(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                        (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo);
                this.dragSource.onDropCompleted((View) target, true);
                return true;
            } else {
                this.dragSource.onDropCompleted((View) target, false);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the event's view-relative coordinates; false when no region has been set.
     */
    private boolean isInDragRegion(MotionEvent ev) {
        if (dragBounds != null) {
            return dragBounds.contains(ev.getX(), ev.getY());
        } else {
            return false;
        }
    }

    /**
     * Clears dropPending even when no drag is active. During a drag it recycles the drag bitmap,
     * shows the source view again and notifies the listener. The dragBitmap field keeps pointing
     * at the recycled bitmap; dispatchDraw skips it because dragging is now false.
     */
    private void endDrag() {
        dropPending = false;
        if (dragging) {
            dragging = false;
            if (dragBitmap != null)
                dragBitmap.recycle();

            if (dragView != null)
                dragView.setVisibility(VISIBLE);

            if (dragListener != null)
                dragListener.onDragEnd();
        }
    }

    /**
     * Starts the recursive search at this layer itself.
     */
    DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        return findDropTarget(this, x, y, dropCoordinates);
    }

    /**
     * Removes the highlight from the last target, passing zero coordinates, then ends the drag
     * without calling drop, so neither onDrop nor onDropCompleted is sent.
     */
    public void cancelDrag() {
        if (dragging) {
            if (dropTarget != null) {
                dropTarget.onDragHighlight(this.dragSource, 0, 0, (int) this.touchOffsetX,
                        (int) this.touchOffsetY, this.dragInfo, false);
            }

            endDrag();
            invalidate();
        }
    }

    /**
     * Acts only while the system draws a live wallpaper. right is the largest workspace scroll,
     * the last page's right edge minus the workspace width; five pages of 480 px give 2400 - 480 =
     * 1920.
     */
    public void scrollWorkspace(int offset) {
        if (liveWallpaper && workspace != null ) {
            int right = workspace.getChildAt(workspace.getChildCount() - 1).getRight() - (workspace.getRight() - workspace.getLeft());
            updateWallpaperOffset(offset, right);

        }
    }

    /**
     * Does nothing until the view is attached to a window. The page step is 1 / (pages - 1), and
     * the offset is scrollX / right clamped to [0, 1]; scrollX 960 with right 1920 gives 0.5.
     */
    public void updateWallpaperOffset(int offset, int right) {
        if(getWindowToken()!= null && workspace != null) {
            IBinder windowToken = getWindowToken();
            if (windowToken != null) {
                int k = workspace.getChildCount() - 1;
                float percent = 1.0F / k;
                float offsetStep = 0;
                wallpaperManager.setWallpaperOffsetSteps(percent, offsetStep);
                if (windowToken != null) {
                    float leftPercent = (float) workspace.getScrollX() / right;
                    float temp = Math.min(leftPercent, 1.0F);
                    temp = Math.max(0.0F, temp);
                    wallpaperManager.setWallpaperOffsets(getWindowToken(), temp, 0.0F);
                }
            }
        }
    }

    void setDragRegion(RectF rect) {
        dragBounds = rect;
    }

    /**
     * Begins a drag of v. It hides the soft keyboard and snapshots the view, taking only the icon
     * image for an IconView. It records where the finger sits inside that image and scales the
     * snapshot up, arming a grow-in animation. Then it marks the drag active and vibrates for 35
     * ms.
     */
    @Override
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

        if (dragListener != null)
            dragListener.onStartDrag(v, source, dragInfo, dragAction);

        // r starts at v's scroll origin and is mapped into this layer's coordinates, giving v's
        // top-left corner here.
        Rect r = tmpRect;
        r.set(v.getScrollX(), v.getScrollY(), 0, 0);
        offsetDescendantRectToMyCoords(v, r);

        Bitmap b;
        if (v instanceof IconView) {
            // 图标只取图片部分，并以图片区域作为偏移
            IconView iconView = (IconView) v;
            b = iconView.getIconBitmap();
            Rect iconRect = iconView.getIconRect();
            // Moves the origin to the icon image's corner inside the view, so the finger offset is
            // measured from the picture alone.
            r.set(r.left + iconRect.left, iconRect.top + r.top, 0, 0);
        } else {
            b = BitmapUtils.getViewBitmap(v);
        }
        // A null snapshot returns before any drag field is set.
        if (b == null) {
            return;
        }

        // touchX and touchY hold the last ACTION_DOWN position recorded by the touch handlers; a
        // finger at x 130 over an image starting at 100 gives an offset of 30.
        this.touchOffsetX = this.touchX - r.left;
        this.touchOffsetY = this.touchY - r.top;

        int bs = b.getWidth();
        int bh = b.getHeight();
        Matrix scale = new Matrix();
        float oS = (float) v.getWidth();
        // The factor adds Dimens.dragScaleOffset pixels to the view width; width 100 and offset 20
        // give 1.2. The animation runs from 1/s to 1, so the enlarged bitmap first appears at the
        // original size and grows over 110 ms.
        float s = (oS + Dimens.dragScaleOffset) / oS;
        scale.setScale(s, s);
        this.endScale = 1.0f;
        this.startScale = 1 / s;
        this.animDuration = 110;
        this.animState = 1;
        this.animMode = 1;

        this.dragBitmap = Bitmap.createBitmap(b, 0, 0, bs, bh, scale, true);
        final Bitmap bitmap = this.dragBitmap;
        // Half of what scaling added; 100 px grown to 120 gives 10.
        this.dragOffsetX = (bitmap.getWidth() - bs) / 2;
        this.dragOffsetY = (bitmap.getHeight() - bh) / 2;

        // Action 0 hides the source while it is dragged; endDrag makes dragView visible again in
        // every case.
        if (dragAction == 0) {
            v.setVisibility(INVISIBLE);
        }
        // Each drag starts untinted; ACTION_MOVE sets the delete tint while over deleteRegion.
        this.dragPaint = null;
        this.dragging = true;
        this.dropPending = true;
        this.dragView = v;
        this.dragSource = source;
        this.dragInfo = dragInfo;
        this.dragOrigin = v;
        if (vibrator != null)
            vibrator.vibrate(35);

        overDeleteRegion = false;
        invalidate();
    }

    public void setScrollListener(DragScrollable scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * A non-null getWallpaperInfo means a live wallpaper that the system draws, so this layer
     * drops its own copy. Otherwise, on refresh or first use, the static drawable is rendered into
     * an RGB_565 bitmap as wide as the drawable and as tall as the display. The transparency flag
     * and a new layout follow in both cases, so onMeasure picks up the new width.
     */
    public void updateWallpaper(boolean refresh) {
        if (wallpaperManager.getWallpaperInfo() != null) {
            wallpaperDrawable = null;
            wallpaperDirty = false;
            liveWallpaper = true;
        } else {
            if (refresh || wallpaperDrawable == null) {
                wallpaperDrawable = (BitmapDrawable) wallpaperManager.getDrawable();
                wallpaperDirty = true;

                DisplayMetrics dm = new DisplayMetrics();
                Display display = Launcher.getInstance().getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                try {
                    wallpaperBitmap = Bitmap.createBitmap(wallpaperDrawable.getMinimumWidth(), dm.heightPixels, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(wallpaperBitmap);
                    // The drawable stops bottomInset pixels short of the bitmap's bottom, leaving
                    // that strip unpainted.
                    wallpaperDrawable.setBounds(0, 0, wallpaperDrawable.getMinimumWidth(), dm.heightPixels - Dimens.bottomInset);
                    wallpaperDrawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    // 内存不足时直接使用原壁纸位图
                    wallpaperBitmap = wallpaperDrawable.getBitmap();
                }
            }
            liveWallpaper = false;
        }

        Launcher.getInstance().setWindowTransparent(liveWallpaper);
        invalidate();
        requestLayout();
    }

    public void cancelScrollCallback() {
        removeCallbacks(scrollRunnable);
    }

    /* Android View Overrides */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fetched lazily because it may have been null when the constructor ran.
        if (workspace == null) {
            workspace = Launcher.getInstance().getWorkspace();
        }

        // Drawn before super.dispatchDraw so the children paint over it, and clipped to the area
        // above the bottom inset.
        if (!liveWallpaper && wallpaperDrawable != null && workspace != null) {
            // 我们自己绘制wallpaper
            canvas.save();

            // 仅仅在屏幕范围内绘制
            canvas.clipRect(0, 0, viewWidth, screenHeight - Dimens.bottomInset);
            // The x shift is o * wallpaperStep + 30 plus the current page's partial scroll divided
            // by pageCount, taken as an absolute value. With step 40, page 1, width 480, scrollX
            // 600 and 5 pages this gives 70 + 120 / 5 = 94, and the bitmap is drawn at x -94.
            int o = workspace.getCurrentScreen();
            float step = 0.0F;
            if(pageCount!=0) {
                if(0.0F!=wallpaperStep) {
                    step = o * wallpaperStep + 30F;
                    step = Math.abs((workspace.getScrollX() - o * viewWidth) / pageCount + step);
                }
            }
            // Shifting by wallpaperWidth - viewWidth lines the wallpaper's right edge up with the
            // view's right edge.
            if (!workspace.isShown())// workspace不可见时使用固定偏移
                step = wallpaperWidth - viewWidth;
            BitmapDrawable drawable = wallpaperDrawable;
            // If the held bitmap was recycled, the drawable is fetched again from the service and
            // its own bitmap is drawn.
            if(drawable.getBitmap().isRecycled()){
                wallpaperDrawable = (BitmapDrawable) wallpaperManager.getDrawable();
                wallpaperBitmap = wallpaperDrawable.getBitmap();
            }
            canvas.drawBitmap(wallpaperBitmap, -step, 0, wallpaperPaint);
            canvas.restore();
        }

        super.dispatchDraw(canvas);

        if (dragging && this.dragBitmap != null) {
            // State 1 means startDrag armed the animation; the first frame records the start time.
            if (animState == 1) {
                animStartTime = SystemClock.uptimeMillis();
                animState = 2;
            }

            if (animState == 2) {
                float scale = startScale;
                long delta = SystemClock.uptimeMillis() - animStartTime;
                // percent is elapsed time over 110 ms; at 55 ms the scale is halfway from 1/s to
                // 1. Once it reaches 1 the state becomes 3, and later frames use the plain draw
                // below.
                float percent = (float) delta / animDuration;
                if (percent >= 1)
                    animState = 3;

                scale += (Math.min(percent, 1.0f)) * (endScale - startScale);
                switch (animMode) {
                case 1: {
                    Bitmap bitmap = this.dragBitmap;
                    canvas.save();
                    // The bitmap's top-left corner is the finger position minus the offset inside
                    // the image and the scaling growth, plus this layer's scroll.
                    float x = getScrollX() + (touchX - touchOffsetX) - dragOffsetX;
                    float y = getScrollY() + (touchY - touchOffsetY) - dragOffsetY;
                    canvas.translate(x, y);
                    // Shifts by half the shrink so the scaling happens around the bitmap's centre.
                    canvas.translate(bitmap.getWidth() * (1 - scale) / 2, bitmap.getHeight() * (1 - scale) / 2);
                    canvas.scale(scale, scale);
                    Paint paint = this.dragPaint;
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    canvas.restore();
                    break;
                }
                default:
                }
            } else {
                float x = getScrollX() + (touchX - touchOffsetX) - dragOffsetX;
                float y = getScrollY() + (touchY - touchOffsetY) - dragOffsetY;
                Paint paint = this.dragPaint;
                canvas.drawBitmap(this.dragBitmap, x, y, paint);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is consumed while a drag is active.
        return this.dragging || super.dispatchKeyEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View focusSearch(View focused, int direction) {
        // When focus would land on the page indicator, focus goes to whatever that indicator finds
        // in the same direction. If it finds nothing, the workspace receives an unhandled move and
        // the indicator is still returned.
        View result = super.focusSearch(focused, direction);
        if (result instanceof PageView) {
            View v = result.focusSearch(direction);
            if (v != null) {
                return v;
            }
            Launcher.getInstance().getWorkspace().dispatchUnhandledMove(null, direction);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the down position used by startDrag, and on up or cancel completes any pending
        // drop. Returning dragging routes the rest of the gesture to onTouchEvent once a drag has
        // begun.
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            this.touchX = x;
            this.touchY = y;
            dropTarget = null;
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // dropPending stays set when no target was found, but endDrag clears it right after.
            if (dropPending) {
                if (drop(x, y))
                    dropPending = false;
            }
            endDrag();
            break;
        }

        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the static wallpaper needs these layout values.
        if (!liveWallpaper) {
            if (wallpaperDirty) {
                wallpaperDirty = false;
                // Re-read only after updateWallpaper has loaded a new drawable.
                wallpaperWidth = wallpaperDrawable.getIntrinsicWidth();
            }
            final int w = wallpaperWidth;
            Workspace workspace = Launcher.getInstance().getWorkspace();
            if (workspace == null)
                return;

            pageCount = workspace.getChildCount();
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            screenHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Spreads the wallpaper's overflow past the view over the pages using integer
            // division; width 960, view 480 and 4 pages give 120. It is 0 when there are no pages
            // or when w + 30 does not exceed the view width.
            if (0 != pageCount) {
                if (w + 30 > viewWidth)
                    wallpaperStep = (w - viewWidth) / pageCount;
                else
                    wallpaperStep = 0;
            } else {
                wallpaperStep = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignores touches unless startDrag began a drag; while dragging, every action returns true
        // to keep the gesture here.
        if (!dragging)
            return false;

        int action = ev.getAction();
        float touchX = ev.getX();
        float touchY = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            this.touchX = touchX;
            this.touchY = touchY;
            // A down within 40 px of the right side, or of the left side outside the drag region,
            // sets state 1. A move that stays at that edge then posts no scroll until the finger
            // leaves the edge and comes back.
            if ((!isInDragRegion(ev) && touchX < 40) || touchX > getWidth() - 40) {
                edgeScrollState = 1;
                Logger.logMessage("0");
            } else {
                edgeScrollState = 0;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // The dirty area is the old bitmap bounds united with the new, each padded by 1 px, so
            // the old image is erased and the new one painted.
            int slop = this.getScrollX();
            int slop2 = this.getScrollY();
            final float xOffset = touchOffsetX;
            final float yOffset = touchOffsetY;
            final int dragOffsetX = this.dragOffsetX;
            final int dragOffsetY = this.dragOffsetY;
            int oldX = (int) (slop + this.touchX - xOffset - dragOffsetX);
            int oldY = (int) (slop2 + this.touchY - yOffset - dragOffsetY);
            Bitmap dragBitmap = this.dragBitmap;
            final int bitmapWidth = dragBitmap.getWidth();
            final int bitmapHeight = dragBitmap.getHeight();
            final Rect invalidRect = this.invalidRect;
            invalidRect.set(oldX - 1, oldY - 1, oldX + bitmapWidth + 1, oldY + bitmapHeight + 1);
            this.touchX = touchX;
            this.touchY = touchY;

            int newX = (int) (slop + touchX - xOffset - dragOffsetX);
            int newY = (int) (slop2 + touchY - yOffset - dragOffsetY);
            invalidRect.union(newX - 1, newY - 1, newX + bitmapWidth + 1, newY + bitmapHeight + 1);

            invalidate(invalidRect);

            // 查找放置目标
            final int[] dropCoordinates = this.dropLocation;
            // A move over the same target sends onDragOver (state 2). A new target first clears
            // the previous target's highlight, then gets onDragEnter (state 1). Leaving all
            // targets clears the last highlight (state 0).
            DropTarget target = findDropTarget((int) touchX, (int) touchY, dropCoordinates);
            if (target != null) {
                Logger.log("FIND", " target = " + target + "  x=" + dropCoordinates[0] + "  y="
                        + dropCoordinates[1]);
                if (dropTarget == target) {
                    target.onDragOver(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                            (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo);
                    this.dragState = 2;
                } else {
                    if (dropTarget != null) {
                        dropTarget.onDragHighlight(this.dragSource, dropCoordinates[0],
                                dropCoordinates[1], (int) this.touchOffsetX,
                                (int) this.touchOffsetY, this.dragInfo, false);
                        this.dragState = 0;
                    }
                    target.onDragEnter(this.dragSource, dropCoordinates[0], dropCoordinates[1],
                            (int) this.touchOffsetX, (int) this.touchOffsetY, this.dragInfo);
                    this.dragState = 1;
                }
            } else {
                if (dropTarget != null) {
                    dropTarget.onDragHighlight(this.dragSource, dropCoordinates[0],
                            dropCoordinates[1], (int) this.touchOffsetX, (int) this.touchOffsetY,
                            this.dragInfo, false);
                    this.dragState = 0;
                }
            }
            // Remembered for the next move and for cancelDrag; the next ACTION_DOWN in
            // onInterceptTouchEvent resets it to null.
            dropTarget = target;

            if (this.deleteRegion != null) {
                // Tested with raw screen coordinates, unlike the view-relative hit testing above;
                // the paint changes only when the over or not-over state flips.
                boolean overDelete = deleteRegion.contains(ev.getRawX(), ev.getRawY());

                if (!overDeleteRegion && overDelete) {
                    dragPaint = highlightPaint;
                    overDeleteRegion = true;
                } else if (overDeleteRegion && !overDelete) {
                    dragPaint = null;
                    overDeleteRegion = false;
                }
            }

            // 唤醒Workspace自动滚屏线程
            boolean inregion = isInDragRegion(ev);

            // Near the left edge and outside the drag region, a direction-0 scroll is posted after
            // 911 ms unless one is already pending; break skips the cancellation below.
            if (!inregion && touchX<Dimens.scrollEdgeWidth) {
                if (edgeScrollState == 0) {
                    removeCallbacks(scrollRunnable);
                    edgeScrollState = 1;
                    scrollRunnable.setDirection(0);
                    postDelayed(scrollRunnable, 911);
                }
                break;
            }
            // Same for the right edge, with direction 1.
            if (!inregion && touchX > getWidth() - Dimens.scrollEdgeWidth) {
                if (edgeScrollState == 0) {
                    removeCallbacks(scrollRunnable);
                    edgeScrollState = 1;
                    scrollRunnable.setDirection(1);
                    postDelayed(scrollRunnable, 911);
                }
                break;
            }

            // Away from both edges any pending scroll is removed and the state reset, so returning
            // to an edge posts a new one.
            removeCallbacks(scrollRunnable);
            if (edgeScrollState == 1) {
                edgeScrollState = 0;
                scrollRunnable.setDirection(1);
            }

            break;
        case MotionEvent.ACTION_UP:
            // Removes any pending edge scroll, then drops at the release point and ends the drag.
            removeCallbacks(scrollRunnable);
            if (dropPending) {
                drop(touchX, touchY);
                dropPending = false;
            }
            endDrag();
            break;

        case MotionEvent.ACTION_CANCEL:
            // Removes any pending scroll and ends the drag through cancelDrag, so no drop is
            // delivered.
            removeCallbacks(scrollRunnable);
            cancelDrag();
            break;
        }
        return true;
    }
}
