/*
 * Runs location requests on a private HandlerThread: the public calls only post messages (0 add
 * listener, 2 start a callback request, 3 stop, 4 shut down), and handleMessage does the work on
 * that thread. Two request objects are created lazily: the primary one serves the LocationListener
 * list, and the secondary one serves a single LocationResultCallback. Raw bytes reaching a(byte[])
 * are posted back as message 1 and handed to the listeners, while a(SOSOMapLBSApiResult) passes
 * its result straight to the current callback. After shutdown, new calls are ignored and the
 * thread's looper quits.
 */
package com.tencent.yiya.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public final class YiyaLBSManager implements Handler.Callback, com.tencent.lbsapi.core.a_2 {

    private com.tencent.lbs.a_2 locationRequest = null;
    private com.tencent.lbs.a_2 secondaryLocationRequest = null;
    /**
     * Read and changed only inside handleMessage and invokeListeners, so only on the handler
     * thread.
     */
    private List listeners = null;
    private Handler handler = null;
    /**
     * Set by shutdown and never cleared; the posting methods return early once it is true.
     */
    private boolean stopped = false;
    private Context context = null;
    private LocationResultCallback resultCallback = null;


    public YiyaLBSManager(Context context) {
        this.context = context;
    }

    public void addListener(LocationListener listener) {
        if (stopped) {
            return;
        }

        Message msg = getHandler().obtainMessage(0, listener);
        msg.sendToTarget();
    }

    public void startLocationWithCallback(LocationResultCallback callback) {
        if (stopped) {
            return;
        }

        Message msg = getHandler().obtainMessage(2, callback);
        msg.sendToTarget();
    }

    public void stopLocation() {
        if (stopped) {
            return;
        }

        getHandler().sendEmptyMessage(3);
    }

    private Handler getHandler() {
        // Creates the "yiya_lbs_service" thread on first use; its looper then runs handleMessage
        // for every posted message.
        if (handler == null) {
            final HandlerThread thread = new HandlerThread("yiya_lbs_service");
            thread.start();

            handler = new Handler(thread.getLooper(), this);
        }
        return handler;
    }

    public void shutdown() {
        stopped = true;
        if (handler != null) {
            // Pending messages are dropped first so that message 4 is the last one handled; it
            // releases both requests and quits the looper.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(4);
        }
    }

    private void invokeListeners(boolean result, byte[] lbsData) {
        QRomLog.d(getClass().getSimpleName(), "invokeLbsListener : " + listeners);
        QRomLog.d(getClass().getSimpleName(), "invokeLbsListener result : " + result);
        QRomLog.d(getClass().getSimpleName(), "invokeLbsListener lbsData : " + (lbsData == null ? "" : lbsData.toString()));
        if (listeners != null && listeners.size() > 0) {
            Iterator i = listeners.iterator();
            while (i.hasNext()) {
                LocationListener localocationListener = (LocationListener) i.next();
                // A listener that returns true is finished and removed, while one that returns
                // false stays for the next result.
                if (localocationListener.onLocationEnd(result, lbsData)) {
                    i.remove();
                }
            }
        }
    }

    @Override
    public void a(byte[] lbsData) {
        // Null or empty data is reported as a failed result through arg1 = 0.
        final boolean result = lbsData != null && lbsData.length > 0;
        Message msg = getHandler().obtainMessage(1, result ? 1 : 0, 0, lbsData);
        msg.sendToTarget();
    }

    @Override
    public void a(SOSOMapLBSApiResult result) {
        final LocationResultCallback callback = resultCallback;
        if (callback != null) {
            callback.onLocationResult(result);
        }
    }

    public byte[] buildLbsRequest(byte[] ConfigData) {
        // Stays null until a listener has been added, because the primary request is created only
        // in message 0.
        if (locationRequest != null) {
            return locationRequest.a(context, ConfigData);
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case 0: {
                if (listeners == null) {
                    listeners = new ArrayList();
                }
                listeners.add((LocationListener) msg.obj);
                // Each added listener restarts the primary request, whether or not a request is
                // already running.
                if (locationRequest == null) {
                    locationRequest = new com.tencent.lbs.a_2(0, 1,
                            3, 4);
                }
                startLbsRequest(locationRequest);
                break;
            }
            case 1: {
                invokeListeners(msg.arg1 == 1, (byte[]) msg.obj);
                break;
            }
            case 2:
                if (secondaryLocationRequest == null) {
                    secondaryLocationRequest = new com.tencent.lbs.a_2(1, 1,
                            0, 1);
                }
                resultCallback = (LocationResultCallback) msg.obj;
                startLbsRequest(secondaryLocationRequest);
                break;
            case 3: {
                com.tencent.lbs.a_2.a();
                // Clearing the callback means any later result arriving at a(SOSOMapLBSApiResult)
                // is dropped.
                resultCallback = null;
                break;
            }
            case 4:
                if (locationRequest != null) {
                    locationRequest.b(this);
                    locationRequest.b();
                }

                if (secondaryLocationRequest != null) {
                    secondaryLocationRequest.b(this);
                    secondaryLocationRequest.b();
                }

                if (handler != null) {
                    handler.getLooper().quit();
                }
                break;
            default:
                break;
        }
        return result;
    }

    private void startLbsRequest(com.tencent.lbs.a_2 b2) {
        // Failures are only logged, so the listeners and the callback receive no result for this
        // attempt.
        try {
            b2.a(this);
            b2.a(context);
        } catch (Exception e) {
            QRomLog.d("YiyaLBSManager", "定位失败");
        }
    }
}
