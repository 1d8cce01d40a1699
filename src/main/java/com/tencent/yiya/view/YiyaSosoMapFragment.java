/*
 * Hosts a map screen that shows the device position as a pulsing, sensor-rotated marker and
 * searches bus or driving routes between two points. attach must run before the fragment is shown,
 * because it inflates rootView and the MapView that onCreateView and the lifecycle methods use.
 * Location fixes arrive in onLocationResult and are written into currentLocation, which holds an
 * Integer.MAX_VALUE sentinel until the first fix. Centering and route requests made before that
 * fix are parked in pendingCenter and pendingRoute and replayed when the fix arrives. Route
 * requests go to a background HandlerThread; results come back through deliverRouteResult to build
 * text summaries, while handleMessage, running on the main looper through uiHandler, draws route
 * overlays and shows the error toast.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.RouteOverlay;
import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;
import com.tencent.tencentmap.mapsdk.route.QBusRoutePlan;
import com.tencent.tencentmap.mapsdk.route.QBusRouteSegment;
import com.tencent.tencentmap.mapsdk.route.QDriveRouteInfo;
import com.tencent.tencentmap.mapsdk.route.QDriveRouteSegment;
import com.tencent.tencentmap.mapsdk.route.QRouteSearchResult;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.LocationResultCallback;
import com.tencent.yiya.manager.YiyaLBSManager;
import com.tencent.yiya.overlay.MarkerOverlay;
import com.tencent.yiya.overlay.PulseOverlay;
import com.tencent.yiya.utils.WakeLockHelper;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Serves as the orientation-sensor listener, the main-thread Handler callback, the click listener
 * for every button and tab, and the location callback, so all of these act on this one object's
 * fields.
 */
