/*
 * Runs the movie scene. Server responses for movie lists, cinema lists, poster images and combined
 * video-and-movie results are decoded in handleScene and its helpers, then posted as messages to
 * handler. handleMessage then inflates the matching view and appends it to the manager's speak
 * container. When a response asks for a location (sub-command 3), the command and NER bytes are
 * stored in fields, the handler registers with the LBS manager, and onLocationEnd sends the
 * follow-up request. The now-showing, coming and video movie lists are saved as views are shown,
 * so a later poster response tagged with a flag can be matched back to them by index, and onClick
 * opens fragments, map apps or a phone call from the tags of clicked views.
 */
package com.tencent.yiya.scene.impl;

import TIRI.CinemaInfo;
import TIRI.ImageDataInfo;
import TIRI.MovieInfo;
import TIRI.VideoRsp;
import TIRI.YiyaCinemaRsp;
import TIRI.YiyaMovieGetImageRsp;
import TIRI.YiyaMovieRsp;
import TIRI.YiyaRsp;
import TIRI.YiyaVideoAndMovieRsp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.LocationListener;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.MapNavigator;
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.utils.YiyaImageCache;
import com.tencent.yiya.view.YiyaCinemaListView;
import com.tencent.yiya.view.YiyaCinemaTheatreFragment;
import com.tencent.yiya.view.YiyaContentScrollView;
import com.tencent.yiya.view.YiyaMovieIntroDetailFragment;
import com.tencent.yiya.view.YiyaMovieListView;
import com.tencent.yiya.view.YiyaMovieTheatreFragment;
import com.tencent.yiya.view.YiyaMovieTheatreView;
import com.tencent.yiya.view.YiyaSosoMapFragment;
import com.tencent.yiya.view.YiyaSubListView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaVidoMovieComposeView;

import java.util.ArrayList;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * Registered for scene type 23. As a View.OnClickListener it is handed to the views it binds, and
 * as a LocationListener it receives the location result that startLocationRequest waits for.
 */
@SceneType(23)
public class YiyaMovieSceneHandler extends BaseSceneHandler implements View.OnClickListener, LocationListener {
    /**
     * 附近电影列表.
     */
    private YiyaMovieListView movieListView = null;
    /**
     * 视频电影组合视图.
     */
    private YiyaVidoMovieComposeView videoComposeView = null;

    /**
     * 定位完成后请求的命令字.
     */
    private int pendingCmd;
    /**
     * 定位完成后请求携带的NER结果.
     */
    private byte[] pendingNerResult;

    /**
     * Poster image cache built with a placeholder drawable. It is handed to the video-and-movie
     * compose view and is paused and resumed together with the scene.
     */
    private final YiyaImageCache playbackController;

    /**
     * 正在上映.
     */
    private ArrayList nowShowingMovies;
    /**
     * 即将上映.
     */
    private ArrayList comingMovies;
    /**
     * 视频电影组合中的正在上映.
     */
    private ArrayList videoMovies;

    /**
     * 地图引导对话框.
     */
    private MapDialog mapDialog;

    /**
     * The cache is created once per handler, so every view this handler shows shares the same
     * image cache.
     */
    public YiyaMovieSceneHandler(YiyaManager context) {
        super(context);
        playbackController = new YiyaImageCache(context.context, DrawableRes.posterPlaceholder);
    }

    @Override
    public void onPause() {
        // onResume clears this flag again, so the cache's paused state follows the scene's
        // lifecycle.
        playbackController.setPaused(true);
    }

    @Override
    public void onResume() {
        playbackController.setPaused(false);
    }

