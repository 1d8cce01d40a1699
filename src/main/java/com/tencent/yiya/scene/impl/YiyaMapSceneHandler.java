package com.tencent.yiya.scene.impl;

import TIRI.NaviBusOrDiveKeyRsp;
import TIRI.NaviBusOrDiveListRsp;
import TIRI.NaviPoiList;
import TIRI.NaviPointRsp;
import TIRI.NavigationRsp;
import TIRI.YiyaRsp;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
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
import com.tencent.yiya.view.FragmentLifecycleListener;
import com.tencent.yiya.view.PathResultListener;
import com.tencent.yiya.view.SearchListener;
import com.tencent.yiya.view.YiyaMapLocationView;
import com.tencent.yiya.view.YiyaMapPathSelectFragment;
import com.tencent.yiya.view.YiyaMapPathView;
import com.tencent.yiya.view.YiyaSosoMapFragment;
import com.tencent.yiya.view.YiyaTitleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图场景
 *
 */
@SceneType(value = 21)
public final class YiyaMapSceneHandler extends BaseSceneHandler implements
        View.OnClickListener, LocationListener, PathResultListener,
        SearchListener, FragmentLifecycleListener {

    /**
     * Replaced on every response, and read again later by handleLocateResult and onLocationEnd,
     * which need a response that has already been handled.
     */
    private NavigationRsp navigationRsp;
    /**
     * Mutated in place rather than replaced, so any holder of this reference, such as a message 8
     * payload or the map centre, sees later updates.
     */
    private GeoPoint currentPoint = new GeoPoint(0, 0);

    private GeoPoint startPoint;
    private GeoPoint destPoint;
    private String city;

    private MapDialog dialog;

    private YiyaSosoMapFragment sosoMapFragment;
    private YiyaMapPathSelectFragment pathSelectFragment;

    public YiyaMapSceneHandler(YiyaManager manager) {
        super(manager);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onBackPressed() {
        // Dismisses a chooser left open before the base class handles back. The reference itself
        // is kept.
        if (dialog != null) {
            dialog.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    public final void handleScene(int sceneType, int code, YiyaRsp response) {
        /*
         * 显示回复文本
         */
        handler.obtainMessage(7,
                new String[]{response.sPrintStr, response.sReadStr})
                .sendToTarget();

        /*
         * 解析响应数据
         */
        navigationRsp = new NavigationRsp();
        if (YiyaRequestFactory.decodeResponse(navigationRsp, response.vcRes)) {
            /*
             * 获得经纬度
             */
            if (navigationRsp.lat > 0) {
                // Only a positive latitude replaces the point, and a zero or negative one keeps
                // the previous value (initially 0,0). Values are millionths of a degree, so 39.9°
                // arrives as 39900000.
                currentPoint.setLatitudeE6(navigationRsp.lat);
                currentPoint.setLongitudeE6(navigationRsp.lon);
            }

            // Sub-command 0 only starts a location request. onLocationEnd later reads vsParam from
            // this same navigationRsp, so a newer response arriving first would change what is
            // sent.
            switch (navigationRsp.iSubCmd) {
                case 0:
                    /*
                     * 定位
                     */
                    manager.getLbsManager().addListener(this);
                    break;
                default:
                    // Non-zero sub-commands are routed by op command. 49 is a point lookup, and 50
                    // or 51 are route results passed on as cmd.
                    switch (response.iOpCMD) {
                        case 49:
                            handleNaviPoint();
                            break;

                        case 50:
                        case 51:
                            handleBusOrDriveResult(response.iOpCMD);
                            break;

                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 显示POI列表
     */
    private void showPoiList(List poiList) {
        View list;
        final Context context = manager.context;
        Typeface iconfont = manager.getBubbleManager().getTypeface(context);

        /*
         * 气泡效果
         */
        list = View.inflate(context, LayoutRes.yiya_map_location_card, null);

        /*
         * 标题
         */
        YiyaTitleTextView title = (YiyaTitleTextView) list
                .findViewById(IdRes.yiya_map_title);
        title.setTitleRes(iconfont, "L", StringRes.yiya_map_title, ColorRes.yiya_map_title_color,
                DrawableRes.yiya_map_title_icon);

        /*
         * 列表
         */
        YiyaMapLocationView locationList = (YiyaMapLocationView) list
                .findViewById(IdRes.yiya_map_location_list);
        locationList.bind(manager, poiList, this);
        // The card goes into the speak container with the bubble margins, then plays animation 0.
        // The path card plays 1.
        manager.getSpeakContainer().addView(list, itemParams);

        /*
         * 添加场景元素
         */
        playAnimation(list, 0);
    }

    /*
     * 处理公交/驾车规划结果
     */
    private void handleBusOrDriveResult(int cmd) {
        switch (navigationRsp.iSubCmd) {
            case 2:
                /*
                 * 显示起终点卡片
                 */
                NaviBusOrDiveKeyRsp keyRsp = new NaviBusOrDiveKeyRsp();
                if (YiyaRequestFactory.decodeResponse(keyRsp,
                        navigationRsp.vNaviData)) {
                    handler.obtainMessage(5,
                            keyRsp).sendToTarget();
                }
                break;

            case 4:
                /*
                 * 在搜搜地图中显示路线
                 */
                if (sosoMapFragment != null) {
                    // Without a map fragment, route data is not decoded and the reply is dropped.
                    NaviBusOrDiveListRsp busOrDiveListRsp = new NaviBusOrDiveListRsp();
                    if (YiyaRequestFactory.decodeResponse(busOrDiveListRsp,
                            navigationRsp.vNaviData)) {
                        // Only the first candidate of each list is used. An empty list leaves the
                        // previously stored point in place.
                        if (busOrDiveListRsp.vstStart.size() > 0) {
                            NaviPoiList poi = (NaviPoiList) busOrDiveListRsp.vstStart.get(0);
                            startPoint = new GeoPoint(poi.lat, poi.lon);
                        }

                        if (busOrDiveListRsp.vstDest.size() > 0) {
                            NaviPoiList poi = (NaviPoiList) busOrDiveListRsp.vstDest.get(0);
                            destPoint = new GeoPoint(poi.lat, poi.lon);
                        }

                        // cmd is passed as arg1 so message 4 can choose between bus and driving.
                        handler.obtainMessage(
                                4, cmd, 0,
                                navigationRsp.sCity).sendToTarget();
                    }
                }
                break;

            case 5:
                NaviBusOrDiveListRsp busOrDiveListRsp = new NaviBusOrDiveListRsp();
                if (YiyaRequestFactory.decodeResponse(busOrDiveListRsp,
                        navigationRsp.vNaviData)) {
                    Message msg = handler.obtainMessage(
                            6, cmd,
                            0);
                    // getData creates the bundle if absent. The lists travel as Serializable under
                    // the keys that message 6 reads back.
                    Bundle b = msg.getData();
                    b.putSerializable("start_addr_list",
                            busOrDiveListRsp.vstStart);
                    b.putSerializable("end_addr_list", busOrDiveListRsp.vstDest);
                    msg.sendToTarget();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理点名查询结果
     */
    private void handleNaviPoint() {
        switch (navigationRsp.iSubCmd) {
            case 2:
                /*
                 * 显示POI列表
                 */
                String sAddr = navigationRsp.sAddr;
                // An empty address means the POI list comes from vNaviData. A non-empty one
                // becomes a single row labelled as the current location, with a null uid.
                if (TextUtils.isEmpty(sAddr)) {
                    NaviPointRsp pointRsp = new NaviPointRsp();
                    if (YiyaRequestFactory.decodeResponse(pointRsp, navigationRsp.vNaviData)) {
                        ArrayList<NaviPoiList> vstPoint = pointRsp.vstPoint;
                        // Breaking here leaves the switch, so no list message is sent for missing
                        // or empty results.
                        if (vstPoint == null) {
                            break;
                        }

                        int size = vstPoint.size();
                        if (size == 0) {
                            break;
                        }

                        List poiList = new ArrayList(size);
                        for (int i = 0; i < size; i++) {
                            NaviPoiList po = vstPoint.get(i);
                            // Each row is {name, addr, uid}, the shape showPoiList hands to the
                            // location view.
                            poiList.add(new String[]{po.name, po.addr, po.uid});
                        }
                        handler.obtainMessage(3, poiList).sendToTarget();
                    }
                } else {
                    /*
                     * 显示本地列表
                     */
                    List poiList = new ArrayList(1);
                    poiList.add(new String[]{sAddr,
                            manager.context.getResources().getString(
                                    StringRes.yiya_current_location), null});
                    handler.obtainMessage(3,
                            poiList).sendToTarget();
                }
                break;

            case 4:
                NaviPointRsp poiDetail = new NaviPointRsp();
                if (YiyaRequestFactory.decodeResponse(poiDetail,
                        navigationRsp.vNaviData)) {

                    ArrayList<NaviPoiList> vstPoint = poiDetail.vstPoint;
                    if (vstPoint != null && vstPoint.size() > 0) {
                        NaviPoiList poi = vstPoint.get(0);
                        destPoint = new GeoPoint(poi.lat, poi.lon);
                        // Map types 1 to 3 pick an external app. Any other value, 0 included, is
                        // treated as unresolved.
                        boolean isSolved = false;
                        int mapType = AppContextHolder.getInstance().getConfigManager().getMapAppId();
                        switch (mapType) {
                            case 1:
                                isSolved = MapNavigator.openTencentMarker(manager.context, new GeoPoint(poi.lat, poi.lon), poi.getName(),
                                        poi.getAddr());
                                break;
                            case 2:
                                isSolved = MapNavigator.openBaiduMarker(manager.context, new GeoPoint(poi.lat, poi.lon), poi.getName(), poi.getAddr());
                                break;
                            case 3:
                                isSolved = MapNavigator.openAmapMarker(manager.context, new GeoPoint(poi.lat, poi.lon), poi.getName());
                                break;
                            default:
                                break;
                        }
                        if (isSolved) {
                            break;
                        } else {
                            // After a failed or unset app, the map type is reset to 0 so later
                            // requests skip straight to the chooser or the in-app map.
                            AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
                            if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                                // A non-null GeoPoint in message 8 selects the map chooser. A null
                                // obj selects the route chooser instead.
                                Message msg = handler.obtainMessage(8, new GeoPoint(poi.lat, poi.lon));
                                Bundle bundle = new Bundle();
                                bundle.putString("name", poi.getName());
                                bundle.putString("content", poi.getAddr());
                                msg.setData(bundle);
                                msg.sendToTarget();
                                break;
                            } else {
                                // With no map app installed, message 2 falls back to in-app
                                // search, which only acts if sosoMapFragment already exists.
                                handler.obtainMessage(2,
                                        navigationRsp.sCity).sendToTarget();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 事件回调
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handleLocateResult();
                break;

            case 2:
                showSosoSearch((String) msg.obj);
                break;

            case 3:
                showPoiList((List) msg.obj);
                break;

            case 4:
                // && binds tighter than ||, so this skips when there is no fragment, or when both
                // endpoints are null. One endpoint alone is still searched.
                if (sosoMapFragment == null || (startPoint == null)
                        && (destPoint == null)) {
                    break;
                }

                sosoMapFragment.inflateTabs();
                // An empty city keeps the one from an earlier message instead of clearing it.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    city = (String) msg.obj;
                }

                // arg1 carries the op command. 50 searches bus routes and selects the first tab,
                // and any other value, 51 included, searches driving routes.
                switch (msg.arg1) {
                    case 50:
                        sosoMapFragment.searchBusRoute(city, startPoint,
                                destPoint);
                        sosoMapFragment.setTabSelected(true);
                        break;

                    default:
                        sosoMapFragment.searchDriveRoute(city, startPoint,
                                destPoint);
                        sosoMapFragment.setTabSelected(false);
                        break;
                }
                // Endpoints are cleared after use, so a later message 4 without freshly decoded
                // endpoints is skipped rather than repeating this route.
                startPoint = null;
                destPoint = null;
                break;

            case 5: {
                String notset = manager.context.getResources().getString(StringRes.yiya_current_location);
                NaviBusOrDiveKeyRsp r = (NaviBusOrDiveKeyRsp) msg.obj;
                String start;
                start = r.sStart;
                if (TextUtils.isEmpty(start))
                    start = notset;

                String end = r.sDest;
                end = TextUtils.isEmpty(end) ? notset : end;

                // The response flags a different city, so it is inverted. Same-city trips get bus
                // and driving buttons, and others get plane and train.
                showPathView(start, end, !r.bDiffCity, r.bPlane, r.bTrain);
                break;
            }

            case 6:
                if (pathSelectFragment != null) {
                    Bundle b = msg.getData();
                    ArrayList start = (ArrayList) b.get("start_addr_list");
                    ArrayList end = (ArrayList) b.get("end_addr_list");

                    // Results are shown when either list has entries, and the loader is only
                    // hidden when both are null or empty.
                    if ((start != null && !start.isEmpty())
                            || (end != null && !end.isEmpty())) {
                        pathSelectFragment.showResults(start, end, msg.arg1);
                        pathSelectFragment.setResultListener(this);
                    } else {
                        pathSelectFragment.hideLoading();
                    }
                }
                break;

            case 7:
                String[] speak = (String[]) msg.obj;
                addSpeak(speak[0], speak[1]);
                break;


            case 8:
                // The dialog is kept so onBackPressed can dismiss it.
                if (msg.obj == null) {
                    dialog = MapNavigator.showRouteChooser(manager.context, msg.getData().getString("start"),
                            msg.getData().getString("end"), msg.getData().getString("type"), currentPoint, manager.getStatisticsManager());
                } else {
                    dialog = MapNavigator.showMapChooser(manager.context, (GeoPoint) msg.obj, msg.getData().getString("name"),
                            msg.getData().getString("content"), manager.getStatisticsManager());
                }
                break;

            default:
                break;
        }
        // Always false, whichever case ran.
        return false;
    }

    private void showPathView(String start, String dest, boolean isInCity,
                              boolean isPlaneAvailable, boolean isTrainAvailable) {
        YiyaMapPathView card = (YiyaMapPathView) View.inflate(manager.context,
                LayoutRes.yiya_map_path_card, null);

        if (isInCity) {
            card.inflateBusAndDrivingButtons();
        } else {
            card.inflatePlaneAndTrainButtons(isPlaneAvailable, isTrainAvailable);
        }

        card.setSearchListener(this);
        card.setEndpoints(start, dest);

        manager.getSpeakContainer().addView(card, itemParams);
        playAnimation(card, 1);
    }

    private void createSosoMap() {
        sosoMapFragment = new YiyaSosoMapFragment();
        sosoMapFragment.attach(manager.context, manager.getLbsManager());
        // This may still be 0,0 if no positive latitude has been received.
        sosoMapFragment.centerOn(currentPoint);
        manager.showFragment(sosoMapFragment);
    }

    private void showSosoSearch(String whichCity) {
        if (sosoMapFragment != null) {
            // city
            handler.obtainMessage(4,
                    whichCity).sendToTarget();

            // zoom level & center
            sosoMapFragment.setZoomLevel(12);
            if (destPoint != null) {
                sosoMapFragment.centerOn(destPoint);
            }
            sosoMapFragment.inflateExtraView();
        }
    }

    private void handleLocateResult() {
        boolean isSolved = false;
        int mapType = AppContextHolder.getInstance().getConfigManager().getMapAppId();
        switch (mapType) {
            case 1:
                isSolved = MapNavigator.openTencentMarker(manager.context, currentPoint, manager.context.getResources().getString(StringRes.yiya_current_location), navigationRsp.sAddr);
                break;
            case 2:
                isSolved = MapNavigator.openBaiduMarker(manager.context, currentPoint, manager.context.getResources().getString(StringRes.yiya_current_location), navigationRsp.sAddr);
                break;
            case 3:
                isSolved = MapNavigator.openAmapMarker(manager.context, currentPoint, manager.context.getResources().getString(StringRes.yiya_current_location));
                break;
            default:
                break;
        }
        if (isSolved) {
            return;
        } else {
            AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
            if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                // Passes the shared currentPoint, not a copy.
                Message msg = handler.obtainMessage(8, currentPoint);
                Bundle bundle = new Bundle();
                bundle.putString("name", manager.context.getResources().getString(StringRes.yiya_current_location));
                bundle.putString("content", navigationRsp.sAddr);
                msg.setData(bundle);
                msg.sendToTarget();
            } else {
                // The fragment is created before zooming, since setZoomLevel needs it. 17 is
                // closer than the 12 used for routes.
                createSosoMap();
                sosoMapFragment.setZoomLevel(17);
            }
            return;
        }
    }

    @Override
    public final boolean onLocationEnd(boolean isFromHttp, byte[] wifiInfo) {
        // Sends the Wi-Fi data together with the parameters from the response that asked for
        // location. Returning true reports the result as consumed.
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildNavigationLbs(wifiInfo,
                        navigationRsp.vsParam, manager.getCurrentSession()));

        return true;
    }

    @Override
    public final void onClick(View v) {
        // Repeated clicks are ignored so a single tap sends only one request.
        if (isRepeatedClick()) {
            return;
        }
        String term = (String) v.getTag();

        // A view without a tag term shows the current location, and any other term is sent as a
        // silent request.
        if (TextUtils.isEmpty(term)) {
            handleLocateResult();
        } else {
            // The in-app map is only prepared when no external map app exists, so the reply's
            // route or search messages have a fragment to draw on.
            if (!MapNavigator.isAnyMapAppInstalled(manager.context)) {
                createSosoMap();
            }
            manager.sendRequest(
                    2,
                    YiyaRequestFactory.buildNavigationPoint(term,
                            manager.getCurrentSession()));
        }
    }

    @Override
    public final void onCreateFragment(Fragment f) {
        // DO NOTHING
    }

    @Override
    public final void onDestroyFragment(Fragment f) {
        // Clearing this makes message 4 and sub-command 4 skip their map work once the fragment is
        // gone.
        sosoMapFragment = null;
    }

    @Override
    public final void onGetResult(String start, String end, int which) {
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildNaviBusOrDive(which, null, null,
                        start, end, manager.getCurrentSession()));

        // The fragment must exist by the time the route reply is handled, otherwise sub-command 4
        // drops it.
        createSosoMap();
        sosoMapFragment.setZoomLevel(12);
        sosoMapFragment.inflateExtraView();
    }

    @Override
    public final void onClickBusSearch(String start, String end) {
        boolean isSolved = false;
        int mapType = AppContextHolder.getInstance().getConfigManager().getMapAppId();
        switch (mapType) {
            case 1:
                isSolved = MapNavigator.openTencentRoute(manager.context, start, end, "bus");
                break;
            case 2:
                isSolved = MapNavigator.openBaiduRoute(manager.context, start, end, currentPoint, "bus");
                break;
            case 3:
                isSolved = MapNavigator.openAmapRoute(manager.context, start, end, currentPoint, "bus");
                break;
            default:
                break;
        }
        if (isSolved) {
            return;
        } else {
            AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
            if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                Message msg = handler.obtainMessage(8);
                Bundle bundle = new Bundle();
                bundle.putString("start", start);
                bundle.putString("end", end);
                bundle.putString("type", "bus");
                msg.setData(bundle);
                msg.sendToTarget();
            } else {
                // 50 matches the bus branch of message 4 and handleBusOrDriveResult.
                openPathSelect(start, end, 50);
            }
            return;
        }
    }

    @Override
    public final void onClickDrivingSearch(String start, String end) {
        boolean isSolved = false;
        int mapType = AppContextHolder.getInstance().getConfigManager().getMapAppId();
        switch (mapType) {
            case 1:
                isSolved = MapNavigator.openTencentRoute(manager.context, start, end, "drive");
                break;
            case 2:
                isSolved = MapNavigator.openBaiduRoute(manager.context, start, end, currentPoint, "drive");
                break;
            case 3:
                isSolved = MapNavigator.openAmapRoute(manager.context, start, end, currentPoint, "drive");
                break;
            default:
                break;
        }
        if (isSolved) {
            return;
        } else {
            AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
            if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                Message msg = handler.obtainMessage(8);
                Bundle bundle = new Bundle();
                bundle.putString("start", start);
                bundle.putString("end", end);
                bundle.putString("type", "drive");
                msg.setData(bundle);
                msg.sendToTarget();
            } else {
                // 51 takes the driving branch, as does any value other than 50.
                openPathSelect(start, end, 51);
            }
            return;
        }
    }

    @Override
    public final void onClickPlaneSearch(String start, String end) {
        addSpeak(
                manager.context.getResources().getString(StringRes.yiya_searching),
                null);
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildNaviTermReq(start, end, 1,
                        manager.getCurrentSession()));
    }

    @Override
    public final void onClickTrainSearch(String start, String end) {
        addSpeak(
                manager.context.getResources().getString(StringRes.yiya_searching),
                null);
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildNaviTermReq(start, end, 2,
                        manager.getCurrentSession()));
    }

    private void openPathSelect(String start, String end, int which) {
        manager.sendRequest(
                2,
                YiyaRequestFactory.buildNaviBusOrDive(which, start, end,
                        null, null, manager.getCurrentSession()));
        // Stored so that message 6 can deliver results to it. It is only replaced, never cleared,
        // here.
        pathSelectFragment = new YiyaMapPathSelectFragment();
        manager.showFragmentInHost(pathSelectFragment, true);
    }
}
