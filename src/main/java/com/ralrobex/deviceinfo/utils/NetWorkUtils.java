/*
 * The connection checks ask ConnectivityManager for the network of one legacy type. Wi-Fi details
 * come from WifiManager's current connection info, and the IP address comes from a shared
 * statistics helper.
 */
package com.ralrobex.deviceinfo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.base.statistic.stats_own.StatsUtils;

/**
 * The state of the Wi-Fi and mobile data connections and the Wi-Fi connection's details.
 */
public class NetWorkUtils {

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null when the device has no network of that type, for example a
        // tablet without mobile data, and this counts as not connected.
        NetworkInfo info = connectivityManager.getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    /**
     * The Wi-Fi network's name, without the quotes that Android puts around it.
     */
    public static String getSSID(Context context) {
        String ssid = wifiManager(context).getConnectionInfo().getSSID();
        // The length check keeps a lone quote from being cut down to an empty string; a name
        // without quotes is returned unchanged.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public static String getMacAddress(Context context) {
        return wifiManager(context).getConnectionInfo().getMacAddress();
    }

    /**
     * The Wi-Fi IPv4 address, such as "192.168.0.2".
     */
    public static String getWifiIp(Context context) {
        return StatsUtils.getLocalIpAddress(context);
    }

    private static WifiManager wifiManager(Context context) {
        // The service is taken from the application context so that the manager does not hold on
        // to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