    @Override
    public boolean onBackPressed() {
        // mapDialog is only set once the map chooser has been shown from a cinema address click.
        // It is dismissed here so that back closes it, and the base handler still decides the
        // return value.
        if (mapDialog != null) {
            mapDialog.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Each what code is posted by one of the response helpers below: 0 shows a speech bubble
        // from a [print, read] pair, 1 and 2 show a movie list, 3 a movie detail, 4 a cinema list,
        // 5 decoded posters and 6 the video-and-movie view. For 2, arg1 is passed on as the list's
        // dist.
        switch (msg.what) {
            case 0:
                String[] arr = (String[]) msg.obj;
                // A payload that is not exactly a two-element array is ignored; otherwise the pair
                // is passed on in [print, read] order.
                if (arr != null && arr.length == 2) {
                    addSpeak(arr[0], arr[1]);
                }
                break;
            case 1:
                showMovieListView((YiyaMovieRsp) msg.obj, 0);
                break;
            case 2:
                showMovieListView((YiyaMovieRsp) msg.obj, msg.arg1);
                break;
            case 4:
                showCinemaListView((YiyaCinemaRsp) msg.obj);
                break;
            case 3:
                showMovieDetailView((YiyaMovieRsp) msg.obj);
                break;
            case 5: {
                // arg1 holds the flag from the image response. A value of 2 sends the posters to
                // the compose view, and any other value sends them to the movie list along with
                // the flag. If the target view was never shown it is still null and the posters
                // are dropped.
                int dist = msg.arg1;
                if (dist == 2) {
                    if (videoComposeView != null)
                        videoComposeView.setVideoList((ArrayList) msg.obj);
                } else {
                    if (movieListView != null)
                        movieListView.setList((ArrayList) msg.obj, dist);
                }
                break;
            }
            case 6:
                showVideoMovieView((YiyaVideoAndMovieRsp) msg.obj);
                break;
        }
        return false;
    }

    /**
     * A null response shows nothing. Either inner response may be null; the compose view is bound
     * with both just as they arrive.
     */
    private void showVideoMovieView(YiyaVideoAndMovieRsp avmr) {
        if (avmr == null) {
            return;
        }
        YiyaMovieRsp movieRsp = avmr.getStYiyaMovieRsp();
        VideoRsp videoRsp = avmr.getStVideoRsp();
        View contentView = View.inflate(manager.context, LayoutRes.videoMovieLayout, null);

        YiyaVidoMovieComposeView composeView = (YiyaVidoMovieComposeView) contentView
                .findViewById(IdRes.videoMovieComposeView);
        final String fontName = "8";
        // Saved before the view asks for its posters, so that the image response can match them.
        if (movieRsp != null) {
            videoMovies = movieRsp.getVcNowMovieInfo();
        }
        composeView.bind(movieRsp, videoRsp, manager, this, playbackController);

        YiyaTitleTextView titleTv = (YiyaTitleTextView) contentView
                .findViewById(IdRes.videoMovieTitle);
        final Typeface tf = manager.getBubbleManager().getTypeface(manager.context);
        titleTv.setTitleRes(tf, fontName, StringRes.movieListTitle, ColorRes.titleText,
                DrawableRes.titleBackground);

        YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) composeView
                .findViewById(IdRes.videoMovieSubList);
        subListView.setScrollCallback(scrollView);

        ViewGroup speakView = manager.getSpeakContainer();
        // The content is added to the speak container before its animation plays.
        speakView.addView(contentView, layoutParams);
        playAnimation(contentView, 1);

        // The view is kept only when a movie response is present, so posters can target this view
        // only then.
        if (movieRsp != null) {
            videoComposeView = composeView;
        }
    }

    @Override
    public void handleScene(int whichclass, final int command,
                            final YiyaRsp resp) {
        // Dispatch uses only the server op code; whichclass and command are not read. 54 is the
        // movie list, 55 the cinema list, 69 posters and 71 the combined video-and-movie command.
        // Any other code is only logged.
        switch (resp.iOpCMD) {
            case 54:
                handleMovieListResponse(resp);
                break;
            case 55:
                handleCinemaListResponse(resp);
                break;
            case 69:
                handleMovieImages(resp);
                break;
            case 71:
                handleMovieCommand(resp);
                break;
            default:
                QRomLog.e("YiyaMovieSceneHandler",
                        "unhandled cmd in _TIRI_SCENE_MOVIE");
                break;
        }
    }

    private void handleMovieCommand(final YiyaRsp resp) {
        YiyaVideoAndMovieRsp rsp = new YiyaVideoAndMovieRsp();

        // If decoding fails, nothing is spoken or shown.
        if (YiyaRequestFactory.decodeResponse(rsp, resp.vcRes)) {
            String[] bubbleStrs = new String[]{resp.sPrintStr, resp.sReadStr};
            // Sub-command 0 posts the bubble first and then the view, so the spoken text reaches
            // the container before the content. Sub-command 3 waits for a location only when the
            // movie part carries NER bytes, and otherwise does nothing. Every other sub-command
            // only speaks.
            switch (rsp.iSubCmd) {
                case 0:
                    handler.sendMessage(Message.obtain(handler,
                            0, bubbleStrs));
                    handler.sendMessage(Message.obtain(handler,
                            6,
                            rsp));
                    break;
                case 3:// NER
                    if (rsp.stYiyaMovieRsp != null
                            && rsp.stYiyaMovieRsp.vcNerResult != null) {
                        startLocationRequest(resp, rsp.stYiyaMovieRsp.vcNerResult,
                                71);
                    }
                    break;
                default:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    break;
            }
        }
    }

