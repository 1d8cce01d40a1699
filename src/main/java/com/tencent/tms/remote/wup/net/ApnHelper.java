/*
 * Reads the active Android network from ConnectivityManager and keeps a classified snapshot of it
 * in static fields shared by all callers: a connection type, a label, whether a system proxy host
 * and port apply, and a proxy flag. refresh rebuilds the snapshot. The getters return values from
 * the last refresh, or the static defaults before any refresh; getApnTypeFor refreshes first.
 * getCarrierCode maps the stored type and label to a code. getNetworkType classifies the network
 * kind and subtype on its own, without touching the snapshot.
 */
package com.tencent.tms.remote.wup.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.qube.util.StringUtils;

public final class ApnHelper {
    private static String apnName;
    private static int apnPort;
    private static String apnProxy;
    /**
     * After a refresh this is 4 for Wi-Fi, 2 when a non-empty system proxy host was found, and 1
     * for a direct mobile link or an empty proxy host; 0 survives only when there is no active
     * network.
     */
    private static int apnType;
    private static boolean connected;
    private static int networkType;
    private static byte proxyFlag;
    private static boolean useProxy;

    static {
        // The defaults before any refresh describe a type-4, disconnected state with port 80,
        // while refresh resets to type 0 and port -1 instead.
        apnType = 4;
        apnName = "N/A";
        useProxy = false;
        apnProxy = "";
        apnPort = 80;
        connected = false;
        networkType = 0;
        proxyFlag = 99;
    }

