/*
 * Hosts the launcher's horizontally paged home screens, each a CellLayout child laid side by side
 * so that scrolling by one width moves by one page. Screens are loaded from ScreenDatabase at
 * construction and tracked by id through mScreenIndexMap, which has to be rebuilt whenever
 * children are removed or reordered. Touch handling moves between rest, scrolling, snapping and
 * multitouch states; a release or fling starts one of two scrollers, and computeScroll commits
 * mNextScreen to mCurrentScreen when the scroll ends. As drag source and drop target, the
 * workspace holds the dragged cell in mDragInfo from beginDrag until onDropCompleted, asks
 * DragController for swaps during drag-over, and writes moves through DataManager. Theme and
 * package changes refresh icons across the screens.
 */
package com.tencent.launcher.component;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.Styleable;
import com.tencent.launcher.customview.Folder;
import com.tencent.launcher.customview.UserFolder;
import com.tencent.launcher.customview.icon.FolderIcon;
import com.tencent.launcher.customview.icon.IconView;
import com.tencent.launcher.drag.DragController;
import com.tencent.launcher.drag.DragGrid;
import com.tencent.launcher.drag.DragHost;
import com.tencent.launcher.drag.DragScrollable;
import com.tencent.launcher.drag.DragScroller;
import com.tencent.launcher.drag.DragSource;
import com.tencent.launcher.drag.DropTarget;
import com.tencent.launcher.effect.ScrollAnimFactory;
import com.tencent.launcher.effect.ScrollAnimation;
import com.tencent.launcher.effect.TouchAwareAnimation;
import com.tencent.launcher.model.DropPosition;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.model.LaunchableInfo;
import com.tencent.launcher.model.ShortcutInfo;
import com.tencent.launcher.model.ShortcutInfo2;
import com.tencent.launcher.theme.ThemeHelper;
import com.tencent.launcher.util.BitmapUtils;
import com.tencent.launcher.util.CellPosition;
import com.tencent.launcher.util.DataManager;
import com.tencent.launcher.util.Dimens;
import com.tencent.launcher.util.DragInfoHolder;
import com.tencent.launcher.util.DragOptions;
import com.tencent.launcher.util.GestureDetectorHelper;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.util.ScreenDatabase;
import com.tencent.launcher.util.ScrollInterpolator;
import com.tencent.launcher.util.ThemeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every child must be a CellLayout, which the addView overrides enforce. A child's index is its
 * page position and is separate from the persistent screen id that each CellLayout stores.
 */