    /**
     * Speaks at once the pair that getPairs picks with index 1, then keeps cmd and the NER bytes
     * for onLocationEnd. Only one pending request is held, so a second call before the location
     * arrives replaces both values.
     */
    private void startLocationRequest(final YiyaRsp resp, byte[] vcNerResult, int cmd) {
        String[] bubbleStrs = getPairs(resp, 1);
        handler.sendMessage(handler.obtainMessage(
                0, bubbleStrs));

        pendingCmd = cmd;
        pendingNerResult = vcNerResult;
        // Registration comes after the fields are set, because onLocationEnd reads them as soon as
        // it is called.
        manager.getLbsManager().addListener(this);
    }

    /**
     * 准备好请求,调用定位前设置<code>pendingCmd</code>和<code>pendingNerResult</code>.
     */
    @Override
    public boolean onLocationEnd(final boolean validLocation,
                                 final byte[] locationBytes) {
        // pendingCmd is the op code of the response that asked for a location (54, 55 or 71), so
        // the follow-up request is built for that same command, with the location bytes and the
        // current session added.
        com.qq.a.a.WupPacket request = YiyaRequestFactory.buildMovieLbs(locationBytes,
                pendingNerResult, pendingCmd, manager.getCurrentSession());

        manager.sendRequest(2, request);

        // The NER bytes are cleared after one use. pendingCmd keeps its value until the next
        // startLocationRequest overwrites it.
        pendingNerResult = null;
        return true;
    }

    /**
     * 解码电影海报,发送给列表显示.
     */
    private void handleMovieImages(final YiyaRsp resp) {
        // Posters are gathered into one list from the group that asked for them (the flag: 0 now
        // showing, 1 coming, 2 video movies). A movie whose poster URL has no entry in the map
        // gets a null entry, so every later poster keeps its index. With 3 now-showing movies and
        // images for only the first and third, the list holds 3 entries, the second null.
        YiyaMovieGetImageRsp rsp = new YiyaMovieGetImageRsp();

        if (YiyaRequestFactory.decodeResponse(rsp, resp.vcRes)) {
            Map dataMap = rsp.getMapImageDataInfo();

            // The capacity of 10 only sizes the list at the start; it grows to fit however many
            // movies the group has.
            ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(10);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, so each decoded
            // poster uses about half the memory and has no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // At most one of the three blocks below runs, chosen by the flag. A flag outside 0 to
            // 2, or a group that is still null, yields an empty list that is still posted.
            int dist = rsp.iFlag;
            // These lists stay set from the last views shown; only the flag's group is read.
            if (nowShowingMovies != null && dist == 0) {
                for (MovieInfo mi : (ArrayList<MovieInfo>) nowShowingMovies) {
                    // Posters are looked up by each movie's poster URL, so the decoded map has to
                    // be keyed by those same URLs.
                    ImageDataInfo dataInfo = (ImageDataInfo) dataMap.get(mi
                            .getStMovieIntro().getSPosterUrl());
                    if (dataInfo != null) {
                        byte[] vcImageData = dataInfo.getVcImageData();
                        bitmaps.add(BitmapCache.getInstance().decode(vcImageData, options));
                    } else {
                        bitmaps.add(null);
                    }
                }
            }
            if (comingMovies != null && dist == 1) {
                for (MovieInfo mi : (ArrayList<MovieInfo>) comingMovies) {
                    ImageDataInfo dataInfo = (ImageDataInfo) dataMap.get(mi
                            .getStMovieIntro().getSPosterUrl());
                    if (dataInfo != null) {
                        byte[] vcImageData = dataInfo.getVcImageData();
                        bitmaps.add(BitmapCache.getInstance().decode(vcImageData, options));
                    } else {
                        bitmaps.add(null);
                    }
                }
            }

            if (videoMovies != null && dist == 2) {
                for (MovieInfo mi : (ArrayList<MovieInfo>) videoMovies) {
                    ImageDataInfo dataInfo = (ImageDataInfo) dataMap.get(mi
                            .getStMovieIntro().getSPosterUrl());
                    if (dataInfo != null) {
                        byte[] vcImageData = dataInfo.getVcImageData();
                        bitmaps.add(BitmapCache.getInstance().decode(vcImageData,
                                options));
                    } else {
                        bitmaps.add(null);
                    }
                }
            }

            // what 5 carries the flag in arg1 and -1 in arg2; handleMessage chooses the target
            // view from arg1 alone.
            handler.sendMessage(Message.obtain(handler,
                    5, dist, -1,
                    bitmaps));
        }
    }

