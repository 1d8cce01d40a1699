/*
 * A RelativeLayout that shows theme thumbnails in a three-column grid, with an optional banner
 * header, and pages in more data as the user scrolls to the end. After inflation, initLayout sizes
 * the cells from the screen width. setupList must then run, after setBannerEnabled, to attach the
 * adapter, gesture and touch listeners. Reaching the last item asks pageLoadListener for the next
 * 30-item page and sets isLoading; the caller appends results with addItems and reports back
 * through onPageAppended or onLoadFailed, both of which clear the flag. setViewState switches
 * between the progress bar, the grid and a status message.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.beautify.util.SpannableUtil;
import com.tencent.qlauncher.beautify.view.BeautifyViewPager;
import com.tencent.qlauncher.beautify.view.GridViewV2;
import com.tencent.qlauncher.theme.core.ThemeCategoryItem;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.util.MobileDataChecker;
import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.tms.util.SystemStateUtil;

import java.util.ArrayList;
import java.util.List;

public class ThemeOnlineListFrame extends RelativeLayout implements AbsListView.OnScrollListener {
    private TextView stateTextView;
    private ThemeOnlineListAdapter adapter;
    PageLoadListener pageLoadListener;
    private GridViewV2 gridView;
    private ProgressBar progressBar;
    private Paint paint;
    private ThemeBannerView bannerView;
    int topPadding;
    int totalCount;
    GestureDetector gestureDetector;
    int categoryId;
    /**
     * Ratio of the thumbnail width to a 200 px reference width, set in initLayout.
     */
    float imageScale = 1.0f;
    int itemImageHeight;
    /**
     * Items gathered across all loaded pages; onPageAppended hands this list to the adapter.
     */
    private List items;
    private List dataList;
    private int itemOffset;
    /**
     * onScroll asks for another page only while loadedPages is below pageCount.
     */
    private int loadedPages;
    private int pageCount;
    private boolean isLoading;
    /**
     * Each timestamp limits its toast to at most one per 3000 ms, because onScroll fires many
     * times while the end of the list stays visible.
     */
    private long lastNetworkToastTime, lastNoDataToastTime;
    private int lastScrollPosition;
    /**
     * Last value from onScrollStateChanged; 0 is the idle state, so onScroll does nothing for
     * scroll callbacks that arrive while the list is not being scrolled.
     */
    private int scrollState;
    private boolean bannerEnabled;
    private int itemImageWidth;
    private int itemContentHeight;
    private int itemWidth;
    public boolean hasMoreData;
    private int imageGap;
    private int imagePadding;
    private int columnSpacing;

    public ThemeOnlineListFrame(Context context) {
        super(context);
        this.loadedPages = 0;
        this.pageCount = 0;
        this.isLoading = false;
        this.itemOffset = 0;
        this.hasMoreData = false;
        this.items = new ArrayList();
    }

    public ThemeOnlineListFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loadedPages = 0;
        this.pageCount = 0;
        this.isLoading = false;
        this.itemOffset = 0;
        this.hasMoreData = false;
        this.items = new ArrayList();
    }

    public ThemeOnlineListFrame(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.loadedPages = 0;
        this.pageCount = 0;
        this.isLoading = false;
        this.itemOffset = 0;
        this.hasMoreData = false;
        this.items = new ArrayList();
    }

    /**
     * Computes the ceiling of total / 30, but stores 0 when total is 30 or less. For example, 61
     * gives 3 and 60 gives 2, while 25 gives 0. Because loadedPages starts at 0, a pageCount of 0
     * means onScroll never requests a page.
     */
    public final void updatePageCount(final int total) {
        if (total > 30) {
            if (total % 30 == 0) {
                this.pageCount = total / 30;
            } else {
                this.pageCount = total / 30 + 1;
            }
        } else {
            this.pageCount = 0;
        }
    }

    /**
     * A null list clears the accumulated items instead of appending. A non-null list is appended
     * in order, and duplicates are not filtered out.
     */
    public final void addItems(final List list) {
        if (list == null) {
            this.items.clear();
            return;
        }
        this.items.addAll(list);
    }

    public final void setDataList(final List list) {
        this.dataList = list;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The children that initLayout finds by id exist only once inflation has finished, so the
     * lookup runs here.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initLayout(this.getContext());
    }

    private void initLayout(final Context context) {
        this.setBackgroundResource(R.color.setting_layout_bg);
        final Resources resources = this.getContext().getResources();
        final int screenWidth = ScreenUtil.getInstance(this.getContext()).getScreenWidth();
        this.imageGap = resources.getDimensionPixelSize(R.dimen.theme_thumbnail_image_gap);
        this.imagePadding = resources.getDimensionPixelSize(R.dimen.theme_thumbnail_item_image_padding);
        this.topPadding = 0;
        // Three columns share the width left after four gaps. For example, screen width 1080 and
        // gap 12 give (1080 - 48) / 3 = 344.
        this.itemWidth = (screenWidth - this.imageGap * 4) / 3;
        // Scales the cell width by a 200x355 reference frame padded on both sides. With padding 5,
        // 344 * 365 / 210 gives 597.
        this.itemImageHeight = (int) (this.itemWidth * (this.imagePadding * 2 + 355.0f) / (this.imagePadding * 2 + 200.0f));
        // Width of the image inside the padded frame: 344 * 200 / 210 gives 327.
        this.itemImageWidth = (int) (this.itemWidth * 200 / (this.imagePadding * 2 + 200.0f));
        // Image height without the frame padding: 597 * 355 / 365 gives 580. Image requests use
        // this height together with itemImageWidth.
        this.itemContentHeight = (int) (this.itemImageHeight * 355.0f / (this.imagePadding * 2 + 355.0f));
        // Integer division: a gap of 12 gives a spacing of 16. applyItemPadding splits this
        // spacing between neighbouring cells.
        this.columnSpacing = this.imageGap * 4 / 3;
        this.imageScale = this.itemImageWidth / 200.0f;
        (this.paint = new Paint()).setColor(this.getResources().getColor(R.color.v2_setting_area_item_color_normal));
        this.paint.setAntiAlias(true);
        // This paint fills the placeholder background in createLoadingBitmap.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.gridView = (GridViewV2) this.findViewById(R.id.theme_online_view);
        this.gridView.setNumColumns(3);
        this.gridView.setOnScrollListener((AbsListView.OnScrollListener) this);
        this.stateTextView = (TextView) this.findViewById(R.id.online_state_textview);
        this.progressBar = (ProgressBar) this.findViewById(R.id.online_loading_view);
    }

    /**
     * The banner header is added before configureGrid sets the adapter. bannerView exists only if
     * setBannerEnabled(true) ran before this call.
     */
    public final void setupList() {
        this.adapter = new ThemeOnlineListAdapter(this);
        if (this.bannerEnabled) {
            this.bannerView = new ThemeBannerView(this.getContext());
            this.gridView.addHeaderView(this.bannerView);
        }
        this.configureGrid(this.gridView, this.adapter);
        this.gestureDetector = new GestureDetector(this.getContext(), new ThemeGestureListener(this, this.adapter));
        this.gridView.performClick();
        this.gridView.setOnTouchListener((View.OnTouchListener) new ThemeTouchListener(this));
    }

    /**
     * Banners are replaced only for a non-empty second list, so an empty or null list keeps the
     * previous banners.
     */
    public final void updateData(final List list, final List list2) {
        if (this.bannerEnabled && list2 != null && list2.size() > 0) {
            this.bannerView.setBannerList(list2);
        }
        this.adapter.setItems(list);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Masking with 0xFF keeps the action code; 2 is ACTION_MOVE. A drag tells a
        // BeautifyViewPager parent that a child is being touched, and the event is still passed to
        // the default handling.
        switch (motionEvent.getAction() & 0xFF) {
            case 2: {
                if (this.getParent() instanceof BeautifyViewPager) {
                    ((BeautifyViewPager) this.getParent()).setChildTouching(true);
                    break;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Each call moves itemOffset forward by one page of 30.
     */
    public final void advanceItemOffset(final int itemOffset) {
        this.itemOffset += 30;
    }

    /**
     * With nothing accumulated, it shows state 1, stops further paging and empties both lists.
     * Setting loadedPages to 1 means onScroll requests again only if pageCount is above 1.
     */
    public final void checkEmptyData() {
        if (this.items == null || this.items.size() == 0) {
            this.setViewState(1);
            this.hasMoreData = false;
            if (this.items != null) {
                this.items.clear();
            }
            if (this.dataList != null) {
                this.dataList.clear();
            }
            this.loadedPages = 1;
        }
    }

    private void configureGrid(final GridView gridView, final ThemeOnlineListAdapter adapter) {
        // Only the bottom padding is set here; the top and side gaps come per cell from
        // applyItemPadding.
        gridView.setPadding(0, 0, 0, this.imageGap);
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // When remote config locks it, the grid keeps its default overscroll mode.
        if (!RemoteConfig.overScrollLocked) {
            if (SystemStateUtil.overScrollEnabled || SystemStateUtil.overScrollForced) {
                gridView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            } else {
                gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        // A fully transparent selector means tapped cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(adapter);
    }

    /**
     * Returns null until initLayout has set a non-zero cell size. Otherwise it fills a cell-sized
     * RGB_565 bitmap with the paint colour and centres the loading icon using integer offsets. For
     * example, a 344x597 cell with a 100x100 icon draws the icon at (122, 248). The icon is
     * recycled once its pixels have been drawn onto the canvas.
     */
    final Bitmap createLoadingBitmap() {
        final int width = this.itemWidth;
        final int height = this.itemImageHeight;
        Bitmap bitmap;
        if (width <= 0 || height <= 0) {
            bitmap = null;
        } else {
            bitmap = BitmapCache.getInstance().getBitmap(this.itemWidth, this.itemImageHeight, Bitmap.Config.RGB_565);
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawRect(new Rect(0, 0, width, height), this.paint);
            final Bitmap loadingIcon = BitmapCache.getInstance().decodeResource(this.getResources(), R.drawable.beautify_theme_detail_loading_icon);
            if (loadingIcon != null) {
                canvas.drawBitmap(loadingIcon, (float) ((width - loadingIcon.getWidth()) / 2), (float) ((height - loadingIcon.getHeight()) / 2), (Paint) null);
                loadingIcon.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Counts of 10000 or more are divided by 10000, formatted with two decimals and put into a
     * unit string. For example, 123456 becomes "12.35", while 9999 stays "9999". Negative counts
     * are shown as they are, because the quotient is not above 0. String.format uses the default
     * locale, so the decimal separator can vary.
     */
    final String formatCount(final int count) {
        String result = null;
        if (count / 10000 > 0) {
            result = this.getResources().getString(R.string.beautify_theme_mumber_unit, String.format("%.2f", count / 10000.0f));
        } else {
            result = String.valueOf(count);
        }
        return result;
    }

    /**
     * Built-in themes use a fixed resource string with source type 2. For other themes the path
     * prefix selects the source type and is removed: "ASSETS:" gives type 3, "APK_ASSETS:" gives
     * type 5 with the theme's package, and "URL:" gives type 0. Any other path, including an empty
     * one, is sent unchanged as type 0.
     */
    ImageParams buildRequest(final ThemeInfo2 themeInfo2) {
        final ImageParams imageLoadRequest = new ImageParams();
        imageLoadRequest.config = Bitmap.Config.RGB_565;
        imageLoadRequest.width = this.itemImageWidth;
        imageLoadRequest.height = this.itemContentHeight;
        String s = null;
        if (themeInfo2.themeType == ThemeConstants.BUILT_IN) {
            imageLoadRequest.sourceType = 2;
            imageLoadRequest.url = "2130837548";
        } else if (!TextUtils.isEmpty(themeInfo2.thumbnailPath)) {
            if (themeInfo2.thumbnailPath.startsWith("ASSETS:")) {
                s = "ASSETS:";
                imageLoadRequest.sourceType = 3;
            } else if (themeInfo2.thumbnailPath.startsWith("APK_ASSETS:")) {
                s = "APK_ASSETS:";
                imageLoadRequest.sourceType = 5;
                imageLoadRequest.packageName = themeInfo2.packageName;
            } else if (themeInfo2.thumbnailPath.startsWith("URL:")) {
                s = "URL:";
                imageLoadRequest.sourceType = 0;
            }
        }
        if (s != null) {
            imageLoadRequest.url = stripPrefix(themeInfo2.thumbnailPath, s);
        } else if (themeInfo2.themeType != ThemeConstants.BUILT_IN) {
            imageLoadRequest.url = themeInfo2.thumbnailPath;
            imageLoadRequest.sourceType = 0;
        }
        return imageLoadRequest;
    }

    /**
     * Same prefix mapping as the theme variant, but with no built-in case and an empty package
     * name for "APK_ASSETS:". An unprefixed path keeps whatever sourceType a new ImageParams
     * starts with.
     */
    ImageParams buildRequest(final ThemeCategoryItem themeCategoryItem) {
        final ImageParams imageLoadRequest = new ImageParams();
        imageLoadRequest.config = Bitmap.Config.RGB_565;
        imageLoadRequest.width = this.itemImageWidth;
        imageLoadRequest.height = this.itemContentHeight;
        String s = null;
        if (!TextUtils.isEmpty(themeCategoryItem.imagePath)) {
            if (themeCategoryItem.imagePath.startsWith("ASSETS:")) {
                s = "ASSETS:";
                imageLoadRequest.sourceType = 3;
            } else if (themeCategoryItem.imagePath.startsWith("APK_ASSETS:")) {
                s = "APK_ASSETS:";
                imageLoadRequest.sourceType = 5;
                imageLoadRequest.packageName = "";
            } else if (themeCategoryItem.imagePath.startsWith("URL:")) {
                s = "URL:";
                imageLoadRequest.sourceType = 0;
            }
        }
        if (s != null) {
            imageLoadRequest.url = stripPrefix(themeCategoryItem.imagePath, s);
        } else {
            imageLoadRequest.url = themeCategoryItem.imagePath;
        }
        return imageLoadRequest;
    }

    /**
     * Callers have already checked startsWith, so indexOf returns 0 and the rest of the string is
     * returned. For example, "ASSETS:a.png" gives "a.png".
     */
    private static String stripPrefix(final String s, final String s2) {
        return s.substring(s.indexOf(s2) + s2.length());
    }

    private void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Acts only while the user is scrolling and the last adapter item is visible. Without a
     * network, it shows a throttled toast if totalCount is positive. With a network and no request
     * pending, it either asks for the next page or shows a throttled "no data" toast once all
     * pages are loaded. For example, with loadedPages 2 the request uses offset 60, size 30 and
     * page index 2.
     */
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (this.scrollState != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
            if (!MobileDataChecker.isNetworkAvailable(LauncherApp.getInstance())) {
                if (this.totalCount > 0 && System.currentTimeMillis() - this.lastNetworkToastTime > 3000L) {
                    Toast.makeText(this.getContext(), this.getResources().getString(R.string.error_code_network), Toast.LENGTH_SHORT).show();
                    this.lastNetworkToastTime = System.currentTimeMillis();
                }
            } else if (!this.isLoading) {
                if (this.loadedPages < this.pageCount) {
                    if (this.pageLoadListener != null) {
                        this.pageLoadListener.onLoadNextPage(this.categoryId, this.totalCount, this.loadedPages * 30, 30, this.loadedPages);
                        // The flag blocks repeated requests from later scroll callbacks until
                        // onPageAppended or onLoadFailed clears it. It is set only when a listener
                        // actually received the request.
                        this.isLoading = true;
                    }
                } else if (this.totalCount >= 0 && this.pageCount >= 0) {
                    // Remembers the furthest first visible position reached; the toast timing is
                    // the same on both branches.
                    if (firstVisibleItem > this.lastScrollPosition) {
                        if (System.currentTimeMillis() - this.lastNoDataToastTime > 3000L) {
                            Toast.makeText(this.getContext(), this.getResources().getString(R.string.theme_no_data), Toast.LENGTH_SHORT).show();
                            this.lastNoDataToastTime = System.currentTimeMillis();
                        }
                        this.lastScrollPosition = firstVisibleItem;
                    } else if (System.currentTimeMillis() - this.lastNoDataToastTime > 3000L) {
                        Toast.makeText(this.getContext(), this.getResources().getString(R.string.theme_no_data), Toast.LENGTH_SHORT).show();
                        this.lastNoDataToastTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Maps a state code to an icon and a message. States 0, 3 and any unlisted value leave both at
     * -1, which hides the text. An icon of 0 for states 4 and 5 removes any previous top drawable.
     */
    private void showErrorState(final int state) {
        int bad_network_icon = -1;
        int text = -1;
        switch (state) {
            case 1: {
                bad_network_icon = R.drawable.beautify_wallpaper_bad_network_icon;
                text = R.string.theme_bad_network;
                break;
            }
            case 2: {
                // the page's state without network (ThemeOnLineFragment)
                bad_network_icon = R.drawable.beautify_wallpaper_bad_network_icon;
                text = R.string.error_code_network;
                break;
            }
            case 4: {
                bad_network_icon = 0;
                text = R.string.theme_installed_all;
                break;
            }
            case 5: {
                bad_network_icon = 0;
                text = R.string.theme_sever_error;
                break;
            }
            case 6: {
                bad_network_icon = R.drawable.beautify_wallpaper_bad_network_icon;
                text = R.string.theme_network_permission_denied;
                break;
            }
        }
        if (bad_network_icon < 0 && text < 0) {
            this.stateTextView.setVisibility(View.GONE);
        } else {
            if (bad_network_icon >= 0) {
                this.stateTextView.setCompoundDrawablesWithIntrinsicBounds(0, bad_network_icon, 0, 0);
            }
            if (text > 0) {
                // For states 1 and 5 the last two characters become a coloured clickable span.
                // LinkMovementMethod is needed so that taps reach the span's RetryClickListener.
                if (state == 1 || state == 5) {
                    // The last two characters of the message become a clickable retry link
                    final String string = this.getResources().getString(text);
                    this.stateTextView.setText(SpannableUtil.createClickableSpan(string, (int) 4491978, string.length() - 2, string.length(), new RetryClickListener(this)));
                    this.stateTextView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    this.stateTextView.setText(text);
                }
            }
            this.stateTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status text is updated first, then the progress bar and grid. State 0 shows loading, 3
     * shows the grid, and the listed error states hide both. An unlisted value only hides the
     * text.
     */
    public final void setViewState(final int viewState) {
        this.showErrorState(viewState);
        switch (viewState) {
            case 0: {
                this.showLoading();
                this.gridView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                this.hideLoading();
                this.gridView.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
            case 2:
            case 4:
            case 5:
            case 6: {
                this.hideLoading();
                this.gridView.setVisibility(View.GONE);
                break;
            }
        }
    }

    public final void resetAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Pads each cell so that the three columns keep equal widths while the outer edges get a full
     * gap. With gap 12 and spacing 16, the left/right paddings are 12/4, 8/8 and 4/12, each
     * summing to 16. The last row gets a bottom gap, and the row count is a ceiling: with 7 items
     * there are 3 rows, so position 6 is in the last row. The first row gets a top gap only when a
     * banner is shown.
     */
    void applyItemPadding(final int position, final View view) {
        final int count = this.adapter.getCount();
        int bottomPadding = 0;
        if (count > 0) {
            int rowCount = 0;
            if (count % 3 > 0) {
                rowCount = count / 3 + 1;
            } else {
                rowCount = count / 3;
            }
            if (position / 3 == rowCount - 1) {
                bottomPadding = this.imageGap;
            }
        }
        if (position < 3) {
            int firstRowTop = this.imageGap;
            if (!this.bannerEnabled) {
                firstRowTop = 0;
            }
            if (position % 3 == 0) {
                view.setPadding(this.imageGap, firstRowTop, this.columnSpacing - this.imageGap, bottomPadding);
            } else if (position % 3 == 1) {
                view.setPadding(this.imageGap * 2 - this.columnSpacing, firstRowTop, this.imageGap * 2 - this.columnSpacing, bottomPadding);
            } else if (position % 3 == 2) {
                view.setPadding(this.columnSpacing - this.imageGap, firstRowTop, this.imageGap * 4 - this.columnSpacing * 3 + this.imageGap, bottomPadding);
            }
        } else {
            final int imageGap = this.imageGap;
            if (position % 3 == 0) {
                view.setPadding(this.imageGap, imageGap, this.columnSpacing - this.imageGap, bottomPadding);
            } else if (position % 3 == 1) {
                view.setPadding(this.imageGap * 2 - this.columnSpacing, imageGap, this.imageGap * 2 - this.columnSpacing, bottomPadding);
            } else if (position % 3 == 2) {
                view.setPadding(this.columnSpacing - this.imageGap, imageGap, this.imageGap * 4 - this.columnSpacing * 3 + this.imageGap, bottomPadding);
            }
        }
    }

    public final void setPageLoadListener(final PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * Does nothing if setupList never created a banner.
     */
    public final void releaseBanner() {
        if (this.bannerView != null) {
            this.bannerView.release();
        }
    }

    /**
     * Must be called before setupList to add the banner header; applyItemPadding also reads this
     * flag.
     */
    public final void setBannerEnabled(final boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    /**
     * Called once a page has been added through addItems. It counts the page, clears the pending
     * flag and pushes the accumulated items and banners to the adapter.
     */
    public final void onPageAppended() {
        ++this.loadedPages;
        this.isLoading = false;
        this.updateData(this.items, this.dataList);
    }

    /**
     * A negative state only clears the pending flag and leaves the current view as it is.
     */
    public final void onLoadFailed(final int state) {
        this.isLoading = false;
        if (state >= 0) {
            this.setViewState(state);
        }
    }
}
