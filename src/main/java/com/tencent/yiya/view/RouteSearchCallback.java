/*
 * Handler callback that runs a route search between the fragment's start and end points. Message
 * code 1 asks for a bus route, code 2 for a drive route, and other codes do nothing. The search
 * runs on the thread that owns this handler. A non-null result is handed to the fragment and also
 * posted to its uiHandler with the same code. Failures are printed and swallowed, and the message
 * is always reported as handled.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.route.QPlaceInfo;
import com.tencent.tencentmap.mapsdk.route.QRouteSearchResult;
import com.tencent.tencentmap.mapsdk.route.RouteSearch;
import com.tencent.yiya.manager.AppContextHolder;

final class RouteSearchCallback
    implements Handler.Callback
{

    RouteSearchCallback(YiyaSosoMapFragment yiyasosomapfragment)
    {
        this.fragment = yiyasosomapfragment;
    }

    public final boolean handleMessage(Message message)
    {
        Context context = AppContextHolder.getInstance().getContext();
        // Without an app context no RouteSearch can be built, so the message is dropped.
        if(context != null)
        {
            QPlaceInfo qplaceinfo = new QPlaceInfo();
            qplaceinfo.point = fragment.startPoint;
            QPlaceInfo qplaceinfo1 = new QPlaceInfo();
            qplaceinfo1.point = fragment.endPoint;
            RouteSearch routesearch = new RouteSearch(context);
            QRouteSearchResult qroutesearchresult = null;
            switch(message.what)
            {
            case 1:
                try
                {
                    qroutesearchresult = routesearch.searchBusRoute(fragment.destinationName, qplaceinfo, qplaceinfo1);
                    // The result goes to showRouteResult directly (deliverRouteResult) and is also posted to uiHandler
                    // below.
                    YiyaSosoMapFragment.deliverRouteResult(fragment, qroutesearchresult);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                // Only a non-null result is posted, so a failed search sends no reply message to
                // uiHandler.
                if(qroutesearchresult != null)
                    fragment.uiHandler.obtainMessage(1, qroutesearchresult).sendToTarget();
                break;

            case 2:
                try
                {
                    // The destination name is passed as the label for both the start point and the
                    // end point.
                    qroutesearchresult = routesearch.searchDriveRoute(fragment.destinationName, qplaceinfo, fragment.destinationName, qplaceinfo1);
                    YiyaSosoMapFragment.deliverRouteResult(fragment, qroutesearchresult);
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
                if(qroutesearchresult != null)
                    fragment.uiHandler.obtainMessage(2, qroutesearchresult).sendToTarget();
                break;
            }
        }
        return true;
    }

    final YiyaSosoMapFragment fragment;
}