    /**
     * 处理附近电影列表.
     */
    private void handleMovieListResponse(final YiyaRsp resp) {
        // The bubble pair is built before decoding so that every branch can speak it. Sub-command
        // 0 shows the list with 0 as dist, 1 shows a detail view, 2 shows the list with the
        // server's movie index, 3 waits for a location under op code 54, and 4 or any other value
        // only speaks.
        String[] bubbleStrs = new String[]{resp.getSPrintStr(),
                resp.getSReadStr()};
        YiyaMovieRsp rsp = new YiyaMovieRsp();
        if (YiyaRequestFactory.decodeResponse(rsp, resp.vcRes)) {
            switch (rsp.iSubCmd) {
                case 0:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    handler.sendMessage(handler.obtainMessage(
                            1, rsp));
                    break;
                case 1:// MOVIE_DETAIL
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    handler.sendMessage(handler.obtainMessage(
                            3, rsp));
                    break;
                case 2:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    Message message = handler.obtainMessage(
                            2, rsp);
                    // handleMessage later passes this index to showMovieListView as dist.
                    message.arg1 = rsp.getIMovieIndex();
                    handler.sendMessage(message);
                    break;
                case 3:// NER
                    // No bubble is posted here, because startLocationRequest speaks its own pair
                    // instead.
                    startLocationRequest(resp, rsp.vcNerResult, 54);
                    break;
                case 4:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    break;
                default:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    break;
            }
        }
    }

    /**
     * 处理影院列表.
     */
    private void handleCinemaListResponse(final YiyaRsp resp) {
        // Follows the same pattern as the movie list: 0 speaks and then shows the cinema list, 3
        // waits for a location under op code 55, and 5 or any other value only speaks. A failed
        // decode does nothing.
        String[] bubbleStrs = new String[]{resp.getSPrintStr(),
                resp.getSReadStr()};
        YiyaCinemaRsp rsp = new YiyaCinemaRsp();
        if (YiyaRequestFactory.decodeResponse(rsp, resp.vcRes)) {
            switch (rsp.iSubCmd) {
                case 0:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    handler.sendMessage(handler.obtainMessage(
                            4, rsp));
                    break;
                case 3:// NER
                    // As with the movie list, startLocationRequest posts its own bubble, so none
                    // is sent here.
                    startLocationRequest(resp, rsp.vcNerResult, 55);
                    break;
                case 5:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    break;
                default:
                    handler.sendMessage(handler.obtainMessage(
                            0, bubbleStrs));
                    break;
            }
        }
    }

    /**
     * Logs and shows nothing when there are no now-showing movies, even if coming movies exist. In
     * that case the saved lists keep their earlier values, so later posters still match the
     * previous list.
     */
    private void showMovieListView(final YiyaMovieRsp rsp, int dist) {
        final ArrayList movieInfos = rsp.getVcNowMovieInfo();
        if (movieInfos == null || movieInfos.isEmpty()) {
            QRomLog.e("YiyaMovieSceneHandler",
                    "nowMovieInfo is null in showMovieListView");
            return;
        }

        final View contentView = View.inflate(manager.context,
                LayoutRes.movieListLayout, null);

        YiyaTitleTextView titleTv = (YiyaTitleTextView) contentView
                .findViewById(IdRes.movieListTitle);
        final Typeface tf = manager.getBubbleManager().getTypeface(manager.context);
        final String fontName = "8";
        titleTv.setTitleRes(tf, fontName, StringRes.movieListTitle, ColorRes.titleText,
                DrawableRes.titleBackground);

        YiyaMovieListView listView = (YiyaMovieListView) contentView
                .findViewById(IdRes.movieListView);
        // The lists are saved before the list asks for its posters, so that the image response
        // can match posters to them.
        nowShowingMovies = rsp.getVcNowMovieInfo();
        comingMovies = rsp.getVcWillMovieInfo();
        // This handler is passed in as the click listener the class implements, and dist is
        // forwarded unchanged.
        listView.setData(rsp, manager, this, dist);

        ViewHelper.setIconAndTextById(
                listView.findViewById(IdRes.movieTipView), 0,
                StringRes.tipText);

        YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) listView
                .findViewById(IdRes.movieSubList);
        // The inner sub list receives the outer content scroll view as its scroll callback, the
        // same as in the other three views.
        subListView.setScrollCallback(scrollView);