    public static void refresh(Context rC) {
        // A null context leaves the previous snapshot untouched. An exception is printed and
        // leaves whatever fields the earlier steps already changed.
        if (rC != null) {
            try {
                networkType = getNetworkType(rC);
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) rC.getSystemService("connectivity")).getActiveNetworkInfo();
                // The fields are reset before inspection so nothing from a previous network
                // carries over; the port stays -1 unless the proxy branch reads the system
                // default.
                useProxy = false;
                apnType = 0;
                apnName = "N/A";
                apnProxy = "";
                apnPort = -1;
                proxyFlag = (byte) 0;
                if (activeNetworkInfo != null) {
                    connected = activeNetworkInfo.isConnected();
                    int type = activeNetworkInfo.getType();
                    String name = activeNetworkInfo.getExtraInfo();
                    if (name == null) {
                        apnType = 0;
                    } else {
                        // The label is trimmed and lower-cased so the substring checks below
                        // ignore case, e.g. " CMWAP " becomes "cmwap".
                        name = name.trim().toLowerCase();
                    }
                    // Type 1 is ConnectivityManager.TYPE_WIFI: no proxy and the fixed label
                    // "Wlan".
                    if (type == 1) {
                        apnType = 4;
                        apnName = "Wlan";
                        useProxy = false;
                        apnProxy = "";
                        proxyFlag = (byte) 0;
                    } else {
                        apnName = name;
                        if (name != null) {
                            // Labels are classified by substring; "#777" and unmatched labels both
                            // give 0, which isProxyType still treats as proxy-eligible.
                            if (name.contains("cmwap") || name.contains("uniwap") || name.contains("3gwap") || name.contains("ctwap")) {
                                apnType = 2;
                            } else if (name.contains("cmnet") || name.contains("uninet") || name.contains("3gnet") || name.contains("ctnet")) {
                                apnType = 1;
                            } else if (name.contains("#777")) {
                                apnType = 0;
                            } else {
                                apnType = 0;
                            }
                        } else {
                            apnType = 0;
                        }
                        useProxy = false;
                        // Trace: the label "cmwap" gives 2, then the default proxy is read. An
                        // empty host demotes the type to 1 with no proxy; a non-empty host sets
                        // useProxy and type 2, with proxyFlag 1 only when the host equals the
                        // literal compared below.
                        if (isProxyType(apnType)) {
                            apnProxy = Proxy.getDefaultHost();
                            apnPort = Proxy.getDefaultPort();
                            if (apnProxy != null) {
                                apnProxy = apnProxy.trim();
                            }
                            if (StringUtils.isEmpty(apnProxy)) {
                                useProxy = false;
                                apnType = 1;
                                apnProxy = "";
                                // A "#777" label with no proxy host is relabelled "ctnet", so
                                // getCarrierCode's type-1 branch returns 5 for it.
                                if (name != null && name.contains("#777")) {
                                    apnName = "ctnet";
                                }
                            } else {
                                useProxy = true;
                                apnType = 2;
                                if ("10.0.0.200".equals(apnProxy)) {
                                    proxyFlag = (byte) 1;
                                } else {
                                    proxyFlag = (byte) 0;
                                }
                            }
                        } else {
                            apnProxy = "";
                            proxyFlag = (byte) 0;
                        }
                    }
                    if (apnName == null) {
                        apnName = "N/A";
                    }
                    StringBuilder stringBuilder = new StringBuilder().append("apnType = ").append(apnType).append("; apnName = ").append(apnName).append("; isUseProxy = ").append(useProxy).append("; apnProxy = ").append(apnProxy).append("; apnProt = ").append(apnPort);
                    return;
                }
                // Reached only without an active network: connected becomes false and the other
                // fields keep their reset values.
                connected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getApnType() {
        return apnType;
    }

    public static int getApnTypeFor(Context rC) {
        refresh(rC);
        return apnType;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isUseProxy() {
        return isProxyType(apnType) && useProxy && !StringUtils.isEmpty(apnProxy);
    }

    public static String getApnName() {
        return apnProxy;
    }

    public static int getApnPort() {
        return apnPort;
    }

    public static int getProxyFlag() {
        return proxyFlag;
    }

    /**
     * Returns 0 when there is no service, no active network, or on any exception, and 4 for Wi-Fi
     * or any non-mobile type. For TYPE_MOBILE, subtypes 1, 2 and 4 give 8, subtype 13 gives 17,
     * and every other subtype gives 16.
     */
    public static int getNetworkType(Context rC) {
        int type = 4;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) rC.getSystemService("connectivity");
            if (connectivity == null) {
                return 0;
            }
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
            if (netInfo == null) {
                return 0;
            }
            int typeName = netInfo.getType();
            if (typeName == 1) {
                return 4;
            }
            if (typeName != 0) {
                return 4;
            }
            switch (netInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                    type = 8;
                    break;
                case 13:
                    type = 17;
                    break;
                default:
                    type = 16;
                    break;
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean isProxyType(int apnType) {
        return apnType == 2 || apnType == 0;
    }

    /**
     * Depends on the last refresh. Type 1 maps by label (default 5); type 2 maps by label, with
     * "ctwap" and unmatched labels keeping the initial 4; type 4 gives 6; any other type gives 99.
     * For example, type 2 with "uniwap" returns 2. A null label is replaced with "" in the shared
     * field.
     */
    public static int getCarrierCode() {
        int carrierCode = 4;
        if (apnName == null) {
            apnName = "";
        }
        switch (apnType) {
            case 1:
                if (apnName.contains("cmnet")) {
                    carrierCode = 1;
                    break;
                } else if (apnName.contains("ctnet")) {
                    carrierCode = 5;
                    break;
                } else if (apnName.contains("uninet")) {
                    carrierCode = 3;
                    break;
                } else if (apnName.contains("3gnet")) {
                    carrierCode = 8;
                    break;
                } else {
                    carrierCode = 5;
                    break;
                }
            case 2:
                if (apnName.contains("cmwap")) {
                    carrierCode = 0;
                    break;
                } else if (apnName.contains("ctwap")) {
                    break;
                } else if (apnName.contains("uniwap")) {
                    carrierCode = 2;
                    break;
                } else if (apnName.contains("3gwap")) {
                    carrierCode = 7;
                    break;
                }
                break;
            case 4:
                carrierCode = 6;
                break;
            default:
                carrierCode = 99;
                break;
        }
        return carrierCode;
    }
}
