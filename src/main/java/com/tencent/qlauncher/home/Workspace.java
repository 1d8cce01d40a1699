/*
 * Implements the home-screen pager. Each child is a WorkspaceScreen that holds a CellLayout grid,
 * and the class draws per-page transition effects, feeds wallpaper scroll offsets, zooms pages
 * into an overview, and routes touches through the same zoom matrix it uses for drawing. It is
 * also the drag source and drop target for desktop and hotseat items. beginDrag or dispatchDrag
 * hand a bitmap and a DragItem list to the DragController, and onDragOver tracks the hovered
 * layout, the target cell and any folder hover. acceptDrag then validates the drop and arms the
 * folder flags, and onDrop or mapToLayoutDrop places, merges or restores the items. These steps
 * share the targetCell, dragPosition, layout, dragState and pending-flag fields, and
 * attachLauncher must run before any touch or drag handling because those paths dereference
 * launcher and dragController.
 */
package com.tencent.qlauncher.home;

import android.app.ActivityManager;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.FolderDao;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.DelayTimer;
import com.tencent.qlauncher.common.OutlineHelper;
import com.tencent.qlauncher.config.DeviceConfig;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragScroller;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.drag.DragView;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.edit.WorkSpaceEdit;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.folder.FolderPolicyScheduler;
import com.tencent.qlauncher.model.AppWidgetItemInfo;
import com.tencent.qlauncher.model.CustomWidgetItemInfo;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.PlaceholderItemInfo;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.res.Styleable;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.core.ThemeType;
import com.tencent.qlauncher.utils.BitmapUtils;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsStore;
import com.tencent.tms.qlauncher.compatibility.view.ViewHelper;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.qube.memory.BitmapPool;
import com.tencent.tms.remote.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fills several drag roles. As a DragSession it receives onDropCompleted for the drags it starts.
 * As a DropTarget it receives acceptDrag, onDragOver, onDrop and onDragExit. As a DragScroller it
 * turns pages when a drag reaches a screen edge.
 */
public class Workspace extends PagedView implements DragListener, DragScroller, DragSession, DropTarget
{
  /**
   * Built in init with flag bits 3, which are anti-aliasing and bitmap filtering in Android's
   * Paint. drawChild installs it on every canvas before a page is drawn.
   */
  private DrawFilter drawFilter;
  /**
   * Cached when the view is attached and cleared when it is detached. Wallpaper offsets are only
   * sent while this token is non-null.
   */
  private IBinder windowToken;
  private final WallpaperManager wallpaperManager;
  /**
   * Index of the default page. Empty-page removal, item compaction and vacant-cell filling all
   * skip this page.
   */
  int homeScreenIndex;
  /**
   * Colour that createDragBitmap multiplies into the drag image to tint it.
   */
  private final int dragMultiplyColor;
  /**
   * Obtained lazily on the first intercepted event and recycled on up or cancel when no page
   * scroll is running. The vertical-swipe test reads its Y velocity.
   */
  private VelocityTracker velocityTracker;
  /**
   * The view lifted by beginDrag. onDrop and dragCancelled put this same view back instead of
   * creating a new one, and onDropCompleted clears it.
   */
  private View draggingView;
  private DragController dragController;
  /**
   * Created lazily by setZoomState the first time a zoom change is animated.
   */
  ZoomAnimator zoomAnimator;
  /**
   * Smooths the wallpaper offset. computeScroll sets its target X, and updateWallpaperOffset steps
   * it and reads the current X and Y.
   */
  WallpaperOffsetInterpolator wallpaperOffsetTracker;
  /**
   * Runs once at the end of the next page movement in onPageEndMoving, which then clears it.
   */
  Runnable pendingRunnable;
  private int screenHeight;
  private float touchDownY;
  private int screenWidth;
  private float touchDownX;
  /**
   * Transition chosen in settings. Values 0 to 6 select a transform in screenScrolled, and 7 picks
   * a random one each time a page starts moving.
   */
  private int screenAnimType;
  /**
   * Transition actually used while drawing. It equals screenAnimType, except that it is re-rolled
   * at each page move when screenAnimType is 7.
   */
  private int currentAnimType;
  /**
   * Pointers currently down, counted from the intercepted down, pointer-down and pointer-up
   * events. Up or cancel resets it to zero.
   */
  private int touchPointerCount;
  /**
   * Largest distance between the first two pointers seen since the pinch started. It only grows,
   * so a pinch-in is measured against this peak.
   */
  private float pinchDistance;
  /**
   * Page scale: 1 when normal and 0.85 when zoomed. Screens get a zoom progress of (1 - zoomScale)
   * / 0.15, so 1 maps to 0 and 0.85 maps to 1.
   */
  float zoomScale;
  /**
   * 0 is normal, 1 is zoomed out (isZoomedOut) and 2 is preview (isPreviewMode).
   */
  private int zoomState;
  /**
   * Height that onDragOver records for the dragged item. The single-item drop animations use it
   * for the vertical centring offset.
   */
  private int labelOffsetY;
  /**
   * While set, the wallpaper X offset is pinned to 0 and computeScroll stops moving it.
   */
  private boolean isWallpaperLocked;
  Handler handler;
  /**
   * Scroll position saved by highlightScreen and put back by restoreScrollForPage around a drop
   * animation.
   */
  private int savedScrollX;
  /**
   * Translation of the highlighted page saved before highlightScreen zeroes it.
   */
  private float savedTranslationX;
  /**
   * Y rotation of the highlighted page saved before highlightScreen zeroes it.
   */
  private float savedRotationY;
  /**
   * Mirrors requestDisallowInterceptTouchEvent so dispatchTouchEvent can skip its own intercept
   * check. Up or cancel resets it.
   */
  private boolean disallowIntercept;
  /**
   * The page that accepted ACTION_DOWN. The rest of the gesture goes to it until up, cancel or an
   * intercept.
   */
  private View touchedChild;
  /**
   * Set when a third pointer goes down and cleared when the last pointer lifts. While set, the tap
   * counter stays reset.
   */
  private boolean inMultiTouchGesture;
  /**
   * Set by a second pointer lifting. The next final up then counts as a two-finger tap if it comes
   * within 100 ms.
   */
  private boolean secondPointerUp;
  /**
   * Time of the last second-pointer lift. isDoubleTapEvent measures the final up against it.
   */
  private long lastTapTime;
  /**
   * Time of the previous two-finger tap. It decides whether the next tap continues the sequence
   * (within 500 ms) or restarts it.
   */
  private long lastTapStartTime;
  /**
   * Created with this view but not referenced again in the code here.
   */
  private GestureHelper gestureHandler;
  /**
   * Starts at -1 so the first screenScrolled call always counts as a scroll change.
   */
  private int lastScrollX;
  /**
   * While set, the wallpaper X offset is pinned to 0.5 and computeScroll stops moving it.
   */
  private boolean isScrollFrozen;
  private int tapCount;
  /**
   * Reused rectangle for zoom hit tests, event remapping and dirty-rect mapping, so these run on
   * the UI thread only.
   */
  private RectF tempRect;
  /**
   * Canvas reused to render drag bitmaps. It is rebound to an empty bitmap afterwards so it does
   * not keep the drag image.
   */
  private Canvas drawCanvas;
  private final int[] tempLocation;
  /**
   * Scratch matrix shared by the page transforms and by unmapPoints, where it holds the inverse
   * zoom matrix.
   */
  private final Matrix tempMatrix;
  private final Camera tempCamera;
  /**
   * Zoom matrix for one page. setZoomMatrix rebuilds it for a given page before every use, because
   * each page gets a different horizontal shift.
   */
  private final Matrix pageMatrix;
  /**
   * Alpha last computed by a page transform. getChildStaticTransformation applies it when
   * rendering in software.
   */
  private float childAlpha;
  private final AccelerateInterpolator accelerateInterpolator;
  /**
   * Draws the outlines around drag bitmaps: a normal outline in createDragBitmap and a thick one
   * in captureIcon.
   */
  private final OutlineHelper iconOutlineRenderer;
  /**
   * Thick-outlined snapshot of the dragged icon. onDragOver passes it to visualizeDropLocation,
   * and onDropCompleted clears it.
   */
  Bitmap dragBitmap;

  /**
   * Shapes the shrink progress of the cube transform for pages to the right of the viewport.
   */
  PageScaleInterpolator pageTransformInterpolator;
  /**
   * Makes the next updateWallpaperOffset jump straight to the target offset instead of animating.
   * Layout, freezing and locking set it.
   */
  boolean pendingOffsetReset;
  /**
   * When set, the next offset sent gets 0.01 added to X, after which the flag is cleared.
   */
  boolean wallpaperOffsetBoost;
  /**
   * Receives the drag view's position in the drag layer when a drag starts.
   */
  private final int[] screenLocation;
  /**
   * Set by onDragPageEdge while a drag turns the page, and cleared by consumePendingPageSwitch or
   * clearDragTarget. While set, onDragOver does nothing, acceptDrag targets hoverLayout and onDrop
   * skips folder creation.
   */
  private boolean pendingPageSwitch;
  /**
   * Hover state of the drag. 0 is idle and 2 means hovering a folder that can take the items.
   * acceptDrag treats 1 as a pending folder creation, and setDragState handles 3 as a state that
   * keeps folder hover off.
   */
  private int dragState;
  /**
   * Cell last highlighted for reordering, with -1 meaning none. onDragOver only schedules a
   * reorder when the target cell differs from it.
   */
  int highlightCellX;
  int highlightCellY;
  /**
   * Keeps hardware layers on in updateHardwareState while set.
   */
  boolean isDragInProgress;
  /**
   * Whether page hardware layers are currently switched on. It is not the device's acceleration
   * capability, which LauncherApp reports.
   */
  boolean hardwareAccelerated;
  /**
   * When true, items on every page except the home page are compacted and gaps are filled.
   * Multi-item drops then use span-aware vacant search.
   */
  boolean isVacantEnabled;
  /**
   * Shared two-element cell buffer that findNearestArea, findReorderCell and the vacant-cell
   * searches fill. A negative entry means no usable cell was found.
   */
  int[] targetCell;
  /**
   * Drag point, computed by computeDragOffset and then converted into the coordinates of the
   * target layout.
   */
  float[] dragPosition;
  /**
   * Cell reported by the last onDragOver. A change resets dragState to 0 via setDropLayout.
   */
  private int lastDragCellX;
  private int lastDragCellY;
  /**
   * Layout the drag is over at the moment. setHoverLayout calls onDragExit on the old one and
   * onDragEnter on the new one.
   */
  CellLayout currentLayout;
  /**
   * Layout fixed by acceptDrag. onDrop uses it, falling back to the active page when it is null.
   */
  private CellLayout targetLayout;
  /**
   * Layout drawn with the drag-overlap highlight. During an edge page switch it is the destination
   * page.
   */
  private CellLayout hoverLayout;
  /**
   * Runs the folder-hover task that updateFolderHover schedules.
   */
  private final DelayTimer hoverDelayAction;
  /**
   * Runs the reorder task 300 ms after the drag rests on a new cell.
   */
  private final DelayTimer dropDelayAction;
  /**
   * Folder icon currently showing hover feedback. dismissFolderPreview ends that feedback and
   * clears the field.
   */
  private LauncherFolderView hoverFolderView;
  FolderIconAnimator folderHelper;
  /**
   * Armed by acceptDrag when dragState is 1 and consumed by the next createFolder call, so a
   * folder is created at most once per accepted drop.
   */
  private boolean isFolderDropPending;
  /**
   * Armed by acceptDrag when dragState is 2 and consumed by the next addToExistingFolder call.
   */
  private boolean isLayoutDropPending;
  /**
   * Set when an edge drag appends a page, so removePendingScreen can take it away again if it
   * stays empty.
   */
  private boolean isNewScreenPending;
  /**
   * A pinch-in is only recognised while this is false.
   */
  boolean canScrollNext;
  LauncherUI launcher;