        ViewGroup speakContainer = manager.getSpeakContainer();
        speakContainer.addView(contentView, layoutParams);
        playAnimation(contentView, 1);
        // Kept so that poster messages (what 5 with a flag other than 2) can reach the list. It is
        // replaced each time a new list is shown, so posters always go to the latest one.
        this.movieListView = listView;
    }

    /**
     * Only the first now-showing movie is shown. Its title is the movie name rather than a string
     * resource, so the colour and background are resolved here and passed to setTitle.
     */
    private void showMovieDetailView(final YiyaMovieRsp rsp) {
        ArrayList movieInfos = rsp.getVcNowMovieInfo();
        if (movieInfos == null || movieInfos.isEmpty()) {
            QRomLog.e("YiyaMovieSceneHandler",
                    "nowMovieInfo is null in showMovieListView");
            return;
        }

        MovieInfo movie = (MovieInfo) movieInfos.get(0);
        ArrayList cinemas = movie.getVcCinemaInfo();

        final View contentView = View.inflate(manager.context,
                LayoutRes.movieDetailLayout, null);

        YiyaTitleTextView titleTv = (YiyaTitleTextView) contentView
                .findViewById(IdRes.movieDetailTitle);
        final Typeface tf = manager.getBubbleManager().getTypeface(manager.context);
        final Resources resources = manager.context.getResources();
        final String fontName = "8";
        final int textColor = resources.getColor(
                ColorRes.titleText);
        final Drawable backgroundDrawable = resources.getDrawable(DrawableRes.titleBackground);
        titleTv.setTitle(tf, fontName, movie.stMovieIntro.sMovieName, textColor, backgroundDrawable);

        YiyaMovieTheatreView theatreView = (YiyaMovieTheatreView) contentView
                .findViewById(IdRes.movieTheatreView);
        // The same MovieInfo is bound to the theatre view, with this handler passed in as the
        // listener.
        theatreView.setMovie(movie, tf, this, false);

        ViewHelper.setIconAndTextById(
                theatreView.findViewById(IdRes.movieTipView), 0,
                StringRes.tipText);

        YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) theatreView
                .findViewById(IdRes.movieTheatreSubList);

        ViewGroup speakContainer = manager.getSpeakContainer();
        speakContainer.addView(contentView, layoutParams);
        subListView.setScrollCallback(scrollView);
        // 只有一个影院时子列表高度包裹内容
        if (cinemas != null && cinemas.size() == 1) {
            ViewGroup.LayoutParams lp = subListView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            subListView.setLayoutParams(lp);
            subListView.setDivider(null);
        }
        playAnimation(contentView, 1);
    }

    /**
     * Requires at least one cinema. Nothing is saved for posters here, because the image response
     * only matches the movie groups.
     */
    private void showCinemaListView(final YiyaCinemaRsp rsp) {
        ArrayList cinemas = rsp.getVcCinemaInfo();
        if (cinemas == null || cinemas.isEmpty()) {
            QRomLog.e("YiyaMovieSceneHandler",
                    "cinemaInfos is null in showCinemaListView");
            return;
        }

        final View contentView = View.inflate(manager.context,
                LayoutRes.cinemaListLayout, null);

        YiyaTitleTextView titleTv = (YiyaTitleTextView) contentView
                .findViewById(IdRes.cinemaListTitle);
        final Typeface tf = manager.getBubbleManager().getTypeface(manager.context);
        final String fontName = "8";
        titleTv.setTitleRes(tf, fontName, StringRes.cinemaListTitle, ColorRes.titleText, DrawableRes.titleBackground);

        YiyaCinemaListView listView = (YiyaCinemaListView) contentView
                .findViewById(IdRes.cinemaListView);
        listView.setCinemaData(rsp, manager, this);

        ViewHelper.setIconAndTextById(listView.findViewById(IdRes.cinemaTipView), 0,
                StringRes.tipText);

        YiyaContentScrollView scrollView = manager.getContentScrollView();
        YiyaSubListView subListView = (YiyaSubListView) listView
                .findViewById(IdRes.cinemaSubList);
        subListView.setScrollCallback(scrollView);

        ViewGroup speakContainer = manager.getSpeakContainer();
        speakContainer.addView(contentView, layoutParams);
        playAnimation(contentView, 1);
    }

    @Override
    public void onClick(final View v) {
        // Each branch casts the clicked view's tag to the type it expects: MovieInfo for the intro
        // and theatre entries, CinemaInfo for cinema items and addresses, and String for phone
        // numbers.
        final int vid = v.getId();
        if (vid == IdRes.movieIntro) {
            YiyaMovieIntroDetailFragment fragment = new YiyaMovieIntroDetailFragment();
            fragment.setManager(manager);
            MovieInfo movie = (MovieInfo) v.getTag();
            String defTitle = manager.context.getResources().getString(
                    StringRes.movieIntroTitle);
            fragment.setTexts(movie.stMovieIntro.sMovieName,
                    movie.stMovieIntro.sIntro, defTitle);
            manager.showFragmentInHost(fragment, true);
        } else if (vid == IdRes.movieTheatreEntry) {
            YiyaMovieTheatreFragment fragment = new YiyaMovieTheatreFragment();
            fragment.setMovieData((MovieInfo) v.getTag(), manager.getBubbleManager()
                    .getTypeface(AppContextHolder.getInstance().getContext()), this);
            manager.showFragmentInHost(fragment, true);
            // Event 51 is recorded both here and for cinema item clicks.
            manager.getStatisticsManager().recordEvent(51);
        } else if (vid == IdRes.cinemaItem) {
            // Show cinema info
            YiyaCinemaTheatreFragment fragment = new YiyaCinemaTheatreFragment();
            fragment.setCinemaInfo((CinemaInfo) v.getTag());
            manager.showFragmentInHost(fragment, true);
            manager.getStatisticsManager().recordEvent(51);
        } else if (vid == IdRes.cinemaAddress || vid == IdRes.movieCinemaAddress) {
            CinemaInfo cinemaInfo = (CinemaInfo) v.getTag();
            String name = cinemaInfo.getSName();
            String address = cinemaInfo.getSAddr();
            // Latitude and longitude are scaled to integer millionths of a degree for GeoPoint, so
            // 22.54 becomes 22540000. The cast truncates toward zero.
            GeoPoint pt = new GeoPoint((int) (cinemaInfo.getFLatitude() * 1E6),
                    (int) (cinemaInfo.getFLongitude() * 1E6));

            boolean opened = false;
            // Configured ids 1 to 3 each call their own MapNavigator opener. Any other id, such as
            // 0, leaves opened false and falls through to the fallback below.
            switch (AppContextHolder.getInstance().getConfigManager().getMapAppId()) {
                case 1:
                    opened = MapNavigator.openTencentMarker(manager.context,
                            pt, name, address);
                    break;
                case 2:
                    opened = MapNavigator.openBaiduMarker(manager.context, pt,
                            name, address);
                    break;
                case 3:
                    opened = MapNavigator.openAmapMarker(manager.context, pt, name);
                    break;
                default:
                    break;
            }

            if (!opened) {
                // Resetting the id to 0 makes the next click skip the failed app and go straight
                // to the chooser or the in-app map.
                AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
                if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                    // Kept in mapDialog so that onBackPressed can dismiss it.
                    mapDialog = MapNavigator.showMapChooser(manager.context, pt,
                            name, address, manager.getStatisticsManager());
                } else {
                    // When no map app is installed, an in-app map fragment shows one marker at the
                    // cinema, centred on it at zoom level 17.
                    YiyaSosoMapFragment fragment = new YiyaSosoMapFragment();
                    fragment.attach(manager.context, manager.getLbsManager());
                    fragment.setZoomLevel(17);
                    fragment.addMarkers(new GeoPoint[]{pt});
                    fragment.centerOn(pt);
                    manager.showFragment(fragment);
                }
            }

        } else if (vid == IdRes.cinemaPhone || vid == IdRes.movieCinemaPhone) {
            // Make phone call
            String tag = (String) v.getTag();
            // Only the first space-separated number is dialled, with its first two dash-separated
            // parts joined. "0755-12345678 0755-87654321" gives "075512345678". A part after a
            // second dash is dropped, so "0755-1234-5678" gives "07551234".
            if (tag != null && tag.length() != 0) {
                String numstr = tag.split(" ")[0];
                String[] nums = numstr.split("-");
                StringBuilder phoneNum = new StringBuilder();
                if (nums.length > 0) {
                    phoneNum.append(nums[0]);
                    if (nums.length > 1) {
                        phoneNum.append(nums[1]);
                    }

                    QRomLog.d("YiyaMovieSceneHandler",
                            "phone num = " + phoneNum.toString());
                    callPhone(phoneNum.toString());
                }
            }
        }
    }
}