public class Workspace extends ViewGroup implements DragSource, DropTarget,
		DragScroller, DragScrollable, ThemeChangeListener {
	static final String TAG = "Workspace";

	/**
	 * Child index, not screen id, of the home page; it is adjusted when a screen before it is
	 * removed or moved.
	 */
	private int mDefaultScreen;

	/**
	 * Cleared by the first onMeasure, which applies the starting scroll offset once the width is
	 * known.
	 */
	private boolean mFirstLayout = true;

	/**
	 * Target page index while a snap runs, or INVALID_SCREEN when none. computeScroll, a
	 * touch-down or setCurrentScreen copies it into mCurrentScreen and resets it.
	 */
	private int mNextScreen = INVALID_SCREEN;
	/**
	 * Points at whichever of mBackScroller or mFastScroller scrollToScreen chose last;
	 * computeScroll and the touch code read only this one.
	 */
	private WorkspaceScroller mScroller;
	private WorkspaceScroller mBackScroller;
	private WorkspaceScroller mFastScroller;
	private VelocityTracker mVelocityTracker;

	private float mLastMotionX;
	private float mLastMotionY;
	private long mLastMotionTime;

	/**
	 * REST is idle. SCROLLING means a horizontal move past the slop is dragging the pages.
	 * SNAPPING means a scroller is settling on mNextScreen. MULTITOUCH means more than one
	 * pointer, with events sent to the gesture detector until up or cancel.
	 */
	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;
	private final static int TOUCH_STATE_SNAPPING = 2;
	private final static int TOUCH_STATE_MULTITOUCH = 3;

	private int mTouchState = TOUCH_STATE_REST;
	private static final int INVALID_SCREEN = -1;

	private Launcher mLauncher;
	private DragController mDragController;

	private int mScrollAnimType;
	private ScrollAnimation mScrollAnim = null;
	private PaintFlagsDrawFilter mDrawFilter;

	private View.OnLongClickListener mLongClickListener;

	/**
	 * Set in initWorkspace to half the system touch slop, so page dragging starts after a shorter
	 * move.
	 */
	private int mTouchSlop;

	/**
	 * Multiplying a natural log by this gives its log base 1.25, which handleDragScale rounds into
	 * whole pinch steps.
	 */
	private static final double LOG_SCALE_FACTOR = 1 / Math
			.log(1.25);

	/**
	 * The cell being dragged out of this workspace, from beginDrag until onDropCompleted clears
	 * it; its screen field holds a screen id, not an index.
	 */
	private CellInfo mDragInfo;

	private int mStatusBarOffset;
	private static boolean sTallScreen = false;
	/**
	 * Holds the scroller's running state from the last setDragOverTarget call. acceptDrop tests
	 * for room only when this is false, so a drop that arrives while the pages are still scrolling
	 * is refused.
	 */
	private boolean mCanAddScreen = true;

	/**
	 * Child index of the visible page.
	 */
	private int mCurrentScreen;
	private final WallpaperManager mWallpaperManager;

	private boolean mIsDragOver;
	private DragHost mDropHost;
	private GestureDetectorHelper mGestureDetector;
	private Paint mPaint;
	/**
	 * Scratch array filled by pointToCell and shared by setDragOverTarget and findDropTarget, so
	 * its contents hold only until the next such call.
	 */
	private int[] mTempXY = new int[2];

	/**
	 * When true, onTouchEvent consumes every event without acting on it.
	 */
	private boolean mIgnoreTouch;

	final Rect mTempRectA = new Rect();
	final Rect mTempRectB = new Rect();

	/**
	 * Maps a persistent screen id to its current child index. addScreenLayout adds entries, and
	 * removeScreen and moveScreen rebuild the whole map from the children.
	 */
	private HashMap mScreenIndexMap = new HashMap();

	private PageView mPageIndicator; 
	/**
	 * ItemInfo entries whose views get the add animation the next time showPendingAnimations runs.
	 */
	private List mPendingAdds = new ArrayList();
	private AnimationSet mAddAnimation = null;

	boolean mIsDragging = false;

	/**
	 * Set by animateDropBack, which has already removed and re-added the item, so the next
	 * successful onDropCompleted skips removing it a second time.
	 */
	private boolean mIgnoreNextDrop = false;

	/**
	 * Reusable target (A) and source (B) positions passed to DragController.requestSwap, so
	 * drag-over events need no new allocation.
	 */
	private CellPosition mCellCoordsA = new CellPosition();
	private CellPosition mCellCoordsB = new CellPosition();
	/**
	 * Created lazily on the first onDragStart with a 4 by 4 grid, and reset at every drag start.
	 */
	private DragGrid mFolderDropTarget;
	DragLayer mDragLayer = null;

	/**
	 * Set by dispatchDraw from the scroll effect type. When a touch ends it is passed to
	 * scrollToScreen as the immediate flag, which chooses the back scroller over the fast one.
	 */
	private boolean mAllowScroll = false;
	private boolean mEffectsEnabled = true;
	private Handler mHandler = new WorkspaceHandler(this);

	/**
	 * Delegates with a zero default style.
	 */
	public Workspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mWallpaperManager = WallpaperManager.getInstance(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.WORKSPACE, defStyle, 0);
		a.recycle();

		initWorkspace();
	}

	/**
	 * Plays one shared fade, scale and slide-in animation on the view of each pending item, then
	 * empties the list. Items whose screen id has no layout, or whose cell holds no view, are
	 * skipped. The AnimationSet is built once from the first view found, so its slide-in distance
	 * is half that view's size and is reused for later views: for a 100 by 100 view it starts 50
	 * pixels right and down.
	 */
	final void showPendingAnimations() {
		if (mPendingAdds.size() > 0) {
			Iterator it = mPendingAdds.iterator();
			while (it.hasNext()) {
				ItemInfo i = (ItemInfo) it.next();
				CellLayout cl = getScreenLayout(i.screen);
				if (cl == null) {
					continue;
				}
				View v = cl.getChildAtCell(i.cellX, i.cellY);
				if (v != null) {
					if (mAddAnimation == null) {
						mAddAnimation = new AnimationSet(true);
						mAddAnimation.addAnimation(new AlphaAnimation(0.3f,
								1.0f));
						mAddAnimation.addAnimation(new ScaleAnimation(0.0f,
								1.0f, 0.0f, 1.0f));
						mAddAnimation.addAnimation(new TranslateAnimation(v
								.getWidth() / 2.0f, 0.0f, v.getHeight() / 2.0f,
								0.0f));
						mAddAnimation.setStartOffset(200);
						mAddAnimation.setDuration(500);
					}
					v.startAnimation(mAddAnimation);
				}
			}
			// Cleared even for skipped items, so each pending add gets a single chance to animate.
			mPendingAdds.clear();
		}
	}

	/**
	 * Inflates a screen without attaching it, initialises it with its id, name and default flag,
	 * then appends it. Because the view is appended, its index is the new last child, and that is
	 * the index the map records.
	 */
	private CellLayout addScreenLayout(int screenId, String name,
			boolean defaultScreen, LayoutInflater inflater) {
		CellLayout layout = (CellLayout) inflater.inflate(
				R.layout.workspace_screen, this, false);
		layout.init(screenId, name, defaultScreen);

		addView(layout);
		putScreenIndex(screenId, (getChildCount() - 1));

		return layout;
	}

	/**
	 * Appends the new view after the layout's existing children.
	 */
	private void onDropExternal(int x, int y, Object dragInfo,
			CellLayout cellLayout) {
		onDropExternalAt(x, y, dragInfo, cellLayout, false);
	}

	/**
	 * Creates a view for an item dragged in from outside and places it at the pixel point through
	 * CellLayout.onDropChild. It then registers the item and writes it with container -100L and
	 * the cell the layout chose. With atHead the view is inserted as the first child instead of
	 * the last.
	 */
	private void onDropExternalAt(int x, int y, Object dragInfo,
			CellLayout cellLayout, boolean atHead) {
		Logger.debug(TAG, "onDropExternal x = " + x + "  y = " + y + " dragInfo "
				+ dragInfo);

		ItemInfo info = (ItemInfo) dragInfo;
		View view = mLauncher.createItemIconView(info);
		cellLayout.addView(view, atHead ? 0 : -1);

		view.setOnLongClickListener(mLongClickListener);

		cellLayout.onDropChild(view, x, y);

		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
				.getLayoutParams();
		// The database row takes its cell from the layout params that onDropChild has just set, so
		// this write has to come after the drop.
		Launcher.getDataManager().addItem(info);
		// A screen value of zero or below falls back to the id of the page now shown.
		int si = (info.screen > 0) ? info.screen : getCurrentScreenId();
		Launcher.getDataManager().addItemToDatabase(info, -100L, si, lp.cellX, lp.cellY);
	}

	/**
	 * Asks the drag controller to swap the dragged cell with the cell under (x, y) on the current
	 * page. It gives up while a page scroll is still running, while a folder is open, for items
	 * larger than one cell, and over a folder icon that refuses drops. For a drag started here the
	 * source B is the dragged cell's screen index and cell; for an external drag the source is
	 * null. postpone is passed to requestSwap unchanged.
	 */
	private void setDragOverTarget(int x, int y, boolean postpone) {
		// Also records whether scrolling was running, which acceptDrop reads later.
		mCanAddScreen = mScroller.computeScrollOffset();
		if (mCanAddScreen || getOpenFolder() != null) {
			return;
		}
		if (mDragInfo != null
				&& (mDragInfo.spanX > 1 || mDragInfo.spanY > 1)) {
			return;
		}
		getCurrentCellLayout().pointToCell(x, y, mTempXY);
		View v = getCurrentCellLayout().getChildAtCell(mTempXY[0], mTempXY[1]);
		if (v instanceof FolderIcon && !((FolderIcon) v).acceptsDrop()) {
			return;
		}
		mCellCoordsA.set(mCurrentScreen, mTempXY[0], mTempXY[1]);
		if (mDragInfo != null) {
			// mDragInfo.screen holds an id, so it is turned into a child index to match the index
			// stored in mCellCoordsA.
			mCellCoordsB.set(getScreenIndex(mDragInfo.screen), mDragInfo.cellX, mDragInfo.cellY);
			mDragController.requestSwap(mCellCoordsB, mCellCoordsA, postpone);
		} else {
			mDragController.requestSwap(null, mCellCoordsA, postpone);
		}
	}

	public static boolean isTallScreen() {
		return sTallScreen;
	}

	/**
	 * Decides whether the current page can take the drop. A one-by-one item held over an occupied
	 * one-by-one cell is accepted at once, leaving the swap to the drag controller. Otherwise
	 * CellLayout.acceptChildDrop checks for free room for the item's span. Launchable items are
	 * tested at (x - xOffset, y - yOffset) rather than the raw touch point. Internal drags pass
	 * the dragged cell so it does not count as an obstacle, while external drags pass null.
	 * External data that is not an ItemInfo leaves the result false.
	 */
	private boolean findDropTarget(int x, int y, int xOffset, int yOffset,
			Object dragInfo) {
		boolean foundCell = false;
		int spanX = 1, spanY = 1;
		View ignoreView = null;

		if (mDragInfo != null) {
			CellInfo cellInfo = mDragInfo;
			spanX = cellInfo == null ? 1 : cellInfo.spanX;
			spanY = cellInfo == null ? 1 : cellInfo.spanY;
			if (cellInfo != null && spanX == 1 && spanY == 1) {
				int[] cellXY = mTempXY;
				getCurrentCellLayout().pointToCell(x, y, cellXY);
				View v = getCurrentCellLayout().getChildAtCell(cellXY[0],
						cellXY[1]);
				Logger.debug("Drag", "target view = " + v);
				if (v != null
						&& v.getLayoutParams() instanceof CellLayout.LayoutParams) {
					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
							.getLayoutParams();
					if (lp.cellHSpan == 1 && lp.cellVSpan == 1) {
						return true;
					}
				}
			}
			if (mDragInfo.cell != null
					&& mDragInfo.cell.getTag() instanceof LaunchableInfo) {
				foundCell = getCurrentCellLayout().acceptChildDrop(x - xOffset, y - yOffset, spanX,
						spanY, cellInfo != null ? cellInfo.cell : ignoreView);
			} else {
				foundCell = getCurrentCellLayout().acceptChildDrop(x, y, spanX, spanY,
						cellInfo != null ? cellInfo.cell : ignoreView);
			}
		} else {
			if (dragInfo instanceof ItemInfo) {
				ItemInfo info = (ItemInfo) dragInfo;
				spanX = info.spanX;
				spanY = info.spanY;
				if ((info.spanX == 1) && (info.spanY == 1)) {
					int[] cellXY = mTempXY;
					getCurrentCellLayout().pointToCell(x, y, cellXY);
					View v = getCurrentCellLayout().getChildAtCell(cellXY[0],
							cellXY[1]);
					if (v != null
							&& v.getLayoutParams() instanceof CellLayout.LayoutParams) {
						CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
								.getLayoutParams();
						if (lp.cellHSpan == 1 && lp.cellVSpan == 1) {
							return true;
						}
					}
				}
				if (info instanceof LaunchableInfo) {
					foundCell = getCurrentCellLayout().acceptChildDrop(x - xOffset, y - yOffset, spanX,
							spanY, null);
				} else {
					foundCell = getCurrentCellLayout().acceptChildDrop(x, y, spanX, spanY,
							null);
				}
			}
		}

		return foundCell;
	}

	/**
	 * Adds a screen and updates the page indicator's dot count, keeping the indicator hidden while
	 * the workspace itself is not visible. mPageIndicator is used without a null check, so
	 * setPageIndicator has to be called first.
	 */
	private CellLayout createScreenLayout(int screenId, String name,
			boolean defaultScreen, LayoutInflater inflater) {
		CellLayout screenLayout = addScreenLayout(screenId,
				name, defaultScreen, inflater);
		screenLayout.setOnLongClickListener(mLongClickListener);
		mPageIndicator.setPageCount(getChildCount(), mCurrentScreen);

		if (getVisibility() != View.VISIBLE) {
			mPageIndicator.setVisibility(View.INVISIBLE);
		}

		return screenLayout;
	}

	private void putScreenIndex(int id, int index) {
		mScreenIndexMap.put(id, index);
	}

	/**
	 * Adds v to the screen at a child index (not an id), throwing when the index is outside the
	 * children. Existing layout params are overwritten in place with the given cell and span.
	 * Folder views get fixed Dimens margins and keep their own long-click handling, while other
	 * views get the workspace listener. A null view is ignored once the range check passes.
	 */
	private void addViewToScreen(View v, int screenIndex, int cellX, int cellY, int spanX,
			int spanY, boolean atHead) {
		if (screenIndex < 0 || screenIndex >= getChildCount()) {
			throw new IllegalStateException("The screen must be >= 0 and < "
					+ getChildCount());
		}

		if (v != null) {
			CellLayout layout = (CellLayout) getChildAt(screenIndex);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
					.getLayoutParams();
			if (lp == null) {
				lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
			} else {
				lp.cellX = cellX;
				lp.cellY = cellY;
				lp.cellHSpan = spanX;
				lp.cellVSpan = spanY;
			}
			if (v instanceof Folder) {
				lp.leftMargin = Dimens.folderMarginLeft;
				lp.topMargin = Dimens.folderMarginTop;
				lp.rightMargin = Dimens.folderMarginRight;
				lp.bottomMargin = Dimens.folderMarginBottom;
			}
			layout.addView(v, atHead ? 0 : -1, lp);
			if (!(v instanceof Folder)) {
				v.setOnLongClickListener(mLongClickListener);
			}
		}
	}

	/**
	 * Clears every app entry's customIcon flag, then replaces the icons the new theme provides.
	 * The theme component gets ThemeHelper.getIcon(4), or the built-in theme drawable when that is
	 * null. Other apps get a themed icon only when the set contains the key for their lower-cased
	 * class name. The app-manager entry is handled the same way with getIcon(5). A null set leaves
	 * everything untouched, and views are not redrawn here.
	 */
	private void refreshThemeIcons(Set themes) {
		if (themes == null) {
			return;
		}
		Set entries = Launcher.getDataManager().getAppMap().entrySet();
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ComponentName key = (ComponentName) entry.getKey();
			ShortcutInfo2 value = (ShortcutInfo2) entry.getValue();
			if (value != null) {
				value.customIcon = false;
				if (DataManager.THEME_COMPONENT.equals(key)) {
					value.icon = ThemeHelper
							.getIcon(4);
					if (value.icon == null) {
						value.icon = mLauncher.getResources().getDrawable(
								R.drawable.theme);
					}
					value.customIcon = true;
				} else if (key != null) {
					String className = key.getClassName().toLowerCase();
					if (themes.contains(ThemeHelper.getIconKey(className))) {
						Logger.debug("Theme", value + "replaceIcon");
						value.icon = ThemeHelper.loadIcon(getContext(),
								key.getPackageName(), className, value);
						value.customIcon = true;
					}
				}
			}
		}

		ShortcutInfo2 si = Launcher.getDataManager().getAppManagerInfo();
		if (si != null) {
			si.icon = ThemeHelper.getIcon(5);
			if (si.icon == null) {
				si.icon = mLauncher.getResources().getDrawable(
						R.drawable.app_manager);
			}
			si.customIcon = true;
		}
	}

	/**
	 * Builds one screen per row of the screen table, in row order, so a row's position becomes its
	 * child index. The last row flagged default sets mDefaultScreen, which stays zero when no row
	 * is flagged. It then creates both scrollers, starts on the default page and loads the saved
	 * scroll effect. getWidth() is still zero during construction, so the scrollTo here lands at
	 * zero and onMeasure applies the real offset on its first pass.
	 */
	private void initWorkspace() {
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Cursor cursor = ScreenDatabase.queryScreens(context.getContentResolver());
		if (cursor != null && !cursor.isClosed()) {
			try {
				int idIndex = cursor.getColumnIndex(ScreenDatabase.COLUMN_ID);
				int nameIndex = cursor.getColumnIndex(ScreenDatabase.COLUMN_NAME);
				int flagsIndex = cursor.getColumnIndex(ScreenDatabase.COLUMN_FLAGS);
				for (int i = 0; cursor.moveToNext(); i++) {
					int id = cursor.getInt(idIndex);
					int flags = cursor.getInt(flagsIndex);
					String name = cursor.getString(nameIndex);
					boolean defaultScreen = ScreenDatabase.isDefault(flags);
					addScreenLayout(id, name, defaultScreen, inflater);
					if (defaultScreen) {
						mDefaultScreen = i;
					}
				}
			} finally {
				cursor.close();
			}
		}

		// The back scroller uses ScrollInterpolator and serves immediate moves. The fast scroller
		// decelerates and serves ordinary snaps. mScroller starts as the back scroller.
		mBackScroller = new WorkspaceScroller(context,
				new ScrollInterpolator());
		mFastScroller = new WorkspaceScroller(context,
				new DecelerateInterpolator());
		mScroller = mBackScroller;
		mCurrentScreen = mDefaultScreen;
		Launcher.setStateFlag(getCurrentScreenId());
		scrollTo(mCurrentScreen * getWidth(), 0);
		mPaint = new Paint();
		mPaint.setDither(false);

		ViewConfiguration con = ViewConfiguration.get(getContext());
		mTouchSlop = (int) (0.5 * con.getScaledTouchSlop());
		mDragController = new DragController();
		mGestureDetector = new GestureDetectorHelper(this, false);

		mDragLayer = Launcher.getInstance().getDragLayer();
		mDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		loadScrollAnimType();
	}

	/**
	 * Maps the stored effect name to a numeric type and creates the matching animation through
	 * ScrollAnimFactory. A missing value or classics gives 1, and each other named effect has its
	 * own number, up to cube at 7. A name not in the list leaves mScrollAnimType as it was, which
	 * on the first call is the field default 0.
	 */
	private void loadScrollAnimType() {

		SharedPreferences sharedPreferences = Launcher.getInstance()
				.getSharedPreferences(
						"store_scroll_anim_type",
						Context.MODE_WORLD_READABLE);

		if (sharedPreferences == null) {
			mScrollAnimType = 1;
			mScrollAnim = ScrollAnimFactory.getInstance().create(mScrollAnimType);
		} else {
			String type = sharedPreferences.getString(
					"store_scroll_anim_type", "null");
			if (type.equals("null") || type.equals("classics")) {
				mScrollAnimType = 1;
			} else if (type.equals("classics_without_springback")) {
				mScrollAnimType = 2;
			} else if (type.equals("windmill")) {
				mScrollAnimType = 3;
			} else if (type.equals("pageup")) {
				mScrollAnimType = 4;
			} else if (type.equals("stack")) {
				mScrollAnimType = 5;
			} else if (type.equals("rotate")) {
				mScrollAnimType = 6;
			} else if (type.equals("cube")) {
				mScrollAnimType = 7;
			}
			mScrollAnim = ScrollAnimFactory.getInstance().create(mScrollAnimType);
		}
	}

	private void clearScreenIndexMap() {
		mScreenIndexMap.clear();
	}

	/**
	 * Rounds the scroll position to the nearest page. With width 480 and scrollX 700, (700 + 240)
	 * / 480 = 1, while scrollX 730 gives 970 / 480 = 2. Integer division truncates toward zero, so
	 * a small negative overscroll gives page 0, and scrollToScreen clamps anything else.
	 */
	private void snapToNearestScreen() {
		int screenWidth = getWidth();
		int cScreenX = getScrollX();
		int halfScreenWidth = screenWidth >> 1;

		int whichScreen = (cScreenX + halfScreenWidth) / screenWidth;
		scrollToScreen(whichScreen,mAllowScroll);
	}

	/**
	 * Runs before mCurrentScreen takes the value of mNextScreen, so a page change shows as the two
	 * differing. The folder found on the current page is removed only when its container value is
	 * -200L.
	 */
	private void closeFolderIfPossible() {
		if (mCurrentScreen != mNextScreen) {
			Folder folder = getOpenFolder();
			Logger.trace("closeFolderIfPossible" + folder);
			if (folder != null && folder.getInfo().container == -200L) {
				mLauncher.removeFolderView(folder, false);
			}
		}
	}

	/**
	 * Returns the index of the screen that is v's direct parent, or -1 for a null view or a view
	 * whose parent is not one of the screens.
	 */
	public int indexOfScreen(View v) {
		int index = -1;
		if (v != null) {
			ViewParent parent = v.getParent();

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if (parent == getChildAt(i)) {
					index = i;
					break;
				}
			}
		}

		return index;
	}

	/**
	 * Takes a child index. Returns null when no child exists there, and otherwise whatever
	 * findVacantCells returns for cellsOccupied.
	 */
	public CellInfo getCellLayoutAt(boolean[] cellsOccupied, int index) {
		CellInfo cellInfo = null;
		CellLayout cellLayout = (CellLayout) getChildAt(index);
		if (cellLayout != null) {
			cellInfo = cellLayout.findVacantCells(cellsOccupied);
		}
		return cellInfo;
	}

	/**
	 * Searches every screen for a Folder view spanning four by four cells whose info is the same
	 * object as info (identity, not equals). Returns null when none matches.
	 */
	public Folder findFolder(Object info) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CellLayout cellLayout = (CellLayout) getChildAt(i);
			int childCount = cellLayout.getChildCount();
			for (int j = 0; j < childCount; j++) {
				View child = cellLayout.getChildAt(j);
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
						.getLayoutParams();
				if (lp.cellHSpan == 4
						&& lp.cellVSpan == 4
						&& child instanceof Folder) {
					Folder folder = (Folder) child;
					if (folder.getInfo() == info) {
						return folder;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The workspace itself serves as the drag handle whatever the options.
	 */
	@Override
	public Object getDragHandle(DragOptions options) {
		return this;
	}

	/**
	 * Deletes the screen's row and view when the id is known; an unknown id does nothing. Later
	 * children shift left, so the id map is rebuilt from the children, and a default page after
	 * the removed one moves down by one: removing index 1 with default 3 makes the default 2.
	 */
	public void removeScreen(int screenId) {
		int index = getScreenIndex(screenId);
		if (index >= 0) {
			ContentResolver resolver = getContext().getContentResolver();
			ScreenDatabase.deleteScreen(resolver, screenId);
			clearFocus();
			removeViewAt(index);
			if (index < mDefaultScreen) {
				mDefaultScreen--;
				mPageIndicator.setHomePage(mDefaultScreen);
			}

			clearScreenIndexMap();
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				CellLayout cl = (CellLayout) getChildAt(i);
				int id = cl.getScreenId();
				putScreenIndex(id, i);
			}
			mPageIndicator.setPageCount(count, mCurrentScreen);
			if (getVisibility() != View.VISIBLE) {
				mPageIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Moves the screen with this id so it ends up before the screen that was at newIndex. When
	 * moving right, removing the view shifts later screens left, so the insert index is newIndex -
	 * 1: moving index 1 to newIndex 4 inserts at 3. The id map is rebuilt and the default index
	 * shifted: with default 2, moving the screen at 1 to 3 moves the default left to 1.
	 * DataManager receives newIndex, even when index already equals newIndex.
	 */
	public void moveScreen(int screenId, int newIndex) {
		int index = getScreenIndex(screenId);
		if (index > -1) {
			if (index != newIndex) {
				View screen = getChildAt(index);
				int i = newIndex;
				if (newIndex > index) {
					i--;
				}
				screen.clearAnimation();
				removeView(screen);
				addView(screen, i);

				clearScreenIndexMap();
				int count = getChildCount();
				for (int j = 0; j < count; j++) {
					CellLayout cl = (CellLayout) getChildAt(j);
					int id = cl.getScreenId();
					putScreenIndex(id, j);
				}

				int defaultIndex = mDefaultScreen;
				if (index == mDefaultScreen) {
					defaultIndex = i;
				} else if (index < mDefaultScreen) {
					if (i >= defaultIndex) {
						defaultIndex--;
					}
				} else {
					if (i <= defaultIndex) {
						defaultIndex++;
					}
				}
				if (defaultIndex != mDefaultScreen) {
					mDefaultScreen = defaultIndex;
					mPageIndicator.setHomePage(defaultIndex);
				}
			}
			Launcher.getDataManager().moveScreen(screenId, newIndex);
		}
	}

	/**
	 * Starts a snap to the clamped page and moves the indicator at once; mCurrentScreen changes
	 * only when computeScroll sees the scroller finish. Immediate moves use the back scroller over
	 * 600 ms. Otherwise a one-page move takes 500 ms and longer jumps take 300 ms per page up to
	 * 1500: two pages take 600 ms, and six pages would take 1800 ms and are capped. Focus is taken
	 * from the old page when the page changes.
	 */
	public void scrollToScreen(int whichScreen, boolean immediate) {
		mTouchState = TOUCH_STATE_SNAPPING;

		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean changingScreens = whichScreen != mCurrentScreen;

		mNextScreen = whichScreen;
		if (mPageIndicator != null) {
			mPageIndicator.setCurrentPage(mNextScreen);
		}

		View focusedChild = getFocusedChild();
		if (focusedChild != null && changingScreens
				&& focusedChild == getChildAt(mCurrentScreen)) {
			focusedChild.clearFocus();
		}

		final int screenWidth = getWidth();
		// Page i sits at x = i * width, so the delta is measured from the present scroll position,
		// including any overscroll.
		final int delta = whichScreen * screenWidth - getScrollX();
		if (immediate) {
			mScroller = mBackScroller;
			mScroller.startScroll(getScrollX(), 0, delta, 0, 600);
		} else {
			int duration = 500;
			if (Math.abs(mNextScreen - mCurrentScreen) > 1) {
				duration = Math.min(1500,
						300 * Math.abs(mNextScreen - mCurrentScreen));
			}
			mScroller = mFastScroller;
			mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
		}

		postInvalidate();
	}

	public void placeView(View view, int screenId, int cellX, int cellY, int spanX, int spanY) {
		placeViewAt(view, screenId, cellX, cellY, spanX, spanY, false);
	}

	/**
	 * An unknown screen id falls back to the current page instead of failing.
	 */
	public void placeViewAt(View view, int screenId, int cellX, int cellY, int spanX, int spanY,
			boolean atHead) {
		int index = getScreenIndex(screenId);
		if (index < 0) {
			index = mCurrentScreen;
		}
		addViewToScreen(view, index, cellX, cellY, spanX, spanY, atHead);
	}

	public void placeViewInCell(View view, DropPosition pos, boolean atHead) {
		placeViewAt(view, pos.screen, pos.cellX, pos.cellY, pos.spanX, pos.spanY, atHead);
	}

	/**
	 * Called on this source after a drop ends. On success at another target, the dragged view is
	 * removed from its original screen and from DataManager, unless animateDropBack has already
	 * done so; a drop back onto the workspace keeps the view, since onDrop has moved it. On
	 * failure the layout is told the drop was aborted. mDragInfo is cleared in every case, which
	 * ends the drag.
	 */
	@Override
	public void onDropCompleted(View target, boolean success) {
		if (success) {
			if (mIgnoreNextDrop) {
				mIgnoreNextDrop = false;
			} else {

				if (target != this && mDragInfo != null) {
					CellLayout cellLayout = getScreenLayout(mDragInfo.screen);
					if (cellLayout != null) {
						cellLayout.removeView(mDragInfo.cell);
						Object tag = mDragInfo.cell.getTag();
						Launcher.getDataManager().removeItem((ItemInfo) tag);
					}
				}
			}
		} else {
			if (mDragInfo != null) {
				CellLayout cellLayout = getScreenLayout(mDragInfo.screen);
				if (cellLayout != null) {
					cellLayout.onDropAborted(mDragInfo.cell);
				}
			}
		}
		mDragInfo = null;
	}

	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * Drops onto the current page. External items are created through onDropExternal, with
	 * launchable items using the offset-corrected point. A cell dragged from within the workspace
	 * is moved to the new page when the page changed, placed by onDropChild, and its new cell
	 * written to the database with container -100L.
	 */
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		Logger.debug(TAG, "onDrop x = " + x + "  y = " + y + "  offsetX ="
				+ xOffset + "   offsetY" + yOffset + " dragInfo " + dragInfo);

		CellLayout cellLayout = (CellLayout) getChildAt(mCurrentScreen);
		if (source != this) {
			if (dragInfo instanceof LaunchableInfo) {
				onDropExternal(x - xOffset, y - yOffset, dragInfo, cellLayout);
			} else {
				onDropExternal(x, y, dragInfo, cellLayout);
			}
		} else {
			if (mDragInfo != null) {
				View cell = mDragInfo.cell;
				int currentScreenId = getCurrentScreenId();

				if (currentScreenId != mDragInfo.screen) {
					// The view has to leave its old parent first, because a ViewGroup rejects
					// adding a child that already has a parent.
					if (cell.getParent() instanceof ViewGroup) {
						ViewGroup parent = (ViewGroup) cell.getParent();
						parent.removeView(cell);
					}
					cellLayout.addView(cell);
				}

				if (cell.getTag() instanceof LaunchableInfo) {
					cellLayout.onDropChild(cell, x - xOffset,
							y - yOffset);
				} else {
					cellLayout.onDropChild(cell, x, y);
				}

				ItemInfo tag = (ItemInfo) cell.getTag();
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell
						.getLayoutParams();
				Launcher.getDataManager().moveItemInDatabase(tag, -100L,
						getCurrentScreenId(), lp.cellX, lp.cellY);
				Logger.debug("Drag", " drop x =" + lp.cellX + "  y = " + lp.cellY);
			}
		}
	}

	/**
	 * When the drop was accepted, runs one last drag-over with postpone set before telling the
	 * controller the drag has left.
	 */
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo, boolean accepted) {
		Logger.debug("Drag", "onDragExit-----" + accepted);
		if (accepted) {
			setDragOverTarget(x, y, true);
		}
		mDragController.onDragExited(accepted);
	}

	public void setDropHost(DragHost dropHost) {
		mDropHost = dropHost;
	}

	public void removeItemInfo(ItemInfo info) {
		final CellLayout cellLayout = getScreenLayout(info.screen);
		if (cellLayout != null) {
			Logger.debug(TAG, "removeInfo " + info);
			final View cell = cellLayout.getChildAtCell(info.cellX, info.cellY);
			Logger.debug(TAG, "removeInfo " + cell);
			cellLayout.removeView(cell);
			Launcher.getDataManager().removeItem(info);
		}
	}

	/**
	 * Turns the target cell into a pixel point with cellToPoint and reuses the external-drop path,
	 * so the layout, DataManager and database are updated as for a dragged-in item. Falls back to
	 * the current page when info.screen is not a known id.
	 */
	public void addItemInCell(ShortcutInfo2 item1, CellInfo info,
			boolean atHead) {
		CellLayout cellLayout = getScreenLayout(info.screen);
		if (cellLayout == null) {
			cellLayout = getCurrentCellLayout();
		}

		int[] cellXY = new int[2];
		cellLayout.cellToPoint(info.cellX, info.cellY, cellXY);
		onDropExternalAt(cellXY[0], cellXY[1], item1, cellLayout, atHead);
	}

	/**
	 * Rebuilds the dots from the current screen count, current page and default page before
	 * storing the indicator that later screen changes update.
	 */
	public void setPageIndicator(PageView p) {
		p.rebuildDots(getChildCount(), mCurrentScreen, mDefaultScreen);
		mPageIndicator = p;
	}

	/**
	 * Starts dragging the pressed cell. It records the cell in mDragInfo with the current screen
	 * id, lets the layout mark the child as dragged, switches the launcher into edit mode and
	 * hands the view and its tag to the drop host. setDropHost has to be called first.
	 */
	public void beginDrag(CellInfo cellInfo) {

		View cell = cellInfo.cell;
		mDragInfo = cellInfo;
		mDragInfo.screen = getCurrentScreenId();
		CellLayout layout = (CellLayout) getChildAt(mCurrentScreen);
		layout.onDragChild(cell);
		Launcher.getInstance().setEditMode(true);
		mDropHost.startDrag(cell, this, cell.getTag(), 0);
	}

	/**
	 * Called from the drag controller's swap path. It rewrites the view's layout cell and the
	 * database row, reading to.screen as a child index; the view is not laid out again here.
	 */
	@Override
	public void moveItem(CellInfo cellInfo, CellPosition from, CellPosition to) {
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellInfo.cell
				.getLayoutParams();
		Logger.debug("Drag", "move from (" + lp.cellX + ", " + lp.cellY + ") to " + to);
		lp.cellX = to.cellX;
		lp.cellY = to.cellY;
		CellLayout cellLayout = (CellLayout) getChildAt(to.screen);
		if (cellLayout != null) {
			Launcher.getDataManager().moveItemInDatabase((ItemInfo) cellInfo.cell.getTag(), -100L,
					cellLayout.getScreenId(), to.cellX, to.cellY);
		}
	}

	/**
	 * Returns the dragged item to its original screen. It removes the old view and item, re-adds
	 * the item through onDropExternal at the old view's left and top, then slides the new view
	 * over 400 ms from the source view's rectangle, in drop host coordinates, to its cell. Setting
	 * mIgnoreNextDrop stops onDropCompleted from removing the re-added item.
	 */
	public void animateDropBack(Object dragInfo, View source) {
		if (mDragInfo != null) {
			mIgnoreNextDrop = true;
			final CellLayout layout = getScreenLayout(mDragInfo.screen);
			if (layout != null) {

				layout.removeView(mDragInfo.cell);
				Object tag = mDragInfo.cell.getTag();
				Launcher.getDataManager().removeItem((ItemInfo) tag);
			}
			onDropExternal(mDragInfo.cell.getLeft(), mDragInfo.cell.getTop(), dragInfo, layout);
			final View dest = layout.getChildAtCell(mDragInfo.cellX, mDragInfo.cellY);
			if (dest != null) {
				Logger.debug(TAG, "dest.x" + mDragInfo.cell.getLeft() + "dest.y"
						+ mDragInfo.cell.getTop());
				Rect srcRect = new Rect();
				source.getHitRect(srcRect);
				((DragLayer) mDropHost).offsetDescendantRectToMyCoords(source,
						srcRect);
				Logger.debug(TAG, "src.x" + srcRect.left + "src.y" + srcRect.top);

				// With the old cell's left at 100 and the source rectangle's left at 300, deltaX
				// is 200, so the view starts 200 pixels right of its cell and slides back.
				float deltaX = -mDragInfo.cell.getLeft() + srcRect.left;
				float deltaY = -mDragInfo.cell.getTop() + srcRect.top;
				TranslateAnimation anim = new TranslateAnimation(deltaX, 0, deltaY, 0);
				anim.setDuration(400);
				dest.startAnimation(anim);
			}
		}
	}

	/**
	 * Drag-over is flagged only while the launcher preview is showing.
	 */
	@Override
	public void updateDragOver(Object dragInfo, DragOptions options) {
		if (mLauncher.isPreviewShowing()) {
			mIsDragOver = true;
		} else {
			mIsDragOver = false;
		}
	}

	@Override
	public void fillDragOptions(Object dragInfo, DragInfoHolder holder) {
		holder.set(0.0F, 0.0F, true, 1.0F, false, 0.0F, 0.0F, false, 0.0F);
	}

	/**
	 * Removes every workspace item from packageName: launcher app entries match on an ACTION_MAIN
	 * intent whose component is in the package, and shortcuts match on their packageName field.
	 * Views are collected per screen and removed after the scan, because removing them inside the
	 * index loop would shift later children. removeViewInLayout defers layout, so each changed
	 * screen gets one requestLayout and invalidate.
	 */
	public void removeAppItems(String packageName) {
		ArrayList matchingItems = new ArrayList();
		DataManager dm = Launcher.getDataManager();
		int count = getChildCount();
		for (int j = 0; j < count; j++) {
			CellLayout layout = (CellLayout) getChildAt(j);
			int childCount = layout.getChildCount();
			matchingItems.clear();
			for (int i = 0; i < childCount; i++) {
				View view = layout.getChildAt(i);
				Object tag = view.getTag();
				if (tag instanceof ShortcutInfo2) {
					ShortcutInfo2 info = (ShortcutInfo2) tag;
					Intent intent = info.intent;
					ComponentName cn = intent.getComponent();
					if (Intent.ACTION_MAIN.equals(intent.getAction())
							&& cn != null
							&& packageName.equals(cn.getPackageName())) {
						dm.removeItem(info);
						Launcher.getDataManager().removeAppItem(info);
						matchingItems.add(view);
					}
				} else if (tag instanceof ShortcutInfo) {
					ShortcutInfo item = (ShortcutInfo) tag;
					if (packageName.equals(item.packageName)) {
						dm.removeItem(item);
						DataManager.deleteItemFromDatabase(mLauncher, item);
						matchingItems.add(view);
					}
				}
			}

			int count2 = matchingItems.size();
			for (int k = 0; k < count2; k++) {
				View view = (View) matchingItems.get(k);
				layout.removeViewInLayout(view);
			}

			if (count2 > 0) {
				layout.requestLayout();
				layout.invalidate();
			}
		}
	}

	/**
	 * Updates the shared icon data first, then the folder buttons, then posts a refresh of the
	 * screens.
	 */
	public void refreshTheme(Set updatedThemes) {
		refreshThemeIcons(updatedThemes);
		FolderIcon.updateButton();
		scheduleRefresh();
	}

	public void setDragging(boolean dragging) {
		mIsDragOver = dragging;
	}

	/**
	 * Outside edit mode, a pinch that shrinks by at least one step opens the preview. The scale
	 * becomes round(log base 1.25 of scale): 0.8 gives -1 and opens it, while 0.9 gives
	 * round(-0.47) = 0 and does not. The return value tells whether the gesture was used.
	 */
	@Override
	public boolean handleDragScale(Object dragInfo, DragInfoHolder holder,
			DragOptions options) {
		if (!mLauncher.isEditMode()) {
			int value = (int) Math.round(Math.log(holder.getScale()) * LOG_SCALE_FACTOR);
			if (value < 0) {
				mLauncher.showPreview(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * With no folder open, offers the focusables of the current page plus those of the neighbour
	 * in the direction of travel, so key navigation can cross to the next page. An open folder
	 * offers its focusables alone.
	 */
	@Override
	public void addFocusables(ArrayList views, int direction, int focusableMode) {
		Folder open = getOpenFolder();
		if (open == null) {
			getChildAt(mCurrentScreen).addFocusables(views, direction,
					focusableMode);
			if (direction == View.FOCUS_LEFT) {
				if (mCurrentScreen > 0) {
					getChildAt(mCurrentScreen - 1).addFocusables(views,
							direction, focusableMode);
				}
			} else if (direction == View.FOCUS_RIGHT) {
				if (mCurrentScreen < getChildCount() - 1) {
					getChildAt(mCurrentScreen + 1).addFocusables(views,
							direction, focusableMode);
				}
			}
		} else {
			open.addFocusables(views, direction);
		}
	}

	/**
	 * Each addView overload rejects children that are not CellLayouts; the rest of the class casts
	 * children to CellLayout without checking.
	 */
	@Override
	public void addView(View child) {
		if (!(child instanceof CellLayout)) {
			throw new IllegalArgumentException(
					"A Workspace can only have CellLayout children.");
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		if (!(child instanceof CellLayout)) {
			throw new IllegalArgumentException(
					"A Workspace can only have CellLayout children.");
		}
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height) {
		if (!(child instanceof CellLayout)) {
			throw new IllegalArgumentException(
					"A Workspace can only have CellLayout children.");
		}
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		if (!(child instanceof CellLayout)) {
			throw new IllegalArgumentException(
					"A Workspace can only have CellLayout children.");
		}
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		if (!(child instanceof CellLayout)) {
			throw new IllegalArgumentException(
					"A Workspace can only have CellLayout children.");
		}
		super.addView(child, params);
	}

	/**
	 * Returns -1 for an id not in the map, which callers treat as unknown.
	 */
	public int getScreenIndex(int screenId) {
		Integer i = (Integer) mScreenIndexMap.get(screenId);
		return i != null ? i.intValue() : -1;
	}

	public CellInfo findCellLayoutAt(boolean[] cellsOccupied, int id) {
		int index = getScreenIndex(id);
		if (index >= 0) {
			return getCellLayoutAt(cellsOccupied, index);
		}
		return null;
	}

	/**
	 * Treats the drop host as a DragLayer.
	 */
	public void endDragging() {
		DragLayer dragLayer = (DragLayer) mDropHost;
		dragLayer.cancelDrag();
		mIsDragging = false;
	}

	/**
	 * Every drag, whatever its source, starts with a reset folder drop grid handed to the drag
	 * controller.
	 */
	@Override
	public void onDragStart(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		if (mFolderDropTarget == null) {
			mFolderDropTarget = new DragGrid(this,
					4, 4);
			mFolderDropTarget.setWorkspace(this);
		}
		mFolderDropTarget.reset();
		mDragController.setDragGrid(mFolderDropTarget);
	}

	/**
	 * Queues the item for the add animation and posts a ScreenAddTask to the view's message queue.
	 */
	public void addPendingItem(ItemInfo info) {
		mPendingAdds.add(info);
		post(new ScreenAddTask(this));
	}

	/**
	 * Reloads icons on every screen for launcher entries (itemType 0 with an ACTION_MAIN intent)
	 * of the given package. When the loaded drawable differs from the current one, the old icon's
	 * callback is cleared and, unless the icon is custom, the new one is wrapped by BitmapUtils.
	 * The view is updated even when a custom icon is kept.
	 */
	public void refreshAppIcons(String packageName) {
		int count = getChildCount();
		for (int screen = 0; screen < count; screen++) {
			CellLayout layout = (CellLayout) getChildAt(screen);
			int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = layout.getChildAt(i);
				Object tag = view.getTag();
				if (tag instanceof ShortcutInfo2) {
					ShortcutInfo2 sInfo = (ShortcutInfo2) tag;
					Intent intent = sInfo.intent;
					ComponentName c = intent.getComponent();
					if (sInfo.itemType == 0
							&& Intent.ACTION_MAIN.equals(intent.getAction())
							&& c != null
							&& packageName.equals(c.getPackageName())) {

						Drawable drawable = Launcher.getDataManager().loadIcon(
								mLauncher.getPackageManager(), sInfo);

						if (drawable != null && drawable != sInfo.icon) {
							sInfo.icon.setCallback(null);
							if (!sInfo.customIcon) {
								sInfo.icon = BitmapUtils.createIconDrawable(
										drawable, mLauncher);
							}
							sInfo.filtered = true;
							((IconView) view).setIconDrawable(sInfo.icon);
						}
					}
				}
			}
		}
	}

	public void setAllowScroll(boolean yes) {
		mAllowScroll = yes;
	}

	/**
	 * Appends a screen only while there are fewer than 18, and returns null once that count is
	 * reached. The database row is inserted first so the new layout gets its id.
	 */
	public CellLayout addNewScreenIfPossible() {
		CellLayout layout = null;
		int count = getChildCount();
		if (count < 18) {
			Context context = getContext();
			int screenId = ScreenDatabase.insertScreen(
					context.getContentResolver(), "", count);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = createScreenLayout(screenId, "", false, inflater);
		}
		return layout;
	}

	/**
	 * Returns null for an unknown id or for a map entry beyond the last child.
	 */
	public CellLayout getScreenLayout(int screenId) {
		int index = getScreenIndex(screenId);
		if (index < 0 || index >= getChildCount()) {
			return null;
		}
		return (CellLayout) getChildAt(index);
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		setDragOverTarget(x, y, false);
	}

	/**
	 * Acts only while snapping. Each frame moves to the scroller's position and keeps the drag
	 * layer in step. Once the scroller finishes, an open folder may be closed, the target page
	 * becomes current, and the launcher state flag follows the new screen id.
	 */
	@Override
	public void computeScroll() {

		if (mTouchState == TOUCH_STATE_SNAPPING) {

			if (mScroller.computeScrollOffset()) {

				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

				if (mDragLayer == null)
					mDragLayer = Launcher.getInstance().getDragLayer();
				mDragLayer.scrollToLastPage();

				invalidate();
			} else if (mNextScreen != INVALID_SCREEN) {
				closeFolderIfPossible();
				mCurrentScreen = Math.max(0, Math.min(mNextScreen,
						getChildCount() - 1));
				Launcher.setStateFlag(getCurrentScreenId());
				mNextScreen = INVALID_SCREEN;
				invalidate();
			}
		}
	}

	/**
	 * Same as addNewScreenIfPossible but without the screen limit.
	 */
	public CellLayout addNewScreen() {
		int count = getChildCount();
		Context context = getContext();
		int screenId = ScreenDatabase.insertScreen(
				context.getContentResolver(), "", count);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CellLayout layout = createScreenLayout(screenId, "", false, inflater);
		return layout;
	}

	/**
	 * Jumps without animation: a snap in progress is aborted and forgotten, the index is clamped,
	 * and the scroll, drag layer and indicator move at once. A negative index, such as the -1 from
	 * an unknown id, clamps to page 0.
	 */
	public void setCurrentScreen(int currentScreen) {
		Logger.debug(TAG, "Set current screen - " + currentScreen);

		if (mNextScreen != INVALID_SCREEN) {
			mScroller.abortAnimation();
			mTouchState = TOUCH_STATE_REST;
			mNextScreen = INVALID_SCREEN;
		}

		mCurrentScreen = Math.max(
				0,
				Math.min(currentScreen, getChildCount() - 1));

		Launcher.setStateFlag(getCurrentScreenId());

		scrollTo(mCurrentScreen * getWidth(), 0);
		if (mDragLayer == null)
			mDragLayer = Launcher.getInstance().getDragLayer();
		mDragLayer.scrollToLastPage();
		mPageIndicator.setCurrentPage(mCurrentScreen);
	}

	/**
	 * Checks for room only when the last drag-over found the scroller idle, and shows the
	 * desktop_full message on refusal. The controller is told the result in every case.
	 */
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		boolean accepted = false;
		if (!mCanAddScreen) {
			accepted = findDropTarget(x, y, xOffset, yOffset, dragInfo);
			if (!accepted) {
				Toast t = Toast.makeText(getContext(),
						R.string.desktop_full, 1500);
				t.show();
			}
		}

		mDragController.onDropAccepted(accepted);
		return accepted;
	}

	/**
	 * Draws only the current page when idle. While a finger scroll or snap runs, drawing caches
	 * are enabled on the pages involved: every page between current and target for a jump of more
	 * than one page, else the current page and its neighbours. Jumps of more than one page draw
	 * each page in that range directly. Otherwise effect types other than 1 and 2 draw through
	 * mScrollAnim, and types 1 and 2 draw the three pages directly. Nothing is drawn until a
	 * scroll animation exists.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (null == mScrollAnim) {
			return;
		}
		boolean intercept = (TOUCH_STATE_SCROLLING == mTouchState)
				|| (mNextScreen != INVALID_SCREEN);
		intercept = !intercept;
		if (intercept) {
			getChildAt(mCurrentScreen).setDrawingCacheEnabled(true);
			drawChild(canvas, getChildAt(mCurrentScreen), getDrawingTime());
			getChildAt(mCurrentScreen).setDrawingCacheEnabled(false);
		} else {
			long drawingTime = getDrawingTime();
			if (mNextScreen != INVALID_SCREEN
					&& Math.abs(mNextScreen - mCurrentScreen) > 1) {

				int minIndex = mNextScreen > mCurrentScreen ? mCurrentScreen
						: mNextScreen;
				int maxIndex = mNextScreen > mCurrentScreen ? mNextScreen
						: mCurrentScreen;
				int current = minIndex;
				while (current <= maxIndex) {
					getChildAt(current).setDrawingCacheEnabled(true);
					++current;
				}
			} else {
                if(mCurrentScreen - 1 >= 0)
				    getChildAt(mCurrentScreen - 1).setDrawingCacheEnabled(true);
				getChildAt(mCurrentScreen).setDrawingCacheEnabled(true);
                if(mCurrentScreen + 1 < getChildCount())
				    getChildAt(mCurrentScreen + 1).setDrawingCacheEnabled(true);
			}

			if (mNextScreen != INVALID_SCREEN
					&& Math.abs(mNextScreen - mCurrentScreen) > 1) {

				int minIndex = mNextScreen > mCurrentScreen ? mCurrentScreen
						: mNextScreen;
				int maxIndex = mNextScreen > mCurrentScreen ? mNextScreen
						: mCurrentScreen;
				int current = minIndex;
				while (current <= maxIndex) {
					View child = getChildAt(current);
					drawChild(canvas, child, drawingTime);
					++current;
				}
			} else if (1 != mScrollAnimType && 2 != mScrollAnimType) {
				// Effect animations draw the visible screens themselves
                setAllowScroll(false);

				// Type 4 makes one drawScreen call for the current page. The other effect types
				// draw the previous, current and next pages with anti-aliasing and bitmap
				// filtering turned on.
				if (4 == mScrollAnimType) {

					mScrollAnim.drawScreen(canvas, getScrollX(), mCurrentScreen);
				} else {

					canvas.setDrawFilter(mDrawFilter);
					if(mCurrentScreen - 1 >= 0)
						mScrollAnim.drawScreen(canvas, getScrollX(),
								mCurrentScreen - 1);

					mScrollAnim.setCurrentScreen(mCurrentScreen);

					mScrollAnim.drawScreen(canvas, getScrollX(), mCurrentScreen);

                    if(mCurrentScreen + 1 < getChildCount())
					mScrollAnim.drawScreen(canvas, getScrollX(),
							mCurrentScreen + 1);
				}
			} else {

				// Only type 1 lets a release use the back scroller; type 2 and the effect types
				// leave mAllowScroll false, so releases use the fast scroller.
				if (1 == mScrollAnimType) {
					setAllowScroll(true);
				} else {

					setAllowScroll(false);
				}

                if(mCurrentScreen - 1 >= 0)
				    drawChild(canvas, getChildAt(mCurrentScreen - 1),
						drawingTime);

				drawChild(canvas, getChildAt(mCurrentScreen), drawingTime);
                if(mCurrentScreen + 1 < getChildCount())
				    drawChild(canvas, getChildAt(mCurrentScreen + 1),
						drawingTime);
			}
		}
	}

	/**
	 * A left or right focus move that leaves the page scrolls one page that way when a neighbour
	 * exists; otherwise the default handling applies.
	 */
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {

		if (direction == View.FOCUS_LEFT) {
			if (getCurrentScreen() > 0) {
				scrollToScreen(getCurrentScreen() - 1, true);
				return true;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (getCurrentScreen() < getChildCount() - 1) {
				scrollToScreen(getCurrentScreen() + 1, true);
				return true;
			}
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

	public void clearChildrenCache() {
		Logger.debug(TAG, "clearChildrenCache");
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CellLayout layout = (CellLayout) getChildAt(i);
			layout.setChildrenDrawnWithCacheEnabled(false);
		}
	}

	/**
	 * Takes a screen id and turns it into an index; an unknown id ends on page 0.
	 */
	public void setCurrentScreenByIndex(int screenId) {
		int screenIndex = getScreenIndex(screenId);
		setCurrentScreen(screenIndex);
	}

	/**
	 * A Folder spanning four by four cells on the current page counts as open, and the first such
	 * child is returned.
	 */
	public Folder getOpenFolder() {
		CellLayout cellLayout = (CellLayout) getChildAt(mCurrentScreen);
		if (cellLayout != null) {
			int count = cellLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = cellLayout.getChildAt(i);
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
						.getLayoutParams();
				if (lp.cellHSpan == 4
						&& lp.cellVSpan == 4
						&& child instanceof Folder) {
					Folder folder = (Folder) child;
					return folder;
				}
			}
		}
		return null;
	}

	/**
	 * Ignores unknown ids and the current default. Otherwise it stores the new default, sets the
	 * default flag on the chosen screen and clears it on the others, and moves the indicator's
	 * home mark.
	 */
	public void setDefaultScreen(int screenId) {
		int index = getScreenIndex(screenId);
		if (index < 0 || index == mDefaultScreen) {
			return;
		}
		ContentResolver resolver = getContext().getContentResolver();
		ScreenDatabase.setDefaultScreen(resolver, screenId);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == index) {
				((CellLayout) getChildAt(i)).setDefault(true);
			} else {
				((CellLayout) getChildAt(i)).setDefault(false);
			}
		}
		mDefaultScreen = index;
		mPageIndicator.setHomePage(index);
	}

	/**
	 * Collects at most one folder per screen, the first one found on each.
	 */
	public ArrayList getOpenFolders() {
		int count = getChildCount();
		ArrayList folders = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			CellLayout cellLayout = (CellLayout) getChildAt(i);
			int childCount = cellLayout.getChildCount();
			for (int j = 0; j < childCount; j++) {
				View child = cellLayout.getChildAt(j);
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
						.getLayoutParams();
				if (lp.cellHSpan == 4
						&& lp.cellVSpan == 4
						&& child instanceof Folder) {
					Folder folder = (Folder) child;
					folders.add(folder);
					break;
				}
			}
		}
		return folders;
	}

	/**
	 * An unknown id gives -1, which scrollToScreen clamps to page 0.
	 */
	public void scrollToScreenByIndex(int screenId) {
		int whichScreen = getScreenIndex(screenId);
		scrollToScreen(whichScreen, false);
	}

	/**
	 * Replaces the effect at once; nothing is written to preferences here.
	 */
	public void setScrollAnimType(int type) {
		mScrollAnimType = type;
		mScrollAnim = ScrollAnimFactory.getInstance().create(mScrollAnimType);
	}

	public boolean isCurrentScreenDefault() {
		return mCurrentScreen == mDefaultScreen;
	}

	public int getDefaultScreen() {
		return mDefaultScreen;
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	/**
	 * Returns -1 when no child exists at the current index, for example before any screen is
	 * loaded.
	 */
	public int getCurrentScreenId() {
		CellLayout layout = (CellLayout) getChildAt(mCurrentScreen);
		if (layout != null) {
			return layout.getScreenId();

		}
		return -1;
	}

	public CellLayout getCurrentCellLayout() {
		View v = getChildAt(mCurrentScreen);
		if (v == null || !(v instanceof CellLayout)) {
			return null;
		}
		return (CellLayout) v;
	}

	public void restoreDefaultScreen() {
		setCurrentScreen(mDefaultScreen);
	}

	/**
	 * Starts a page move only when no snap is pending and the scroller is idle, so repeated calls
	 * step one page at a time.
	 */
	@Override
	public void scrollLeft() {
		if (mNextScreen == INVALID_SCREEN && mCurrentScreen > 0
				&& mScroller.isFinished()) {
			scrollToScreen(mCurrentScreen - 1, false);
		}
	}

	@Override
	public void scrollRight() {
		if (mNextScreen == INVALID_SCREEN
				&& mCurrentScreen < getChildCount() - 1
				&& mScroller.isFinished()) {
			scrollToScreen(mCurrentScreen + 1, false);
		}
	}

	/**
	 * Decides whether touches go to the pages or stay with the workspace; returning true sends the
	 * stream to onTouchEvent. It returns true at once for more than one pointer, for a contact
	 * size of 1 or more after the int cast, and for moves during a scroll. Otherwise the state
	 * machine runs: a horizontal move past the slop starts scrolling and cancels a pending long
	 * press, down records the start point and ends any pending snap, and up or cancel taps the
	 * wallpaper when no item was touched.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The gesture detector sees every event, including those left for the children.
		mGestureDetector.onTouchEvent(event);
		boolean b = true;
		if (event.getPointerCount() > 1) {
			mTouchState = TOUCH_STATE_MULTITOUCH;
			return b;
		}
		int action = event.getAction();
		int touchSize = (int) event.getSize();
		if (touchSize > 0) {
			return b;
		}
		if (action == MotionEvent.ACTION_MOVE
				&& mTouchState == TOUCH_STATE_SCROLLING) {
			return b;
		}
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			final int yDiff = (int) Math.abs(y - mLastMotionY);

			boolean xMoved = xDiff > mTouchSlop;
			boolean yMoved = yDiff > mTouchSlop;

			if (xMoved || yMoved) {

				if (xMoved) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}

				if (mIsDragOver) {
					mIsDragOver = false;
					final CellLayout currentScreen = (CellLayout) getChildAt(mCurrentScreen);
					currentScreen.cancelLongPress();
				}
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			if (null != mScrollAnim) {
				if (mScrollAnim instanceof TouchAwareAnimation) {
					((TouchAwareAnimation) mScrollAnim).onTouchDown(
							event.getX(), event.getY());
				}
			}
			mLastMotionX = x;
			mLastMotionY = y;
			mLastMotionTime = SystemClock.uptimeMillis();
			if (mScroller.isFinished()) {
				mIsDragOver = true;
			}

			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);

			// A touch during a snap commits the target page at once, as computeScroll would have
			// done.
			if (mNextScreen != INVALID_SCREEN) {
				closeFolderIfPossible();
				mCurrentScreen = Math.max(0, Math.min(mNextScreen,
						getChildCount() - 1));
				mNextScreen = INVALID_SCREEN;
			}

			// A scroller that is still running leaves the state at SNAPPING, which makes this
			// method claim the touch.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SNAPPING;
			break;
		}

		case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
			if (mTouchState != TOUCH_STATE_SCROLLING
					&& !((CellLayout) getChildAt(mCurrentScreen)).isItemTouched()) {
				mWallpaperManager.sendWallpaperCommand(getWindowToken(),
						WallpaperManager.COMMAND_TAP, (int) event.getX(),
						(int) event.getY(), 0, null);
			}
			mIsDragOver = false;
			break;
		}
		return mTouchState != TOUCH_STATE_REST ? b : (!b);
	}

	/**
	 * Lays visible children out left to right, each at its measured width from the top, so with
	 * equal widths page i starts at i times the width. Gone children take no space.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * Requires exact width and height, measures every screen with the workspace's own specs so
	 * each one fills it, and records whether the screen is taller than it is wide. The first pass
	 * applies the starting page's scroll offset, which the constructor could not do while its
	 * width was zero.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}

		final int height = MeasureSpec.getSize(heightMeasureSpec);
		sTallScreen = height > width;
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (mFirstLayout) {
			scrollTo(mCurrentScreen * width, 0);
			mFirstLayout = false;
		}
	}

	/**
	 * Sends focus into an open folder when there is one; otherwise into the page being scrolled
	 * to, or into the current page when no snap is pending.
	 */
	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		Folder openFolder = getOpenFolder();
		if (openFolder != null) {
			return openFolder.requestFocus(direction, previouslyFocusedRect);
		} else {
			int focusableScreen;
			if (mNextScreen != INVALID_SCREEN) {
				focusableScreen = mNextScreen;
			} else {
				focusableScreen = mCurrentScreen;
			}
			Logger.debug(TAG, "mNextScreen / mCurrentScreen" + mNextScreen
					+ " / " + mCurrentScreen);
			View child = getChildAt(focusableScreen);
			if (child != null) {
				return child.requestFocus(direction, previouslyFocusedRect);
			}
		}
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// A saved index of -1 keeps the current page.
		if (savedState.currentScreen != -1) {
			mCurrentScreen = savedState.currentScreen;
			Launcher.setStateFlag(getCurrentScreenId());
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentScreen = mCurrentScreen;
		return state;
	}

	/**
	 * mStatusBarOffset is the workspace height minus the window decor height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (mLauncher != null) {
			Window window = mLauncher.getWindow();
			final int statusBar = window.getDecorView().getHeight();
			mStatusBarOffset = h - statusBar;
		}
	}

	/**
	 * Handles the touches that onInterceptTouchEvent claims. Moves past the slop enter SCROLLING
	 * and scroll the pages by the finger's movement. On release, a flick faster than 300 pixels
	 * per second goes to the neighbouring page, anything slower snaps to the nearest page, and the
	 * state becomes SNAPPING. Multitouch events go only to the gesture detector until the last
	 * finger lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mIgnoreTouch) {
			return true;
		}
		if (null != mScrollAnim) {
			if (mScrollAnim instanceof TouchAwareAnimation) {
				((TouchAwareAnimation) mScrollAnim).onTouchEvent(ev);
			}
		}
		if (mTouchState == TOUCH_STATE_MULTITOUCH) {
			mGestureDetector.onTouchEvent(ev);
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				mTouchState = TOUCH_STATE_REST;
			}
			return true;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Touching a moving page stops it where it is and makes the target page current.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				if (mNextScreen != INVALID_SCREEN) {
					closeFolderIfPossible();
					mCurrentScreen = Math.max(0, Math.min(mNextScreen,
							getChildCount() - 1));
					mNextScreen = INVALID_SCREEN;
				}
			}
			mLastMotionX = x;
			mLastMotionTime = SystemClock.uptimeMillis();
			break;
		}

		case MotionEvent.ACTION_MOVE:
			if (mTouchState != TOUCH_STATE_SCROLLING) {
				final int xDiff = (int) Math.abs(x - mLastMotionX);
				final int yDiff = (int) Math.abs(y - mLastMotionY);

				boolean xMoved = xDiff > mTouchSlop;
				boolean yMoved = yDiff > mTouchSlop;

				if (xMoved || yMoved) {

					if (xMoved) {
						mTouchState = TOUCH_STATE_SCROLLING;
					}

					if (mIsDragOver) {
						mIsDragOver = false;
						final CellLayout currentScreen = (CellLayout) getChildAt(mCurrentScreen);

						currentScreen.cancelLongPress();
					}
				}
			}

			if (mTouchState == TOUCH_STATE_SCROLLING) {
				final int deltaX = (int) (mLastMotionX - x);

				mLastMotionX = x;
				mLastMotionTime = SystemClock.uptimeMillis();

				// Within the pages the move is clamped to stop at 0. Past the first page the drag
				// is halved and limited to half a width: with width 480 and the finger moving 40
				// pixels right, scrollX drops by 20 while it is above -240.
				if (deltaX < 0) {
					if (getScrollX() > 0) {
						scrollBy(Math.max(-getScrollX(), deltaX), 0);
					} else if (getScrollX() > -(getWidth() >> 1)) {
						scrollBy(Math.max(deltaX >> 1, -(getWidth() >> 1)), 0);
					}
				} else if (deltaX > 0) {
					// availableToScroll is how far the last page's right edge lies beyond the
					// view's right edge; past that point the same halved overscroll applies on the
					// right.
					final int availableToScroll = getChildAt(
							getChildCount() - 1).getRight()
							- getScrollX() - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					} else if (availableToScroll > -(getWidth() >> 1)) {
						scrollBy(Math.min(deltaX >> 1, getWidth() >> 1), 0);
					}
				}
				if (mDragLayer == null)
					mDragLayer = Launcher.getInstance().getDragLayer();
				mDragLayer.scrollToLastPage();
			}
			break;

		case MotionEvent.ACTION_UP: {
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per second; a positive value is a rightward flick, which shows
			// the previous page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 300 && mCurrentScreen > 0) {
				scrollToScreen(mCurrentScreen - 1,mAllowScroll);
			} else if (velocityX < -300
					&& mCurrentScreen < getChildCount() - 1) {
				scrollToScreen(mCurrentScreen + 1,mAllowScroll);
			} else {
				snapToNearestScreen();
			}

			mTouchState = TOUCH_STATE_SNAPPING;

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		// Cancel returns the state to REST without starting a snap.
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}

	public boolean isDragOver() {
		return mIsDragOver;
	}

	/**
	 * Scrolls to the default page rather than the current one, then focuses it.
	 */
	public void revealCurrentScreen() {
		scrollToScreen(mDefaultScreen, false);
		View workspace = getChildAt(mDefaultScreen);
		workspace.requestFocus();
	}

	/**
	 * Marks dragging, calls updateWallpaper(false) on the drag layer, and plays pending add
	 * animations only while the workspace is visible.
	 */
	public void onDragStarted() {
		mIsDragging = true;
		if (mDragLayer == null)
			mDragLayer = Launcher.getInstance().getDragLayer();
		if (mDragLayer != null) {
			mDragLayer.updateWallpaper(false);
		}
		if (getVisibility() == View.VISIBLE) {
			showPendingAnimations();
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		requestChildRectangleOnScreen(child, null, true);
	}

	/**
	 * Scrolls to the page holding a child that asks to be shown, unless that page is already
	 * current and settled. During initial loading it reports the request as handled without
	 * scrolling.
	 */
	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
			boolean immediate) {
		int screen = indexOfChild(child);
		if (screen != mCurrentScreen || !mScroller.isFinished()) {

			if (!mLauncher.isInitialLoading()) {
				scrollToScreen(screen, true);
			}
			return true;
		}
		return false;
	}

	/**
	 * Refreshes theme-dependent views on every screen and in the dock: user folders refresh icon
	 * states, folder icons rebuild previews and plain icons reload. The dock also gets
	 * ThemeHelper.getIcon(1) as its background. In each if-else chain the first matching
	 * instanceof check wins.
	 */
	public void refreshThemeViews() {
		Logger.debug("Theme", "refresh");
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CellLayout layout = (CellLayout) getChildAt(i);
			int subCount = layout.getChildCount();
			for (int j = 0; j < subCount; j++) {
				View v = layout.getChildAt(j);
				if (v instanceof UserFolder) {
					((UserFolder) v).refreshIconStates();
				} else if (v instanceof FolderIcon) {
					((FolderIcon) v).resetPreview();
				} else if (v instanceof IconView) {
					((IconView) v).refreshIcon();
				}
			}
		}

		DockToolBar dock = Launcher.getInstance().getDockBar();

		dock.applyBackground(ThemeHelper.getIcon(1));
		List<View> items = dock.getVisibleItems();

		for (int i = 0; i < items.size(); i++) {
			View view = items.get(i);
			if (view instanceof FolderIcon) {
				((FolderIcon) view).resetPreview();
			} else if (view instanceof IconView) {
				((IconView) view).refreshIcon();
			}
		}
	}

	/**
	 * Stored so that screens and items added later get the same listener, and applied to the
	 * existing screens now.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		mLongClickListener = l;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setOnLongClickListener(l);
		}
	}

	/**
	 * Posts a ScreenRefreshTask, so the refresh runs after the current message rather than inside
	 * it.
	 */
	public void scheduleRefresh() {
		post(new ScreenRefreshTask(this));
	}

	/**
	 * Asks each screen to refresh its cells.
	 */
	public void invalidateCellLayouts() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			((CellLayout) getChildAt(i)).refreshCells();
		}
	}
}
