/*
 * Detects which of three map apps (Tencent Map, Baidu Map, Amap) are installed and opens a point
 * or a route in one of them through VIEW intents. showMapChooser and showRouteChooser collect the
 * installed apps, wire a MapAppChooserAdapter into a MapDialog, and then show the dialog, launch
 * directly when exactly one app is present, or do nothing. launchMapByName and launchRouteByName
 * pick the target by comparing a localized display name with resource strings. The open methods
 * then recheck installation, build an app-specific URI and start the activity in a new task. They
 * return true once the start has been issued and false when the app is absent or the URI fails.
 */
package com.tencent.yiya.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tms.PackageUtil;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.StatisticsReporter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class MapNavigator {
	/**
	 * Baidu Map and Amap count only at or above a minimum version code, so an older install does
	 * not make this true.
	 */
	public static boolean isAnyMapAppInstalled(final Context context) {
		return isTencentMapInstalled(context) || isBaiduMapInstalled(context) || isAutonaviInstalled(context);
	}

    private static boolean isTencentMapInstalled(final Context context) {
        return NetworkTypeUtil.isAppInstalled(context, "com.tencent.map");
    }

    private static boolean isBaiduMapInstalled(final Context context) {

        // Baidu Map qualifies only with versionCode 386 or higher; a NameNotFoundException, such
        // as when the app disappears between the two checks, leaves the result false.
        boolean rst = false;
        if (NetworkTypeUtil.isAppInstalled(context, "com.baidu.BaiduMap")) {
            try {
                PackageInfo packageInfo = PackageUtil.getPackageInfo(context, "com.baidu.BaiduMap", 0);
                if (packageInfo.versionCode >= 386) {
                    rst = true;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return rst;
	}

    private static boolean isAutonaviInstalled(final Context context) {

        // Same check as for Baidu Map, with a minimum versionCode of 161.
        boolean rst = false;
        if (NetworkTypeUtil.isAppInstalled(context, "com.autonavi.minimap")) {
            try {
                PackageInfo packageInfo = PackageUtil.getPackageInfo(context, "com.autonavi.minimap", 0);
                if (packageInfo.versionCode >= 161) {
                    rst = true;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return rst;
	}

    /**
     * Returns false without launching when mapAppName matches none of the three resource names;
     * the Amap branch passes no description.
     */
    public static boolean launchMapByName(final Context context, final GeoPoint location, final String name,
            final String description, final String mapAppName) {
		boolean rst = false;
		if (mapAppName.equals(context.getResources().getString(StringRes.tencent_map))) {
            rst = openTencentMarker(context, location, name, description);
		} else if (mapAppName.equals(context.getResources().getString(StringRes.baidu_map))) {
			rst = openBaiduMarker(context, location, name, description);
		}
		else if (mapAppName.equals(context.getResources().getString(StringRes.amap))) {
			rst = openAmapMarker(context, location, name);
		}
		return rst;
	}

    /**
     * mode reaches Tencent Map unchanged as its route type, while the Baidu Map and Amap builders
     * turn "bus" into their own transit setting.
     */
    public static boolean launchRouteByName(final Context context, final String source, final String dest,
            final GeoPoint location, final String mapAppName, final String mode) {

		boolean rst = false;
		if (mapAppName.equals(context.getResources().getString(StringRes.tencent_map))) {
			rst = openTencentRoute(context, source, dest, mode);
		}
		else if (mapAppName.equals(context.getResources().getString(StringRes.baidu_map))) {
			rst = openBaiduRoute(context, source, dest, location, mode);
		}
		else if (mapAppName.equals(context.getResources().getString(StringRes.amap))) {
			rst = openAmapRoute(context, source, dest, location, mode);
		}
		return rst;
	}

    public static MapDialog showMapChooser(final Context context, final GeoPoint location, final String name,
            final String description, final StatisticsReporter statisticsReporter) {
		// A null context returns null before any dialog is built.
		if (null == context) {
			return null;
		}

		// The dialog is created from the application-wide context held by AppContextHolder, not
		// from the context argument.
		MapDialog dialog = MapDialog.create(AppContextHolder.getInstance().getContext(), 25);
		// The order in which names are added (Tencent, Baidu, Amap) is the row order in the
		// dialog.
		List<String> names = new ArrayList<String>();
		if (isTencentMapInstalled(context)) {
			names.add(context.getResources().getString(StringRes.tencent_map));
		}
		if (isBaiduMapInstalled(context)) {
			names.add(context.getResources().getString(StringRes.baidu_map));
		}
		if (isAutonaviInstalled(context)) {
			names.add(context.getResources().getString(StringRes.amap));
		}

		MapAppChooserAdapter adapter = new MapAppChooserAdapter(context, names, dialog, location, name, description,
                statisticsReporter);
		dialog.setTitleText(context.getResources().getString(StringRes.map_chooser_title));
		dialog.setListAdapter(adapter, adapter);
		// The adapter reads this checkbox on click to decide whether to remember the choice.
		CheckBox checkbox = dialog.showCheckBox(StringRes.remember_map_choice);
		LinearLayout.LayoutParams checkboxLayoutParams = (LinearLayout.LayoutParams) checkbox.getLayoutParams();
		// Only the point chooser sets this bottom margin; showRouteChooser leaves the checkbox
		// layout as it is.
		checkboxLayoutParams.bottomMargin = context.getResources().getDimensionPixelSize(DimenRes.map_chooser_checkbox_margin_bottom);
		checkbox.setLayoutParams(checkboxLayoutParams);
		// The dialog appears only when two or more apps are installed. With exactly one, that app
		// opens at once and null is returned. With none, nothing opens and null is returned, even
		// though the dialog was already populated.
		if (names.size() > 1) {
			dialog.show();
		} else if (names.size() == 1){
			launchMapByName(context, location, name, description, names.get(0));
            return null;
		}
		else {
			return null;
		}

		return dialog;

	}

    /**
     * Mirrors showMapChooser but uses the routing constructor, passing mode in the adapter's
     * endAddress slot.
     */
    public static MapDialog showRouteChooser(final Context context, final String source, final String dest,
            final String mode, final GeoPoint location, final StatisticsReporter statisticsReporter) {

		if (null == context) {
			return null;
		}

		MapDialog dialog = MapDialog.create(AppContextHolder.getInstance().getContext(), 25);
		List<String> names = new ArrayList<String>();
		if (isTencentMapInstalled(context)) {
			names.add(context.getResources().getString(StringRes.tencent_map));
		}
		if (isBaiduMapInstalled(context)) {
			names.add(context.getResources().getString(StringRes.baidu_map));
		}
		if (isAutonaviInstalled(context)) {
			names.add(context.getResources().getString(StringRes.amap));
		}

		MapAppChooserAdapter adapter = new MapAppChooserAdapter(context, names, dialog, source, dest, mode, location,
                statisticsReporter);
		dialog.setTitleText(context.getResources().getString(StringRes.map_chooser_title));
		dialog.setListAdapter(adapter, adapter);
		dialog.showCheckBox(StringRes.remember_map_choice);
		if (names.size() > 1) {
			dialog.show();
		} else if (names.size() == 1){
			// With a single app, the route opens directly and no dialog is returned.
			launchRouteByName(context, source, dest, location, names.get(0), mode);
            return null;
		}
		else {
			return null;
		}

		return dialog;

	}

	/**
	 * Opens Tencent Map on a detail page, with coord written as "lat,lon" in decimal degrees.
	 */
	public static boolean openTencentMarker(final Context context, final GeoPoint location, final String name,
            final String description) {

		boolean rst = false;
		if (!isTencentMapInstalled(context)) {
			return rst;
		}

		GeoCoordinate coordinate = new GeoCoordinate(location);

		Uri uri = null;
		try {
            // Name and description are percent-encoded as UTF-8; a null value throws
            // NullPointerException from URLEncoder.encode, which the catch below does not handle.
            uri = Uri.parse("sosomap://map/detail?coord=" + coordinate.toString() + "&name="
                    + URLEncoder.encode(name, "utf8") + "&addr=" + URLEncoder.encode(description, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
            return rst;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.tencent.map");
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity; an
		// ActivityNotFoundException is not caught here.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

		rst = true;
		return rst;
	}

    public static boolean openTencentRoute(final Context context, final String source, final String dest,
            final String mode) {
		boolean rst = false;
		if (!isTencentMapInstalled(context)) {
			return rst;
		}

		Uri uri;

		try {
            // An endpoint equal to the localized "my location" text becomes fromcoord or
            // tocoord=CurrentLocation, and other endpoints are sent as encoded names. When both
            // ends are "my location", the source check wins.
            if (source.equals(context.getResources().getString(StringRes.my_location))) {
                uri = Uri.parse("sosomap://map/routeplan?type=" + mode + "&" + "fromcoord=CurrentLocation" + "&to="
                        + URLEncoder.encode(dest, "utf8"));
			} else if (dest.equals(context.getResources().getString(StringRes.my_location))) { uri = Uri.parse("sosomap://map/routeplan?type=" + mode + "&"
                    + "from=" + URLEncoder.encode(source, "utf8") + "&tocoord=CurrentLocation");} else { uri = Uri.parse("sosomap://map/routeplan?type=" + mode
                    + "&" + "from=" + URLEncoder.encode(source, "utf8") + "&to=" + URLEncoder.encode(dest, "utf8"));}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
            return rst;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.tencent.map");
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		rst = true;
		return rst;
	}

	/**
	 * Opens Amap on the point; name goes into poiname without encoding, and coordinates go in as
	 * separate lat and lon values.
	 */
	public static boolean openAmapMarker(final Context context, final GeoPoint location, final String name) {

		boolean rst = false;
		if (isAutonaviInstalled(context)) {
			GeoCoordinate coordinate = new GeoCoordinate(location);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication="
                    + "YIYA" + "&poiname=" + name + "&lat=" + coordinate.getLatitudeText() + "&lon="
                    + coordinate.getLongitudeText() + "&dev=0"));
			intent.setPackage("com.autonavi.minimap");
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			rst = true;

		}
		return rst;
	}

    public static boolean openAmapRoute(final Context context, final String source, final String dest,
            final GeoPoint location, final String mode) {

		boolean rst = false;
		if (isAutonaviInstalled(context)) {
			// Amap's t parameter is 1 for mode "bus" and 2 for any other mode.
			int t = (mode.equals("bus")) ? 1 : 2;
			GeoCoordinate coordinate =new GeoCoordinate(location);
			String slocation = source;
			String dLocation = dest;
			// For a "my location" endpoint, the single location argument's coordinates are
			// appended as extra parameters. For example, a source at 39.9,116.4 yields "sname=<my
			// location text>&slat=39.9&slon=116.4".
			if (source.equals(context.getResources().getString(StringRes.my_location))) {
				slocation += "&slat=" + coordinate.getLatitudeText() + "&slon=" + coordinate.getLongitudeText();
			}

			if (dest.equals(context.getResources().getString(StringRes.my_location))) {
				dLocation += "&dlat=" + coordinate.getLatitudeText() + "&dlon=" + coordinate.getLongitudeText();
			}
			final Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=" + "YIYA" + "&sname=" + slocation + "&dname="
                            + dLocation + "&dev=0&m=0&t=" + t + "&showType=1"));
			intent.setPackage("com.autonavi.minimap");

			// rst is set before the start and reset if startActivity throws, so only this open
			// method reports a failed launch as false.
			rst = true;
			try {
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (Exception e) {
				rst = false;
			}
		}
		return rst;
	}

    public static boolean openBaiduMarker(final Context context, final GeoPoint location, final String name,
            final String description) {

        if (!isBaiduMapInstalled(context)) {
			return false;
		}
        // buildBaiduMarkerUri returns null when location, name or description is null.
        final String uri = buildBaiduMarkerUri(MapLinkType.MARKER, location, name, description);

		try {
			// Intent.getIntent parses the intent: URI, whose #Intent fragment names the bdapp
			// scheme and the Baidu Map package.
			context.startActivity(Intent.getIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

    public static boolean openBaiduRoute(final Context context, final String source, final String dest,
            final GeoPoint location, final String mode) {

		if (!isBaiduMapInstalled(context)) {
			return false;
		}
        // Baidu Map takes "transit" for mode "bus" and "driving" for everything else.
        final String bdmode = (mode.equals("bus")) ? "transit" : "driving";
        // A "my location" endpoint is replaced by "latlng:lat,lon|name:<my location text>", built
        // from the location argument.
        final String slocation = (source.equals(context.getResources().getString(StringRes.my_location)) ? ("latlng:"
                + new GeoCoordinate(location).toString() + "|name:" + context.getResources().getString(StringRes.my_location))
                : source);
        final String dlocation = (dest.equals(context.getResources().getString(StringRes.my_location)) ? ("latlng:"
                + new GeoCoordinate(location).toString() + "|name:" + context.getResources().getString(StringRes.my_location))
                : dest);
        final String uri = buildBaiduDirectionUri(MapLinkType.DIRECTION, slocation, dlocation, location, bdmode);

		try {
			context.startActivity(Intent.getIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Returns null unless location, name and description are all non-null; title and content are
     * encoded with Uri.encode, and coord_type gcj02 tells Baidu Map which datum the coordinates
     * use.
     */
    private static String buildBaiduMarkerUri(final MapLinkType maplinkType, final GeoPoint location,
            final String name, final String description) {
		String uri;

        if (( location != null) && (name != null) && (description != null)) {
			uri = "intent://map/marker?location=" + new GeoCoordinate(location).toString();
			uri += "&title=" + Uri.encode(name);
			uri += "&content=" + Uri.encode(description);
			uri += "&coord_type=" + "gcj02";
			uri += "&src=" + "Tencent" + "|" + "YIYA";

			// The "#Intent;...;end" suffix is the intent URI format that Intent.getIntent turns
			// back into an Intent with the given scheme and package.
			uri += "#Intent;";
			uri += "scheme=bdapp;";
			uri += "package=com.baidu.BaiduMap;";
			uri += "end";
		} else {
			uri = null;
		}

		return uri;
	}

    /**
     * Returns null when source or dest is null; origin, destination and mode are each encoded with
     * Uri.encode.
     */
    private static String buildBaiduDirectionUri(final MapLinkType maplinkType, final String source, final String dest,
            final GeoPoint location, final String mode) {
		String uri;

		if ((source != null) && (dest != null)) {
			uri = "intent://map/direction?origin=" + Uri.encode(source);
			uri += "&destination=" + Uri.encode(dest);
			uri += "&mode=" + Uri.encode(mode);
			uri += "&src=" + "Tencent" + "|" + "YIYA";
			uri += "#Intent;";
			uri += "scheme=bdapp;";
			uri += "package=com.baidu.BaiduMap;";
			uri += "end";
		} else {
			uri = null;
		}

		return uri;
	}
}