public class YiyaSosoMapFragment extends YiyaBaseFragment implements
		SensorEventListener, Handler.Callback, View.OnClickListener,
		LocationResultCallback {
	private ViewGroup rootView;
	private static final int SENSOR_RATE = 3;// 3为 SENSOR_DELAY_NORMAL
	// 帧率相关
	private static final long MSG_REFRESH_DELAY = 20;
	// 地图相关
	private static final int MSG_COMPUTE_BUS_ROUTE = 1;
	/**
	 * The bus and drive codes equal the routeType values 1 and 2, because dispatchRouteRequest
	 * sends routeType itself as the message code.
	 */
	private static final int MSG_COMPUTE_DRIVE_ROUTE = 2;
	private static final int MSG_ROUTE_NETWORK_ERROR = 3;
	// 控件相关
	private View busTab, driveTab;
	private MapView mapView = null;
	private Toast toast = null;
	private Context context;
	// lbs相关
	private GeoPoint currentLocation;
	/**
	 * Pulsing marker centred on the latest fix, with its radius set from the fix accuracy and its
	 * rotation from the orientation sensor.
	 */
	private PulseOverlay locationOverlay;
	private SensorManager sensorManager;
	private YiyaLBSManager lbsManager;
	/**
	 * After handleMessage runs, at most one of these is on the map, because adding one kind
	 * removes the other.
	 */
	RouteOverlay busRouteOverlay, driveRouteOverlay;
	/**
	 * Summaries of the last route result, one per bus route or one per non-empty drive step;
	 * showPathSelectDialog reads them.
	 */
	private ArrayList routeSummaries;
	private int routeType = 0;// 0位无, 1位公交, 2为驾车
	/**
	 * Handler on the background route-search thread; created on the first dispatch and quit in
	 * onDestroy.
	 */
	private Handler workerHandler;
	String destinationName;
	/**
	 * Set when a centre request comes before the first fix; onLocationResult carries it out and
	 * clears it.
	 */
	private boolean pendingCenter = false;
	/**
	 * Set when a route request lacks an endpoint because there is no fix yet; onLocationResult
	 * fills the endpoint and dispatches the request.
	 */
	private boolean pendingRoute = false;
	private boolean routeLocked = false;
	/**
	 * Endpoints of the last accepted route request, reused when the user switches between the bus
	 * and drive tabs.
	 */
	GeoPoint startPoint, endPoint;
	/**
	 * Main-looper handler whose callback is handleMessage; it is created lazily in
	 * dispatchRouteRequest, so it stays null until the first route request.
	 */
	Handler uiHandler;

	public YiyaSosoMapFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QRomLog.d(getClass().getSimpleName(),
				"YiyaSosoMapFragment.onCreateView()");
		sensorManager = (SensorManager) AppContextHolder.getInstance()
				.getContext().getSystemService(Context.SENSOR_SERVICE);
		// Top padding is forced to zero while the other sides keep their layout values; rootView
		// comes from attach, which must already have run.
		rootView.setPadding(rootView.getPaddingLeft(),
				0,
				rootView.getPaddingRight(),
				rootView.getPaddingBottom());
		return rootView;
	}

	/**
	 * Builds the whole view tree outside the normal lifecycle. The built-in zoom controls are
	 * turned off, and zooming goes through the custom buttons handled in onClick.
	 */
	public final void attach(Context context, YiyaLBSManager lbsManager) {
		this.context = context;
		this.lbsManager = lbsManager;
		rootView = (ViewGroup) View.inflate(context, LayoutRes.yiya_soso_map_fragment, null);
		mapView = (MapView) rootView.findViewById(IdRes.yiya_map_view);
		// The map draws in software whenever remote config reports that hardware layers are
		// unsupported.
		if (!RemoteConfig.supportsHardwareLayer) {
			mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mapView.setBuiltInZoomControls(false);
		rootView.findViewById(IdRes.backbutton).setOnClickListener(this);
		rootView.findViewById(IdRes.yiya_map_zoom_in).setOnClickListener(this);
		rootView.findViewById(IdRes.yiya_map_zoom_out).setOnClickListener(this);
		rootView.findViewById(IdRes.yiya_map_location_btn).setOnClickListener(this);
		// 地图相关
		currentLocation = new GeoPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
		final BitmapCache cache = BitmapCache.getInstance();
		Bitmap bitmap = cache.getBitmap(context.getResources(),
				DrawableRes.yiya_map_location_icon);
		// The location overlay is added here, before any marker or route overlay.
		locationOverlay = new PulseOverlay(bitmap);
		mapView.addOverlay(locationOverlay);
	}

	@Override
	public void onDestroy() {
		QRomLog.d(getClass().getSimpleName(),
				"YiyaSosoMapFragment.onDestroy()");
		// Quitting the looper ends the route thread, and nulling the handler lets a later dispatch
		// start a new one.
		if (workerHandler != null) {
			workerHandler.getLooper().quit();
			workerHandler = null;
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		QRomLog.d(getClass().getSimpleName(),
				"YiyaSosoMapFragment.onResume()");
		super.onResume();
		mapView.onResume();
		// The wake lock, location updates and sensor listener started here are all released in
		// onPause, so they stay active only while the fragment is resumed.
		WakeLockHelper.acquireWakeLock(context);
		lbsManager.startLocationWithCallback(this);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SENSOR_RATE);
	}

	@Override
	public void onPause() {
		QRomLog.d(getClass().getSimpleName(),
				"YiyaSosoMapFragment.onPause()");
		super.onPause();
		mapView.onPause();
		WakeLockHelper.releaseWakeLock();
		lbsManager.stopLocation();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onStop() {
		QRomLog.d(getClass().getSimpleName(),
				"YiyaSosoMapFragment.onStop()");
		super.onStop();
		mapView.onStop();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.yiya_map_zoom_in) {
			// Zoom is clamped at the map's limits; at a limit only a toast is shown.
			if (mapView.getZoomLevel() >= mapView.getMaxZoomLevel()) {
				showToast(StringRes.yiya_map_zoom_max_tip);
			} else {
				mapView.getController().zoomIn();
			}
		} else if (id == IdRes.yiya_map_zoom_out) {
			if (mapView.getZoomLevel() <= mapView.getMinZoomLevel()) {
				showToast(StringRes.yiya_map_zoom_min_tip);
			} else {
				mapView.getController().zoomOut();
			}
		} else if (id == IdRes.yiya_map_drive_tab) {
			setTabSelected(false);
			// A tab tap searches only when its type differs from routeType, so tapping the active
			// tab does not repeat the query; the saved destination name and endpoints are reused.
			if (routeType != 2) {
				this.searchDriveRoute(destinationName, startPoint, endPoint);
			}
		} else if (id == IdRes.yiya_map_bus_tab) {
			setTabSelected(true);
			if (routeType != 1) {
				this.searchBusRoute(destinationName, startPoint, endPoint);
			}
		} else if (id == IdRes.yiya_map_extra_view) {
			this.showPathSelectDialog();
		} else if (id == IdRes.yiya_map_location_btn) {
			centerOnCurrentLocation();
		} else if (id == IdRes.backbutton) {
			// Back pops the fragment only when the host activity is a ReservedStateHeightActivity;
			// otherwise the click does nothing.
			Activity target = AppContextHolder.getInstance().getActivity();
			if (target != null && target instanceof ReservedStateHeightActivity) {
				ReservedStateHeightActivity sh = (ReservedStateHeightActivity) target;
				sh.popFragment();
			}
		}
	}

	/**
	 * Every point gets the same marker drawable, with bounds set to its intrinsic size so it draws
	 * at its natural size.
	 */
	public final void addMarkers(GeoPoint... points) {
		Resources resources = context.getResources();
		Drawable start = resources.getDrawable(DrawableRes.yiya_map_marker);
		start.setBounds(0,
				0,
				start.getIntrinsicWidth(),
				start.getIntrinsicHeight());
		addMarkerOverlay(start, points);
	}

	public final void inflateTabs() {
		// findViewById finds the stub only until it has been inflated, so repeated calls inflate
		// the tabs once.
		ViewStub tabVs = (ViewStub) rootView.findViewById(IdRes.yiya_map_tab_stub);
		if (tabVs != null) {
			View tabView = tabVs.inflate();
			busTab = tabView.findViewById(IdRes.yiya_map_bus_tab);
			busTab.setOnClickListener(this);
			driveTab = tabView.findViewById(IdRes.yiya_map_drive_tab);
			driveTab.setOnClickListener(this);
		}
	}

	public final void setZoomLevel(int zoom) {
		mapView.getController().setZoom(zoom);
	}

	public final void centerOn(GeoPoint location) {
		if (location != null) {
			mapView.getController().animateTo(location);
		}
	}

	private void centerOnCurrentLocation() {
		GeoPoint current = getCurrentLocation();
		if (current == null) {
			pendingCenter = true; // 设置待定
		} else {
			centerOn(current);
			pendingCenter = false;
		}
	}

	public final void inflateExtraView() {
		// As with the tabs, the stub is gone after the first inflation, so later calls do nothing.
		ViewStub stub = (ViewStub) rootView.findViewById(IdRes.yiya_map_extra_view_stub);
		if (stub != null) {
			View extraView = stub.inflate();
			extraView.setOnClickListener(this);
		}
	}

	/**
	 * Builds one two-line summary per bus route. The first line lists the names of segments whose
	 * type is 1 or 2, each followed by a space, and sums their station counts; segments with 3 and
	 * 5 stations give a total of 8. The second line gives distance, station total and time, each
	 * with its suffix string. The method returns without touching routeSummaries when routes or
	 * the app context is null.
	 */
	private void buildBusRouteSummaries(List routes) {
		if (routes == null) {
			return;
		}
		Context context = AppContextHolder.getInstance().getContext();
		if (context == null) {
			return;
		}
		ArrayList summaries = new ArrayList();
		SpannableStringBuilder sb;
		int count = routes.size();
		Resources resources = this.context.getResources();
		String distanceSuffix = resources.getString(StringRes.yiya_route_distance_suffix);
		String stationSuffix = resources.getString(StringRes.yiya_route_station_suffix);
		String timeSuffix = resources.getString(StringRes.yiya_route_time_suffix);
		TextAppearanceSpan timeDistanceSpan = new TextAppearanceSpan(context,
				StyleRes.yiya_route_summary);
		for (int i = 0; i < count; i++) {
			sb = new SpannableStringBuilder();
			QBusRouteInfo routeInfo = (QBusRouteInfo) routes.get(i);
			List segments = routeInfo.routeSegmentList;
			int stationNum = 0;
			int segmentCount = segments.size();
			for (int j = 0; j < segmentCount; j++) {
				QBusRouteSegment s = (QBusRouteSegment) segments.get(j);
				if (s != null
						&& (s.busRouteSegmentType == 1 || s.busRouteSegmentType == 2)) {
					sb.append(s.name);
					sb.append(" ");
					stationNum += s.stationNum;
				}
			}
			sb.append("\n");
			// lastIndex marks the start of the second line, so the summary style covers only the
			// distance, station and time part.
			int lastIndex = sb.length();
			sb.append(routeInfo.distance + "");
			sb.append(distanceSuffix);
			sb.append(String.valueOf(stationNum));
			sb.append(stationSuffix);
			sb.append(routeInfo.time + "");
			sb.append(timeSuffix);
			sb.setSpan(timeDistanceSpan,
					lastIndex,
					sb.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			summaries.add(sb);
		}
		routeSummaries = summaries;
	}

	/**
	 * Keeps only segments that have a non-empty description, giving one summary per step in list
	 * order.
	 */
	private void buildDriveRouteSummaries(QDriveRouteInfo routeInfo) {
		ArrayList summaries = new ArrayList();
		List segments = routeInfo.routeSegmentList;
		SpannableStringBuilder ssb;
		for (QDriveRouteSegment s : (List<QDriveRouteSegment>) segments) {
			if (s != null && !TextUtils.isEmpty(s.description)) {
				ssb = new SpannableStringBuilder(s.description);
				summaries.add(ssb);
			}
		}
		routeSummaries = summaries;
	}

	private MarkerOverlay addMarkerOverlay(Drawable d, GeoPoint... locations) {
		MarkerOverlay mo = new MarkerOverlay(d, mapView, locations);
		mapView.addOverlay(mo);
		return mo;
	}

	/**
	 * 设置Tab的标签颜色
	 * 
	 * @param isLeft
	 *            true: 设置公交选中的Tab; false: 设置驾车选中的Tab；设置后, 另一Tab会自动反选.
	 */
	public final void setTabSelected(boolean isLeft) {
		if (busTab != null) {
			busTab.setSelected(isLeft);
		}
		if (driveTab != null) {
			driveTab.setSelected(!isLeft);
		}
	}

	private void setDestinationName(String destName) {
		if (!TextUtils.isEmpty(destName)) {
			this.destinationName = destName;
		}
	}

	/**
	 * A latitude of Integer.MAX_VALUE is the no-fix sentinel set in attach. A new GeoPoint is
	 * returned, so a caller that changes it leaves currentLocation unchanged.
	 */
	public final GeoPoint getCurrentLocation() {
		if (currentLocation.getLatitudeE6() == Integer.MAX_VALUE) {
			return null;
		}
		return new GeoPoint(currentLocation.getLatitudeE6(),
				currentLocation.getLongitudeE6());
	}

	/**
	 * Reached through deliverRouteResult. Result type 1 is bus and type 3 is drive; other types
	 * are ignored. A bus result with no routes posts MSG_ROUTE_NETWORK_ERROR to uiHandler, while a
	 * null drive result is dropped without notice. Only routeType and the summaries are set here.
	 */
	private void showRouteResult(QRouteSearchResult result) {
		if (result != null) {
			switch (result.routeSearchResultType) {
				case 1: {
					QBusRoutePlan planInfo = result.busRoutePlanInfo;
					// 公交路线
					if (planInfo != null && planInfo.routeList != null
							&& planInfo.routeList.size() > 0) {
						this.routeType = 1;
						buildBusRouteSummaries(planInfo.routeList);
					} else {
						if (uiHandler != null) {
							uiHandler.obtainMessage(MSG_ROUTE_NETWORK_ERROR)
									.sendToTarget();
						}
					}
					break;
				}
				case 3: {
					QDriveRouteInfo routeInfo = result.driveRouteInfo;
					// 驾车路线
					if (routeInfo != null) {
						this.routeType = 2;
						buildDriveRouteSummaries(routeInfo);
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public final void onLocationResult(SOSOMapLBSApiResult r) {
		if (r != null) {
			// Degrees are scaled to GeoPoint's E6 integers and truncated; a latitude of 22.5
			// becomes 22500000.
			this.currentLocation.setLatitudeE6((int) (r.Latitude * 1e6));
			this.currentLocation.setLongitudeE6((int) (r.Longitude * 1e6));
			locationOverlay.setCenter(currentLocation);
			locationOverlay.setRadius((float) r.Accuracy);
			if (mapView != null) { // 在定位结果到达时才刷新.
				mapView.postInvalidateDelayed(MSG_REFRESH_DELAY);
				// 处理等待中的的事件
				if (pendingCenter) {
					centerOn(currentLocation);
					pendingCenter = false;
				}
				// Any endpoint that is still null is filled from the fix just received, and the
				// saved routeType request is then dispatched.
				if (pendingRoute) {
					pendingRoute = false;
					if (startPoint == null) {
						startPoint = getCurrentLocation();
					}
					if (endPoint == null) {
						endPoint = getCurrentLocation();
					}
					dispatchRouteRequest();
				}
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[DATA_X] is the orientation sensor's azimuth in degrees, and it sets the rotation
		// of the location marker.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float direction = event.values[SensorManager.DATA_X];
			locationOverlay.setRotation(direction);
			mapView.postInvalidateDelayed(MSG_REFRESH_DELAY);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Scans the route nodes once and skips nulls. topRight ends with the largest latitude and
	 * smallest longitude seen, and bottomLeft with the smallest latitude and largest longitude;
	 * nodes (10,20) and (30,5) give topRight (30,5) and bottomLeft (10,20). The corners are then
	 * passed to zoomToSpan. A null or empty list, or one holding only nulls, changes nothing.
	 */
	private void zoomToRouteBounds(List latLngs) {
		if (latLngs != null) {
			int length = latLngs.size();
			if (length > 0) {
				GeoPoint topRight = null;
				GeoPoint bottomLeft = null;
				for (int i = 0; i < length; i++) {
					GeoPoint cur = (GeoPoint) latLngs.get(i);
					if (cur != null) {
						// The corners are new GeoPoints because they are later changed in place;
						// reusing the route's own nodes would alter them.
						if (topRight == null) {
							topRight = new GeoPoint(cur.getLatitudeE6(),
									cur.getLongitudeE6());
						} else {
							if (topRight.getLatitudeE6() < cur.getLatitudeE6())
								topRight.setLatitudeE6(cur.getLatitudeE6());
							if (topRight.getLongitudeE6() > cur.getLongitudeE6())
								topRight.setLongitudeE6(cur.getLongitudeE6());
						}
						if (bottomLeft == null) {
							bottomLeft = new GeoPoint(cur.getLatitudeE6(),
									cur.getLongitudeE6());
						} else {
							if (bottomLeft.getLatitudeE6() > cur
									.getLatitudeE6())
								bottomLeft.setLatitudeE6(cur.getLatitudeE6());
							if (bottomLeft.getLongitudeE6() < cur
									.getLongitudeE6())
								bottomLeft.setLongitudeE6(cur.getLongitudeE6());
						}
					}
				}
				if (topRight != null && bottomLeft != null) {
					mapView.getController().zoomToSpan(topRight, bottomLeft);
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		QRouteSearchResult result = null;
		switch (msg.what) {
			case MSG_COMPUTE_BUS_ROUTE: {
				result = (QRouteSearchResult) msg.obj;
				// The bus overlay is reused across results, and any drive overlay is removed so
				// that only one route shows.
				if (busRouteOverlay == null) {
					busRouteOverlay = new RouteOverlay();
					mapView.addOverlay(busRouteOverlay);
				}
				if (driveRouteOverlay != null) { // 把旧结果清除.
					mapView.removeOverlay(driveRouteOverlay);
					driveRouteOverlay = null;
				}
				// Only the first route of the plan is drawn, and the map zooms to fit that route's
				// nodes.
				if (result.busRoutePlanInfo != null
						&& result.busRoutePlanInfo.routeList.size() > 0) {
					busRouteOverlay
							.setBusRouteInfo((QBusRouteInfo) result.busRoutePlanInfo.routeList
									.get(0));
					busRouteOverlay.showInfoWindow(0);
					zoomToRouteBounds(((QBusRouteInfo) result.busRoutePlanInfo.routeList.get(0)).routeNodeList);
				}
				break;
			}
			case MSG_COMPUTE_DRIVE_ROUTE: {
				result = (QRouteSearchResult) msg.obj;
				if (driveRouteOverlay == null) {
					driveRouteOverlay = new RouteOverlay();
					mapView.addOverlay(driveRouteOverlay);
				}
				if (busRouteOverlay != null) { // 把旧结果清除.
					mapView.removeOverlay(busRouteOverlay);
					busRouteOverlay = null;
				}
				// The drive route is drawn without zoomToRouteBounds, so the camera keeps its
				// current position.
				driveRouteOverlay.setDriveRouteInfo(result.driveRouteInfo);
				driveRouteOverlay.showInfoWindow(0);
				break;
			}
			case MSG_ROUTE_NETWORK_ERROR: {
				Context context = AppContextHolder.getInstance().getContext();
				if (context != null) {
					Toast.makeText(context, StringRes.yiya_route_search_error, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
		return true;
	}

	// 供RouteSearchCallback交付路线搜索结果.
	static void deliverRouteResult(YiyaSosoMapFragment fragment,
			QRouteSearchResult result) {
		fragment.showRouteResult(result);
	}

	/**
	 * Needs at least one endpoint and routeLocked false; otherwise the call is ignored and
	 * routeType stays as it was. A null endpoint becomes the current fix, so a search with only
	 * end set starts from the device position. Without a fix, pendingRoute parks the request until
	 * onLocationResult.
	 */
	private void startRouteSearch(String destName, GeoPoint start,
			GeoPoint end, int type) {
		if ((start != null || end != null) && !routeLocked) {
			this.routeType = type;
			if (start == null) {
				start = getCurrentLocation();
			}
			if (end == null) {
				end = getCurrentLocation();
			}
			startPoint = start;
			endPoint = end;
			// An empty name keeps the previous destinationName.
			setDestinationName(destName);
			if (start == null || end == null) {
				pendingRoute = true;
			} else {
				dispatchRouteRequest();
			}
		}
	}

	/**
	 * The worker thread and both handlers are created once and reused by later requests.
	 */
	private void dispatchRouteRequest() {
		if (workerHandler == null) {
			HandlerThread t = new HandlerThread("YiyaTencentMap");
			t.start();
			workerHandler = new Handler(t.getLooper(),
					new RouteSearchCallback(YiyaSosoMapFragment.this));
		}
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper(),
					YiyaSosoMapFragment.this);
		}
		// Queued bus or drive requests that have not run yet are dropped, so only the latest
		// routeType is searched.
		workerHandler.removeMessages(MSG_COMPUTE_BUS_ROUTE);
		workerHandler.removeMessages(MSG_COMPUTE_DRIVE_ROUTE);
		// The message code is routeType itself: 1 matches MSG_COMPUTE_BUS_ROUTE and 2 matches
		// MSG_COMPUTE_DRIVE_ROUTE.
		workerHandler.sendEmptyMessage(this.routeType);
	}

	public final void searchBusRoute(String destName, GeoPoint start,
			GeoPoint end) {
		startRouteSearch(destName, start, end, 1);
	}

	public final void searchDriveRoute(String destName, GeoPoint start,
			GeoPoint end) {
		startRouteSearch(destName, start, end, 2);
	}

	private void showToast(int resId) {
		// A single Toast is reused, so repeated taps at a zoom limit update its text instead of
		// queuing new toasts.
		if (toast == null) {
			toast = Toast
					.makeText(AppContextHolder.getInstance().getContext(),
							resId,
							Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	private void showPathSelectDialog() {
		// The dialog opens only after a route result has produced at least one summary.
		if (routeSummaries == null || routeSummaries.size() <= 0) {
			return;
		}
		Resources resources = context.getResources();
		CharSequence title;
		// The title follows the type of the last result, and routeType 0 gives an empty title.
		switch (routeType) {
			case 2:
				title = resources.getText(StringRes.yiya_drive_route_title);
				break;
			case 1:
				title = resources.getText(StringRes.yiya_bus_route_title);
				break;
			default:
				title = "";
		}
		Activity target = AppContextHolder.getInstance().getActivity();
		YiyaMapPathSelectDialog dialog = new YiyaMapPathSelectDialog();
		dialog.setData(routeSummaries, title);
		if (target instanceof ReservedStateHeightActivity) {
			((ReservedStateHeightActivity) target).addFragment(dialog);
		}
	}
}
