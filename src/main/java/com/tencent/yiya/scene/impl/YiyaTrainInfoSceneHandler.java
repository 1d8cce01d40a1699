/*
 * Handles server replies for scene 19, which mixes train tickets with encyclopedia, recipe and
 * today-in-history content. handleScene picks a parser by the reply's sub-command, and each parser
 * decodes the payload from vcRes and posts numbered messages to handler. handleMessage then builds
 * the matching card and adds it to the speak container. Message 0, which carries the spoken text,
 * is posted before any card message, so the text comes first. The handler keeps shared state: the
 * latest train list, the open detail fragments and the running image loader. onItemClick and
 * onClick drive follow-up requests and links from the cards.
 */
package com.tencent.yiya.scene.impl;

import TIRI.BaikeRsp;
import TIRI.HistoryTodayDetail;
import TIRI.HistoryTodayRsp;
import TIRI.RecipeRsp;
import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.YiyaRsp;
import TIRI.YiyaTrainQueryRsp;
import TIRI.YiyaTrainSearchRsp;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.util.SystemStateUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.HttpUtils;
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.utils.YiyaFileUtil;
import com.tencent.yiya.view.FragmentLifecycleListener;
import com.tencent.yiya.view.YiyaBaikeView;
import com.tencent.yiya.view.YiyaContentScrollView;
import com.tencent.yiya.view.YiyaHistoryTodayView;
import com.tencent.yiya.view.YiyaMovieIntroDetailFragment;
import com.tencent.yiya.view.YiyaRecipeView;
import com.tencent.yiya.view.YiyaSubListView;
import com.tencent.yiya.view.YiyaSubScrollView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaTrainDetailFragment;
import com.tencent.yiya.view.YiyaTrainDetailInfoView;
import com.tencent.yiya.view.YiyaTrainDetailView;
import com.tencent.yiya.view.YiyaTrainListItem;
import com.tencent.yiya.view.YiyaTrainViewGroup;

import java.lang.ref.WeakReference;

/**
 * 火车票场景处理集合
 */
@SceneType(19)
public class YiyaTrainInfoSceneHandler extends BaseSceneHandler implements View.OnClickListener, AdapterView.OnItemClickListener, FragmentLifecycleListener {

    /**
     * 车票列表返回数据
     */
    private YiyaTrainSearchRsp trainSearchRsp;

    /**
     * Open train detail fragment. It is set in showTrainDetail and cleared in onDestroyFragment,
     * and updateTrainDetail forwards stations only while it is non-null.
     */
    private YiyaTrainDetailFragment trainDetailFragment;

    /**
     * 历史上的今天详情Fragment
     */
    private YiyaMovieIntroDetailFragment movieIntroFragment;

    /**
     * Latest baike thumbnail task. Each showBaike that starts a download replaces it, and the task
     * sets it back to null itself once it finishes.
     */
    ImageLoader imageLoader;

    /**
     * Set by onDestory and read by ImageLoader when its download completes. It is volatile so that
     * a write on one thread is seen on another, and once it is true no bitmap is applied.
     */
    volatile boolean destroyed;

    /**
     * Loaded once here and shown in the baike card until the real thumbnail arrives.
     */
    private Bitmap placeholderBitmap;

    public YiyaTrainInfoSceneHandler(YiyaManager manager) {
        super(manager);
        // 初始化默认图片
        placeholderBitmap = BitmapCache.getInstance().getBitmap(manager.context.getResources(), DrawableRes.yiya_default_image);
    }

    /**
     * Decoding and card building are split: each case only parses and posts messages. An unhandled
     * sub-command shows nothing, not even text.
     */
    @Override
    public void handleScene(int sceneType, int retCode, YiyaRsp result) {

        switch (result.iOpCMD) {// 获取子协议命令
            case 80:// 火车票-》百科历史上的今天
                handleHistoryToday(result);
                break;
            case 46:// 火车票

                parseTrainSearch(result);
                break;
            case 47:// 车票查询

                parseTrainQuery(result);
                break;
            case 57:// 百科

                parseBaike(result);
                break;
            case 58:// 菜谱

                parseRecipe(result);
                break;
            default:// 其他未处理的情况

                break;
        }

    }

