/*
 * Each send stamps the packet with a process-wide sequence id and encodes it on the caller's
 * thread. A shared cached thread pool then posts the bytes and reports through onResult, which by
 * default forwards to onResponseBytes or onResponseError. The context from init is used only for
 * the proxy choice: with it, ApnHelper decides whether to use an HTTP proxy; before init or after
 * release, connections go direct. guid is static, so setting it affects every manager's later
 * requests.
 */
package com.tencent.tms.remote.wup.base;

import android.content.Context;

import OPT.UserInfo;
import TRom.RomBaseInfo;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.tms.remote.wup.net.ApnHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Sends request packets to the WUP server by HTTP POST on a worker thread and hands each answer,
 * or the failure, to the subclass under the id the request was sent with. Only the body of a 200
 * answer counts.
 */
public abstract class BaseWupManager {
    /** The one setting that names the server: a system property, read by every sender. */
    public static final String SERVER_PROPERTY = "qlauncher.wup.server";
    private static final String DEFAULT_SERVER = "http://wup.launcher.example/";
    /** Sent as the Q-GUID header once the device's guid is known. */
    public static String guid = "";

    /**
     * Shared by all managers, so ids differ across them. It starts at 1, so ids stay positive
     * until the counter passes Integer.MAX_VALUE.
     */
    private static final AtomicInteger nextRequestId = new AtomicInteger(1);
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    protected final int appType;
    protected Context context;

    protected BaseWupManager(int appType) {
        this.appType = appType;
    }

    /**
     * Read on every connection, so a change to the property applies to the next request.
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public void init(Context context) {
        this.context = context;
    }

    public void release(Context context) {
        // The argument is not used. Requests opened after this skip the APN proxy check.
        this.context = null;
    }

    /** The identity OPT requests carry: the device id and the launcher's QUA. */
    public UserInfo getUserInfo(Context context) {
        return LauncherCore.getInstance().getUserInfo(context);
    }

    /** The device description TRom requests carry. */
    public RomBaseInfo getRomBaseInfo(Context context) {
        return new RomBaseInfo();
    }

    public int sendWupRequest(int operType, WupPacket request, long timeoutMs) {
        return sendWupRequest(operType, request, timeoutMs, false, null);
    }

    /**
     * Returns the request's sequence id, or -1 when the request can't be encoded. With retry, a
     * failed send is tried once more before the error is handed on.
     */
    public int sendWupRequest(final int operType, WupPacket request, final long timeoutMs, final boolean retry,
            final QRomWupReqExtraData extra) {
        if (request == null) {
            return -1;
        }
        // The id is taken before encoding, so a packet that fails to encode still uses up an id.
        final int requestId = nextRequestId.getAndIncrement();
        final byte[] body;
        try {
            request.setRequestId(requestId);
            body = request.encode();
        } catch (RuntimeException ex) {
            return -1;
        }
        executor.execute(new Runnable() {
            public void run() {
                int code = -1;
                String reason = null;
                // Counts down from 2 with retry, otherwise from 1. Each failure overwrites code
                // and reason, so only the last attempt is reported. Example: a 500 followed by a
                // timeout reports -1 and the exception text.
                for (int attempt = retry ? 2 : 1; attempt > 0; attempt--) {
                    HttpURLConnection connection = null;
                    try {
                        connection = open(timeoutMs);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                        code = connection.getResponseCode();
                        // The body of a 200 goes to onResult with error code 0, and no further
                        // attempt is made.
                        if (code == 200) {
                            byte[] data = readAll(connection.getInputStream());
                            connection.disconnect();
                            onResult(requestId, operType, data, 0, null, extra);
                            return;
                        }
                        reason = "http status " + code;
                        connection.disconnect();
                    } catch (Exception ex) {
                        // -1 marks a transport failure, as opposed to an HTTP status.
                        code = -1;
                        reason = ex.toString();
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Reached only after every attempt failed. The null data sends onResult down the
                // error path.
                onResult(requestId, operType, null, code, reason, extra);
            }
        });
        // Returned while the worker may still be running, so the callback can come on another
        // thread before or after the caller stores this id.
        return requestId;
    }

    private HttpURLConnection open(long timeoutMs) throws Exception {
        URL url = new URL(getServerUrl());
        Proxy proxy = Proxy.NO_PROXY;
        if (context != null) {
            // Refreshed for each connection, so the proxy host and port follow the current APN.
            ApnHelper.refresh(context);
            if (ApnHelper.isUseProxy()) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ApnHelper.getApnName(), ApnHelper.getApnPort()));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
        // The timeout is cast to int and used for both connecting and reading. For
        // HttpURLConnection, 0 means no timeout.
        connection.setConnectTimeout((int) timeoutMs);
        connection.setReadTimeout((int) timeoutMs);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/multipart-formdata");
        // Sends guid as it is at this moment, empty until it is assigned.
        connection.setRequestProperty("Q-GUID", guid);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Closed only after a full read. If a read throws, the caller's disconnect is what ends
        // the connection.
        in.close();
        return out.toByteArray();
    }

    protected void onResult(int requestId, int operType, byte[] data, int errorCode, String errorMsg,
            QRomWupReqExtraData extra) {
        if (data != null) {
            // dataLength is the whole array's length. The error path below passes 0 for it.
            onResponseBytes(requestId, data, data.length, extra);
        } else {
            onResponseError(requestId, errorCode, 0, errorMsg, extra);
        }
    }

    /**
     * The default hooks do nothing and return false, and onResult does not read the return value.
     */
    public boolean onResponseBytes(int requestID, byte[] data, int dataLength, QRomWupReqExtraData reqExtraData) {
        return false;
    }

    public boolean onResponseError(int requestID, int resultCode, int dataLength, String errorMsg,
            QRomWupReqExtraData reqExtraData) {
        return false;
    }
}
