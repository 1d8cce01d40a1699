/*
 * Shows two tabs in one ListView: now-playing movies with poster bitmaps, and a video list, each
 * with a detail panel that expands inline under the tapped row. onFinishInflate finds the child
 * views and creates the adapters, and bind then chooses the first tab from the network type. The
 * movie tab asks the manager for posters and takes them back through setVideoList. Each tab keeps
 * a single lazily inflated detail view and moves it between rows, recording the expanded row in
 * selectedPosition or selectedVideoPosition, and posts a runnable to scroll to it. nowShowing
 * tracks which tab is active and decides which adapter handles list updates and clicks.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.VideoData;
import TIRI.VideoRsp;
import TIRI.YiyaMovieRsp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.utils.YiyaImageCache;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class YiyaVidoMovieComposeView extends LinearLayout implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private TextView nowPlayingTab;
    private TextView upcomingTab;

    private TextView statusText;
    private ViewGroup container;
    private NowMovieListAdapter nowAdapter;
    private VideoGroupAdapter videoAdapter;
    private View moreView;

    /**
     * MovieInfo entries of the now-playing tab, taken from the movie response; stays null when
     * bind receives no movie response.
     */
    private ArrayList nowMovies;
    ListView listView;
    /**
     * True while the now-playing tab is shown; tab clicks switch only when this changes, and
     * movie-row clicks are ignored while false.
     */
    Boolean nowShowing = true;
    /**
     * Despite its name it holds poster Bitmaps for the movie adapter, in the same order as the
     * requested poster URLs.
     */
    private ArrayList videoList = new ArrayList(10);
    private Drawable placeholderDrawable;
    Bitmap background = null;
    /**
     * Expanded row in the movie tab, or -1; bind presets 0 so that the first movie tab scrolls to
     * the top row.
     */
    int selectedPosition = -1;
    /**
     * Expanded row in the video tab, or -1.
     */
    int selectedVideoPosition = -1;
    private VideoRsp videoRsp;

    /**
     * Posted after a row expands so that it runs once this click handler has returned and the
     * panel has been added.
     */
    private Runnable selectionRunnable = new ScrollToSelectionRunnable(this);
    final TextAppearanceSpan titleSpan = new TextAppearanceSpan(AppContextHolder.getInstance().getContext(),
            StyleRes.movie_compose_text);
    YiyaManager manager;
    OnClickListener clickListener;
    YiyaImageCache scrollListener;
    private YiyaMovieDetailView movieDetailView;
    private View detailView;
    private YiyaVideoDetailView videoDetailView;
    private YiyaVideoIntroView videoIntroView;

    public YiyaVidoMovieComposeView(Context context) {
        super(context);
    }

    public YiyaVidoMovieComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the layout's children exist; every view lookup that later methods rely on happens
     * here, so bind must not be called earlier.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nowAdapter = new NowMovieListAdapter(this);
        videoAdapter = new VideoGroupAdapter(this);
        listView = (YiyaSubListView) findViewById(IdRes.movie_list);
        listView.setEmptyView(findViewById(IdRes.movie_list_empty));

        nowPlayingTab = (TextView) findViewById(IdRes.movie_now_tab);
        nowPlayingTab.setOnClickListener(this);
        upcomingTab = (TextView) findViewById(IdRes.movie_video_tab);
        upcomingTab.setOnClickListener(this);

        statusText = (TextView) findViewById(IdRes.movie_header).findViewById(IdRes.header_title);

        moreView = findViewById(IdRes.video_more);
        moreView.setOnClickListener(this);

        container = (ViewGroup) findViewById(IdRes.movie_tab_container);
        final Resources resources = getResources();
        placeholderDrawable = resources.getDrawable(DrawableRes.tab_indicator);

    }

    /**
     * Either response may be null: a null movie response keeps the earlier movie list, and a null
     * video response leaves the video tab without data.
     */
    public final void bind(YiyaMovieRsp movieRsp, VideoRsp videoRsp, YiyaManager manager,
            OnClickListener clickListener, YiyaImageCache doodleOnscrollListener) {
        this.manager = manager;
        scrollListener = doodleOnscrollListener;
        this.clickListener = clickListener;
        if (movieRsp != null) {
            this.nowMovies = movieRsp.getVcNowMovieInfo();
        }
        this.videoRsp = videoRsp;
        // The poster bitmaps of an earlier bind are recycled and dropped before new ones are
        // requested.
        recycleBitmaps();
        Resources mRes = this.manager.context.getResources();
        background = BitmapCache.getInstance().getBitmap(mRes, DrawableRes.movie_placeholder);
        // Network type 1 opens the video tab first; any other value opens the now-playing tab
        // scrolled to row 0.
        boolean shouldLoadVideo = 1 == NetworkTypeUtil.getNetworkType(this.manager.context);
        if (shouldLoadVideo) {
            showVideos();
        } else {
            selectedPosition = 0;
            showNowMovies();
        }

    }

    /**
     * Recycles every non-null bitmap and empties the list; those bitmaps must not be drawn
     * afterwards, so the adapter gets a list again only on the next showNowMovies or setVideoList.
     */
    private void recycleBitmaps() {
        for (Object b : videoList) {
            if (b != null) {
                Bitmap bitmap = (Bitmap) b;
                bitmap.recycle();
            }
        }
        videoList.clear();
    }

    /**
     * Switches to the movie tab: it moves the indicator to slot 2, closes any open movie panel,
     * asks for posters if none are held, and installs the movie adapter.
     */
    private void showNowMovies() {
        nowShowing = true;
        ViewHelper.setSlotImage(container, 2, placeholderDrawable);
        detachMovieView();
        // Posters are requested only while none are held, so switching tabs back and forth does
        // not send the request again.
        if (videoList.size() == 0) {
            requestPosters();
        }
        moreView.setVisibility(View.GONE);
        if (nowAdapter == null) {
            nowAdapter = new NowMovieListAdapter(this);
        }
        // The adapter starts with no highlighted row, because detachMovieView has just removed the
        // panel.
        nowAdapter.setSelectedIndex(-1);
        nowAdapter.setMovies(nowMovies);
        nowAdapter.setBitmaps(videoList);
        listView.setAdapter(nowAdapter);
        // The position is checked against the adapter count, so the preset 0 is skipped when there
        // are no movies.
        if (selectedPosition >= 0 && selectedPosition < nowAdapter.getCount()) {
            listView.setSelection(selectedPosition);
        }
        String text = getResources().getString(StringRes.now_movies_title);
        statusText.setText(text);
    }

    /**
     * Collects one poster URL for each movie, in list order, and sends them as a type-2 request on
     * the current session; a null movie list sends nothing.
     */
    private void requestPosters() {
        if (nowMovies != null) {
            ArrayList urls = new ArrayList();
            for (Object obj : nowMovies) {
                MovieInfo info = (MovieInfo) obj;
                urls.add(info.getStMovieIntro().getSPosterUrl());
            }
            manager.sendRequest(2, YiyaRequestFactory.buildMovieImage(urls, manager.getCurrentSession(), 2));
        }
    }

    /**
     * Replaces the poster list; the adapter is updated at once only when the movie tab is showing
     * and the new list is non-empty, and otherwise picks it up on the next showNowMovies.
     */
    public final void setVideoList(ArrayList videoList) {
        this.videoList = videoList;
        if (nowShowing && this.videoList.size() > 0) {
            nowAdapter.setBitmaps(this.videoList);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The image cache is put in scrolling mode only while flinging; idle and touch scrolling
        // both clear it.
        if (scrollListener != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollListener.setScrolling(true);
            } else {
                scrollListener.setScrolling(false);
            }
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // 切换放映电影
        if (id == IdRes.movie_now_tab) {
            // Tapping the tab that is already active does nothing, so its list and open panel stay
            // as they are.
            if (!nowShowing) {
                showNowMovies();
            }
        }
        // 切换类电影详情
        else if (id == IdRes.movie_video_tab) {
            if (nowShowing) {
                showVideos();
            }
        }
        // 切换放映电影详情
        else if (id == IdRes.movie_item) {
            MovieInfo movie = (MovieInfo) v.getTag();
            Integer index = (Integer) v.getTag(IdRes.tag_position);
            // The detail panel is added to the row's grandparent, which is also where selectMovie
            // looks up the arrow view.
            ViewGroup movieView = (ViewGroup) v.getParent().getParent();
            if (nowShowing) {
                selectMovie(index, movie, movieView);
            }
        }
        // 视频名称
        else if (id == IdRes.video_name) {
            String url = (String) v.getTag();
            // The tag is the video's URL; event 52 is recorded before the URL is opened.
            manager.getStatisticsManager().recordEvent(52);

            manager.openExternalUrl(url);
        }

        // 查看更多
        else if (id == IdRes.video_more) {
            String url = (String) v.getTag();
            manager.openExternalUrl(url);
        }

        // 切换视频详情
        else if (id == IdRes.video_detail_toggle) {
            // getDetailView can return null when the response has no videos, and then the tap does
            // nothing.
            View localDetailView = getDetailView();
            if (localDetailView != null) {
                selectedVideoPosition = -1;
                ViewGroup detailContainer = (ViewGroup) v.getParent();
                ViewGroup oldParent = (ViewGroup) localDetailView.getParent();
                // Tapping the row that already holds the panel collapses it and leaves
                // selectedVideoPosition at -1; tapping another row moves the panel there and
                // resets the old row's arrow.
                if (oldParent == detailContainer) {
                    detailContainer.removeView(localDetailView);
                    setTabText((TextView) detailContainer.findViewById(IdRes.video_detail_arrow), "S");
                } else {
                    if (oldParent != null) {
                        oldParent.removeView(localDetailView);
                        setTabText((TextView) oldParent.findViewById(IdRes.video_detail_arrow), "S");
                    }
                    setTabText((TextView) detailContainer.findViewById(IdRes.video_detail_arrow), "T");
                    VideoData videoData = (VideoData) v.getTag();
                    bindDetail(localDetailView, videoData);
                    detailContainer.addView(localDetailView);
                    // The toggle must carry an Integer under tag_position, or this unboxing fails.
                    selectedVideoPosition = (Integer) v.getTag(IdRes.tag_position);
                    post(selectionRunnable);
                }
            }
        }

        // 剧情简介详情
        else if (id == IdRes.video_intro) {
            String title = null;
            String text = null;
            String skService = null;

            YiyaMovieIntroDetailFragment fragment = new YiyaMovieIntroDetailFragment();

            VideoData videoData = (VideoData) v.getTag();
            title = videoData.sVideoName;
            text = videoData.sBrief;

            skService = getResources().getString(StringRes.intro_title);

            fragment.setTexts(title, text, skService);
            manager.showFragmentInHost(fragment, true);
        }

    }

    /**
     * Arrow glyphs use the bubble manager's typeface; "S" marks a collapsed row and "T" the
     * expanded one.
     */
    private void setTabText(TextView tv, String text) {
        tv.setTypeface(manager.getBubbleManager().getTypeface(manager.context));
        tv.setText(text);
    }

    /**
     * Toggles the shared movie panel: it first detaches it from any row, then attaches it to the
     * tapped row unless that row was the one just detached from. Tapping the open row therefore
     * collapses it, and the adapter's selection ends as -1.
     */
    private void selectMovie(int index, MovieInfo data, ViewGroup movieContainer) {
        ViewGroup detail = getMovieView(data);
        ViewGroup oldParent = (ViewGroup) detail.getParent();
        Typeface tf = manager.getBubbleManager().getTypeface(manager.context);
        if (oldParent != null) {
            selectedPosition = -1;
            oldParent.removeView(detail);
            TextView icon = (TextView) oldParent.findViewById(IdRes.movie_detail_arrow);
            icon.setTypeface(tf);
            icon.setText("S");
        }
        if (movieContainer != null && oldParent != movieContainer) {
            selectedPosition = index;
            // Adding at getChildCount places the panel after the row's existing children.
            movieContainer.addView(detail, movieContainer.getChildCount());
            TextView icon = (TextView) movieContainer.findViewById(IdRes.movie_detail_arrow);
            icon.setText("T");
            post(selectionRunnable);
        }
        // The adapter is told the final selection in every case, so its highlight matches the open
        // panel.
        nowAdapter.setSelectedIndex(selectedPosition);
    }

    /**
     * Inflates the movie panel once and rebinds it on every call, so it always shows the movie
     * that was tapped last.
     */
    private ViewGroup getMovieView(MovieInfo data) {
        if (movieDetailView == null) {
            Context context = AppContextHolder.getInstance().getContext();
            movieDetailView = (YiyaMovieDetailView) View.inflate(context, LayoutRes.movie_detail, null);
        }
        movieDetailView.bind(data, nowShowing, manager, clickListener);
        return movieDetailView;
    }

    /**
     * Also resets selectedPosition, so a row restored later in showNowMovies is not marked as
     * expanded.
     */
    private void detachMovieView() {
        if (movieDetailView != null && movieDetailView.getParent() != null) {
            ((ViewGroup) movieDetailView.getParent()).removeView(movieDetailView);
            selectedPosition = -1;
        }
    }

    /**
     * Switches to the video tab: it moves the indicator to slot 1, shows the "more" link only when
     * there are exactly 10 videos, and hands the video response, which may be null, to the
     * adapter.
     */
    private void showVideos() {
        nowShowing = false;
        ViewHelper.setSlotImage(container, 1, placeholderDrawable);
        // Hidden first, so a response with fewer than 10 videos does not keep a link left visible
        // by an earlier one.
        moreView.setVisibility(View.GONE);
        if (videoRsp != null) {
            if (videoRsp.vcVideoData.size() == 10) {
                moreView.setTag(videoRsp.sMoreUrl);
                moreView.setVisibility(View.VISIBLE);
            }
        }
        if (videoAdapter == null) {
            videoAdapter = new VideoGroupAdapter(this);
        }
        videoAdapter.setData(videoRsp);
        listView.setAdapter(videoAdapter);
        String text = getResources().getString(StringRes.video_list_title);
        statusText.setText(text);

    }

    /**
     * Inflates the video detail layout at most once and reuses it for every row; it needs videoRsp
     * set, and returns null when there are no videos.
     */
    private View getDetailView() {
        View view = null;
        if (detailView != null) {
            view = detailView;
        } else {
            if (videoRsp.vcVideoData.size() > 0) {
                Context context = AppContextHolder.getInstance().getContext();
                detailView = View.inflate(context,
                        LayoutRes.video_detail, null);
                videoDetailView = (YiyaVideoDetailView) detailView.findViewById(IdRes.video_detail);
                videoIntroView = (YiyaVideoIntroView) detailView.findViewById(IdRes.video_intro);
            }
            view = detailView;
        }
        return view;
    }

    /**
     * Fills the shared panel with three label/value rows for one video, and sets up the synopsis
     * block below them.
     */
    private void bindDetail(View detailView, VideoData videoData) {

        final Resources resources = getResources();

        String[] typeArray = new String[2];
        String[] actorArray = new String[2];
        String[] areaArray = new String[2];

        // The label set depends on iType: 3 and 5 show alternate director, source and sub-type; 2
        // shows director, actor and source; every other value shows director, source and sub-type.
        switch (videoData.iType) {
            case 3:
            case 5:
                typeArray[0] = resources.getString(StringRes.label_director_alt);
                actorArray[0] = resources.getString(StringRes.label_source);
                areaArray[0] = resources.getString(StringRes.label_sub_type);
                typeArray[1] = joinNames(videoData.vcDirector, -1);
                actorArray[1] = videoData.sSrc;
                areaArray[1] = joinNames(videoData.vcSubType, -1);
                break;

            case 2:
                typeArray[0] = resources.getString(StringRes.label_director);
                actorArray[0] = resources.getString(StringRes.label_actor);
                areaArray[0] = resources.getString(StringRes.label_source);
                typeArray[1] = joinNames(videoData.vcDirector, -1);
                // Only the first two actors are listed; for example, ["A", "B", "C"] becomes
                // "A，B".
                actorArray[1] = joinNames(videoData.vcActor, 2);
                areaArray[1] = videoData.sSrc;
                break;
            default:
                typeArray[0] = resources.getString(StringRes.label_director);
                ;
                actorArray[0] = resources.getString(StringRes.label_source);
                areaArray[0] = resources.getString(StringRes.label_sub_type);

                typeArray[1] = joinNames(videoData.vcDirector, -1);
                actorArray[1] = videoData.sSrc;
                areaArray[1] = joinNames(videoData.vcSubType, -1);
                break;

        }

        ArrayList<String[]> datas = new ArrayList<String[]>(3);
        datas.add(typeArray);
        datas.add(actorArray);
        datas.add(areaArray);
        videoDetailView.setDetails(datas);

        // 剧情简介
        String title = resources.getString(StringRes.intro_title);
        // setContent reports whether the synopsis is shown; the block is clickable only then.
        boolean visible = videoIntroView.setContent(title, videoData.sBrief);
        if (visible) {
            videoIntroView.setOnClickListener(this);
        } else {
            videoIntroView.setOnClickListener(null);
        }
        videoIntroView.setTag(videoData);
    }

    /**
     * Joins up to maxNum names with a full-width comma; a maxNum of zero or less, or not below the
     * size, uses every name, and an empty list yields only the empty-value string.
     */
    private String joinNames(ArrayList<String> stringList, int maxNum) {
        StringBuilder sb = new StringBuilder();
        int length = stringList.size();
        if (length == 0) {
            sb.append(getResources().getString(StringRes.empty_value));
        }
        if (maxNum <= 0 || maxNum >= length) {
            maxNum = length;
        }
        for (int i = 0; i < maxNum; i++) {
            sb.append(stringList.get(i));
            if (i < (maxNum - 1)) {
                sb.append('，');
            }
        }
        return sb.toString();
    }

    /**
     * Writes at most min(2, size) names into the Appendable, whatever maxNum is passed; an empty
     * list writes the empty-value string, and an append failure is logged and ends the loop.
     */
    void appendNames(Appendable builder, ArrayList<String> nameList, int maxNum) {
        int length = nameList.size();
        if (length == 0) {
            try {
                builder.append(getResources().getString(StringRes.empty_value));
            } catch (Exception e) {
                QRomLog.d(this.getClass().getSimpleName(), e.getMessage());
            }
        }
        maxNum = 2 < length ? 2 : length;

        for (int i = 0; i < maxNum; i++) {
            try {
                builder.append(nameList.get(i));
                if (i < (maxNum - 1)) {
                    builder.append('，');
                }
            } catch (Exception e) {
                QRomLog.d(this.getClass().getSimpleName(), e.getMessage());
                break;
            }
        }
    }

}