    /**
     * Runs each posted message. Code 1 reads the stored trainSearchRsp field rather than msg.obj,
     * while the other codes carry their payload in msg.obj. Every path reports the message as
     * handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0: {// 刷新文字部分

                YiyaRsp result = (YiyaRsp) msg.obj;
                addSpeak(result.sPrintStr, result.sReadStr);
                break;
            }
            case 1: {// 火车票，显示车次列表

                showTrainSearchList();
                break;
            }
            case 2: {// 火车票，百科

                showBaike((BaikeRsp) msg.obj);
                break;
            }
            case 3: {// 刷新火车票经停站列表

                updateTrainDetail((YiyaTrainQueryRsp) msg.obj);
                break;
            }
            case 4: {// 菜谱

                showRecipe((RecipeRsp) msg.obj);
                break;
            }
            case 5: {// 显示火车票查询结果

                showTrainQuery((YiyaTrainQueryRsp) msg.obj);
                break;
            }
            case 6: {// 显示历史上的今天列表

                showHistoryTodayList((HistoryTodayRsp) msg.obj);
                break;
            }
            case 7: {// 显示历史上的今天详情

                showHistoryTodayDetail((HistoryTodayRsp) msg.obj);
                break;
            }
        }

        return true;
    }

    /**
     * 显示车票查询结果
     *
     * @param rsp 车票查询返回数据
     */
    private void showTrainQuery(YiyaTrainQueryRsp rsp) {

        Context context = manager.context;
        View trainQueryView = View.inflate(context, LayoutRes.yiya_train_query, null);

        // Copies the reply's brief info into a between-stations node so the detail info view can
        // render it. The day count goes into the journey time field.
        TrainBetweenTwoStationInfoNode trainInfo = new TrainBetweenTwoStationInfoNode();

        trainInfo.sTrainName = rsp.stBriefInfo.sName;
        trainInfo.iDistance = rsp.stBriefInfo.iDistance;
        trainInfo.iJourneyTime = rsp.stBriefInfo.iDayCount;
        trainInfo.sPriceDetail = rsp.stBriefInfo.sPrice;
        // Splits the departure-destination text on the hyphen. "A-B" gives from A and to B,
        // "A-B-C" still uses only A and B, and text without a hyphen leaves both stations as the
        // node was constructed.
        String[] tstation = TextUtils.split(rsp.stBriefInfo.sDepartureAndDestination, "-");
        if (tstation.length > 1) {
            trainInfo.sFromStation = tstation[0];
            trainInfo.sToStation = tstation[1];
        }

        YiyaTitleTextView titleTextView = (YiyaTitleTextView) trainQueryView.findViewById(IdRes.train_query_title);

        Typeface typeface = manager.getBubbleManager().getTypeface(context);
        Resources resources = context.getResources();
        titleTextView.setTitle(typeface,
                "{",
                trainInfo.sTrainName,
                resources.getColor(ColorRes.yiya_title_color_train),
                resources.getDrawable(DrawableRes.yiya_title_icon_train));

        // The reply rides on the button tag so onClick can choose between the grab and buy links.
        // The label switches to grab only under the same check that onClick uses.
        TextView buyTicketBtn = (TextView) trainQueryView.findViewById(IdRes.train_buy_ticket_btn);
        buyTicketBtn.setOnClickListener(this);
        buyTicketBtn.setTag(rsp);
        if (YiyaManager.isMttVersionSupported() && !FileUtils.isEmpty(rsp.sQiangPiaoUrl)) {//有抢票链接文案修改为抢票。
            buyTicketBtn.setText(StringRes.train_grab_ticket);
        }

        YiyaTrainDetailInfoView trainInfoView = (YiyaTrainDetailInfoView) trainQueryView.findViewById(IdRes.train_detail_info);
        trainInfoView.setTrainInfo(trainInfo);

        YiyaTrainDetailView detailView = (YiyaTrainDetailView) trainQueryView.findViewById(IdRes.train_detail_stations);
        // Marks the stretch of the stop list between the two stations of this trip.
        detailView.setCurrentStation(trainInfo.sFromStation, trainInfo.sToStation);
        detailView.setStations(rsp.vecCheciNode);

        // When the global flag says hardware acceleration is off, these two custom views draw on
        // software layers.
        if (SystemStateUtil.hardwareAccelerationDisabled) {
            trainInfoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            detailView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        View titleGroup = trainQueryView.findViewById(IdRes.train_query_source);
        ViewHelper.setIconAndTextById(titleGroup, 0, StringRes.yiya_source_name);

        // The inner list hands scrolling back to the page's content scroll view.
        final YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) trainQueryView.findViewById(IdRes.train_query_list);
        subListView.setScrollCallback(scrollView);
        final ViewGroup speakContainer = manager.getSpeakContainer();
        speakContainer.addView(trainQueryView, layoutParams);

        playAnimation(trainQueryView, 1);
    }

