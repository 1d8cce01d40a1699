/*
 * Handles food-search responses for scene 13: decodes the nested shop payload, speaks the reply
 * and shows a shop list whose click listener is this handler. Sub-command 1 instead stores the
 * origin query and registers for a location fix, after which onLocationEnd resends the query with
 * location data. Clicks are routed by view tags to an external URL, a map for the shop, or a link.
 * showMap tries the configured map app, then a chooser dialog, then an in-app map fragment whose
 * destruction clears mapFragment through the lifecycle callback.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaMeishiRsp;
import TIRI.YiyaMeishiShopInfo;
import TIRI.YiyaRsp;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qq.a.a.WupPacket;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.LocationListener;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.MapNavigator;
import com.tencent.yiya.view.FragmentLifecycleListener;
import com.tencent.yiya.view.YiyaFoodListChildView;
import com.tencent.yiya.view.YiyaFoodView;
import com.tencent.yiya.view.YiyaSosoMapFragment;
import com.tencent.yiya.view.YiyaSubListView;

@SceneType(value = 13)
public final class YiyaFoodSceneHandler extends BaseSceneHandler implements View.OnClickListener, LocationListener, FragmentLifecycleListener {
    /**
     * Kept from a sub-command 1 response until the location fix arrives; onLocationEnd sends it in
     * the follow-up request.
     */
    private String originStr;
    private YiyaSosoMapFragment mapFragment;
    /**
     * Set only when showMap falls back to the app chooser; onBackPressed dismisses it if present.
     */
    private MapDialog dialog;

    public YiyaFoodSceneHandler(YiyaManager yiyaManager) {
        super(yiyaManager);
    }

    @Override
    public final boolean onBackPressed() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    public final void handleScene(final int sceneId, final int requestId, final YiyaRsp data) {
        switch (data.iOpCMD) {
            case 33: {
                handleMeishiRsp(data);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Both sub-commands speak first through message 2; other sub-commands and undecodable payloads
     * are ignored. The shop list is posted only for a non-empty vecShopInfo.
     */
    private void handleMeishiRsp(final YiyaRsp data) {
        final YiyaMeishiRsp rsp = new YiyaMeishiRsp();
        if (YiyaRequestFactory.decodeResponse(rsp, data.vcRes)) {
            switch (rsp.iSubCmd) {
                case 0: {
                    handler.obtainMessage(2, getPairs(data, 0)).sendToTarget();
                    if (rsp.vecShopInfo != null && rsp.vecShopInfo.size() > 0) {
                        handler.sendMessage(handler.obtainMessage(1, rsp));
                    }
                    break;
                }

                case 1: {
                    handler.obtainMessage(2, getPairs(data, 0)).sendToTarget();
                    originStr = rsp.sOriginStr;
                    // The follow-up request is sent from onLocationEnd once the LBS manager
                    // reports a location.
                    manager.getLbsManager().addListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                showShopList((YiyaMeishiRsp) msg.obj);
                break;
            }
            case 2: {
                final String[] arr = (String[]) msg.obj;
                addSpeak(arr[0], arr[1]);
                break;
            }
        }

        return true;
    }

    private void showShopList(final YiyaMeishiRsp rsp) {
        final Context context = manager.context;
        final ViewGroup speakContainer = manager.getSpeakContainer();
        final View layout = View.inflate(context, LayoutRes.foodList, null);
        final YiyaFoodView view = (YiyaFoodView) layout.findViewById(IdRes.foodView);
        view.bind(manager, rsp, this);
        final YiyaSubListView list = (YiyaSubListView) view.findViewById(IdRes.subList);
        // Three or fewer shops get a fixed height of three rows plus three dividers, e.g. 48 px
        // items and 1 px dividers give 147 px; longer lists keep their layout height. The height
        // is applied only when the list already has layout params.
        if (rsp.vecShopInfo.size() <= 3) {
            final Resources resources = manager.context.getResources();
            final int int1 = resources.getDimensionPixelSize(DimenRes.listItemHeight);
            final int n2 = (int1 + resources.getDimensionPixelSize(DimenRes.listDividerHeight)) * 3;
            final ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = n2;
                list.setLayoutParams(layoutParams);
            }
        }

        speakContainer.addView(layout, layoutParams);
        playAnimation(layout, 0);
    }

    @Override
    public final boolean onLocationEnd(boolean b, final byte[] array) {
        final byte[] appendQBossData = manager.getLbsManager().buildLbsRequest(array);

        final WupPacket req = YiyaRequestFactory.buildMeishiReq(originStr, array, appendQBossData, manager.getCurrentSession());
        manager.sendRequest(2, req);

        return true;
    }

    /**
     * Coordinates are scaled to microdegrees, e.g. latitude 22.5 becomes 22500000. Map app ids 1
     * to 3 pick a launcher; any other id, or a launcher returning false, leads to the fallback.
     */
    public final void showMap(final YiyaMeishiShopInfo shopInfo) {
        final int mapAppId = AppContextHolder.getInstance().getConfigManager().getMapAppId();
        final GeoPoint point = new GeoPoint((int) (1000000.0 * shopInfo.dSosoLatitude), (int) (1000000.0 * shopInfo.dSosoLongitude));

        boolean b;
        switch (mapAppId) {
            case 1:
                b = MapNavigator.openTencentMarker(manager.context, point, shopInfo.sName, shopInfo.sAddress);
                break;

            case 2:
                b = MapNavigator.openBaiduMarker(manager.context, point, shopInfo.sName, shopInfo.sAddress);
                break;

            case 3:
                b = MapNavigator.openAmapMarker(manager.context, point, shopInfo.sName);
                break;
            default:
                b = false;
                break;
        }

        if (!b) {
            // With the stored id at 0, later calls go straight to the fallback until another id is
            // stored.
            AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
            // With a map app installed the chooser dialog is shown and kept in dialog; otherwise
            // the shop is shown in an embedded map at zoom 13.
            if (MapNavigator.isAnyMapAppInstalled(manager.context)) {
                dialog = MapNavigator.showMapChooser(manager.context, point, shopInfo.sName, shopInfo.sAddress, manager.getStatisticsManager());
            } else {
                mapFragment = new YiyaSosoMapFragment();
                mapFragment.attach(manager.context, manager.getLbsManager());
                mapFragment.setZoomLevel(13);
                mapFragment.addMarkers(new GeoPoint[]{point});
                final GeoPoint location = mapFragment.getCurrentLocation();
                GeoPoint geoPoint;
                if (location != null) {
                    final int abs = Math.abs(point.getLatitudeE6() - location.getLatitudeE6());
                    final int abs2 = Math.abs(point.getLongitudeE6() - location.getLongitudeE6());
                    // center between shop and current location when they are close
                    if (abs >= 8000 || abs2 >= 12000) {
                        geoPoint = point;
                    } else {
                        geoPoint = new GeoPoint((point.getLatitudeE6() + location.getLatitudeE6()) / 2, (point.getLongitudeE6() + location.getLongitudeE6()) / 2);
                    }
                } else {
                    geoPoint = point;
                }

                mapFragment.centerOn(geoPoint);
                mapFragment.setLifecycleListener(this);
                manager.showFragment(mapFragment);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onClick(final View view) {
        // Tags are checked in this order, so a view with a URL tag opens the URL even if it also
        // carries shop info or a link. The first two branches record statistics only for views
        // inside a YiyaFoodListChildView.
        if (view.getTag(IdRes.tagUrl) != null) {
            manager.openExternalUrl((String) view.getTag(IdRes.tagUrl));
            if (view.getParent() instanceof YiyaFoodListChildView) {
                manager.getStatisticsManager().recordEvent(19);
            }
        } else if (view.getTag(IdRes.tagShopInfo) != null) {
            showMap((YiyaMeishiShopInfo) view.getTag(IdRes.tagShopInfo));
            if (view.getParent() instanceof YiyaFoodListChildView) {
                manager.getStatisticsManager().recordEvent(18);
            }
        } else if (view.getTag(IdRes.tagLink) != null) {
            final String s = (String) view.getTag(IdRes.tagLink);
            manager.openLink(s);
            manager.getStatisticsManager().recordEvent(65);
        }
    }

    @Override
    public final void onCreateFragment(Fragment fragment) {

    }

    @Override
    public final void onDestroyFragment(Fragment fragment) {
        // Called for the map fragment showMap registered this handler on, clearing the reference
        // set there.
        mapFragment = null;
    }
}
