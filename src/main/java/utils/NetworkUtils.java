/*
 * Answers two connectivity questions through the platform's deprecated NetworkInfo API, which the
 * class-wide warning suppression covers: whether Wi-Fi is connected now, and a typical speed label
 * for a mobile network subtype. Both methods are static and keep no state between calls.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressWarnings("deprecation")
public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        // The cast result is used without a check, so the given context must be able to supply the
        // connectivity service.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device does not support, so the null
        // check turns that case into false instead of an exception.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * The typical link speed of a mobile network type (type 0 is ConnectivityManager.TYPE_MOBILE,
     * subType a TelephonyManager.NETWORK_TYPE_* value). Other types and unknown subtypes give "N/A".
     */
    public static String getMobileLinkSpeed(int type, int subType) {
        // Wi-Fi and every other non-mobile type stop here and subType is ignored; for example,
        // getMobileLinkSpeed(1, 13) gives N/A even though 13 is the LTE subtype.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return "N/A";
        }
        // Example: getMobileLinkSpeed(0, 13) passes the type check and matches NETWORK_TYPE_LTE,
        // returning "10+ Mbps".
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "~25 Kbps";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "14-64 Kbps";
            // 1xRTT falls through to the EDGE return, so both subtypes share one label.
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "50-100 Kbps";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "~100 Kbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "400-1000 Kbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "600-1400 Kbps";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "700-1700 Kbps";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "400-7000 Kbps";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "1-2 Mbps";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "1-23 Mbps";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "2-14 Mbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "~5 Mbps";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "10-20 Mbps";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "10+ Mbps";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "100+ Mbps";
            default:
                return "N/A";
        }
    }
}