    /**
     * 解析菜谱
     */
    private void parseRecipe(YiyaRsp result) {
        RecipeRsp recipeRsp = new RecipeRsp();
        if (YiyaRequestFactory.decodeResponse(recipeRsp, result.vcRes)) {
            // Text is posted whenever decoding succeeds, and the recipe card follows only when the
            // tag content list is non-empty. A failed decode posts nothing.
            handler.sendMessage(Message.obtain(handler, 0, result));
            //解析菜谱
            if (recipeRsp.getVcTagCon() != null && recipeRsp.getVcTagCon().size() > 0)
                handler.sendMessage(Message.obtain(handler, 4, recipeRsp));
        }
    }

    /**
     * 解析百科
     */
    private void parseBaike(YiyaRsp result) {
        BaikeRsp baikeRsp = new BaikeRsp();
        if (YiyaRequestFactory.decodeResponse(baikeRsp, result.vcRes)) {
            // Unlike the other parsers, this one posts the baike card after a successful decode
            // without checking its content.
            handler.sendMessage(Message.obtain(handler, 0, result));
            //显示百科
            handler.sendMessage(Message.obtain(handler, 2, baikeRsp));
        }
    }

    /**
     * 解析火车票列表返回数据
     */
    private void parseTrainSearch(YiyaRsp result) {
        // This local shadows the field. The field is replaced only when the list is non-empty, so
        // an empty reply leaves the previous list in it.
        YiyaTrainSearchRsp trainSearchRsp = new YiyaTrainSearchRsp();
        if (YiyaRequestFactory.decodeResponse(trainSearchRsp, result.vcRes)) {
            handler.sendMessage(Message.obtain(handler, 0, result));
            //解析车票列表结果
            if (trainSearchRsp.vecTrainInfo != null && trainSearchRsp.vecTrainInfo.size() > 0) {
                this.trainSearchRsp = trainSearchRsp;
                // Message 1 carries no payload; showTrainSearchList reads the field just set.
                handler.sendMessage(Message.obtain(handler, 1));
            }
        }
    }

    /**
     * 解析火车票查询返回数据
     */
    private void parseTrainQuery(YiyaRsp result) {
        YiyaTrainQueryRsp trainQuery = new YiyaTrainQueryRsp();
        if (YiyaRequestFactory.decodeResponse(trainQuery, result.vcRes)) {//解析车次列表查询结果
            // An empty stop list ends here without posting even the text message.
            if (trainQuery.vecCheciNode.size() <= 0) {
                return;
            }
            int optype = trainQuery.iOpType;
            // optype 1 only refreshes an open detail fragment. optype 2 shows text and a card, whose
            // buy button carries this reply. Any other value opens sBuyTicketUrl right here,
            // without text.
            if (optype == 1) {//显示车次列表
                handler.sendMessage(Message.obtain(handler, 3, trainQuery));
            } else if (optype == 2) {//返回车次列表查询和订票信息
                handler.sendMessage(Message.obtain(handler, 0, result));
                handler.sendMessage(Message.obtain(handler, 5, trainQuery));
            } else {//跳转外部链接
                manager.openLink(trainQuery.sBuyTicketUrl);
            }
        }
    }

    /**
     * 显示菜谱
     */
    private void showRecipe(RecipeRsp rsp) {
        View recipeView = View.inflate(manager.context, LayoutRes.yiya_recipe, null);
        YiyaSubScrollView scrollView = (YiyaSubScrollView) recipeView.findViewById(IdRes.recipe_scroll);
        scrollView.setScrollCallback(manager.getContentScrollView());
        //title
        YiyaTitleTextView titleText = (YiyaTitleTextView) recipeView.findViewById(IdRes.recipe_title);
        titleText.setTitleRes(manager.getBubbleManager().getTypeface(manager.context), "P", StringRes.recipe_title, ColorRes.yiya_title_color_recipe, DrawableRes.yiya_title_icon_recipe);

        View titleGroup = recipeView.findViewById(IdRes.recipe_source);
        ViewHelper.setIconAndTextById(titleGroup, DrawableRes.yiya_recipe_source_icon, StringRes.yiya_source_name);
        //菜谱
        YiyaRecipeView recipeView1 = (YiyaRecipeView) recipeView.findViewById(IdRes.recipe_content);
        recipeView1.setRecipe(rsp);
        final ViewGroup container = manager.getSpeakContainer();
        container.addView(recipeView, layoutParams);

        playAnimation(recipeView, 1);

    }

