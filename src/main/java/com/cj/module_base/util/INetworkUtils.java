/*
 * Answers whether the active network is connected, and reads this device's IPv4 address from its
 * network interfaces.
 */
package com.cj.module_base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class INetworkUtils {
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device's own IPv4 address on its first active interface, "" when it has none. No outside
     * service is asked, so behind NAT this is the local address.
     */
    public static String getPublicNetIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down and the loopback are skipped; the inner loop passes
                // over IPv6 addresses, and the first IPv4 found wins.
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // Any error while listing interfaces is logged and the method falls back to "".
            e.printStackTrace();
        }
        return "";
    }
}
