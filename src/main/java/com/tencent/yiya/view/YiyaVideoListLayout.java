/*
 * Shows a list of videos for a response, with a single shared detail panel that opens under
 * whichever row's toggle is tapped. bind sizes the embedded sub-list, wires scrolling to an image
 * cache, and installs the adapter and an optional "more" link. A tap on a toggle inflates the
 * panel once through getDetailView, fills it in bindDetail, moves it into that row and posts a
 * scroll runnable. bind must run before any click, because onClick and getDetailView read the
 * manager and the response that bind stores.
 */
package com.tencent.yiya.view;

import TIRI.VideoData;
import TIRI.VideoRsp;

import android.content.Context;
import android.content.res.Resources;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.utils.YiyaImageCache;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class YiyaVideoListLayout extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener {

    VideoRsp videoRsp;
    private View detailView;
    YiyaSubListView subListView;
    YiyaManager manager;
    /**
     * Image cache that is told whether the list is flinging; it may be null, and then scroll state
     * changes are ignored.
     */
    YiyaImageCache scrollListener;
    /**
     * Position of the row whose detail panel is open, read from the toggle's tag_position tag; -1
     * means no row is expanded.
     */
    int selectedIndex = -1;
    /**
     * Posted after a row expands so that it runs once this click handler has returned and the
     * panel has been added.
     */
    private Runnable selectionRunnable = new ScrollRunnable(this);
    private YiyaVideoDetailView videoDetailView;
    private YiyaVideoIntroView videoIntroView;
    final TextAppearanceSpan titleSpan = new TextAppearanceSpan(AppContextHolder.getInstance().getContext(),
            StyleRes.video_list_text);

    public YiyaVideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after inflation, because it looks up child views by id; it keeps the
     * response, manager and cache for later clicks.
     */
    public final void bind(VideoRsp rsp, YiyaManager yiyaManager, YiyaImageCache doodleOnscrollListener) {
        videoRsp = rsp;
        scrollListener = doodleOnscrollListener;
        manager = yiyaManager;
        ViewHelper.setIconAndTextById(findViewById(IdRes.video_list_title), 0, StringRes.video_list_title);
        subListView = (YiyaSubListView) findViewById(IdRes.video_sub_list);

        final int itemHeight = getResources().getDimensionPixelSize(DimenRes.video_item_height);
        int count = videoRsp.vcVideoData.size();
        // The list gets a fixed height of 3 or 5 rows: 2 videos give 3 × itemHeight, and 4 videos
        // give 5 × itemHeight.
        int maxCount = count > 3 ? 5 : 3;
        LinearLayout.LayoutParams parasm = (LayoutParams) subListView.getLayoutParams();
        parasm.height = maxCount * itemHeight;
        subListView.setLayoutParams(parasm);
        subListView.setOnScrollListener(this);
        // Passes the manager's outer scroll view to the sub-list, which handles scrolling inside
        // the outer content.
        subListView.setScrollCallback(manager.getContentScrollView());

        VideoListAdapter adapter = new VideoListAdapter(this);
        // The "more" link, which opens sMoreUrl, is made visible only when the response holds
        // exactly 10 videos.
        if (count == 10) {
            View moreView = findViewById(IdRes.video_more);
            moreView.setTag(videoRsp.sMoreUrl);
            moreView.setOnClickListener(this);
            moreView.setVisibility(View.VISIBLE);
        }
        subListView.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The cache is put in scrolling mode only while flinging; idle and touch scrolling both
        // clear it.
        if (scrollListener != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollListener.setScrolling(true);
            } else {
                scrollListener.setScrolling(false);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Inflates the detail layout at most once and reuses it for every row; if the response has no
     * videos it inflates nothing and returns null, which the toggle handler checks for.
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
                // A maxNum of -1 makes joinNames include every name.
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
        // setContent reports whether the synopsis is shown; the block is clickable only then, so
        // hidden text cannot open the intro fragment.
        boolean visible = videoIntroView.setContent(title, videoData.sBrief);
        if (visible) {
            videoIntroView.setOnClickListener(this);
        } else {
            videoIntroView.setOnClickListener(null);
        }
        // The tagged VideoData lets the video_intro click branch build the fragment from the video
        // name and brief.
        videoIntroView.setTag(videoData);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // 视频名称
        if (id == IdRes.video_name) {
            // The tag is the video's URL; event 52 is recorded before the URL is opened.
            String url = (String) v.getTag();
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
            // getDetailView can return null when the response is empty, and then the tap does
            // nothing.
            View localDetailView = getDetailView();
            if (localDetailView != null) {
                // Cleared first so that a collapse leaves no selection; it is set again only when
                // a row expands.
                selectedIndex = -1;
                ViewGroup detailContainer = (ViewGroup) v.getParent();
                ViewGroup oldParent = (ViewGroup) localDetailView.getParent();
                // Tapping the row that already holds the panel collapses it; tapping another row
                // moves the panel there and resets the old row's arrow.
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
                    selectedIndex = (Integer) v.getTag(IdRes.tag_position);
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
     * Writes up to two names separated by a full-width comma into any Appendable, or the
     * empty-value string when the list is empty; append failures are logged, and a failure inside
     * the loop stops it.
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
        // The count is recomputed as min(2, size), so the maxNum argument does not change the
        // result: 5 names give "A，B", and 1 name gives "A".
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

    /**
     * Joins up to maxNum names with a full-width comma; for example, ["A", "B", "C"] with maxNum 2
     * gives "A，B", and with -1 gives "A，B，C".
     */
    private String joinNames(ArrayList<String> stringList, int maxNum) {
        StringBuilder sb = new StringBuilder();
        int length = stringList.size();
        // An empty list yields only the empty-value string, because the loop below then runs zero
        // times.
        if (length == 0) {
            sb.append(getResources().getString(StringRes.empty_value));
        }
        // A limit that is zero or less, or that is not below the size, means every name is used.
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

}