    /**
     * 显示百科
     */
    private void showBaike(BaikeRsp rsp) {
        ViewGroup baikeView = (ViewGroup) View.inflate(manager.context, LayoutRes.yiya_baike, null);

        YiyaTitleTextView titleTextView = (YiyaTitleTextView) baikeView.findViewById(IdRes.baike_title);
        titleTextView.setTitleRes(
                manager.getBubbleManager().getTypeface(manager.context),
                "5",
                StringRes.baike_title,
                ColorRes.yiya_title_color_baike,
                DrawableRes.yiya_title_icon_baike);

        View title1 = baikeView.findViewById(IdRes.baike_source);
        ViewHelper.setIconAndTextById(title1, 0, StringRes.yiya_source_name);

        final YiyaBaikeView baikeView2 = (YiyaBaikeView) baikeView.findViewById(IdRes.baike_content);

        // The bitmap stays null when no picture is to be shown.
        Bitmap bitmap = null;

        // 仅在网络类型为1且有图片地址时加载图片，否则不展示图片
        if (NetworkTypeUtil.getNetworkType(manager.context) == 1 && !TextUtils.isEmpty(rsp.sPicUrl)) {
            // The placeholder shows until the loader's result replaces it through setBitmap. The
            // loader holds the view only weakly.
            bitmap = placeholderBitmap;
            imageLoader = new ImageLoader(this, baikeView2);
            imageLoader.executeOnThreadPool(new String[]{rsp.sPicUrl});
        } else {
            // The URL is cleared on the reply before bind, so the view gets no picture address
            // along with the null bitmap.
            rsp.sPicUrl = null;
        }

        baikeView2.bind(rsp, bitmap);
        // 点击打开百科链接
        baikeView2.setOnClickListener(this);

        playAnimation(baikeView, 1);

        final ViewGroup container = manager.getSpeakContainer();
        container.addView(baikeView, layoutParams);
    }

    /**
     * 显示车票查询列表
     */
    private void showTrainSearchList() {
        View trainInfoView = View.inflate(manager.context, LayoutRes.yiya_train_list, null);

        YiyaTitleTextView titleTextView = (YiyaTitleTextView) trainInfoView.findViewById(IdRes.train_list_title);
        titleTextView.setTitleRes(
                manager.getBubbleManager().getTypeface(manager.context),
                "{",
                StringRes.train_list_title,
                ColorRes.yiya_title_color_train,
                DrawableRes.yiya_title_icon_train);

        //车次列表
        YiyaTrainViewGroup trainViewGroup = (YiyaTrainViewGroup) trainInfoView.findViewById(IdRes.train_list_group);
        // Binds the reply stored by parseTrainSearch, then groups its trains.
        trainViewGroup.bind(trainSearchRsp, this, manager);
        trainViewGroup.groupTrains();

        View titleView2 = trainInfoView.findViewById(IdRes.train_list_slots);
        ViewHelper.showThirdSlot((ViewGroup)titleView2);

        View titleGroup = trainViewGroup.findViewById(IdRes.train_list_source);
        ViewHelper.setIconAndTextById(titleGroup, 0, StringRes.yiya_source_name);

        final ViewGroup container = manager.getSpeakContainer();
        final YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) trainViewGroup.findViewById(IdRes.train_list_view);
        subListView.setScrollCallback(scrollView);
        subListView.enableSubScroll(true);
        // The list is tagged with the reply it shows. onItemClick then reads the date from the
        // clicked list rather than from the field, which a later search may replace.
        subListView.setTag(trainSearchRsp);
        container.addView(trainInfoView, layoutParams);