  /**
   * Returns the centre of the drag region in drag-layer coordinates: touch point plus the resource
   * offsets, minus the touch offset inside the drag view, plus half the region size. For example,
   * x 500, offset 0, touch offset 40 and region width 120 give 520. The given array is reused when
   * it is non-null.
   */
  private float[] computeDragOffset(int x, int y, int touchOffsetX, int touchOffsetY, DragView dragView, float[] outOffset)
  {
    if (outOffset == null)
    {
      outOffset = new float[2];
    }

    int i3 = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetX);
    int i4 = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);

    outOffset[0] = (x + i3 - touchOffsetX + dragView.getDragRegion().width() / 2);
    outOffset[1] = (y + i4 - touchOffsetY + dragView.getDragRegion().height() / 2);
    return outOffset;
  }

  /**
   * Field defaults come first. homeScreenIndex is read before init() because init starts the pager
   * on that page. Settings are read last, and they override the temporary screenAnimType and
   * isVacantEnabled values.
   */
  public Workspace(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    gestureHandler = new GestureHelper(this);

    lastScrollX = -1;
    isScrollFrozen = false;

    isVacantEnabled = true;

    targetCell = new int[2];

    lastDragCellX = -1;
    lastDragCellY = -1;

    currentLayout = null;

    hoverLayout = null;
    targetLayout = null;
    tempLocation = new int[2];

    dragPosition = new float[2];

    isDragInProgress = false;

    hardwareAccelerated = LauncherApp.isHardwareAccelerated(this);
    pendingPageSwitch = false;

    iconOutlineRenderer = new OutlineHelper();
    dragBitmap = null;
    screenLocation = new int[2];
    tempMatrix = new Matrix();
    tempCamera = new Camera();
    pageMatrix = new Matrix();
    childAlpha = 1.0F;
    zoomScale = 1.0F;

    pendingOffsetReset = false;

    wallpaperOffsetBoost = false;

    hoverDelayAction = new DelayTimer();

    dropDelayAction = new DelayTimer();
    folderHelper = null;
    isFolderDropPending = false;
    isLayoutDropPending = false;
    hoverFolderView = null;
    dragState = 0;
    highlightCellX = -1;
    highlightCellY = -1;

    isNewScreenPending = false;
    screenAnimType = 0;
    currentAnimType = 0;
    zoomState = 0;
    disallowIntercept = false;
    touchedChild = null;
    tempRect = new RectF();

    drawCanvas = new Canvas();
    labelOffsetY = 0;

    isWallpaperLocked = false;

    handler = new WorkspaceHandler(this, Looper.getMainLooper());
    secondPointerUp = false;

    lastTapTime = 0L;

    tapCount = 0;
    lastTapStartTime = 0L;
    inMultiTouchGesture = false;

    // Interpolator for the cube transform's shrink.
    pageTransformInterpolator = new PageScaleInterpolator(0.5F);
    // Factor 0.9 shapes the cube transform's alpha.
    accelerateInterpolator = new AccelerateInterpolator(0.9F);

    canScrollNext = true;

    wallpaperManager = WallpaperManager.getInstance(context);
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, Styleable.Workspace, defStyle, 0);

    dragMultiplyColor = context.getResources().getColor(R.color.drag_view_multiply_color);

    styledAttrs.recycle();

    // Must precede init(), which copies this index into mCurrentPage.
    homeScreenIndex = LauncherManagerRefined.getDefaultScreen();

    setHapticFeedbackEnabled(false);

    init();

    // Uses the stored transition type, or the build's default when none is stored.
    screenAnimType = SettingsManager.getInstance().mainSettings.getInt("screen_anim_type", BuildInfo.getScreenAnimationType());

    SettingsStore settings = SettingsManager.getInstance().mainSettings;
    DeviceConfig.getInstance();
    // The value stored under this key is assigned directly to isVacantEnabled.
    isVacantEnabled = settings.getBoolean("disable_vacant", DeviceConfig.getDefaultDisableVacant());
    // Circle scrolling is off unless the setting enables it, and getCircleScroll adds further
    // conditions.
    mEnableCircleScroll = SettingsManager.getInstance().mainSettings.getBoolean("desktop_circle", false);

    // Keeps the transition in use in step with the configured type, except for type 7, which
    // onPageBeginMoving randomises.
    currentAnimType = screenAnimType;
    // Makes the framework ask getChildStaticTransformation for each child, which is how software
    // rendering gets the per-page alpha.
    setStaticTransformationsEnabled(true);
  }

  public Workspace(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  /**
   * Starts on the home page. setWillNotDraw(false) is needed because onDraw drives wallpaper
   * offsets and the zoom dimming. Also caches the screen size for getTouchRect.
   */
  private void init()
  {
    mCurrentPage = homeScreenIndex;
    setWillNotDraw(false);
    mSnapVelocity = 600;

    wallpaperOffsetTracker = new WallpaperOffsetInterpolator(this);
    screenWidth = ScreenUtil.getInstance(getContext()).getScreenWidth();
    screenHeight = ScreenUtil.getInstance(getContext()).getScreenHeight();
    drawFilter = new PaintFlagsDrawFilter(0, 3);
  }

  /**
   * Rebuilds the pager with screenCount ordinary pages. The screen count is not persisted here.
   */
  public final void resetScreens(Context context, int screenCount)
  {
    removeAllViews();

    for (int i = 0; i < screenCount; ++i)
      addScreenAt(context, false, i);
  }

  /**
   * When the flag is true the new page is the placeholder "add screen". It is only added while
   * fewer than 45 pages exist, and it is left out of the persisted count. With 5 pages, adding the
   * placeholder gives 6 children but stores 5. An ordinary page is added without the limit and
   * stores 6.
   */
  public final void addScreen(Context context, boolean disableSnapping)
  {
    int screenCount = getChildCount();
    if ((!disableSnapping) || (screenCount < 45))
    {
      addScreenAt(context, disableSnapping, screenCount);
      LauncherManagerRefined.setScreenCount(context, disableSnapping ? screenCount : screenCount + 1);
    }
  }

  /**
   * Does nothing when the index has no page. Otherwise it removes the page and then fixes up the
   * current page, the home index, the indicator and the persisted count.
   */
  public final void removeScreen(int screen)
  {
    View screenView = getChildAt(screen);
    if (screenView != null)
    {
      removeViewAt(screen);

      // When the current page is at or past the new end, it steps back one page; the trailing add
      // screen is excluded from the end while zoomed out. For example, with 4 pages and page 3
      // current, removing page 3 leaves 3 children and moves to page 2. Otherwise the same index
      // is set again.
      if (mCurrentPage >= screen)
        if (mCurrentPage >= (isZoomedOut() ? getChildCount() - 1 : getChildCount()))
          setCurrentPage(mCurrentPage - 1);
        else
          setCurrentPage(mCurrentPage);
      // Home shifts down when it was at or after the removed page. Removing page 0 while home is 0
      // leaves home at 0, because setHomeScreen rejects -1.
      if (homeScreenIndex >= screen)
        setHomeScreen(homeScreenIndex - 1, false);

      if (mIndicator != null)
        mIndicator.update(mCurrentPage, getChildCount());

      LauncherManagerRefined.setScreenCount(getContext(), getChildCount());

      // In the zoomed-out overview the pager keeps an add screen at the end while there are fewer
      // than 45 pages.
      if (isZoomedOut())
      {
        int count1 = getChildCount();
        WorkspaceScreen last = (WorkspaceScreen)getChildAt(count1 - 1);
        if (count1 < 45)
          if (!last.isAddScreen())
            addScreen(getContext(), true);
      }
    }
  }

  /**
   * Never removes the home page or the add screen, and removes only a page whose grid is empty.
   * The desktop items after it are then saved again with their shifted page numbers.
   */
  public final void removeScreenIfEmpty(int screen)
  {
    if (screen == homeScreenIndex)
      return;

    WorkspaceScreen screenView = (WorkspaceScreen)getChildAt(screen);
    if ((screenView != null) && (!screenView.isAddScreen()) && (screenView.getCellLayout().isEmptyLayout()))
    {
      removeScreen(screen);

      removeShortcutsFrom(screen);
    }
  }

  /**
   * Walks every page from the given index to the end, stamps each desktop item with its current
   * page index, and saves all of them in one batch. This keeps stored page numbers correct after
   * earlier pages were removed.
   */
  public final void removeShortcutsFrom(int screen)
  {
    Workspace workSpace = launcher.getWorkspace();

    List shortcutItems = new ArrayList();
    for (int k = screen; k < workSpace.getChildCount(); ++k)
    {
      CellLayout tempLayout = workSpace.getCellLayout(k);

      // A slot that is not a WorkspaceScreen yields a null layout, which the null check skips.
      for (int j = 0; (tempLayout != null) && (j < tempLayout.getChildCount()); ++j)
      {
        View child = tempLayout.getChildAt(j);
        if (child == null)
          continue;

        Object tag = child.getTag();
        if ((tag == null) || (!(tag instanceof ItemInfo)))
          continue;

        ItemInfo itemInfo = (ItemInfo)tag;

        // items placed directly on the desktop
        if (itemInfo.container == -100L)
        {
          itemInfo.screen = k;
          shortcutItems.add(itemInfo);
        }
      }
    }

    LauncherApp.getInstance().getLauncherManager().saveItemPositions(shortcutItems);
  }

  /**
   * Inflates one page without a parent so addView attaches it. The page's zoom progress is set
   * from the current zoomScale, so a page added in the overview appears already zoomed: 0.85 gives
   * progress 1.
   */
  @SuppressLint("InflateParams")
  private void addScreenAt(Context context, boolean disableSnapping, int position)
  {
    WorkspaceScreen ws = (WorkspaceScreen)LayoutInflater.from(context).inflate(R.layout.launcher_workspace_screen, null);

    ws.setAddScreen(disableSnapping);

    ws.setOnLongClickListener(mLongClickListener);

    addView(ws, position);

    if (mIndicator != null)
      mIndicator.update(this.mCurrentPage, getChildCount());

    ws.setZoomProgress((1.0F - zoomScale) / 0.14999998F);
  }

  /**
   * Forces layers on, rebuilds every page's hardware layer while attached, then falls back to the
   * state that drags and page movement call for.
   */
  public final void rebuildScreenCaches()
  {
    updateHardwareState(true);
    if (getWindowToken() != null)
    {
      int count = getChildCount();
      for (int i = 0; i < count; ++i)
      {
        WorkspaceScreen screen = (WorkspaceScreen)getChildAt(i);
        screen.rebuildHardwareLayer();
      }
    }
    updateHardwareState(false);
  }

  /**
   * Updates the home index in memory only. Out-of-range values are ignored.
   */
  public final void setHomeScreenIndex(int index)
  {
    if ((index < 0) || (index >= getChildCount()))
      return;

    homeScreenIndex = index;
  }

  /**
   * Validates the index and persists it as the default screen. When the flag is true it also jumps
   * to that page without animation.
   */
  public final void setHomeScreen(int index, boolean deferred)
  {
    if ((index < 0) || (index >= getChildCount()))
      return;

    homeScreenIndex = index;

    LauncherManagerRefined.setDefaultScreen(homeScreenIndex);

    if (deferred)
      setCurrentPage(homeScreenIndex);
  }

  public final int getHomeScreenIndex()
  {
    return homeScreenIndex;
  }

  /**
   * Recomputes the hardware layer state when a drag starts.
   */
  @Override
  public final void onDragStart(DragSession dragSession, List selectedItems)
  {
    updateHardwareState(false);
  }

  @Override
  public final void onDragEnd()
  {
    updateHardwareState(false);
  }

  /**
   * Every child added through this overload, including pages from addScreenAt, is passed to
   * prepareScreen.
   */
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    super.addView(child, index, params);

    prepareScreen(child);
  }

  /**
   * Makes pages clickable, which lets the long-press listener fire on empty space. It also builds
   * a hardware layer when the page renders with acceleration.
   */
  private static void prepareScreen(View view)
  {
    if (view instanceof WorkspaceScreen)
    {
      WorkspaceScreen ws = (WorkspaceScreen)view;
      ws.setClickable(true);
      if (LauncherApp.isHardwareAccelerated(ws))
        ws.rebuildHardwareLayer();
    }
  }

  /**
   * In normal mode an open folder is a child of the drag layer. In zoomed or preview mode the
   * search looks inside each page instead. Returns the first Folder found, or null.
   */
  public final Folder getOpenFolder()
  {
    DragLayer dragLayer = launcher.getDragLayer();
    if ((!isZoomedOut()) && (!isPreviewMode()))
    {
      int count = dragLayer.getChildCount();
      for (int i = 0; i < count; ++i)
      {
        View child = dragLayer.getChildAt(i);
        if ((child instanceof Folder))
          return (Folder)child;
      }
      return null;
    }
    int count1 = getChildCount();
    for (int i = 0; i < count1; ++i)
    {
      WorkspaceScreen cl = (WorkspaceScreen)getChildAt(i);
      for (int k = 0; k < cl.getChildCount(); ++k)
      {
        View v = cl.getChildAt(k);
        if ((v instanceof Folder))
          return (Folder)v;
      }
    }
    return null;
  }

  /**
   * True while PagedView reports any touch state other than rest, such as scrolling.
   */
  final boolean isTouchInProgress()
  {
    return mTouchState != 0;
  }

  public final void addInWorkspace(View view, long container, int screen, int cellX, int cellY, int spanX, int spanY)
  {
    placeItem(view, container, screen, cellX, cellY, spanX, spanY, false);
  }

  /**
   * Silently ignores a null view or one that already has a parent. Otherwise it adds the view to
   * the hotseat or to a page, and it throws IllegalArgumentException when the cell layout refuses
   * the view.
   */
  final void placeItem(View dropView, long container, int screen, int cellX, int cellY, int spanX, int spanY, boolean infronted)
  {
    if ((dropView == null) || (dropView.getParent() != null))
      return;

    CellLayout becomingLayout = null;
    // -101 is the hotseat container
    if (container == -101L)
    {
      // Makes room in the hotseat row at the target cell before the view is added.
      launcher.getHotseat().insertCell(cellX, cellY);
      becomingLayout = launcher.getHotseat().getContentLayout();
      dropView.setOnKeyListener(null);
      if ((dropView instanceof LauncherItemView))
        ((LauncherItemView)dropView).setIsInHotSeat(true);
    }
    else
    {
      if ((dropView instanceof LauncherItemView))
        ((LauncherItemView)dropView).setIsInHotSeat(false);

      WorkspaceScreen workscreen = (WorkspaceScreen)getChildAt(screen);
      if (workscreen == null)
      {
        // When the given screen index has no page, it falls back to the page being scrolled to, or
        // else the current page.
        workscreen = (WorkspaceScreen)getChildAt(mNextPage == -1 ? mCurrentPage : mNextPage);
      }

      // Dropping onto the overview's add screen turns it into a real page and appends a fresh add
      // screen after it.
      if (isZoomedOut())
      {
        if (workscreen.isAddScreen())
        {
          workscreen.setAddScreen(false);

          addScreen(getContext(), true);
        }

        workscreen.setEmptyMarkVisible(false);
      }

      if (workscreen != null)
      {
        becomingLayout = workscreen.getCellLayout();
      }
    }

    CellLayout.LayoutParams lp = (CellLayout.LayoutParams)dropView.getLayoutParams();
    if (lp == null)
    {
      lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
    }
    else
    {
      lp.cellX = cellX;
      lp.cellY = cellY;

      lp.cellHSpan = spanX;
      lp.cellVSpan = spanY;
    }

    lp.tmpCellX = cellX;
    lp.tmpCellY = cellY;

    // A view is left unlocked from the grid only when both spans are negative.
    if ((spanX < 0) && (spanY < 0))
      lp.isLockedToGrid = false;
    else
      lp.isLockedToGrid = true;

    // Packs the container, screen, cell and span into the id that the cell layout stores for this
    // view.
    int itemId = LauncherManagerRefined.packKey(container, screen, cellX, cellY, spanX, spanY);

    boolean vacant = !(dropView instanceof Folder);
    // Folders are added with the vacant flag off. The view is placed at index 0 when infronted is
    // set, otherwise it is appended.
    if ((becomingLayout != null) && (!becomingLayout.addViewToCellLayout(dropView, infronted ? 0 : -1, itemId, lp, vacant)))
    {
      ItemInfo modelInfo = (ItemInfo)dropView.getTag();
      String modelDescription = (modelInfo != null) ? modelInfo.toString() : null;
      throw new IllegalArgumentException("Failed to add to item at (" + modelDescription + ") to CellLayout" + becomingLayout.getCountX() + "," + becomingLayout.getCountY());
    }
    // Folder views keep their own long-click handling, and every other view gets the workspace's
    // listener.
    if (!(dropView instanceof Folder))
    {
      dropView.setHapticFeedbackEnabled(false);
      dropView.setOnLongClickListener(mLongClickListener);
    }
    // Folder icons and other drop-capable views become drop targets for later drags.
    if ((dropView instanceof DropTarget))
      dragController.addDropTarget((DropTarget)dropView);
  }

  @Override
  public boolean dispatchUnhandledMove(View focused, int direction)
  {
    return super.dispatchUnhandledMove(focused, direction);
  }

  /**
   * Distance between the first two pointers, or 0 with fewer than two. Pointers at (0,0) and (3,4)
   * give 5.
   */
  private static float getPinchSpan(MotionEvent ev)
  {
    float span = 0.0F;
    if (ev.getPointerCount() >= 2)
    {
      float x1 = ev.getX(0) - ev.getX(1);
      float y1 = ev.getY(0) - ev.getY(1);
      span = (float)Math.sqrt(x1 * x1 + y1 * y1);
    }
    return span;
  }

  private static boolean isThirdPointerDown(MotionEvent event)
  {
    // A pointer going down with more than two pointers.
    return (event.getPointerCount() > 2) && (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN);
  }

  /**
   * True only for the final ACTION_UP of a gesture that had a third pointer, which ends that
   * multi-touch gesture.
   */
  private boolean isTapRelease(MotionEvent event)
  {
    if ((inMultiTouchGesture) && (event.getPointerCount() == 1))
      return event.getAction() == MotionEvent.ACTION_UP;
    return false;
  }

  /**
   * Detects a two-finger tap. The second pointer goes up (ACTION_POINTER_UP), then the last one
   * goes up (ACTION_UP) within 100 ms. An up 80 ms after the pointer-up counts, and one 150 ms
   * after does not.
   */
  private boolean isDoubleTapEvent(MotionEvent event)
  {
    if (event.getPointerCount() == 2)
    {
      int action = event.getActionMasked();

      // A new second pointer starts a fresh tap, so an earlier lift is forgotten.
      if (action == MotionEvent.ACTION_POINTER_DOWN)
        secondPointerUp = false;

      if (action == MotionEvent.ACTION_POINTER_UP)
      {
        secondPointerUp = true;
        // Stamps the lift so the final up can be timed against it.
        lastTapTime = System.currentTimeMillis();
      }
    }
    if ((secondPointerUp) && (event.getPointerCount() == 1) && (event.getAction() == MotionEvent.ACTION_UP))
    {
      secondPointerUp = false;
      // Consumes the pending lift either way, so a slow release does not count later.
      if (System.currentTimeMillis() - lastTapTime < 100L)
      {
        lastTapTime = 0L;
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Counts two-finger taps. A third pointer, or the final release after it, resets the count and
   * cancels message 102. A second tap within 500 ms of the first posts message 102 with a 250 ms
   * delay, unless it is already queued, and a third tap within that window removes it. For
   * example, taps at 0 and 300 ms post it, and a tap at 600 ms cancels it. A gap of 500 ms or more
   * restarts the count at 1.
   */
  private void trackTapGesture(MotionEvent event)
  {
    if (isThirdPointerDown(event))
    {
      tapCount = 0;

      lastTapStartTime = 0L;

      inMultiTouchGesture = true;

      handler.removeMessages(102);
    }
    else if (isTapRelease(event))
    {
      tapCount = 0;

      lastTapStartTime = 0L;

      inMultiTouchGesture = false;

      handler.removeMessages(102);
    }
    else if (isDoubleTapEvent(event))
    {
      ++tapCount;
      if (tapCount != 1)
      {
        if (System.currentTimeMillis() - lastTapStartTime < 500L)
        {
          if (tapCount == 2)
          {
            if (!handler.hasMessages(102))
            {
              handler.sendEmptyMessageDelayed(102, 250L);
            }
          }
          else
          {
            handler.removeMessages(102);
          }
        }
        else
        {
          tapCount = 1;
        }
      }

      lastTapStartTime = System.currentTimeMillis();
    }
  }

  /**
   * Returns false while a folder is open, so the folder keeps the events. Otherwise it feeds the
   * velocity tracker and tap detector, looks for a pinch-in or a fast vertical swipe, and leaves
   * horizontal paging to PagedView.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    float deltaY;
    float deltaX;
    double angle;
    Folder openFolder = getOpenFolder();
    if (openFolder != null)
    {
      return false;
    }

    addVelocityMovement(ev);
    trackTapGesture(ev);
    // The masked action values are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 5
    // pointer down and 6 pointer up.
    switch (ev.getAction() & 0xFF)
    {
    case 5:
      pinchDistance = getPinchSpan(ev);

      ++touchPointerCount;
      break;
    case 0:
      touchPointerCount = 1;
      touchDownX = ev.getX();

      touchDownY = ev.getY();
      break;
    case 2:
      if (touchPointerCount >= 2)
      {
        float pinchSpan = getPinchSpan(ev);
        // A span more than 1 px above the peak raises the peak.
        if (pinchSpan > pinchDistance + 1.0F)
        {
          pinchDistance = pinchSpan;
        }
        else
        {
          // A pinch-in needs the span to fall more than two touch slops below the peak. With a
          // slop of 16 and a peak of 400, a span of 360 qualifies and 370 does not.
          if (pinchSpan >= pinchDistance - mTouchSlop * 2)
            break;
          LauncherUI launcher1 = launcher;
          // Only consumed outside edit mode and while canScrollNext is false.
          if ((!canScrollNext) && (!launcher1.isEditMode()))
          {
            LauncherUI.onPinchIn();
            cancelCurrentPageLongPress();
            return true;
          }
        }
      }
      else if (touchPointerCount == 1)
      {
        // a fast, mostly vertical swipe is handled by the launcher
        deltaX = ev.getX() - touchDownX;
        deltaY = ev.getY() - touchDownY;
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Angle from vertical in degrees. For dx 30 and dy -200 the distance is about 202.2 and
        // the angle about 8.5 degrees, so an upward swipe goes to onSwipeUp. The swipe passes only
        // within 23 degrees of vertical, with at least 100 px of travel on one axis and at least
        // 200 px/s of vertical speed.
        angle = Math.toDegrees(Math.asin(Math.abs(deltaX) / distance));
        VelocityTracker tracker = velocityTracker;
        tracker.computeCurrentVelocity(1000);
        int velocityY = (int)tracker.getYVelocity();
        if ((angle < 0.0D) || (angle > 23.0D) || ((Math.abs(deltaX) < 100.0F) && (Math.abs(deltaY) < 100.0F)) || (Math.abs(velocityY) < 200))
          break;

        CellLayout currentLayout = getCellLayout(mCurrentPage);
        // A scrollable area under the finger, such as a widget, keeps the swipe.
        if ((currentLayout != null) && (currentLayout.isScrollableAt((int)ev.getRawX(), (int)ev.getRawY())))
          return false;
        LauncherUI launcherUI = Launcher.getInstance().getLauncherUI();
        // The swipe is still consumed when there is no LauncherUI to handle it.
        if (launcherUI == null)
          return true;
        if (deltaY < 0.0F)
          launcherUI.onSwipeUp();
        else if (deltaY > 0.0F)
          this.launcher.onSwipeDown();
        return true;
      }
      break;
    case 6:
      --touchPointerCount;
      break;
    case 1:
    case 3:
      touchPointerCount = 0;
      // A tap that no page consumed while no scroll was running is sent to the wallpaper.
      if (mTouchState == 0)
      {
        CellLayout layout = getCellLayout(mCurrentPage);
        if ((layout != null) && (!layout.isTouchConsumed()) && (wallpaperManager != null))
          sendWallpaperTap(ev);
        recycleVelocityTracker();
      }
      break;
    default:
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  private void addVelocityMovement(MotionEvent event)
  {
    if (velocityTracker == null)
    {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  private void recycleVelocityTracker()
  {
    if (velocityTracker != null)
    {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Uses the angle of the drag from horizontal. Past 60 degrees (1.047 rad) it never starts
   * paging. Between 30 and 60 degrees the threshold is scaled by 1 + 4 * sqrt((angle - 30) / 30),
   * so 45 degrees gives about 3.83 and 60 gives 5. Below 30 degrees the normal threshold applies.
   */
  @Override
  protected void determineScrollingStart(MotionEvent ev)
  {
    float deltaX = Math.abs(ev.getX() - touchDownX);
    float deltaY = Math.abs(ev.getY() - touchDownY);

    // With no horizontal travel there is no angle, and the long-press is not cancelled.
    if (Float.compare(deltaX, 0.0F) == 0)
    {
      return;
    }
    float slope = (float)Math.atan(deltaY / deltaX);

    // Travel past the slop on either axis cancels a pending long press, even when paging does not
    // start.
    if ((deltaX > mTouchSlop) || (deltaY > mTouchSlop))
    {
      cancelCurrentPageLongPress();
    }
    if (slope > 1.0471976F)
    {
      return;
    }
    if (slope > 0.5235988F)
    {
      float angle = (float)Math.sqrt((slope - 0.5235988F) / 0.5235988F);
      float extraRatio = 1.0F + angle * 4.0F;
      super.determineScrollingStart(ev, extraRatio);
    }
    else
    {
      super.determineScrollingStart(ev);
    }
  }

  /**
   * Marks the launcher busy and re-rolls a random transition (0 to 6) when type 7 is configured.
   * It then turns on hardware layers, or drawing caches for the visible pages when rendering in
   * software.
   */
  @Override
  protected void onPageBeginMoving()
  {
    super.onPageBeginMoving();

    launcher.setWorkspaceIdle(false);

    if (screenAnimType == 7)
    {
      currentAnimType = new Random().nextInt(7);
    }

    if (LauncherApp.isHardwareAccelerated(this))
    {
      updateHardwareState(false);
    }
    else
    {
      getVisiblePages(mTempVisiblePagesRange);
      enableScreenCaches(mTempVisiblePagesRange[0], mTempVisiblePagesRange[1]);
    }
  }

  /**
   * Marks the launcher idle and drops software drawing caches unless zoomed. Then it runs the
   * queued runnable once.
   */
  @Override
  protected void onPageEndMoving()
  {
    super.onPageEndMoving();

    launcher.setWorkspaceIdle(true);

    if (LauncherApp.isHardwareAccelerated(this))
    {
      updateHardwareState(false);
    }
    else
    {
      if (!isZoomed())
      {
        destroyScreenCaches();
      }

    }

    if (pendingRunnable != null)
    {
      pendingRunnable.run();
      pendingRunnable = null;
    }
  }

  /**
   * Also tells the wallpaper service the step size of 1/(pages-1). Returns the scroll fraction
   * between 0 and 1. With 5 pages of width 1080 and a scroll of 2160, the range is 4320 and the
   * result 0.5. Zoomed out, the trailing page is left out of the range. A single page gives a
   * range of 0 and the result 0.5.
   */
  private float computeWallpaperOffset()
  {
    if (wallpaperManager != null)
    {
      float stepSize = getChildCount() > 1 ? 1.0F / (getChildCount() - 1) : 1.0F;
      wallpaperManager.setWallpaperOffsetSteps(stepSize, 1.0F);
    }

    if (getChildCount() > 0)
    {
      int scrollRange;
      if (isZoomedOut())
      {
        scrollRange = (getChildCount() - 2) * getWidth();
      }
      else
      {
        scrollRange = (getChildCount() - 1) * getWidth();
      }

      float scrollProgress = Math.max(0, Math.min(getScrollX(), scrollRange));

      if (scrollRange > 0)
        return scrollProgress / scrollRange;
    }

    return 0.5F;
  }

  /**
   * Steps the offset interpolator, or jumps it when a reset is pending, and sends an offset only
   * when it changed and the view is attached. Lock wins over freeze. Exceptions from the wallpaper
   * service are swallowed.
   */
  private void updateWallpaperOffset()
  {
    float wallpaperX = 0.0F;
    float wallpaperY = 0.0F;
    boolean invalidate = false;

    if (pendingOffsetReset)
    {
      invalidate = true;
      wallpaperOffsetTracker.jumpToFinal();
      pendingOffsetReset = false;
    }
    else
    {
      invalidate = wallpaperOffsetTracker.computeScrollOffset();
    }

    if ((invalidate) && (windowToken != null))
    {
      if (isWallpaperLocked)
      {
        wallpaperX = 0.0F;
      }
      else if (isScrollFrozen)
      {
        wallpaperX = 0.5F;
      }
      else
      {
        if (wallpaperOffsetBoost)
        {
          wallpaperX = wallpaperOffsetTracker.getCurrX() + 0.01F;
        }
        else
        {
          wallpaperX = wallpaperOffsetTracker.getCurrX();
        }

      }

      wallpaperOffsetBoost = false;

      wallpaperY = wallpaperOffsetTracker.getCurrY();
      try
      {
        wallpaperManager.setWallpaperOffsets(windowToken, wallpaperX, wallpaperY);
      }
      catch (Exception e)
      {
      }
    }

  }

  /**
   * Current interpolated wallpaper X, between 0 and 1.
   */
  public final float getWallpaperOffset()
  {
    return wallpaperOffsetTracker.getCurrX();
  }

  @Override
  protected void updateCurrentPageScroll()
  {
    super.updateCurrentPageScroll();
  }

  @Override
  public void snapToPage(int whichPage)
  {
    super.snapToPage(whichPage);
  }

  /**
   * Updates the wallpaper target on every scroll frame, except while the scroll is frozen or the
   * wallpaper is locked.
   */
  @Override
  public void computeScroll()
  {
    if ((wallpaperManager != null) && (!isScrollFrozen) && (!isWallpaperLocked))
    {
      float offset = computeWallpaperOffset();
      wallpaperOffsetTracker.setFinalX(offset);
    }
    super.computeScroll();
  }

  /**
   * Does nothing while a page is moving or a touch is in progress, so it never fights an active
   * gesture.
   */
  public final void snapToCurrentPage()
  {
    if ((mIsPageMoving) || (isTouchInProgress()))
    {
      return;
    }
    snapToPage(mCurrentPage);
  }

  /**
   * With hardware rendering the page alpha is set on the view directly, so no static transform is
   * applied. In software the last computed childAlpha is used.
   */
  @Override
  protected boolean getChildStaticTransformation(View child, Transformation t)
  {
    if (LauncherApp.isHardwareAccelerated(child))
    {
      return false;
    }

    t.setAlpha(childAlpha);
    return true;
  }

  /**
   * Called for each drawn page. The value passed as screenCenter is used as the page index, and
   * visibleIndex as an extra offset in page widths. The zoom matrix is applied first, then the
   * transition transform.
   */
  @Override
  protected void screenScrolled(Canvas canvas, int screenCenter, int visibleIndex)
  {
    super.screenScrolled(canvas, screenCenter, visibleIndex);
    // Hardware layers are only re-chosen when the scroll position actually changed since the last
    // call.
    if (getScrollX() != lastScrollX)
    {
      lastScrollX = getScrollX();
      if (LauncherApp.isHardwareAccelerated(this))
      {
        updateVisibleScreens();
      }
    }
    setZoomMatrix(screenCenter, zoomScale);
    canvas.concat(pageMatrix);

    switch (currentAnimType)
    {
    case 0:
      applyDefaultTransform(canvas, screenCenter, visibleIndex);
      break;
    case 1:
      applyCubeTransform(canvas, screenCenter, visibleIndex);
      break;
    case 2:
      applyFlipTransform(canvas, screenCenter, visibleIndex);
      break;
    case 3:
      applyFadeTransform(canvas, screenCenter, visibleIndex);
      break;
    case 4:
      applyRotateTransform(canvas, screenCenter, visibleIndex);
      break;
    case 5:
      applySpinTransform(canvas, screenCenter, visibleIndex);
      break;
    case 6:
      applySlideTransform(canvas, screenCenter, visibleIndex);
      break;
    default:
      applyDefaultTransform(canvas, screenCenter, visibleIndex);
    }
  }

  /**
   * No effect beyond full alpha and the page-width offset.
   */
  private void applyDefaultTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View v = getChildAt(screenCenter);
    if (v != null)
    {
      float scale = 1.0F;
      childAlpha = scale;

      if ((LauncherApp.isHardwareAccelerated(v)) && (Math.abs(v.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        v.setAlpha(childAlpha);

      float transX = getWidth() * visibleIndex;
      canvas.translate(transX, 0.0F);
    }
  }

  /**
   * Fades a page by distance. distanceRate is (scrollX - page left) / width, clamped to [-1, 1],
   * so a page a quarter width away gets alpha 0.75. An alpha of exactly 0 is replaced with 1.
   */
  private void applyFadeTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View v = getChildAt(screenCenter);
    if (v != null)
    {
      float distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();

      float distanceRate = distance / (getWidth() * 1.0F);
      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);

      childAlpha = (1.0F - Math.abs(distanceRate));

      if (Math.abs(childAlpha) <= 1.0E-008D)
        childAlpha = 1.0F;

      if ((LauncherApp.isHardwareAccelerated(v)) && (Math.abs(v.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        v.setAlpha(childAlpha);

      float transX = getWidth() * visibleIndex;
      canvas.translate(transX, 0.0F);
    }
  }

  /**
   * Pages to the right of the viewport (negative distance) shrink by 1 - 0.26p around their centre
   * and are pulled left by rate times width. They fade through the accelerate curve, while pages
   * to the left stay opaque at full size.
   */
  private void applyCubeTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View v = getChildAt(screenCenter);
    if (v != null)
    {
      float interpolatedProgress = 0.0F;

      float scaleX = 1.0F;
      float transX = 0.0F;

      float rotY = 0.0F;
      int distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();

      float distanceRate = distance / (getWidth() * 1.0F);
      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);

      transX = getWidth() * visibleIndex;

      if (distanceRate < 0.0F)
      {
        childAlpha = accelerateInterpolator.getInterpolation(1.0F - Math.abs(distanceRate));
      }
      else
        childAlpha = 1.0F;

      if (Math.abs(childAlpha) <= 1.0E-008D)
      {
        childAlpha = 1.0F;
        distance = 0;
      }

      if ((LauncherApp.isHardwareAccelerated(v)) && (Math.abs(v.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        v.setAlpha(childAlpha);

      float offsetX = (screenCenter + 0.5F) * getWidth();
      float offsetY = getHeight() / 2.0F;

      if (distance < 0)
      {
        interpolatedProgress = pageTransformInterpolator.getInterpolation(Math.abs(Math.min(distanceRate, 0.0F)));
        scaleX = 1.0F - interpolatedProgress + interpolatedProgress * 0.74F;
        transX = Math.min(0.0F, distanceRate) * getWidth() + transX;
      }

      Camera camera = tempCamera;
      Matrix matrix = tempMatrix;
      camera.save();
      camera.rotateY(rotY);
      camera.getMatrix(matrix);
      camera.restore();
      // setScale replaces the camera output in this matrix, so only the scale and the two
      // translations reach the canvas.
      matrix.setScale(Math.abs(scaleX), Math.abs(scaleX));
      matrix.preTranslate(-offsetX, -offsetY);
      matrix.postTranslate(transX + offsetX, offsetY);
      canvas.concat(matrix);
    }
  }

  /**
   * Tilts a page by -30 degrees times distanceRate about its bottom centre, so half a page away
   * gives -15 degrees, with alpha 1 - |rate|. At a full page away the angle resets to 0.
   */
  private void applyRotateTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View v = getChildAt(screenCenter);
    if (v != null)
    {
      float distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();
      float distanceRate = distance / (getWidth() * 1.0F);

      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);
      float rotY = -30.0F * distanceRate;

      if (Math.abs(rotY) >= 29.99999999D)
        rotY = 0.0F;

      childAlpha = (1.0F - Math.abs(distanceRate));
      if (Math.abs(childAlpha) <= 1.0E-008D)
        childAlpha = 1.0F;

      if ((LauncherApp.isHardwareAccelerated(v)) && (Math.abs(v.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        v.setAlpha(childAlpha);

      Camera camera = tempCamera;
      Matrix matrix = tempMatrix;
      camera.save();
      camera.rotateY(0.0F);
      camera.getMatrix(matrix);
      camera.restore();
      // setRotate replaces the camera output, so the 2D rotation is the whole transform.
      matrix.setRotate(rotY, (screenCenter + 0.5F) * getWidth(), getHeight());
      matrix.postTranslate(visibleIndex * getWidth(), 0.0F);
      canvas.concat(matrix);
    }
  }

  /**
   * Rotates a page around the Y axis by up to 90 degrees with alpha 1 - |rate|. The hinge is its
   * right edge when it lies left of the viewport and its left edge otherwise, so half a page away
   * gives 45 degrees about that edge.
   */
  private void applyFlipTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View view = getChildAt(screenCenter);
    if (view != null)
    {
      float centerX = 0.0F;
      float centerY = 0.0F;

      float distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();

      float distanceRate = distance / (getWidth() * 1.0F);
      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);
      float rotY = -90.0F * distanceRate;

      if (Math.abs(rotY) >= 89.99999999D)
        rotY = 0.0F;

      childAlpha = (1.0F - Math.abs(distanceRate));
      if (Math.abs(childAlpha) <= 1.0E-008D)
        childAlpha = 1.0F;

      if ((LauncherApp.isHardwareAccelerated(view)) && (Math.abs(view.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        view.setAlpha(childAlpha);

      if (distance >= 0)
      {
        centerX = (1 + screenCenter) * getWidth();
      }
      else
      {
        centerX = getWidth() * screenCenter;
      }
      centerY = getHeight() / 2.0F;

      Camera camera = tempCamera;
      Matrix matrix = tempMatrix;
      camera.save();
      camera.rotateY(rotY);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(visibleIndex * getWidth() + centerX, centerY);

      canvas.concat(matrix);
    }
  }

  /**
   * Rotates by up to 45 degrees about the page's left edge. It adds back the scroll distance, so
   * the page holds its screen position while turning. At a full page away rotation and shift reset
   * to 0.
   */
  private void applySpinTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View view = getChildAt(screenCenter);
    if (view != null)
    {
      float centerX = 0.0F;
      float centerY = 0.0F;

      int distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();

      float distanceRate = distance / (getWidth() * 1.0F);
      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);
      float rotY = -45.0F * distanceRate;

      if (Math.abs(rotY) >= 44.99999999D)
      {
        rotY = 0.0F;
        distance = 0;
      }

      childAlpha = (1.0F - Math.abs(distanceRate));
      if (Math.abs(childAlpha) <= 1.0E-008D)
        childAlpha = 1.0F;

      if ((LauncherApp.isHardwareAccelerated(view)) && (Math.abs(view.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        view.setAlpha(childAlpha);

      centerX = screenCenter * getWidth();
      centerY = getHeight() / 2.0F;

      float translateX = distance + centerX + visibleIndex * getWidth();
      Camera camera = tempCamera;
      Matrix matrix = tempMatrix;
      camera.save();
      camera.rotateY(rotY);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(translateX, centerY);
      canvas.concat(matrix);
    }
  }

  /**
   * Like the spin transform but with up to 90 degrees about the page centre. The page stays in
   * place on screen while it turns and fades.
   */
  private void applySlideTransform(Canvas canvas, int screenCenter, int visibleIndex)
  {
    View v = getChildAt(screenCenter);
    if (v != null)
    {
      int distance = getScrollX() - (screenCenter + visibleIndex) * getWidth();

      float distanceRate = distance / (getWidth() * 1.0F);
      distanceRate = Math.max(Math.min(distanceRate, 1.0F), -1.0F);
      float rotY = -90.0F * distanceRate;

      if (Math.abs(rotY) >= 89.99999999D)
      {
        rotY = 0.0F;
        distance = 0;
      }
      childAlpha = (1.0F - Math.abs(distanceRate));
      if (Math.abs(childAlpha) <= 1.0E-008D)
        childAlpha = 1.0F;

      if ((LauncherApp.isHardwareAccelerated(v)) && (Math.abs(v.getAlpha() - Math.abs(childAlpha)) > 1.0E-008D))
        v.setAlpha(childAlpha);

      float centerX = (screenCenter + 0.5F) * getWidth();
      float centerY = getHeight() / 2.0F;

      float translateX = distance + centerX + visibleIndex * getWidth();
      Camera camera = tempCamera;
      Matrix matrix = tempMatrix;
      camera.save();
      camera.rotateY(rotY);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(translateX, centerY);
      canvas.concat(matrix);
    }
  }

  /**
   * computeScroll seeds the wallpaper target as soon as the token exists. The token also goes to
   * the drag controller when one is attached.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    windowToken = getWindowToken();
    computeScroll();

    if (dragController != null)
      dragController.setWindowToken(windowToken);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    windowToken = null;
    super.onDetachedFromWindow();
  }

  /**
   * On the first layout with a valid current page, the wallpaper jumps to its offset instead of
   * animating from 0.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    if ((mFirstLayout) && (mCurrentPage >= 0) && (mCurrentPage < getChildCount()))
    {
      pendingOffsetReset = true;
    }
    super.onLayout(changed, l, t, r, b);
  }

  /**
   * Children draw through the zoom matrix in the overview, so their dirty rectangles are mapped
   * the same way. The page is found from location x over the width, so 2160 with width 1080 means
   * page 2.
   */
  @Override
  public ViewParent invalidateChildInParent(int[] location, Rect dirty)
  {
    if (((isZoomedOut()) || (isPreviewMode())) && (getWidth() != 0))
    {
      dirty.offset(location[0], location[1]);
      tempRect.set(dirty);
      int page = location[0] / getWidth();
      setZoomMatrix(page, zoomScale);
      pageMatrix.mapRect(tempRect);
      tempRect.offset(-location[0], -location[1]);
      dirty.set((int)tempRect.left, (int)tempRect.top, (int)tempRect.right, (int)tempRect.bottom);
    }
    return super.invalidateChildInParent(location, dirty);
  }

  /**
   * Updates the wallpaper offset on every draw. While zoomed it dims the background with alpha 115
   * * (1 - scale) / 0.15, so 0.85 gives 115 and 0.925 gives about 57.
   */
  @Override
  protected void onDraw(Canvas canvas)
  {
    if (wallpaperManager != null)
    {
      updateWallpaperOffset();
    }
    if ((isZoomedOut()) || (isPreviewMode()))
    {
      int color = (int)(115.0F * (1.0F - getZoomScale()) / 0.14999998F);

      canvas.drawARGB(color, 0, 0, 0);
    }
    super.onDraw(canvas);
  }

  /**
   * Circle scrolling also needs full scale, an attached launcher and the launcher not blocking it.
   */
  @Override
  public boolean getCircleScroll()
  {
    return (launcher != null) && (super.getCircleScroll()) && (zoomScale == 1.0D) && (!launcher.isCircleScrollBlocked());
  }

  /**
   * After drawing the pages, it draws an edge glow when a drag hovers the page left or right of
   * the current one. The glow is bounded vertically to the area the page occupies.
   */
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    if (getChildCount() == 0)
    {
      return;
    }
    super.dispatchDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    int spaceLeft = (height - getChildAt(0).getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    int top = getPaddingTop() + spaceLeft;
    int bottom = spaceLeft + getPaddingBottom();

    CellLayout leftCellLayout = getCellLayout(mCurrentPage - 1);
    CellLayout rightCellLayout = getCellLayout(mCurrentPage + 1);

    // highlight the neighbouring page that a dragged item hovers over
    if ((leftCellLayout != null) && (leftCellLayout.isDragOverlapping()))
    {
      Drawable leftHoverDrawable = getResources().getDrawable(R.drawable.launcher_page_hover_left_holo);
      leftHoverDrawable.setBounds(getScrollX(), top, getScrollX() + leftHoverDrawable.getIntrinsicWidth(), height - bottom);
      leftHoverDrawable.draw(canvas);
    }
    else if ((rightCellLayout != null) && (rightCellLayout.isDragOverlapping()))
    {
      Drawable rightHoverDrawable = getResources().getDrawable(R.drawable.launcher_page_hover_right_holo);
      rightHoverDrawable.setBounds(getScrollX() + width - rightHoverDrawable.getIntrinsicWidth(), top, width + getScrollX(), height - bottom);
      rightHoverDrawable.draw(canvas);
    }
  }

  /**
   * An open folder takes focus requests ahead of the pages.
   */
  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
  {
    Folder openFolder = getOpenFolder();
    if (openFolder != null)
    {
      return openFolder.requestFocus(direction, previouslyFocusedRect);
    }
    return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
  }

  @Override
  public int getDescendantFocusability()
  {
    return super.getDescendantFocusability();
  }

  /**
   * While a folder is open only its views are offered for focus navigation.
   */
  @Override
  public void addFocusables(ArrayList views, int direction, int focusableMode)
  {
    Folder openFolder = getOpenFolder();
    if (openFolder != null)
    {
      openFolder.addFocusables(views, direction);
    }
    else
    {
      super.addFocusables(views, direction, focusableMode);
    }
  }

  /**
   * At full scale, it walks page widths to find the first page whose left edge is at or before
   * scrollX and extends while pages start before the right edge. With width 1080, a scroll of 1620
   * gives pages 1 to 2 and a scroll of 1080 gives 1 to 1. When zoomed it returns the centre page
   * and one neighbour on each side, clamped. With no pages both entries are -1.
   */
  @Override
  protected void getVisiblePages(int[] range)
  {
    int lPage = -1;
    int pageCount = getChildCount();
    if (pageCount > 0)
    {
      int left = getScrollX();

      if (zoomScale == 1.0D)
      {
        int width = getWidth();
        int offset = 0;

        while ((offset <= left) && (lPage < pageCount - 1))
        {
          lPage++;
          offset += width;
        }
        int rPage = lPage;
        while ((offset < left + width) && (rPage < pageCount))
        {
          rPage++;
          offset += width;
        }

        range[0] = lPage;
        range[1] = rPage;
      }
      else
      {
        int center = (getScrollX() + (int)(0.5F * getWidth())) / getWidth();
        range[0] = Math.max(0, center - 1);
        range[1] = Math.min(getChildCount() - 1, center + 1);
      }
    }
    else
    {
      range[0] = -1;
      range[1] = -1;
    }
  }

  /**
   * Accepts the bounds in either order and clamps them to existing pages before building each
   * page's drawing cache.
   */
  private void enableScreenCaches(int leftScreen, int rightScreen)
  {
    setChildrenDrawnWithCacheEnabled(true);
    if (leftScreen > rightScreen)
    {
      int t = leftScreen;
      leftScreen = rightScreen;
      rightScreen = t;
    }

    int count = getChildCount();

    leftScreen = Math.max(leftScreen, 0);
    rightScreen = Math.min(rightScreen, count - 1);
    for (int i = leftScreen; i <= rightScreen; ++i)
    {
      WorkspaceScreen layout = (WorkspaceScreen)getChildAt(i);
      layout.setDrawingCacheEnabled(true);
      layout.buildDrawingCache();
    }
  }

  /**
   * Releases the drawing cache of every page.
   */
  private void destroyScreenCaches()
  {
    setChildrenDrawnWithCacheEnabled(false);

    int count = getChildCount();
    for (int i = 0; i < count; ++i)
    {
      WorkspaceScreen layout = (WorkspaceScreen)getChildAt(i);
      layout.setDrawingCacheEnabled(false);
      layout.destroyDrawingCache();
    }
  }

  /**
   * Layers are wanted when forced, during a drag or while a page moves. Nothing happens unless
   * that differs from the current state; then the visible pages are enabled, or every page is
   * disabled.
   */
  private void updateHardwareState(boolean forceEnable)
  {
    if (LauncherApp.isHardwareAccelerated(this))
    {
      boolean hardwareAccelerated = (forceEnable) || (isDragInProgress) || (isPageMoving());
      if (hardwareAccelerated != this.hardwareAccelerated)
      {
        this.hardwareAccelerated = hardwareAccelerated;
        if (this.hardwareAccelerated)
        {
          updateVisibleScreens();
        }
        else
        {
          for (int i = 0; i < getPageCount(); ++i)
            ((WorkspaceScreen)getChildAt(i)).disableHardwareLayer();
        }
      }
    }
  }

  /**
   * When only one page is visible, the range is widened by one neighbour (the right one, or the
   * left one on the last page), so two pages hold layers. Pages outside the range lose theirs.
   */
  private void updateVisibleScreens()
  {
    if (this.hardwareAccelerated)
    {
      int pageCount = getChildCount();

      getVisiblePages(this.mTempVisiblePagesRange);
      int leftScreen = this.mTempVisiblePagesRange[0];
      int rightScreen = this.mTempVisiblePagesRange[1];
      if (leftScreen == rightScreen)
        if (rightScreen < pageCount - 1)
          rightScreen++;
        else if (leftScreen > 0)
          leftScreen--;
      for (int i = 0; i < pageCount; ++i)
      {
        WorkspaceScreen layout = (WorkspaceScreen)getChildAt(i);
        if ((i < leftScreen) || (i > rightScreen))
        {
          layout.disableHardwareLayer();
        }
        else
        {
          layout.enableHardwareLayer();
        }
      }
    }
  }

  /**
   * Sends the tap position in screen coordinates. An up becomes the wallpaper tap command, and any
   * other action, such as cancel, becomes the home drop command.
   */
  private void sendWallpaperTap(MotionEvent ev)
  {
    if (this.wallpaperManager == null)
    {
      return;
    }
    int[] position = this.tempLocation;
    getLocationOnScreen(position);
    int pointerIndex = ev.getActionIndex();
    position[0] += (int)ev.getX(pointerIndex);
    position[1] += (int)ev.getY(pointerIndex);
    this.wallpaperManager.sendWallpaperCommand(getWindowToken(), ev.getAction() == MotionEvent.ACTION_UP ? "android.wallpaper.tap" : "android.home.drop", position[0], position[1], 0, null);
  }

  /**
   * Stores a thick-outlined snapshot of the view for drop visualisation.
   */
  public final void captureDragBitmap(View item)
  {
    dragBitmap = captureIcon(item);
  }

  public final void clearDragBitmap()
  {
    if (dragBitmap != null)
    {
      dragBitmap = null;
    }
  }

  public final void resetHotseat()
  {
    launcher.getDragLayer().clearAnimatedView();
  }

  /**
   * For a multi-selection, it scales the canvas to 0.85 and first draws up to two other selected
   * icons. Each is offset diagonally by 7.5 percent of the view width, so a 160 px view steps 12
   * px. The dragged view is drawn last, on top, with its hotseat flag set to true for the draw and
   * to false afterwards.
   */
  private static void drawDragPreview(View dragItem, List selectedItems, Canvas c)
  {
    c.save();
    if ((selectedItems != null) && (!selectedItems.isEmpty()) && ((dragItem instanceof LauncherItemView)))
    {
      LauncherItemView launcherItemView = (LauncherItemView)dragItem;
      float scale = 0.85F;
      c.scale(scale, scale);
      float rollSpace = dragItem.getWidth() * 0.14999998F / 2.0F;
      int index = Math.min(2, selectedItems.size()) - 1;
      // stack up to two of the other selected icons behind the dragged one
      for (int i = index; i >= 0; --i)
      {
        HomeDragItem item = (HomeDragItem)selectedItems.get(i);
        if ((item != null) && (item.item != null))
        {
          item.item.drawIcon(c, launcherItemView.getIconRect(), launcherItemView.getIconScale(), false);
          c.translate(rollSpace, rollSpace);
        }
      }
    }
    if ((dragItem instanceof LauncherItemView))
      ((LauncherItemView)dragItem).setIsInHotSeat(true);
    dragItem.draw(c);
    if ((dragItem instanceof LauncherItemView))
      ((LauncherItemView)dragItem).setIsInHotSeat(false);
    c.restore();
  }

  /**
   * Takes a pooled bitmap the size of the view and returns null when the pool cannot supply one.
   * It draws the preview, adds an outline in the theme colour, multiplies in the drag tint, then
   * unbinds the canvas.
   */
  public final Bitmap createDragBitmap(View item, List selectedItems)
  {
    int normalOutlineColor = ThemeManager.getInstance().getConfig(getContext()).getColor("launcher_theme_icon_color_outer_line", R.color.launcher_theme_icon_color_outer_line, true);

    Bitmap drag = BitmapPool.getInstance().getBitmap(item.getWidth(), item.getHeight(), null);

    if (drag == null)
      return drag;

    drawCanvas.setBitmap(drag);
    drawDragPreview(item, selectedItems, drawCanvas);
    iconOutlineRenderer.applyOutline(drag, drawCanvas, normalOutlineColor);
    drawCanvas.drawColor(dragMultiplyColor, PorterDuff.Mode.MULTIPLY);
    drawCanvas.setBitmap(BitmapUtils.getEmptyBitmap());

    return drag;
  }

  /**
   * Like createDragBitmap but with a thick two-colour outline and no tint.
   */
  private Bitmap captureIcon(View view)
  {
    int outlineColor = ThemeManager.getInstance().getConfig(getContext()).getColor("launcher_theme_icon_color_outer_line", R.color.launcher_theme_icon_color_outer_line, true);
    Bitmap bmp = BitmapPool.getInstance().getBitmap(view.getWidth(), view.getHeight(), null);

    if (bmp == null)
      return bmp;

    drawCanvas.setBitmap(bmp);
    drawDragPreview(view, null, drawCanvas);
    iconOutlineRenderer.applyThickOutline(bmp, drawCanvas, outlineColor, outlineColor);
    drawCanvas.setBitmap(BitmapUtils.getEmptyBitmap());

    return bmp;
  }

  /**
   * Only starts in touch mode, and the item's parent must be a CellLayout. The dragged item comes
   * first in the source list. For a multi-selection, the other items follow with their folders and
   * their views are removed from their pages.
   */
  public final void beginDrag(View dragItem, List selectedItems)
  {
    if (dragItem.isInTouchMode())
    {
      draggingView = dragItem;

      CellLayout originLayout = (CellLayout)dragItem.getParent();
      if (launcher.isHotseatLayout(originLayout))
        launcher.getHotseat().markActive();

      List dragSources = new ArrayList();
      dragSources.add(new DragItem((ItemInfo)dragItem.getTag(), null));

      Bitmap capture = null;
      // A single item uses a null capture, so dispatchDrag renders the bitmap itself.
      if ((selectedItems == null) || (selectedItems.isEmpty()))
      {
        dragBitmap = captureIcon(dragItem);
      }
      else
      {
        capture = createDragBitmap(dragItem, selectedItems);
        for (HomeDragItem dragObject : (List<HomeDragItem>) selectedItems)
        {
          if ((dragObject == null) || (dragObject.item == null))
            continue;
          dragSources.add(new DragItem(dragObject.item, dragObject.folder));

          View cv = launcher.getWorkspace().findItemView(dragObject.item);
          if (cv != null)
          {
            ViewHelper.reset(cv);
            ViewParent parent = cv.getParent();
            if ((parent instanceof CellLayout))
            {
              CellLayout layout = (CellLayout)parent;
              layout.removeView(cv);
            }
          }
        }
      }

      // The drag starts before the view is removed, because dispatchDrag reads the view's position
      // in the drag layer.
      dispatchDrag(dragItem, capture, dragSources, this, true);

      originLayout.removeView(dragItem);

      Object tag = dragItem.getTag();
      if ((tag != null) && ((tag instanceof AppItem)))
      {
        AppItem launcherInfo = (AppItem)tag;
        if (launcherInfo.isOperateItem)
        {
          OperateItem item = launcherInfo.getOperateItem(getContext());
          if (item != null)
          {
            OptStatUtil.reportDragged(getContext(), item);
            OptStatUtil.reportItemRecord(item, "QLAUNCHER_WIFI_RECORD_1038");
          }
        }
      }
    }
  }

  /**
   * Renders a bitmap when none was given and reads the view's drag-layer position and scale. For
   * icon views it sets icon offsets and marks AppItems as dragging. Each source folder gets
   * notifyDragStarted once, however many of its items are dragged.
   */
  public final void dispatchDrag(View dragView, Bitmap dragBitmap, List selectedItems, DragSession dragSession, boolean animated)
  {
    ViewHelper.reset(dragView);

    if (dragBitmap == null)
      dragBitmap = createDragBitmap(dragView, null);

    float scale = launcher.getDragLayer().getLocationInDragLayer(dragView, screenLocation);
    int dragX = screenLocation[0];
    int dragY = screenLocation[1];

    int downX = 0;
    int downY = 0;

    if ((dragView instanceof LauncherItemView))
    {
      LauncherItemView itemView = (LauncherItemView)dragView;
      itemView.setPressed(false);

      if (!selectedItems.isEmpty())
      {
        downX = itemView.getIconOffsetX();
        downY = itemView.getIconOffsetY();

        List changedFolders = new ArrayList();
        for (int i = 0; i < selectedItems.size(); ++i)
        {
          if ((selectedItems.get(i) == null) || (!(((DragItem)selectedItems.get(i)).item instanceof AppItem)))
            continue;

          ((AppItem)((DragItem)selectedItems.get(i)).item).isDragging = true;

          if ((((DragItem)selectedItems.get(i)).folder == null) || (changedFolders.contains(((DragItem)selectedItems.get(i)).folder)))
            continue;

          changedFolders.add(((DragItem)selectedItems.get(i)).folder);
        }

        if (!changedFolders.isEmpty())
        {
          for (FolderInfo folder : (List<FolderInfo>) changedFolders)
          {
            folder.notifyDragStarted();
          }
        }

      }

    }

    dragController.startDrag(dragBitmap, dragX, dragY, dragSession, selectedItems, scale, downX, downY, animated);

    // A drag that starts afresh forgets any page appended by an earlier edge drag.
    isNewScreenPending = false;
  }

  /**
   * Drags one view's item with no source folder.
   */
  public final void dragViewItem(View dragView, DragSession dragSession, boolean animated)
  {
    List dragSources = new ArrayList(1);
    dragSources.add(new DragItem((ItemInfo)dragView.getTag(), null));
    dispatchDrag(dragView, null, dragSources, dragSession, animated);
  }

  public final View getDraggingView()
  {
    return draggingView;
  }

  /**
   * Picks the drop layout and converts the drop point into its coordinates. Folder creation or
   * merge is accepted outright. One item needs a reorder cell (mode 3), and several items need at
   * least as many vacant cells as items. Placeholders and an unknown layout are refused.
   */
  @Override
  public final boolean acceptDrag(DragObject dragTarget)
  {
    if ((pendingPageSwitch) && (isPageMoving()))
      targetLayout = hoverLayout;
    else {
      targetLayout = currentLayout;
    }
    // Arms the one-shot folder flags from the hover state, so onDrop acts only on hovers that were
    // live at accept time.
    if (dragState == 1)
    {
      isFolderDropPending = true;
    }
    else if (dragState == 2)
    {
      isLayoutDropPending = true;
    }
    CellLayout layout = targetLayout;
    if (layout == null)
    {
      return false;
    }

    dragPosition = computeDragOffset(dragTarget.x, dragTarget.y, dragTarget.xOffset, dragTarget.yOffset, dragTarget.dragView, dragPosition);
    boolean hotseatDragged = launcher.isHotseatLayout(layout);
    if (hotseatDragged)
    {
      offsetToHotseat(launcher.getHotseat(), dragPosition);
    }
    else
    {
      toScreenCoords(layout, dragPosition);
    }
    List dragItems = dragTarget.dragItems;

    // A drag without items is accepted with no further checks.
    if ((dragItems == null) || (dragItems.isEmpty())) {
      return true;
    }
    List dragSources = new ArrayList();
    for (int i = 0; i < dragItems.size(); ++i)
    {
      if ((dragItems.get(i) == null) || (((DragItem)dragItems.get(i)).item == null))
        continue;
      dragSources.add(((DragItem)dragItems.get(i)).item);
    }

    ItemInfo modelInfo = (ItemInfo)dragSources.get(0);
    if ((modelInfo instanceof PlaceholderItemInfo))
    {
      return false;
    }
    int cellXSpan = modelInfo.spanX;
    int cellYSpan = modelInfo.spanY;

    targetCell = findNearestArea((int)dragPosition[0], (int)dragPosition[1], cellXSpan, cellYSpan, layout, targetCell);

    if (isFolderDropTarget(dragSources, layout, targetCell, true, dragTarget.dragView))
    {
      return true;
    }

    if (isFolderAt(dragSources, layout, targetCell, dragTarget.dragView))
    {
      return true;
    }
    if (dragItems.size() == 1)
    {
      int[] result = new int[2];
      boolean isHome = getLayoutIndex(layout) == homeScreenIndex;

      // Vacant filling is passed as enabled only when the setting is on and the layout is not the
      // home page.
      targetCell = layout.findReorderCell((int)dragPosition[0], (int)dragPosition[1], cellXSpan, cellYSpan, modelInfo, targetCell, result, 3, (isVacantEnabled) && (!isHome));

      boolean allowDrop = (targetCell[0] >= 0) && (targetCell[1] >= 0);
      if (!allowDrop)
      {
        launcher.showOutOfSpaceMessage();
        return false;
      }
    }
    else if (dragItems.size() > layout.getVacantCellCount())
    {
      launcher.showOutOfSpaceMessage();
      return false;
    }
    return true;
  }

  /**
   * True when the cell holds another, groupable app that none of the dragged items is, all dragged
   * items can be grouped, and the drag view overlaps it enough. The hotseat never forms folders.
   * With isPending, the folder flag must also be armed.
   */
  private boolean isFolderDropTarget(List dragSources, CellLayout layout, int[] cell, boolean isPending, DragView dragView)
  {
    if (launcher.isHotseatLayout(layout))
    {
      return false;
    }
    View child = layout.getChildAt(cell[0], cell[1]);

    if ((child == null) || (child == draggingView))
      return false;

    if ((isPending) && (!isFolderDropPending))
      return false;

    boolean isApp = (child.getTag() instanceof AppItem) && (((AppItem)child.getTag()).canGroup);

    boolean isMovable = true;

    for (ItemInfo item : (List<ItemInfo>) dragSources)
    {
      if (child.getTag() == item)
        return false;

      isMovable &= isMovableItem(item);
    }

    return (isApp) && (isMovable) && (isOverlapping(child, dragView));
  }

  /**
   * Only groupable AppItems of item types 0, 1, 2, 3 or 7 qualify. Null does not.
   */
  private static boolean isMovableItem(ItemInfo item)
  {
    if (item == null)
      return false;

    return ((item instanceof AppItem)) && (((AppItem)item).canGroup) && ((item.itemType == 0) || (item.itemType == 1) || (item.itemType == 2) || (item.itemType == 3) || (item.itemType == 7));
  }

  /**
   * Overlap area times 1.8 must reach the target's area, so at least about 56 percent of the
   * target must be covered. A 100 by 100 target with an 80 by 70 overlap gives 10080 against 10000
   * and passes.
   */
  private boolean isOverlapping(View child, DragView dragView)
  {
    if ((child == null) || (dragView == null))
    {
      return false;
    }

    DragLayer dragLayer = launcher.getDragLayer();
    Rect r1 = new Rect();
    Rect r2 = new Rect();

    dragLayer.getDescendantRect(child, r1);
    dragLayer.getDescendantRect(dragView, r2);

    int overlapSpaceX = Math.min(r1.right, r2.right) - Math.max(r1.left, r2.left);
    int overlapSpaceY = Math.min(r1.bottom, r2.bottom) - Math.max(r1.top, r2.top);

    float overlapSpace = Math.max(0, overlapSpaceX) * Math.max(0, overlapSpaceY) * 1.8F;

    int overlapSpaceC = r1.height();

    return overlapSpace >= r1.width() * overlapSpaceC;
  }

  /**
   * True when the cell holds a folder icon that accepts these items and the drag view overlaps it
   * enough.
   */
  private boolean isFolderAt(List dragSources, CellLayout layout, int[] cell, DragView dragView)
  {
    View child = layout.getChildAt(cell[0], cell[1]);

    if ((child instanceof LauncherFolderView))
    {
      return (((LauncherFolderView)child).canMerge(dragSources)) && (isOverlapping(child, dragView));
    }

    return false;
  }

  /**
   * Consumes the armed folder flag and builds a folder from the target app and the dragged apps at
   * the target's cell. Outside the hotseat the target and every dragged item must be AppItems with
   * enough overlap. Returns false without side effects for a hotseat layout, an empty list or an
   * empty cell.
   */
  private boolean createFolder(List dragSources, long container, CellLayout layout, int[] cell, DragView dragView)
  {
    if (launcher.isHotseatLayout(layout))
      return false;
    if (dragSources.isEmpty())
    {
      return false;
    }

    ItemInfo modelInfo = (ItemInfo)dragSources.get(0);
    View child = layout.getChildAt(cell[0], cell[1]);
    if ((child == null) || (!isFolderDropPending))
    {
      return false;
    }

    isFolderDropPending = false;
    int screen = getLayoutIndex(layout);

    boolean isApp = child.getTag() instanceof AppItem;
    boolean isApps = true;

    for (ItemInfo item : (List<ItemInfo>) dragSources)
    {
      isApps = item instanceof AppItem & isApps;
    }

    if ((!isApp) || (!isApps) || (!isOverlapping(child, dragView)))
    {
      return false;
    }
    AppItem dragAppInfo = (AppItem)modelInfo;
    AppItem targetAppInfo = (AppItem)child.getTag();

    FolderDao localFolderDao = new FolderDao();

    FolderInfo oldFolder;
    // A positive container is a folder id, which is looked up so the move can be logged with its
    // source folder.
    if (dragAppInfo.container > 0L)
      oldFolder = localFolderDao.findFolder(dragAppInfo.container);
    else
      oldFolder = null;

    // An item not stored yet is saved first, so the folder holds a persisted item.
    if (dragAppInfo.container == -103L)
      LauncherApp.getInstance().getLauncherManager().addItem((ItemInfo)dragAppInfo);

    Rect r = new Rect();
    float scale = launcher.getDragLayer().getDescendantRect(child, r);

    layout.removeView(child);

    FolderInfo newFolder = launcher.addFolder(resolveFolderName(targetAppInfo.category, dragAppInfo.category), container, screen, cell[0], cell[1], getFolderName(targetAppInfo.category, dragAppInfo.category));

    recordItemAdded(1, newFolder, targetAppInfo);
    recordItemMoved(1, dragAppInfo, newFolder, oldFolder);

    // Inside the new folder the target takes slot (0,0) and the first dragged item (1,0).
    targetAppInfo.screen = 0;
    targetAppInfo.cellX = 0;
    targetAppInfo.cellY = 0;

    dragAppInfo.screen = 0;
    dragAppInfo.cellX = 1;
    dragAppInfo.cellY = 0;

    newFolder.add((ItemInfo)targetAppInfo);
    newFolder.addAll(dragSources);

    LauncherFolderView folderIcon = launcher.addFolderView(layout, newFolder, container, screen, cell[0], cell[1], true);
    // With a drag view the folder icon animates both apps into itself. Otherwise it is only shown
    // closed.
    if (dragView != null)
    {
      folderIcon.animateToFolder(targetAppInfo, child, dragView, r, scale);
    }
    else
    {
      folderIcon.setOpened(false);
    }

    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_81");

    return true;
  }

  /**
   * Prefers the target's category, then the dragged item's. The category is parsed as a number and
   * looked up in the operate data config, and the default folder name is used when both are empty.
   */
  private String resolveFolderName(String firstAppName, String secondAppName)
  {
    String result;
    if (!(TextUtils.isEmpty(firstAppName)))
    {
      int firstPriority = OperateDataManager.parseIntOrDefault(firstAppName);
      result = OperateDataManager.getInstance(getContext()).getConfigFirstItem(firstPriority);
    }
    else if (!(TextUtils.isEmpty(secondAppName)))
    {
      int secondPriority = OperateDataManager.parseIntOrDefault(secondAppName);
      result = OperateDataManager.getInstance(getContext()).getConfigFirstItem(secondPriority);
    }
    else
    {
      result = getContext().getResources().getString(R.string.folder_name);
    }

    return result;
  }

  /**
   * First non-empty of the two names, or an empty string.
   */
  private static String getFolderName(String firstName, String secondName)
  {
    String result;

    if (TextUtils.isEmpty(firstName))
    {
      if (TextUtils.isEmpty(secondName))
        result = "";
      else
        result = secondName;
    }
    else
      result = firstName;

    return result;
  }

  /**
   * Consumes the armed layout flag and adds the dragged items to the folder icon at the cell, when
   * it accepts them and the overlap is enough. The old folder of each item is looked up once per
   * folder id and cached, so the move log can name it.
   */
  private boolean addToExistingFolder(CellLayout layout, int[] cell, List dragSources, DragView dragView)
  {
    View child = layout.getChildAt(cell[0], cell[1]);

    if (!isLayoutDropPending)
      return false;

    isLayoutDropPending = false;

    if ((!(child instanceof LauncherFolderView)) || ((!((LauncherFolderView)child).canMerge(dragSources)) || (!isOverlapping(child, dragView))))
    {
      return false;
    }
    FolderInfo folderInfo = (FolderInfo)((LauncherFolderView)child).getTag();

    // An unsaved single item is persisted before it joins the folder.
    if (dragSources.size() == 1)
    {
      for (ItemInfo item : (List<ItemInfo>) dragSources)
      {
        if (item.container == -103L)
          LauncherApp.getInstance().getLauncherManager().addItem(item);
      }
    }

    LauncherFolderView folderIcon = (LauncherFolderView)child;

    boolean hotseatDragged = folderIcon.getFolderData().container == -101L;

    FolderDao mF = new FolderDao();

    FolderInfo[] oldFolders = new FolderInfo[dragSources.size()];
    SparseArray folderCaches = new SparseArray();
    FolderInfo oldParentF = null;
    for (int i = 0; i < dragSources.size(); ++i)
    {
      ItemInfo item = (ItemInfo)dragSources.get(i);
      if (item.container > 0L)
      {
        oldParentF = (FolderInfo)folderCaches.get((int)item.container);
        if (oldParentF == null)
        {
          oldParentF = mF.findFolder(item.container);
          folderCaches.put((int)item.container, oldParentF);
        }
      }
      oldFolders[i] = oldParentF;
      oldParentF = null;
    }

    folderIcon.setOpened(true);
    folderIcon.addItems(dragSources);
    // The second argument is false when the folder sits in the hotseat.
    folderIcon.showAt(dragView, !hotseatDragged);

    for (int i = 0; i < dragSources.size(); ++i)
    {
      recordItemMoved(1, (ItemInfo)dragSources.get(i), folderInfo, oldFolders[i]);
    }

    return true;
  }

  /**
   * Does nothing without a drag view. Drops from other sources go to mapToLayoutDrop. Own drags
   * first leave their source folders, then either form or join a folder or are placed on the grid,
   * falling back to their old cell when none is free.
   */
  @Override
  public final void onDrop(DragObject dragTarget)
  {
    if ((dragTarget == null) || (dragTarget.dragView == null))
    {
      return;
    }

    dragPosition = computeDragOffset(dragTarget.x, dragTarget.y, dragTarget.xOffset, dragTarget.yOffset, dragTarget.dragView, dragPosition);

    CellLayout dropLayout = targetLayout;
    if (dropLayout == null)
    {
      dropLayout = getActiveLayout();
    }
    if (launcher.isHotseatLayout(dropLayout))
    {
      offsetToHotseat(launcher.getHotseat(), dragPosition);
    }
    else
    {
      toScreenCoords(dropLayout, dragPosition);
    }

    if (dragTarget.dragSource != this)
    {
      mapToLayoutDrop(new int[] { (int)dragPosition[0], (int)dragPosition[1] }, dropLayout, dragTarget);
      return;
    }

    List dragItems = dragTarget.dragItems;

    if ((dragItems == null) || (dragItems.isEmpty()))
    {
      return;
    }

    List dragSources = new ArrayList();
    List changedFolders = new ArrayList();

    ItemInfo firstItem = ((DragItem)dragItems.get(0)).item;
    for (int i = 0; i < dragItems.size(); ++i)
    {
      if ((dragItems.get(i) == null) || (((DragItem)dragItems.get(i)).item == null))
        continue;

      dragSources.add(((DragItem)dragItems.get(i)).item);

      if (((DragItem)dragItems.get(i)).folder == null)
      {
        int currScreen = ((DragItem)dragItems.get(i)).item.screen;
        int firstScreen = firstItem.screen;
      }
      else
      {
        if (!changedFolders.contains(((DragItem)dragItems.get(i)).folder))
        {
          changedFolders.add(((DragItem)dragItems.get(i)).folder);
        }

        // Only AppItems are removed from their source folder model. The folder is still queued for
        // a refresh.
        if (!(((DragItem)dragItems.get(i)).item instanceof AppItem))
          continue;
        ((DragItem)dragItems.get(i)).folder.removeItem((AppItem)((DragItem)dragItems.get(i)).item);
      }
    }

    boolean hotseatDragged = launcher.isHotseatLayout(dropLayout);

    long targetContainer = hotseatDragged ? -101L : -100L;

    int targetScreen;
    // A negative cell from an earlier search keeps the first item's old screen.
    if (targetCell[0] < 0)
    {
      targetScreen = firstItem.screen;
    }
    else
    {
      targetScreen = getLayoutIndex(dropLayout);
    }

    int cellXSpan = firstItem.spanX;
    int cellYSpan = firstItem.spanY;

    targetCell = findNearestArea((int)dragPosition[0], (int)dragPosition[1], cellXSpan, cellYSpan, dropLayout, targetCell);

    // Folder creation is skipped during an edge page switch, but joining a folder is still tried.
    if (((!pendingPageSwitch) && (createFolder(dragSources, targetContainer, dropLayout, targetCell, dragTarget.dragView))) || (addToExistingFolder(dropLayout, targetCell, dragSources, dragTarget.dragView)))
    {
      for (FolderInfo currFolder : (List<FolderInfo>) changedFolders)
        launcher.refreshFolder(currFolder);
      removeEmptyScreens();
    }
    else
    {
      int expectScreen = -1;

      // The pager scrolls to the drop page unless the drop is into the hotseat. expectScreen
      // remembers that page for the animation.
      if ((mCurrentPage != targetScreen) && (!hotseatDragged))
      {
        snapToPage(targetScreen);

        expectScreen = targetScreen;
      }

      for (FolderInfo currFolder : (List<FolderInfo>) changedFolders)
        launcher.refreshFolder(currFolder);

      boolean isHome = getLayoutIndex(dropLayout) == homeScreenIndex;
      if (dragSources.size() == 1)
      {
        int[] result = new int[2];
        // Mode 1 reorder search. When no cell is found both entries are negative.
        targetCell = dropLayout.findReorderCell((int)dragPosition[0], (int)dragPosition[1], firstItem.spanX, firstItem.spanY, firstItem, targetCell, result, 1, (isVacantEnabled) && (!isHome));

        View dropView = null;
        // The lifted view is reused. A new view is created only when none is held.
        if (draggingView != null)
          dropView = draggingView;
        else
          dropView = launcher.createItemView(firstItem, dropLayout);

        int dropX = targetCell[0];
        int dropY = targetCell[1];

        // no free cell: put the item back where it came from
        if ((targetCell[0] < 0) || (targetCell[1] < 0))
        {
          targetContainer = firstItem.container;
          targetScreen = firstItem.screen;
          dropX = firstItem.cellX;
          dropY = firstItem.cellY;
        }

        addInWorkspace(dropView, targetContainer, targetScreen, dropX, dropY, firstItem.spanX, firstItem.spanY);

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)dropView.getLayoutParams();

        dropLayout.markCellsOccupiedForView(dropView);

        LauncherApp.getInstance().getLauncherManager().moveItem(firstItem, targetContainer, targetScreen, lp.cellX, lp.cellY);

        // Only animates when the drag view has drawn and the item did not come from the hotseat.
        // The page is scrolled to its settled position while the end point is measured, then
        // restored.
        if ((dragTarget.dragView.hasDrawn()) && (firstItem.container != -101L))
        {
          highlightScreen(expectScreen);
          int cellOffsetX = 0;
          int cellOffsetY = 0;
          // Widgets land at their cell origin. Other items are centred: a 180 px cell with a 120
          // px drag region gives an X offset of 30.
          if (((firstItem instanceof AppWidgetItemInfo)) || ((firstItem instanceof CustomWidgetItemInfo)))
          {
            cellOffsetY = cellOffsetX = 0;
          }
          else
          {
            cellOffsetX = (dropLayout.cellWidth * firstItem.spanX - dragTarget.dragView.getDragRegion().width()) / 2;
            cellOffsetY = (dropLayout.cellHeight * firstItem.spanY - labelOffsetY) / 2;
          }

          launcher.getDragLayer().animateViewIntoPosition(dragTarget.dragView, dropView, null, cellOffsetX, cellOffsetY);
          restoreScrollForPage(expectScreen);
        }

        // Resizable widgets that land outside the hotseat get a resize step posted for after the
        // drop.
        if ((targetContainer != -101L) && (dropView instanceof LauncherAppWidgetHostView) && (!RemoteConfig.widgetResizeDisabled))
        {
          LauncherAppWidgetHostView lahv = (LauncherAppWidgetHostView)dropView;
          AppWidgetProviderInfo appWidgetInfo = lahv.getAppWidgetInfo();
          if ((appWidgetInfo != null) && (appWidgetInfo.resizeMode != 0))
          {
            WidgetResizeRunnable resizeRunnable = new WidgetResizeRunnable(this, firstItem, lahv, dropLayout);
            post(new DeferredResizeRunnable(this, resizeRunnable));
          }
        }
      }
      else
      {
        // Several items go into successive vacant cells in list order, each persisted and animated
        // together.
        List targets = new ArrayList(dragSources.size());
        for (ItemInfo itemTarget : (List<ItemInfo>) dragSources)
        {
          View dropView = launcher.createItemView(itemTarget, dropLayout);
          if ((isVacantEnabled) && (!isHome))
          {
            dropLayout.findNextVacantCellForSpan(targetCell, cellXSpan, cellYSpan);
            placeItem(dropView, targetContainer, targetScreen, targetCell[0], targetCell[1], itemTarget.spanX, itemTarget.spanY, false);
          }
          else
          {
            dropLayout.findNextVacantCell(targetCell);
            placeItem(dropView, targetContainer, targetScreen, targetCell[0], targetCell[1], itemTarget.spanX, itemTarget.spanY, false);
          }
          CellLayout.LayoutParams lp = (CellLayout.LayoutParams)dropView.getLayoutParams();
          dropLayout.markCellsOccupiedForView(dropView);
          LauncherApp.getInstance().getLauncherManager().moveItem(itemTarget, targetContainer, targetScreen, lp.cellX, lp.cellY);
          targets.add((LauncherItemView) dropView);
        }

        if ((dragTarget.dragView.hasDrawn()) && (firstItem.container != -101L))
        {
          highlightScreen(expectScreen);
          launcher.getDragLayer().animateViewsIntoPosition(dragTarget.dragView, targets, 300, null);
          restoreScrollForPage(expectScreen);
        }
      }

      removeEmptyScreens();
    }
  }

  /**
   * Jumps the scroll to the page and clears its translation and rotation, so a drop animation can
   * measure the page's final position. It saves the old values first. Skipped for negative indexes
   * or when the remote flag turns it off.
   */
  private void highlightScreen(int screenNeedShow)
  {
    if (RemoteConfig.dropScrollDisabled)
      return;
    if (screenNeedShow < 0)
      return;
    savedScrollX = getScrollX();
    View currScreenView = getChildAt(screenNeedShow);
    savedTranslationX = currScreenView.getTranslationX();
    savedRotationY = currScreenView.getRotationY();

    scrollTo(getWidth() * screenNeedShow, 0);
    currScreenView.setTranslationX(0.0F);
    currScreenView.setRotationY(0.0F);
  }

  /**
   * Puts back what highlightScreen saved, under the same conditions.
   */
  private void restoreScrollForPage(int currScreen)
  {
    if (RemoteConfig.dropScrollDisabled)
      return;
    if (currScreen < 0)
      return;
    View currScreenView = getChildAt(currScreen);
    scrollTo(savedScrollX, 0);
    currScreenView.setTranslationX(savedTranslationX);
    currScreenView.setRotationY(savedRotationY);
  }

  /**
   * Disarms both folder flags, forgets the accepted layout and makes the active page the hover
   * target again.
   */
  @Override
  public final void onDragExit(DragObject dragTarget)
  {
    isFolderDropPending = false;
    isLayoutDropPending = false;
    targetLayout = null;

    CellLayout activeLayout = getActiveLayout();
    setHoverLayout(activeLayout);
    switchHoverLayout(activeLayout);
  }

  /**
   * Deactivates the hotseat and clears every hover and pending page switch.
   */
  @Override
  public final void onDragEnd(DragObject dragTarget)
  {
    launcher.getHotseat().deactivate();

    clearDragTarget();

    setHoverLayout((CellLayout) null);
    switchHoverLayout((CellLayout) null);
  }

  /**
   * The layout being left loses its outlines and is compacted, unless it is the home page or
   * vacant filling is off. Resetting the drop cell to (-1,-1) returns dragState to 0 only if the
   * last cell was not already (-1,-1).
   */
  private void setHoverLayout(CellLayout layout)
  {
    if (currentLayout != null)
    {
      currentLayout.clearDragOutlines();
      int currScreen = getLayoutIndex(currentLayout);
      boolean isHome = currScreen == homeScreenIndex;
      if ((isVacantEnabled) && (!isHome))
      {
        currentLayout.compactItems(true, false);
      }
      currentLayout.onDragExit();
    }
    currentLayout = layout;
    if (currentLayout != null)
    {
      currentLayout.onDragEnter();
    }
    resetHighlight(true);
    clearPendingHover();
    setDropLayout(-1, -1);
  }

  /**
   * Moves the overlap highlight, which dispatchDraw paints as an edge glow, from the old layout to
   * the new one.
   */
  private void switchHoverLayout(CellLayout newHoverLayout)
  {
    if (hoverLayout != null)
    {
      hoverLayout.setIsDragOverlapping(false);
    }

    hoverLayout = newHoverLayout;

    if (hoverLayout != null)
    {
      hoverLayout.setIsDragOverlapping(true);
    }
    invalidate();
  }

  /**
   * Only a change of cell resets the hover state, so a drag resting on one cell keeps its folder
   * hover.
   */
  private void setDropLayout(int cellX, int cellY)
  {
    if ((cellX != lastDragCellX) || (cellY != lastDragCellY))
    {
      lastDragCellX = cellX;
      lastDragCellY = cellY;

      setDragState(0);
    }
  }

  /**
   * Does nothing when the state is unchanged. Entering 0 clears every hover and highlight and
   * keeps any pending reorder; 2 keeps the folder preview; 1 keeps the pending hover task; 3 keeps
   * the highlight.
   */
  final void setDragState(int newState)
  {
    if (newState != dragState)
    {
      if (newState == 0)
      {
        dismissFolderPreview();
        resetHighlight(false);
        clearPendingHover();
      }
      else if (newState == 2)
      {
        resetHighlight(true);
        clearPendingHover();
      }
      else if (newState == 1)
      {
        dismissFolderPreview();
        resetHighlight(true);
      }
      else if (newState == 3)
      {
        dismissFolderPreview();
        clearPendingHover();
      }
      dragState = newState;
    }
  }

  /**
   * Hides the folder helper's animation, if there is one, and cancels the pending folder-hover
   * task.
   */
  private void clearPendingHover()
  {
    if (folderHelper != null)
      folderHelper.hideAnimation();
    hoverDelayAction.cancel();
  }

  private void dismissFolderPreview()
  {
    if (hoverFolderView != null)
    {
      hoverFolderView.endHover();
      hoverFolderView = null;
    }
  }

  /**
   * true also cancels the pending reorder. false only forgets the highlighted cell, so the
   * scheduled reorder still runs.
   */
  private void resetHighlight(boolean cancelHighlight)
  {
    if (cancelHighlight)
      dropDelayAction.cancel();
    highlightCellX = -1;
    highlightCellY = -1;
  }

  /**
   * Only for layouts inside a page. It adds the scroll offset, undoes the zoom of that page, then
   * subtracts the page origin. Unzoomed, x 300 with scroll 2160 on a page at 2160 stays 300.
   */
  private void toScreenCoords(View child, float[] position)
  {
    if ((child == null) || (!(child.getParent() instanceof WorkspaceScreen)))
    {
      return;
    }

    WorkspaceScreen screenLayout = (WorkspaceScreen)child.getParent();

    position[0] += getScrollX();
    position[1] += getScrollY();

    unmapPoints(position, indexOfChild(screenLayout));

    position[0] -= screenLayout.getLeft();
    position[1] -= screenLayout.getTop();
  }

  /**
   * Shifts the point into the hotseat content layout's coordinates.
   */
  private static void offsetToHotseat(Hotseat hotseat, float[] position)
  {
    position[0] = position[0] - hotseat.getLeft() - hotseat.getContentLayout().getLeft();

    position[1] = (position[1] - hotseat.getTop() - hotseat.getContentLayout().getTop());
  }

  /**
   * True only for a single widget-type item. Such drags never target the hotseat.
   */
  private static boolean isFolderOrAppItem(List items)
  {
    boolean allowDrop = false;
    if ((!items.isEmpty()) && (items.size() == 1))
    {
      ItemInfo item = (ItemInfo)items.get(0);
      return (item instanceof AppWidgetItemInfo) || (item instanceof ShortcutWidgetInfo) || (item instanceof CustomWidgetItemInfo);
    }

    return allowDrop;
  }

  /**
   * Does nothing during an edge page switch. It picks the hotseat when the raw drag point is
   * inside it, else the active page, switching hover and hotseat activation when that changes.
   * Then it finds the target cell, updates folder hover and, for one item, either visualises the
   * drop or schedules a reorder.
   */
  @Override
  public final void onDragOver(DragObject dragTarget)
  {
    if (pendingPageSwitch)
    {
      return;
    }

    Rect r = new Rect();

    List dragItems = dragTarget.dragItems;
    List dragSources = new ArrayList();

    if ((dragItems != null) && (!dragItems.isEmpty()))
    {
      for (int i = 0; i < dragItems.size(); ++i)
      {
        if ((dragItems.get(i) == null) || (((DragItem)dragItems.get(i)).item == null))
          continue;
        dragSources.add(((DragItem)dragItems.get(i)).item);
      }
    }

    dragPosition = computeDragOffset(dragTarget.x, dragTarget.y, dragTarget.xOffset, dragTarget.yOffset, dragTarget.dragView, dragPosition);

    CellLayout dropLayout = null;
    if ((launcher.getHotseat() != null) && (!isFolderOrAppItem(dragSources)))
    {
      launcher.getHotseat().getHitRect(r);
      if (r.contains(dragTarget.x, dragTarget.y))
        dropLayout = launcher.getHotseat().getContentLayout();
    }
    if (dropLayout == null)
    {
      dropLayout = getActiveLayout();
    }
    if (dropLayout != currentLayout)
    {
      if (launcher.isHotseatLayout(currentLayout))
        launcher.getHotseat().deactivate();
      setHoverLayout(dropLayout);
      switchHoverLayout(dropLayout);

      // The hotseat is activated with the point before it is converted into hotseat coordinates.
      if (launcher.isHotseatLayout(currentLayout))
        launcher.getHotseat().activate(dragPosition);
    }
    if (currentLayout == null)
    {
      return;
    }
    if (launcher.isHotseatLayout(currentLayout))
    {
      offsetToHotseat(launcher.getHotseat(), dragPosition);
    }
    else
    {
      toScreenCoords(currentLayout, dragPosition);
    }
    if (!dragSources.isEmpty())
    {
      ItemInfo modelInfo = (ItemInfo)dragSources.get(0);
      if (modelInfo != null)
      {
        targetCell = findNearestArea((int)dragPosition[0], (int)dragPosition[1], modelInfo.spanX, modelInfo.spanY, currentLayout, targetCell);

        setDropLayout(targetCell[0], targetCell[1]);

        View child = currentLayout.getChildAt(targetCell[0], targetCell[1]);

        updateFolderHover(dragSources, currentLayout, targetCell, child, dragTarget.dragView);

        if (dragSources.size() <= 1)
        {
          // Holds isDropCellOccupied's result despite the name.
          boolean vacant = currentLayout.isDropCellOccupied((int)dragPosition[0], (int)dragPosition[1], modelInfo.spanX, modelInfo.spanY, targetCell);

          boolean isHome = getLayoutIndex(currentLayout) == homeScreenIndex;
          targetCell = currentLayout.findNearestDropCell((int)dragPosition[0], (int)dragPosition[1], modelInfo.spanX, modelInfo.spanY, targetCell, modelInfo);
          View dragLauncherView = launcher.createItemView(modelInfo, dropLayout);

          // Items from the hotseat add their label height to the offset used by the drop
          // animation.
          if (modelInfo.container == -101L)
          {
            int dragItemHeight = dragTarget.dragView.getDragRegion().height();
            labelOffsetY = (((LauncherItemView)dragLauncherView).getTextHeight() + dragItemHeight);
          }
          else
          {
            labelOffsetY = dragTarget.dragView.getDragRegion().height();
          }
          int cellX = 0;
          int cellY = 0;
          if (((modelInfo instanceof AppWidgetItemInfo)) || ((modelInfo instanceof CustomWidgetItemInfo)))
          {
            cellY = cellX = 0;
          }
          else
          {
            cellX = (currentLayout.cellWidth * modelInfo.spanX - dragTarget.dragView.getDragRegion().width()) / 2;
            cellY = (currentLayout.cellHeight * modelInfo.spanY - dragTarget.dragView.getDragRegion().height()) / 2;
          }

          // With vacant filling off, not the home page and the check false, the drop location is
          // drawn directly with no reorder.
          if ((!vacant) && (!isVacantEnabled) && (!isHome))
          {
            currentLayout.visualizeDropLocation(modelInfo, dragBitmap, targetCell[0], targetCell[1], modelInfo.spanX, modelInfo.spanY, cellX, cellY);
          }
          else if (((dragState == 0) || (dragState == 3)) && (!dropDelayAction.isPending()) && ((highlightCellX != targetCell[0]) || (highlightCellY != targetCell[1])))
          {
            // reorder the cells after a short delay
            ReorderRunnable reorderTask = new ReorderRunnable(this, dragPosition, modelInfo.spanX, modelInfo.spanY, modelInfo, cellX, cellY);
            dropDelayAction.setRunnable(reorderTask);
            dropDelayAction.schedule(300L);
          }

          // Outlines are hidden while hovering to create or join a folder.
          if ((dragState == 1) || (dragState == 2))
            if (currentLayout != null)
              currentLayout.clearDragOutlines();
        }
      }
    }
  }

  /**
   * Over a groupable app with no hover, it schedules the folder-hover task at once, once per
   * hover. Over a folder that can take the items, it starts hover feedback, undoes temporary
   * reordering and enters state 2. Leaving the matching target returns to 0.
   */
  private void updateFolderHover(List dragSources, CellLayout dropLayout, int[] targetCell, View child, DragView dragView)
  {
    final boolean mergeTarget = isFolderDropTarget(dragSources, dropLayout, targetCell, false, dragView);
    if ((dragState == 0) && (mergeTarget == true) && (!hoverDelayAction.isPending()))
    {
      LauncherItemView hoverItemView = null;
      if ((child instanceof LauncherItemView))
        hoverItemView = (LauncherItemView)child;

      Runnable hoverTask = new FolderHoverRunnable(this, dropLayout, hoverItemView, targetCell[0], targetCell[1]);
      hoverDelayAction.setRunnable(hoverTask);
      hoverDelayAction.schedule(0L);
    }
    else
    {
      boolean folderMergeTarget = isFolderAt(dragSources, dropLayout, targetCell, dragView);
      if ((folderMergeTarget) && (dragState == 0))
      {
        LauncherFolderView localHoverFolderView = (LauncherFolderView)child;

        hoverFolderView = localHoverFolderView;

        hoverFolderView.beginHover();
        dropLayout.revertTempState();
        setDragState(2);
      }
      else
      {
        if ((dragState == 2) && (!(folderMergeTarget)))
          setDragState(0);
        if ((dragState == 1) && (!(mergeTarget)))
          setDragState(0);
      }
    }
  }

  /**
   * The whole screen counts as the drag-scroll area.
   */
  @Override
  public final void getTouchRect(Rect outRect)
  {
    outRect.set(0, 0, screenWidth, screenHeight);
  }

  /**
   * Handles drops that started elsewhere, such as a folder or the edit panel. Items leave their
   * folders and form or join a folder, or are placed, saved and animated. When a single item finds
   * no cell, the source is told the drop failed and nothing else happens.
   */
  private void mapToLayoutDrop(int[] newCell, CellLayout dropLayout, DragObject dragTarget)
  {
    if (dragTarget == null)
      return;

    long container;
    if (launcher.isHotseatLayout(dropLayout))
      container = -101L;
    else
      container = -100L;

    int screen = getLayoutIndex(dropLayout);

    // Only scrolls when dropping onto a page other than the current one.
    if ((!launcher.isHotseatLayout(dropLayout)) && (screen != mCurrentPage))
    {
      snapToPage(screen);
    }

    if ((dragTarget.dragSource instanceof Folder))
    {
      StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_91");

      List items = dragTarget.dragItems;
      if ((items != null) && (!items.isEmpty()))
      {
        ItemInfo item = ((DragItem)items.get(0)).item;
        if ((item instanceof AppItem))
        {
          AppItem lv = (AppItem)item;
          if (lv.isOperateItem)
          {
            OperateItem operateItem = lv.getOperateItem(getContext());
            if (operateItem != null)
              OptStatUtil.reportMovedOut(operateItem);
          }
        }
      }
    }

    List dragItems = dragTarget.dragItems;

    if ((dragItems == null) || (dragItems.isEmpty()))
    {
      return;
    }
    List dragSources = new ArrayList();
    List changedFolders = new ArrayList();
    ItemInfo firstItem = ((DragItem)dragItems.get(0)).item;
    for (int i = 0; i < dragItems.size(); ++i)
    {
      if ((dragItems.get(i) == null) || (((DragItem)dragItems.get(i)).item == null))
        continue;
      dragSources.add(((DragItem)dragItems.get(i)).item);

      if (((DragItem)dragItems.get(i)).folder == null)
        continue;

      if (!changedFolders.contains(((DragItem)dragItems.get(i)).folder))
      {
        changedFolders.add(((DragItem)dragItems.get(i)).folder);
      }

      if (((DragItem)dragItems.get(i)).item instanceof AppItem)
      {
        ((DragItem)dragItems.get(i)).folder.removeItem((AppItem)((DragItem)dragItems.get(i)).item);
      }

      changedFolders.size();
    }

    targetCell = findNearestArea(newCell[0], newCell[1], firstItem.spanX, firstItem.spanY, dropLayout, targetCell);

    if ((!createFolder(dragSources, container, dropLayout, targetCell, dragTarget.dragView)) && (!addToExistingFolder(dropLayout, targetCell, dragSources, dragTarget.dragView)))
    {
      long itemContainer = firstItem.container;

      // Source folders are refreshed before placement for a page drop and after placement for a
      // hotseat drop.
      if (container != -101L)
      {
        for (FolderInfo currFolder : (List<FolderInfo>) changedFolders)
          launcher.refreshFolder(currFolder);
      }
      boolean isHome = getLayoutIndex(dropLayout) == homeScreenIndex;
      if (dragSources.size() == 1)
      {
        // Mode 2 reorder search with no result buffer.
        targetCell = dropLayout.findReorderCell((int)dragPosition[0], (int)dragPosition[1], firstItem.spanX, firstItem.spanY, firstItem, targetCell, null, 2, (isVacantEnabled) && (!isHome));

        if ((targetCell[0] < 0) || (targetCell[1] < 0))
        {
          dragTarget.dragSource.onDropCompleted(this, dragTarget, false, false);
          return;
        }

        View dropView = launcher.createItemView(firstItem, dropLayout);
        placeItem(dropView, container, screen, targetCell[0], targetCell[1], firstItem.spanX, firstItem.spanY, false);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)dropView.getLayoutParams();
        dropLayout.markCellsOccupiedForView(dropView);
        // -103 marks an item that is not stored yet
        if (itemContainer == -103L)
        {
          firstItem.container = container;
          firstItem.screen = screen;
          firstItem.cellX = lp.cellX;
          firstItem.cellY = lp.cellY;
          LauncherApp.getInstance().getLauncherManager().addItem(firstItem);
          if ((firstItem instanceof FolderInfo))
            FolderPolicyScheduler.getInstance().addItem((FolderInfo)firstItem);
        }
        else
        {
          // An item already stored is moved. Its log entry names the source folder taken from the
          // drag source.
          LauncherApp.getInstance().getLauncherManager().moveItem(firstItem, container, screen, lp.cellX, lp.cellY);

          recordItemAdded(2, ((Folder)dragTarget.dragSource).getInfo(), firstItem);
        }

        // The edit panel's items appear without the fly-in animation.
        if ((dragTarget != null) && (dragTarget.dragView != null) && (!(dragTarget.dragSource instanceof WorkSpaceEdit)))
        {
          int cellOffsetX = 0;
          int cellOffsetY = 0;
          if ((!(firstItem instanceof AppWidgetItemInfo)) && (!(firstItem instanceof CustomWidgetItemInfo)))
          {
            cellOffsetX = (dropLayout.cellWidth * firstItem.spanX - dragTarget.dragView.getDragRegion().width()) / 2;
            cellOffsetY = (dropLayout.cellHeight * firstItem.spanY - labelOffsetY) / 2;
          }

          launcher.getDragLayer().animateViewIntoPosition(dragTarget.dragView, dropView, null, cellOffsetX, cellOffsetY);
        }
        if (container == -101L)
        {
          for (FolderInfo currFolder : (List<FolderInfo>) changedFolders)
            launcher.refreshFolder(currFolder);
        }
      }
      else
      {
        List targets = new ArrayList(dragSources.size());
        for (int i = 0; i < dragSources.size(); ++i)
        {
          ItemInfo item = (ItemInfo)dragSources.get(i);

          View dropView = launcher.createItemView(item, dropLayout);
          if ((isVacantEnabled) && (!isHome))
            dropLayout.findNextVacantCellForSpan(targetCell, item.spanX, item.spanY);
          else
            dropLayout.findNextVacantCell(targetCell);
          placeItem(dropView, container, screen, targetCell[0], targetCell[1], item.spanX, item.spanY, false);
          CellLayout.LayoutParams lp = (CellLayout.LayoutParams)dropView.getLayoutParams();
          dropLayout.markCellsOccupiedForView(dropView);
          LauncherApp.getInstance().getLauncherManager().moveItem(item, container, screen, lp.cellX, lp.cellY);
          targets.add((LauncherItemView) dropView);

          recordItemAdded(2, ((DragItem)dragItems.get(i)).folder, item);
        }

        if ((dragTarget != null) && (dragTarget.dragView != null))
        {
          launcher.getDragLayer().animateViewsIntoPosition(dragTarget.dragView, targets, 300, null);
        }
      }

      removeEmptyScreens();

      finishDrop(dragTarget);
    }
    else
    {
      // The folder that just received the items is not refreshed again here.
      View targetView = dropLayout.getChildAt(targetCell[0], targetCell[1]);
      for (FolderInfo currFolder : (List<FolderInfo>) changedFolders)
      {
        if (currFolder.equals(targetView.getTag()))
          continue;
        launcher.refreshFolder(currFolder);
      }
      removeEmptyScreens();
      finishDrop(dragTarget);
    }
  }

  /**
   * Only acts for drops from the edit panel. It logs the added item, notifies the push manager for
   * the operate item with id "14053", and shows the folder tip on the first folder added.
   */
  private void finishDrop(DragObject dragTarget)
  {
    List dragItems = dragTarget.dragItems;
    List dragSources = new ArrayList();
    if ((dragItems != null) && (!dragItems.isEmpty()))
    {
      for (int i = 0; i < dragItems.size(); ++i)
      {
        if ((dragItems.get(i) == null) || (((DragItem)dragItems.get(i)).item == null))
          continue;
        dragSources.add(((DragItem)dragItems.get(i)).item);
      }

    }

    if (!(dragSources.isEmpty()))
    {
      ItemInfo item = (ItemInfo)dragSources.get(0);
      if (dragTarget.dragSource instanceof WorkSpaceEdit)
      {
        trackFolderUse(item, dragTarget.dragSource);

        if (item.itemType == 7)
        {
          if ("14053".equals(((AppItem)item).operateId))
          {
            LauncherApp.getInstance().getLauncherPushManager().onPushItemAdded();
          }
        }
        else if ((item.itemType == 4) && (!SettingsManager.getInstance().mainSettings.isFlagSet("has_add_folder")))
        {
          Toast.makeText(getContext().getApplicationContext(), R.string.add_folder_tips, Toast.LENGTH_SHORT).show();

          SettingsManager.getInstance().mainSettings.putBoolean("has_add_folder", true);
        }

        launcher.onItemAddedFromEdit();
      }
    }
  }

  /**
   * Maps the URIs of four built-in app items to their stat ids. The clean-memory one is only
   * counted with the default theme.
   */
  private void trackFolderUse(ItemInfo item, DragSession dragSource)
  {
    if (dragSource instanceof WorkSpaceEdit)
    {
      String statId = null;
      switch (item.itemType)
      {
      case 7:
        String pkgName = ((AppItem)item).uri;
        if ("qlauncher://launcher_app_flashlight".equals(pkgName))
        {
          statId = "QLAUNCHER_WIFI_COUNT_255";
        }
        else if ("qlauncher://launcher_app_cleanmemory".equals(pkgName))
        {
          if (ThemeManager.getInstance().getConfig(getContext()).getThemeType() == ThemeType.DEFAULT)
          {
            statId = "QLAUNCHER_WIFI_COUNT_792";
          }
        }
        else if ("qlauncher://launcher_app_theme".equals(pkgName))
        {
          statId = "QLAUNCHER_WIFI_COUNT_624";
        }
        else if ("qlauncher://launcher_app_allApps".equals(pkgName))
          statId = "QLAUNCHER_WIFI_COUNT_774";
        break;
      default:
        break;
      }
      if (statId != null)
        StatReporter.reportAction(statId);
    }
  }

  /**
   * Uses the page being scrolled to, or else the current page.
   */
  private CellLayout getActiveLayout()
  {
    int currPage = (mNextPage == -1) ? mCurrentPage : mNextPage;
    return getCellLayout(currPage);
  }

  /**
   * Checks only the last page that has items, or page 0. When the item fits there it returns that
   * index with the cell filled. Otherwise it returns the next index with cell (0,0). With pages 3
   * and 4 empty and page 2 full, it returns 3. Returns -1 when no page is checked.
   */
  public final int findScreenForItem(int[] newCell, int cellXSpan, int cellYSpan)
  {
    int cellAndXY = -1;

    for (int i = getChildCount() - 1; i >= 0; --i)
    {
      CellLayout layout = getCellLayout(i);
      if ((layout == null) || ((layout.isEmptyLayout()) && (i != 0)))
        continue;

      boolean canPlace = layout.findCellForSpan(newCell, cellXSpan, cellYSpan);

      if (canPlace)
      {
        cellAndXY = i;
        break;
      }

      cellAndXY = i + 1;
      newCell[0] = 0;
      newCell[1] = 0;

      break;
    }

    return cellAndXY;
  }

  private static int[] findNearestArea(int itemX, int itemY, int spanX, int spanY, CellLayout layout, int[] result)
  {
    return layout.findNearestArea(itemX, itemY, spanX, spanY, result);
  }

  /**
   * Handles either order of attach: a token cached before the launcher arrives is passed on here.
   */
  final void attachLauncher(LauncherUI launcher, DragController dragController)
  {
    this.launcher = launcher;
    this.dragController = dragController;

    if (windowToken != null)
      this.dragController.setWindowToken(windowToken);

    updateHardwareState(false);
  }

  /**
   * On success in the overview, it updates the empty marks on real pages and deactivates the
   * hotseat. On failure it puts the items back through dragCancelled. Either way the drag bitmap
   * and view are released.
   */
  @Override
  public final void onDropCompleted(View target, DragObject dragTarget, boolean success, boolean deferred)
  {
    if (success)
    {
      if (isZoomedOut())
      {
        for (int i = 0; i < getChildCount(); ++i)
        {
          WorkspaceScreen screenView = (WorkspaceScreen)getChildAt(i);
          if (screenView != null)
          {
            if ((!screenView.isAddScreen()) && (screenView.getCellLayout().isEmptyLayout()))
            {
              screenView.setEmptyMarkVisible(true);
            }
            else
            {
              screenView.setEmptyMarkVisible(false);
            }
          }
        }

      }

      launcher.getHotseat().deactivate();
    }
    else {
      dragCancelled(dragTarget);
    }
    dragBitmap = null;

    draggingView = null;
  }

  /**
   * Removes the item's view. The hotseat repacks its row, and an overview page that became empty
   * shows its mark. With vacant filling on and not the home page, gap filling is posted to run
   * later.
   */
  public final void removeItemFromLayout(ItemInfo itemInfo)
  {
    View view = findItemView(itemInfo);
    CellLayout layout = launcher.getCellLayout(itemInfo.container, itemInfo.screen);
    if ((view == null) || (layout == null))
    {
      return;
    }

    layout.removeView(view);
    if (itemInfo.container == -101L)
    {
      launcher.getHotseat().updateChildPositions(false, -1);
    }
    else if ((isZoomedOut()) && (layout.isEmptyLayout()) && ((layout.getParent() instanceof WorkspaceScreen)))
    {
      ((WorkspaceScreen)layout.getParent()).setEmptyMarkVisible(true);
    }

    boolean isHome = getLayoutIndex(layout) == homeScreenIndex;

    if ((!isVacantEnabled) || (isHome))
      return;

    post(new FillVacantRunnable(this, layout));
  }

  /**
   * Puts dragged items back. A single item returns to its old cell, or to a nearby vacant one when
   * vacant filling applies. With several items, those from folders go back into the folder model
   * and the rest get new views in vacant or original cells.
   */
  public final void dragCancelled(DragObject dragTarget)
  {
    CellLayout expectLayout = null;

    View dragView = null;
    List dragItems = dragTarget.dragItems;

    if ((dragItems == null) || (dragItems.isEmpty()))
    {
      return;
    }

    ItemInfo item = ((DragItem)dragItems.get(0)).item;
    if (item == null)
      return;

    int cellX;
    int cellY;
    if (dragItems.size() == 1)
    {
      int expectScreen = item.screen;
      if (item.container == -101L)
      {
        // Reopens the hotseat slot the item came from.
        launcher.getHotseat().updateChildPositions(true, item.cellX);

        expectLayout = launcher.getHotseat().getContentLayout();
      }
      else
      {
        expectLayout = getCellLayout(expectScreen);
      }
      boolean isHome = getLayoutIndex(expectLayout) == homeScreenIndex;

      dragView = draggingView != null ? draggingView : launcher.createItemView(item, expectLayout);

      cellX = item.cellX;
      cellY = item.cellY;

      if ((isVacantEnabled) && (!isHome) && (expectLayout != null))
      {
        // The last argument, 1, is passed through to the cell layout's search. A result of -1
        // keeps the original cell.
        targetCell = expectLayout.findVacantCellNear(item.cellX, item.cellY, item.spanX, item.spanY, targetCell, 1);

        if ((targetCell[0] != -1) && (targetCell[1] != -1))
        {
          cellX = targetCell[0];
          cellY = targetCell[1];
        }
      }

      addInWorkspace(dragView, item.container, item.screen, cellX, cellY, item.spanX, item.spanY);
    }
    else
    {
      for (DragItem dragObject : (List<DragItem>) dragItems)
      {
        if ((dragObject == null) || (dragObject.item == null))
          continue;
        item = dragObject.item;

        if (item.isInContainer())
        {
          ItemModelList folder = dragObject.folder;

          if (folder != null)
            folder.addItem(item);
          continue;
        }

        int expectScreen = item.screen;
        if (item.container == -101L)
        {
          launcher.getHotseat().updateChildPositions(true, item.cellX);

          expectLayout = launcher.getHotseat().getContentLayout();
        }
        else
        {
          expectLayout = getCellLayout(expectScreen);
        }
        boolean isHome = getLayoutIndex(expectLayout) == homeScreenIndex;

        View view = launcher.createItemView(item, expectLayout);
        if ((isVacantEnabled) && (!isHome) && (expectLayout != null))
        {
          expectLayout.findNextVacantCellForSpan(targetCell, item.spanX, item.spanY);

          addInWorkspace(view, item.container, item.screen, targetCell[0], targetCell[1], item.spanX, item.spanY);
        }
        else
        {
          addInWorkspace(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
        }
      }
    }
  }

  public final boolean isVacantEnabledState()
  {
    return isVacantEnabled;
  }

  /**
   * Turning vacant filling on compacts every page except home at once. Turning it off leaves the
   * layouts as they are.
   */
  public final void setVacantEnabled(boolean enabled)
  {
    isVacantEnabled = enabled;
    if (isVacantEnabled)
      setScreensCollapsed(false);
  }

  /**
   * Runs compactItems on every page except home. The argument is passed as the second flag.
   */
  public final void setScreensCollapsed(boolean canVacant)
  {
    for (int i = 0; i < getChildCount(); ++i)
    {
      if (i == homeScreenIndex)
      {
        continue;
      }
      CellLayout layout = getCellLayout(i);
      layout.compactItems(false, canVacant);
    }
  }

  /**
   * Walks from the last page down, so a removal never shifts a page still to be checked, and home
   * and add screens stay. Pages that keep items lose their empty mark.
   */
  public final void removeEmptyScreens()
  {
    for (int i = getChildCount() - 1; i >= 0; --i)
    {
      if (i != homeScreenIndex)
      {
        WorkspaceScreen screenView = (WorkspaceScreen)getChildAt(i);
        if ((screenView == null) || (screenView.isAddScreen()))
          continue;

        CellLayout layout = screenView.getCellLayout();

        if (layout.isEmptyLayout())
        {
          removeScreen(i);
          removeShortcutsFrom(i);
        }
        else
        {
          screenView.setEmptyMarkVisible(false);
        }
      }
    }
  }

  /**
   * Saves every child's current cell again. Hotseat items are stored with screen -1.
   */
  public final void updateItemsLocation(CellLayout layout)
  {
    int count = layout.getChildCount();
    int screen = getLayoutIndex(layout);
    long container = -100L;
    if (launcher.isHotseatLayout(layout))
    {
      container = -101L;
      screen = -1;
    }
    for (int i = 0; i < count; ++i)
    {
      View v = layout.getChildAt(i);
      ItemInfo item = (ItemInfo)v.getTag();
      if (item != null)
      {
        LauncherApp.getInstance().getLauncherManager().moveItem(item, container, screen, item.cellX, item.cellY);
      }
    }
  }

  @Override
  public final boolean isDropEnabled()
  {
    return true;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state)
  {
    super.onRestoreInstanceState(state);
  }

  /**
   * Scrolls one page left during a drag and closes an open folder.
   */
  @Override
  public final void onScrollLeft()
  {
    super.scrollToLeft();
    Folder folder = getOpenFolder();
    if (folder != null)
      folder.closeFolder();
  }

  /**
   * Scrolls one page right during a drag and closes an open folder.
   */
  @Override
  public final void onScrollRight()
  {
    super.scrollToRight();
    Folder folder = getOpenFolder();
    if (folder != null)
      folder.closeFolder();
  }

  /**
   * Removes the page appended by an edge drag if it is still empty. It steps back first when that
   * page is current, then updates the indicator and stored count.
   */
  public final void removePendingScreen()
  {
    if (isNewScreenPending)
    {
      isNewScreenPending = false;
      CellLayout lastLayout = getCellLayout(getChildCount() - 1);

      if (lastLayout.isEmptyLayout())
      {
        int currentPage = (mNextPage == -1) ? mCurrentPage : mNextPage;

        if (currentPage == getChildCount() - 1)
        {
          setCurrentPage(currentPage - 1);
        }

        removeViewAt(getChildCount() - 1);

        if (mIndicator != null)
          mIndicator.update(mCurrentPage, getChildCount());

        LauncherManagerRefined.setScreenCount(getContext(), getChildCount());
      }
    }
  }

  /**
   * Ignores points over the hotseat and left moves from the first page. Direction 0 means left. At
   * the last page a right move appends one page, up to 45, outside the overview. From the last of
   * 5 pages it adds page 5 and returns true. Returns whether the next page exists.
   */
  @Override
  public final boolean onDragPageEdge(int x, int y, int direction)
  {
    Rect rect;
    if (launcher.getHotseat() != null)
    {
      rect = new Rect();

      launcher.getHotseat().getHitRect(rect);

      if (rect.contains(x, y))
      {
        return false;
      }
    }

    if ((direction == 0) && (mCurrentPage == 0))
    {
      return false;
    }

    pendingPageSwitch = true;

    setHoverLayout((CellLayout) null);

    int nextPage = 0;

    if (direction == 0)
    {
      nextPage = mCurrentPage - 1;
    }
    else
    {
      nextPage = mCurrentPage + 1;

      // dragging past the last page appends a new screen
      if ((!isNewScreenPending) && (mCurrentPage == getChildCount() - 1))
      {
        if (getChildCount() >= 45)
        {
          Toast.makeText(getContext(), getResources().getString(R.string.screen_manage_screen_full_text), Toast.LENGTH_SHORT).show();
        }
        else if (!isZoomedOut())
        {
          addScreen(getContext(), false);
          isNewScreenPending = true;
        }
      }

    }

    if ((nextPage >= 0) && (nextPage < getChildCount()))
    {
      CellLayout cl = getCellLayout(nextPage);
      if (cl.getMeasuredWidth() != 0)
        switchHoverLayout(cl);

      invalidate();

      return true;
    }
    return false;
  }

  /**
   * Returns whether a page switch was pending and, if so, makes the now-active page the hover
   * target.
   */
  @Override
  public final boolean consumePendingPageSwitch()
  {
    boolean wasPendingPageSwitch = pendingPageSwitch;
    if (pendingPageSwitch)
    {
      invalidate();

      CellLayout activeLayout = getActiveLayout();
      setHoverLayout(activeLayout);
      switchHoverLayout(activeLayout);

      pendingPageSwitch = false;
    }

    return wasPendingPageSwitch;
  }

  private void clearDragTarget()
  {
    switchHoverLayout((CellLayout) null);
    pendingPageSwitch = false;
  }

  /**
   * Every page's grid in order, with the hotseat grid last when present.
   */
  public final ArrayList getScreenLayouts()
  {
    ArrayList layouts = new ArrayList();
    int pages = getChildCount();
    for (int i = 0; i < pages; ++i)
      layouts.add(getCellLayout(i));
    if (launcher.getHotseat() != null)
      layouts.add(launcher.getHotseat().getContentLayout());
    return layouts;
  }

  /**
   * Finds the view whose tag is this exact item object. Only desktop and hotseat containers are
   * searched, so items inside folders give null.
   */
  public final View findItemView(ItemInfo item)
  {
    if (item == null)
      return null;

    CellLayout destLayout = null;
    int count = 0;
    if (item.container == -100L)
    {
      if (item.screen < getChildCount())
        destLayout = getCellLayout(item.screen);
    }
    else if (item.container == -101L)
    {
      destLayout = launcher.getHotseat().getContentLayout();
    }
    if (destLayout == null)
      return null;

    count = destLayout.getChildCount();
    for (int i = 0; i < count; ++i)
    {
      View child = destLayout.getChildAt(i);
      if ((child != null) && (child.getTag() == item))
        return child;
    }

    return null;
  }

  /**
   * Unregisters every drop-capable child of the pages and hotseat from the drag controller.
   */
  final void rebindDragSources()
  {
    ArrayList layouts = getScreenLayouts();

    for (CellLayout layout : (ArrayList<CellLayout>) layouts)
    {
      int count = layout.getChildCount();
      for (int i = 0; i < count; ++i)
      {
        View child = layout.getChildAt(i);
        if ((child instanceof DropTarget))
        {
          dragController.removeDropTarget((DropTarget)child);
        }
      }
    }
  }

  /**
   * Ignores an invalid home index. Otherwise it snaps or jumps to the home page and focuses it.
   */
  final void moveToHomeScreen(boolean animate)
  {
    if ((homeScreenIndex < 0) || (homeScreenIndex >= getChildCount()))
    {
      return;
    }

    if (animate)
    {
      snapToPage(homeScreenIndex);
    }
    else {
      setCurrentPage(homeScreenIndex);
    }
    getChildAt(homeScreenIndex).requestFocus();
  }

  @Override
  public final void getLocationInDragLayer(int[] loc)
  {
    launcher.getDragLayer().getLocationInDragLayer(this, loc);
  }

  /**
   * Counts raw child views, so any view in the grid makes the page non-empty.
   */
  public final boolean isScreenEmpty(int screen)
  {
    return (screen >= 0) && (screen < getChildCount()) && (getCellLayout(screen).getChildCount() == 0);
  }

  /**
   * Type 7 is re-rolled into a random transition at the next page move.
   */
  public final void setScreenAnimType(int type)
  {
    this.screenAnimType = type;
    currentAnimType = type;
  }

  public final boolean isLastPage()
  {
    return mCurrentPage == getPageCount() - 1;
  }

  /**
   * Freezing pins the wallpaper at 0.5 through updateWallpaperOffset. Unfreezing sends the current
   * X minus 0.01 directly. Both replace any queued message 101 with one due in 500 ms.
   */
  public final void setScrollFrozen(boolean frozen)
  {
    this.isScrollFrozen = frozen;
    if (this.isScrollFrozen)
    {
      wallpaperOffsetTracker.setFinalX(0.0F);
      pendingOffsetReset = true;
      invalidate();
    }
    else
    {
      setWallpaperOffsets(wallpaperOffsetTracker.getCurrX() - 0.01F, wallpaperOffsetTracker.getCurrY());
    }
    handler.removeMessages(101);
    handler.sendEmptyMessageDelayed(101, 500L);
  }

  private void setWallpaperOffsets(float x, float y)
  {
    if ((windowToken != null) && (wallpaperManager != null))
    {
      try
      {
        wallpaperManager.setWallpaperOffsets(windowToken, x, y);
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Null for an index with no page or a child that is not a WorkspaceScreen.
   */
  public final CellLayout getCellLayout(int screen)
  {
    View child = getChildAt(screen);
    return (child instanceof WorkspaceScreen) ? ((WorkspaceScreen)child).getCellLayout() : null;
  }

  /**
   * -1 for null or the hotseat grid, whose parent is not a page.
   */
  public final int getLayoutIndex(CellLayout layout)
  {
    return ((layout != null) && (layout.getParent() instanceof WorkspaceScreen)) ? indexOfChild((WorkspaceScreen)layout.getParent()) : -1;
  }

  /**
   * Pages are drawn scaled, so touches are routed by hand. On down, unless intercepted, each
   * visible page is hit-tested with its own zoom matrix and the first that consumes the event
   * keeps the gesture. Later events go to that page, with the coordinates remapped, until the
   * workspace intercepts; then the page gets a cancel. Without a page the workspace handles the
   * event.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    int fullAction = ev.getAction();
    int action = fullAction & 0xFF;

    if (action == 0)
    {
      touchedChild = null;

      if ((disallowIntercept) || (!onInterceptTouchEvent(ev)))
      {
        ev.setAction(fullAction);

        int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
          View child = getChildAt(i);
          setZoomMatrix(i, zoomScale);
          if ((isVisibleOrAnimating(child)) && (hitTestChild(ev, child)) && (dispatchToChild(ev, child)))
          {
            touchedChild = child;
            return true;
          }
        }
      }
    }
    // Up or cancel ends the gesture, so a child's intercept block does not carry into the next
    // one.
    boolean isFinish = (action == 1) || (action == 3);

    if (isFinish)
    {
      disallowIntercept = false;
    }

    View target = touchedChild;
    if (target == null)
    {
      return onTouchEvent(ev);
    }

    if ((disallowIntercept) || (!onInterceptTouchEvent(ev)))
    {
      if (isFinish)
      {
        touchedChild = null;
      }

      return dispatchToChild(ev, target);
    }

    ev.setAction(3);
    dispatchToChild(ev, target);

    touchedChild = null;

    return true;
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime)
  {
    canvas.setDrawFilter(drawFilter);
    return super.drawChild(canvas, child, drawingTime);
  }

  /**
   * Keeps a copy of the flag, since dispatchTouchEvent skips the framework's own dispatch.
   */
  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
  {
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
    this.disallowIntercept = disallowIntercept;
  }

  /**
   * Dismisses any popup first. State 0 hides empty marks, 1 shows them on empty pages, and both 1
   * and 2 scale to 0.85. Animated changes run a 300 ms ZoomAnimator from the current scale and
   * post message 100. Otherwise the scale and every page's zoom progress are set at once.
   */
  private synchronized void setZoomState(int state, boolean animated)
  {
    float startScale = zoomScale;
    float finalScale;

    if ((launcher != null) && (launcher.isPopupShowing()))
    {
      launcher.dismissPopup();
    }

    switch (state)
    {
    case 0:
      zoomState = 0;
      for (int i = 0; i < getChildCount(); ++i)
      {
        ((WorkspaceScreen)getChildAt(i)).setEmptyMarkVisible(false);
      }

      if (!LauncherApp.isHardwareAccelerated(this))
        destroyScreenCaches();
      finalScale = 1.0F;
      break;
    case 1:
      zoomState = 1;
      for (int i = 0; i < getChildCount(); ++i)
      {
        WorkspaceScreen ws = (WorkspaceScreen)getChildAt(i);
        if (ws.getCellLayout().isEmptyLayout())
          ws.setEmptyMarkVisible(true);
      }
      finalScale = 0.85F;
      break;
    case 2:
      zoomState = 2;
      finalScale = 0.85F;
      break;
    default:
      zoomState = 0;
      finalScale = 1.0F;
      break;
    }

    if (animated)
    {
      if (zoomAnimator == null)
      {
        zoomAnimator = new ZoomAnimator();
        zoomAnimator.setDuration(300L);
      }

      zoomAnimator.cancel();
      zoomAnimator.setScales(startScale, finalScale);
      zoomAnimator.start();

      handler.removeMessages(100);
      handler.sendEmptyMessage(100);
    }
    else
    {
      zoomScale = finalScale;

      int count = getChildCount();
      for (int i = 0; i < count; ++i)
      {
        ((WorkspaceScreen)getChildAt(i)).setZoomProgress((1.0F - zoomScale) / 0.14999998F);
      }

      invalidate();
    }
  }

  /**
   * Public entry point for setZoomState.
   */
  public final void setZoomStateAnimated(int state, boolean animated)
  {
    setZoomState(state, animated);
  }

  public final boolean isZoomedOut()
  {
    return zoomState == 1;
  }

  public final boolean isPreviewMode()
  {
    return zoomState == 2;
  }

  /** Whether the zoom animation between two states is running. */
  public final boolean isSwitchingState()
  {
    return (zoomAnimator != null) && (zoomAnimator.isRunning());
  }

  /**
   * A device with little memory for the launcher: a low-RAM device or a heap of 32 MB or less.
   */
  public final boolean isLowEnd()
  {
    ActivityManager am = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
    return (am != null) && ((am.isLowRamDevice()) || (am.getMemoryClass() <= 32));
  }

  /**
   * True in both the zoomed-out overview and preview mode.
   */
  public final boolean isZoomed()
  {
    return (isZoomedOut()) || (isPreviewMode());
  }

  public final float getZoomScale()
  {
    return zoomScale;
  }

  /**
   * Maps points through the page's overview matrix at 0.85. It does nothing unless zoomed out,
   * including in preview.
   */
  public final void mapPointsToZoomedScreen(float[] values, int screen)
  {
    if (isZoomedOut())
    {
      setZoomMatrix(screen, 0.85F);
      pageMatrix.mapPoints(values);
    }
  }

  /**
   * Inverse of mapPointsToZoomedScreen, used to turn drag points back into page coordinates.
   */
  private void unmapPoints(float[] values, int screen)
  {
    if (isZoomedOut())
    {
      Matrix inversePageMatrix = tempMatrix;

      setZoomMatrix(screen, 0.85F);
      pageMatrix.invert(inversePageMatrix);
      inversePageMatrix.mapPoints(values);
    }
  }

  /**
   * Scales the page about its centre and shifts it by 0.8 * (1 - s) * (scrollX - page left)
   * horizontally and by h * (s - 1) / 4 vertically. At 0.85 with height 1920 the shift is -72. A
   * page one width (1080) to the right moves 129.6 px left, pulling neighbours into view. At scale
   * 1 it is the identity.
   */
  private void setZoomMatrix(int screen, float scale)
  {
    float offsetX = (getScrollX() - getWidth() * screen) * (1.0F - scale) * 0.8F;
    float offsetY = getHeight() * (scale - 1.0F) / 4.0F;
    float pivotX = (screen + 0.5F) * getWidth();
    float pivotY = getHeight() / 2.0F;
    pageMatrix.reset();
    pageMatrix.setScale(scale, scale);
    pageMatrix.preTranslate(-pivotX, -pivotY);
    pageMatrix.postTranslate(offsetX + pivotX, offsetY + pivotY);
  }

  /**
   * Visibility 0 is View.VISIBLE. Hidden pages still take touches while an animation is attached.
   */
  private static boolean isVisibleOrAnimating(View child)
  {
    return (child.getVisibility() == 0) || (child.getAnimation() != null);
  }

  /**
   * Maps the page bounds through the current zoom matrix, then rescales the event into unscaled
   * page coordinates. On a page drawn at 0.85, 918 px wide instead of 1080, a touch 459 px from
   * its left lands at 540. The event is changed in place.
   */
  private boolean dispatchToChild(MotionEvent ev, View target)
  {
    float oldX = ev.getX() + getScrollX();
    float oldY = ev.getY() + getScrollY();
    tempRect.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
    float oldWidth = tempRect.right - tempRect.left;
    float oldHeight = tempRect.bottom - tempRect.top;
    pageMatrix.mapRect(tempRect);
    float newWidth = tempRect.right - tempRect.left;
    float newHeight = tempRect.bottom - tempRect.top;
    ev.setLocation((oldX - tempRect.left) * oldWidth / newWidth, (oldY - tempRect.top) * oldHeight / newHeight);

    boolean result = target.dispatchTouchEvent(ev);
    return result;
  }

  /**
   * Tests the touch against the page's scaled bounds.
   */
  private boolean hitTestChild(MotionEvent ev, View target)
  {
    float oldX = ev.getX() + getScrollX();
    float oldY = ev.getY() + getScrollY();
    tempRect.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
    pageMatrix.mapRect(tempRect);
    boolean result = tempRect.contains(oldX, oldY);
    return result;
  }

  /**
   * Index 0 with 3 pages goes to 1. Index 2, or any index with no next page, goes to 0. Index -1,
   * the page before the first, goes to the last page.
   */
  public final void setCurrentPageWrapped(int index)
  {
    int targetPage = ((index >= 0) && (index + 1 < getChildCount())) ? index + 1 : (index < 0 ? getChildCount() - 1 : 0);

    setCurrentPage(targetPage);
  }

  /**
   * Publishes the size left after padding to CellSizeCalculator before the children are measured,
   * so cell sizes follow the pager size.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int mw = View.MeasureSpec.getSize(widthMeasureSpec);
    int mh = View.MeasureSpec.getSize(heightMeasureSpec);
    int pt = getPaddingTop() + getPaddingBottom();
    int pl = getPaddingLeft() + getPaddingRight();

    CellSizeCalculator.getInstance().setAvailableSize(mw - pl, mh - pt);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Landing on the home page shows a guide once the usage counter has reached 30. The theme picks
   * the guide variant.
   */
  @Override
  protected int snapToPageWithVelocity(int whichPage, int velocity)
  {
    int snapPage = super.snapToPageWithVelocity(whichPage, velocity);

    if ((snapPage == homeScreenIndex) && (SettingsManager.getInstance().usageSettings.getInt("launcher_show_time", 0) >= 30))
    {
      if (ThemeManager.getInstance().getConfig(getContext()).getThemeType() == ThemeType.DEFAULT)
        launcher.showGuide(0, 0, false);
      else
        launcher.showGuide(1, 0, false);
    }
    return snapPage;
  }

  /**
   * Logs "id:action:[folder title:]screen,x,y". The id is the package name for an AppItem of type
   * 0, and the title otherwise, so a drop into folder Tools might log "Mail:2:Tools:1,2,3".
   */
  public static void recordItemAdded(int action, ItemModelList dest, ItemInfo item)
  {
    StringBuilder sb = new StringBuilder();

    String title = (item.title == null) ? "" : item.title.toString();

    String id = ((item instanceof AppItem)) && (item.itemType == 0) ? ((AppItem)item).packageName : title;

    sb.append(id);
    sb.append(":");
    sb.append(action);
    sb.append(":");
    if (dest != null)
    {
      sb.append(dest.title);
      sb.append(":");
    }
    sb.append(item.screen);
    sb.append(",");
    sb.append(item.cellX);
    sb.append(",");
    sb.append(item.cellY);

    StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_711", sb.toString());
  }

  /**
   * Writes 1 in the action slot, whatever action is passed. It then names the source folder,
   * followed by the destination folder, or by the item's position when there is none.
   */
  private static void recordItemMoved(int action, ItemInfo item, FolderInfo source, FolderInfo dest)
  {
    StringBuilder sb = new StringBuilder();

    String title = (item.title == null) ? "" : item.title.toString();

    String id = ((item instanceof AppItem)) && (item.itemType == 0) ? ((AppItem)item).packageName : title;

    sb.append(id);
    sb.append(":");
    sb.append(1);
    sb.append(":");

    if (source != null)
    {
      sb.append(source.folderName);
      sb.append(":");
    }

    if (dest != null)
    {
      sb.append(dest.folderName);
    }
    else {
      sb.append(item.screen);
      sb.append(",");
      sb.append(item.cellX);
      sb.append(",");
      sb.append(item.cellY);
    }
    StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_711", sb.toString());
  }

  /**
   * Logs "folder name:4:screen,x,y" from the folder's own position.
   */
  public static void recordItemRemoved(int action, FolderInfo source)
  {
    StringBuilder sb = new StringBuilder();

    if (source != null)
    {
      sb.append(source.folderName);
      sb.append(":");
    }

    sb.append(4);
    sb.append(":");
    sb.append(source.screen);
    sb.append(",");
    sb.append(source.cellX);
    sb.append(",");
    sb.append(source.cellY);

    StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_711", sb.toString());
  }

  /**
   * Locking pins the wallpaper at 0 with an immediate jump. Unlocking only lets computeScroll
   * resume moving it.
   */
  public final void setWallpaperLocked(boolean locked)
  {
    isWallpaperLocked = locked;
    if (isWallpaperLocked)
    {
      wallpaperOffsetTracker.setFinalX(0.0F);
      pendingOffsetReset = true;
      invalidate();
    }
  }
}
