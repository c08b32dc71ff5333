/*
 * Derives device network identifiers for statistics. getLocalIpAddress turns the Wi-Fi
 * connection's integer IPv4 address into dotted text. getMacAddress tries up to four sources in
 * order and stops at the first one that yields a non-empty hardware address. The second source
 * passes getLocalIpAddress's result back into an interface lookup, so a missing Wi-Fi address
 * pushes it on to the named-interface and full-enumeration fallbacks. Both methods swallow
 * exceptions instead of propagating them.
 */
package com.base.statistic.stats_own;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class StatsUtils {
    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            String tmpIpString = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            // Any failure, including a null WifiManager or WifiInfo, lands in the empty catch and
            // the method returns null.
            return InetAddress.getByName(tmpIpString).getHostAddress().toString();
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * 获取手机MAC地址
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        // Below API 23, when connection info exists, its address is returned directly, even if
        // that address is null or empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        }

        StringBuilder strBuilder = new StringBuilder();
        try {
            // If getLocalIpAddress returned null, getByName resolves that to a loopback address,
            // so the interface found here may not be the Wi-Fi one.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress(context)));
            byte[] addr = networkInterface == null ? new byte[0] : networkInterface.getHardwareAddress();
            // Each byte becomes two uppercase hex digits plus a colon, e.g. {0x0A, 0x1B} gives
            // "0A:1B:" before trimming.
            for (byte b : addr) {
                strBuilder.append(String.format("%02X:", b));
            }
            // Drops the trailing colon; an empty byte array leaves the builder empty, so mac stays
            // "" and the next source is tried.
            if (strBuilder.length() > 0) {
                strBuilder.deleteCharAt(strBuilder.length() - 1);
            }
            mac = strBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        try {
            // If no interface has this name, the null dereference on the next line is caught and
            // printed.
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            byte[] addr = networkInterface.getHardwareAddress();
            for (byte b : addr) {
                strBuilder.append(String.format("%02X:", b));
            }
            if (strBuilder.length() > 0) {
                strBuilder.deleteCharAt(strBuilder.length() - 1);
            }
            mac = strBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces are tried in enumeration order, and one whose getHardwareAddress returns
            // null throws inside the inner try and is skipped. The builder is not cleared between
            // interfaces, but any appended byte makes mac non-empty, so the loop returns at the
            // first interface that has at least one byte.
            while (interfaces.hasMoreElements()) {
                try {
                    NetworkInterface nif = interfaces.nextElement();
                    byte[] addr = nif.getHardwareAddress();
                    for (byte b : addr) {
                        strBuilder.append(String.format("%02X:", b));
                    }
                    if (strBuilder.length() > 0) {
                        strBuilder.deleteCharAt(strBuilder.length() - 1);
                    }
                    mac = strBuilder.toString();
                    if (!TextUtils.isEmpty(mac)) {
                        return mac;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays "" when every source fails.
        return mac;
    }
}