        playAnimation(trainInfoView, 1);
    }

    /**
     * 显示火车详情
     */
    private void showTrainDetail(TrainBetweenTwoStationInfoNode trainInfo) {
        // A null row node opens nothing. Otherwise the fragment is registered with this listener
        // so that its destruction clears the reference.
        if (trainInfo != null) {
            trainDetailFragment = new YiyaTrainDetailFragment();
            trainDetailFragment.setTrainInfo(trainInfo);
            trainDetailFragment.setLifecycleListener(this);
            manager.showFragmentInHost(trainDetailFragment, true);
        }
    }

    /**
     * 更新车次详情
     */
    private void updateTrainDetail(YiyaTrainQueryRsp trainQuery) {
        // A reply with iOpType 1 fills the open fragment's stop list. If the fragment was closed
        // first, the reply is dropped.
        if (trainQuery != null && trainDetailFragment != null) {
            trainDetailFragment.setStationList(trainQuery.vecCheciNode);
        }
    }


    @Override
    public void onDestory() {
        // Only raises the flag. A running image load still finishes, but its bitmap is not
        // applied.
        destroyed = true;
    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class judges repeated are ignored.
        if (isRepeatedClick()) {
            return;
        }

        int id = v.getId();
        // 百科点击
        if (id == IdRes.baike_content) {
            // The view returns the reply it was bound with; an empty page URL does nothing.
            BaikeRsp info = ((YiyaBaikeView) v).getBaikeRsp();
            if (info != null && !TextUtils.isEmpty(info.sPageUrl)) {
                manager.openLink(info.sPageUrl);
                manager.getStatisticsManager().recordEvent(20);
            }
        } else if (id == IdRes.train_buy_ticket_btn) {
            // The tag was set in showTrainQuery. The grab link needs isMttVersionSupported and a
            // non-empty sQiangPiaoUrl, which matches the button label; otherwise the buy link is
            // used. Events 82 and 80 record which path ran.
            YiyaTrainQueryRsp queryRsp = (YiyaTrainQueryRsp) v.getTag();
            if (YiyaManager.isMttVersionSupported() && !FileUtils.isEmpty(queryRsp.sQiangPiaoUrl)) {
                openUrl(queryRsp.sQiangPiaoUrl, true);
                manager.getStatisticsManager().recordEvent(82);
            } else {
                openUrl(queryRsp.sBuyTicketUrl, false);
                manager.getStatisticsManager().recordEvent(80);
            }
        }
    }

    /**
     * Empty URLs are ignored. Grab links open through openExternalUrl, all others through
     * openLink.
     */
    private void openUrl(String sBuyTicketUrl, boolean qiangPiao) {

        if (!FileUtils.isEmpty(sBuyTicketUrl)) {
            if (qiangPiao) {//抢票，外部打开
                manager.openExternalUrl(sBuyTicketUrl);
            } else {
                manager.openLink(sBuyTicketUrl);
            }
        }
    }

    @Override
    public void onCreateFragment(Fragment fragment) {

    }

    /**
     * The end of any fragment clears both references. After either one closes, updateTrainDetail
     * stops forwarding until a new detail fragment opens.
     */
    @Override
    public void onDestroyFragment(Fragment fragment) {
        trainDetailFragment = null;
        movieIntroFragment = null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (isRepeatedClick()) {
            return;
        }
        //车次列表子项点击
        //查看车次详情
        final View attachedView = view;
        // The detail fragment opens at once from the row's own node, then a detail request is
        // sent. A reply with iOpType 1 later fills its stops through updateTrainDetail.
        YiyaTrainListItem itemView = (YiyaTrainListItem) attachedView.findViewById(IdRes.train_list_item);
        showTrainDetail(itemView.trainInfo);
        //请求车次详情
        String checiName = itemView.trainInfo.sTrainName;
        String fromStation = itemView.trainInfo.sFromStation;
        String toStation = itemView.trainInfo.sToStation;
        // The date comes from the search list that the clicked row belongs to.
        String date = ((YiyaTrainSearchRsp) parent.getTag()).sTimeStr;

        // Request type 2 carries the train name, both stations, the list's date and the current
        // session.
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildTrainDetail(checiName, fromStation, toStation, date, 1, manager.getCurrentSession()));
    }


    // 历史上的今天

    /**
     * 处理历史上的今天
     */
    @SuppressWarnings("unchecked")
    public void handleHistoryToday(YiyaRsp result) {

        // After the text, eSubCmd 1 shows a list when vHistoryNode is non-empty, and 2 opens a
        // detail page when vHistoryDetail is non-empty. Any other value shows the text only.
        HistoryTodayRsp rsp = new HistoryTodayRsp();
        if (YiyaRequestFactory.decodeResponse(rsp, result.vcRes)) {
            handler.sendMessage(Message.obtain(handler, 0, result));
            //文章列表
            if (rsp.eSubCmd == 1) {//列表
                if (rsp.vHistoryNode != null && rsp.vHistoryNode.size() > 0)
                    handler.sendMessage(Message.obtain(handler, 6, rsp));
            } else if (rsp.eSubCmd == 2) {//文章
                if (rsp.vHistoryDetail != null && rsp.vHistoryDetail.size() > 0)
                    handler.sendMessage(Message.obtain(handler, 7, rsp));
            }
        }

    }

    /**
     * 显示历史上的今天列表
     */
    public void showHistoryTodayList(HistoryTodayRsp rsp) {
        Context context = manager.context;
        final ViewGroup container = manager.getSpeakContainer();
        final YiyaContentScrollView scrollView = manager.getContentScrollView();
        Resources res = context.getResources();
        ViewGroup historyView = (ViewGroup) View.inflate(context, LayoutRes.yiya_history_today, null);
        YiyaTitleTextView titleTextView = (YiyaTitleTextView) historyView.findViewById(IdRes.history_today_title);
        titleTextView.setTitle(manager.getBubbleManager().getTypeface(context), "<", rsp.sListTitle, res.getColor(ColorRes.yiya_title_color_history), res.getDrawable(DrawableRes.yiya_title_icon_history));

        //列表内容
        YiyaHistoryTodayView historyTodayView = (YiyaHistoryTodayView) historyView.findViewById(IdRes.history_today_content);
        historyTodayView.bind(manager, rsp);
        //列表控件
        YiyaSubListView subListView = (YiyaSubListView) historyView.findViewById(IdRes.history_today_list);
        subListView.setScrollCallback(scrollView);

        // Fewer than nine items shrink the list to fit. For example, 4 items at a 60 px item
        // height give a 240 px list, while nine or more keep the layout's height and scroll.
        if (rsp.vHistoryNode.size() < 9) {//更新列表高度，使列表刚好显示所有项目
            final int height = res.getDimensionPixelSize(DimenRes.history_today_item_height) * rsp.vHistoryNode.size();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subListView.getLayoutParams();
            // If the list has no layout params, its size is left as it is.
            if (params != null) {
                params.height = height;
                subListView.setLayoutParams(params);
            }
        }

        container.addView(historyView, layoutParams);

        playAnimation(historyView, 1);
    }

    /**
     * 显示历史上的今天详情
     */
    public void showHistoryTodayDetail(HistoryTodayRsp rsp) {
        Context context = manager.context;
        // Only the first detail entry is shown. handleHistoryToday posts this message only when
        // the list is non-empty.
        HistoryTodayDetail detail = (HistoryTodayDetail) rsp.vHistoryDetail.get(0);
        movieIntroFragment = new YiyaMovieIntroDetailFragment();
        Resources res = context.getResources();
        movieIntroFragment.setTexts(res.getString(StringRes.history_today_detail_title), detail.sDetail, detail.sDetailTitle);
        movieIntroFragment.setThemeType(2);
        manager.showFragmentInHost(movieIntroFragment, true);
    }


    /**
     * 加载百科缩略图
     */
    static final class ImageLoader extends BackgroundTask {

        /**
         * Holds the handler strongly for its destroyed flag, manager and imageLoader field. The
         * view is held weakly so that a dismissed card can be collected while the download runs.
         */
        final YiyaTrainInfoSceneHandler sceneHandler;

        private final WeakReference viewRef;

        public ImageLoader(YiyaTrainInfoSceneHandler sceneHandler, YiyaBaikeView view) {
            this.sceneHandler = sceneHandler;
            this.viewRef = new WeakReference(view);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Receives the array given to executeOnThreadPool; loadBitmap uses only its first
            // element.
            return loadBitmap((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            applyBitmap((Bitmap) result);
        }

        private void applyBitmap(Bitmap bitmap) {
            // The bitmap is applied only if the handler is not destroyed, the download returned
            // one and the view still exists. A null result leaves the placeholder in place.
            if (!sceneHandler.destroyed && bitmap != null) {
                YiyaBaikeView view = (YiyaBaikeView) viewRef.get();
                if (view != null) {
                    view.setBitmap(bitmap, 1);
                }
            }

            // Cleared on every path so the handler no longer points at a finished task.
            sceneHandler.imageLoader = null;
        }

        private Bitmap loadBitmap(String... urls) {
            Resources resources = sceneHandler.manager.context.getResources();
            ImageParams params = new ImageParams();
            params.url = urls[0];
            // RGB_565 and the baike image dimensions set the format and target size of the
            // download, and the app's image directory is passed along with them.
            params.config = Bitmap.Config.RGB_565;
            params.width = resources.getDimensionPixelSize(DimenRes.baike_image_width);
            params.height = resources.getDimensionPixelSize(DimenRes.baike_image_height);
            Bitmap bitmap = HttpUtils.downloadBitmap(YiyaFileUtil.getImageDir(sceneHandler.manager.context), params);
            //图片下载结束
            publishProgress();
            return bitmap;
        }
    }
}
