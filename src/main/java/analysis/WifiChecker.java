/*
 * Wraps a WifiManager and reports, on each call, whether that manager says Wi-Fi is on.
 */
package analysis;

import android.net.wifi.WifiManager;

public class WifiChecker {
    private final WifiManager wifiManager;

    public WifiChecker(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
