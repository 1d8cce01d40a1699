/*
 * Shows a recommended-app card: a header with title, introduction and a red dot, plus a looping
 * banner of SearchAppCardItem views. loadCards reads nodes and title info from the
 * RecommendAppManager singleton, builds the item lists and hands this view to an AppCardLoadTask
 * on a thread pool. updateBanner later re-reads the same manager data and pushes bannerItems into
 * the banner, so it does nothing until loadCards has filled bannerItems. The red dot's visibility
 * is kept in a preference that tapping the header sets, and releaseCards frees the items that
 * loadCards built.
 */
package com.tencent.tms.search.ui;

import TIRI.RecommendAppNode;
import TIRI.RecommendAppTitleInfo;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.component.banner.BannerIndicator;
import com.tencent.qrom.component.banner.CustomBannerView;
import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.statistics.SearchStatistics;
import com.tencent.tms.search.main.RecommendAppManager;
import com.tencent.tms.search.util.PrefUtil;
import com.tencent.tms.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAppCardViews extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View inflatedView = null;
    private CustomBannerView bannerView = null;
    private TextView titleView = null;
    private TextView introView = null;
    private RelativeLayout cardContainer = null;
    private String historyUrl = null;
    /**
     * Every SearchAppCardItem created by loadCards, including the wrap-around copies, so
     * releaseCards can release them all; bannerItems holds the same items in the same order.
     */
    private List cardItems = null;
    private ImageView hotDotView = null;
    private List bannerItems = null;
    private BannerIndicator bannerIndicator = null;

    public SearchAppCardViews(Context context) {
        super(context);
        initView(context);
    }
    public SearchAppCardViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public SearchAppCardViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates search_app_card into this layout and makes only the header a click target; with a
     * null context nothing is inflated and the view fields stay null.
     */
    private void initView(Context ctx){
        context = ctx;
        // 初始化动态卡片view
        if (context == null) {
            return;
        }
        inflatedView = LayoutInflater.from(context).inflate(R.layout.search_app_card, this);
        // find views
        titleView = (TextView) inflatedView.findViewById(R.id.app_card_title);
        introView =  (TextView) inflatedView.findViewById(R.id.app_card_introduction);
        cardContainer = (RelativeLayout) inflatedView.findViewById(R.id.app_card_header);
        cardContainer.setOnClickListener(this);
        // hot dot
        hotDotView = (ImageView) inflatedView.findViewById(R.id.app_card_hot_dot);
        bannerView = (CustomBannerView) inflatedView.findViewById(R.id.app_card_banner);
    }

    /**
     * Empty or null text is ignored, so the title keeps whatever text it had before.
     */
    private void setTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null != titleView) {
            titleView.setText(text);
        }
    }

    /**
     * Same rule as setTitle: empty text leaves the previous introduction in place.
     */
    private void setIntroduction(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null != introView) {
            introView.setText(text);
        }
    }

    /**
     * 加载AppCard数据
     */
    public final void loadCards() {
        RecommendAppManager mgr = RecommendAppManager.getInstance();
        RecommendAppTitleInfo titleInfo = mgr.getTitleInfo();
        ArrayList nodes = mgr.getNodes();
        // Both title info and at least one node are required; otherwise the earlier cardItems and
        // bannerItems are kept as they were.
        if (titleInfo == null || nodes == null || nodes.size() <= 0) {
            // 数据异常则返回
            return;
        }

        // Fresh lists replace any left from an earlier call.
        cardItems = new ArrayList();
        if (titleInfo != null) {
            historyUrl = titleInfo.getSHistoryUrl();
            bannerItems = new ArrayList();
        }
        int nodeSize = nodes.size();
        // 循环轮播：首部补上最后一项
        if (nodeSize > 1) {
            RecommendAppNode node = (RecommendAppNode) nodes.get(nodes.size() - 1);
            SearchAppCardItem cardItem = new SearchAppCardItem(context);
            cardItem.setData(node, titleInfo);
            bannerItems.add(cardItem);
            cardItems.add(cardItem);
        }
        for (int i = 0; i < nodeSize; i++) {
            RecommendAppNode node = (RecommendAppNode) nodes.get(i);
            SearchAppCardItem cardItem = new SearchAppCardItem(context);
            cardItem.setData(node, titleInfo);
            bannerItems.add(cardItem);
            cardItems.add(cardItem);
        }
        // 循环轮播：尾部补上第一项
        if (nodeSize > 1) {
            RecommendAppNode node = (RecommendAppNode) nodes.get(0);
            SearchAppCardItem cardItem = new SearchAppCardItem(context);
            cardItem.setData(node, titleInfo);
            bannerItems.add(cardItem);
            cardItems.add(cardItem);
        }
        // The load task is given this view and runs on a thread pool, and it starts only after
        // both lists are complete.
        startLoadTask();
    }

    private void startLoadTask() {
        AppCardLoadTask task = new AppCardLoadTask(this);
        task.executeOnThreadPool();
    }

    public final void updateBanner() {
        RecommendAppManager mgr = RecommendAppManager.getInstance();
        RecommendAppTitleInfo titleInfo = mgr.getTitleInfo();
        ArrayList nodes = mgr.getNodes();
        // bannerItems is only set by loadCards, so calling this before loadCards returns here.
        if (titleInfo == null || nodes == null || nodes.size() <= 0 || bannerItems == null||bannerItems.size()<=0) {
            // 数据为空则返回
            return;
        }
        int nodeSize = nodes.size();
        // A new indicator is made on every call and takes the place of the last one. It is added to
        // the layout only when there are two or more nodes, but it is passed to the banner either way.
        removeView(bannerIndicator);
        bannerIndicator = new BannerIndicator(getContext());
        // 指示器宽度
        if (bannerIndicator != null && nodeSize > 1) {
            Resources resources = getResources();
            // The indicator is sized from the real node count, not the padded list; its height is
            // one dot plus the margin, and it sits centred at the bottom of this layout, raised by
            // the same margin.
            final int DEFAULT_MARGIN = resources.getDimensionPixelSize(R.dimen.banner_indicator_margin);
            int indicatorWidth = bannerIndicator.getWidthForCount(nodeSize);
            int indicatorHeight = bannerIndicator.getDotSize() + DEFAULT_MARGIN + 0;
            RelativeLayout.LayoutParams pointsLP = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
            pointsLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pointsLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pointsLP.bottomMargin = DEFAULT_MARGIN + 0;
            addView(bannerIndicator, pointsLP);
        }
        // 设置数据
        bannerView.setData(bannerItems, bannerIndicator, nodeSize);
        if (null != nodes && null != titleInfo) {
            String title = titleInfo.getSTitle();
            String intro = titleInfo.getSIntroduction();
            setTitle(title);
            setIntroduction(intro);

            // 设置红点
            updateHotDot();
        }
    }

    /**
     * 设置红点显示状态
     */
    private void updateHotDot() {
        // A stored 0, which is also the default when the key was never written, shows the dot, and
        // any other value hides it; hideHotDot writes 1, so after one header tap the dot stays
        // hidden on later updates.
        int show = PrefUtil.getInt(context, "KEY_APPCARD_HOTDOT_SHOW", 0);
        if (null != hotDotView) {
            if (0 == show) {
                hotDotView.setVisibility(View.VISIBLE);
            } else {
                hotDotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏红点
     */
    private void hideHotDot() {
        if (null != hotDotView) {
            hotDotView.setVisibility(View.GONE);
        }
        PrefUtil.setInt(context, "KEY_APPCARD_HOTDOT_SHOW", 1);
    }

    /**
     * Calls release on each item built by the last loadCards, wrap-around copies included; the
     * lists themselves are kept.
     */
    public final void releaseCards() {
        // 释放卡片
        if (cardItems != null) {
            for (int i = 0; i < cardItems.size(); i++) {
                SearchAppCardItem cardItem = (SearchAppCardItem) cardItems.get(i);
                if (cardItem != null) {
                    cardItem.release();
                }
            }
        }
        if (null != bannerView) {
            CustomBannerView banner = bannerView;
        }
    }

    public final void startBanner() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    public final void stopBanner() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    /**
     * 打开搜索页
     */
    private void openSearchPage() {
        // 清除查询词
        LauncherApp.getInstance().setQueryText("");
        // The query text is cleared first, and the history URL is opened only if title info
        // supplied one; the dot is hidden and the statistic reported either way.
        if (!TextUtils.isEmpty(historyUrl)) {
            int version = 1;
            SearchUtils.openUrl(context, historyUrl, version);
        }
        // 隐藏红点
        hideHotDot();
        SearchStatistics.report("SEARCH_WIFI_COUNT_109");
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // Only the header was given this listener in initView, so clicks with any other id are
        // ignored.
        if (v.getId() == R.id.app_card_header) {
            openSearchPage();
        }
    }
}
