package syvavan.model.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

/**
 * One network of a scan. Its key is the BSSID, which tells access points with the same name apart.
 */
public class WifiElement {
    // At or below -100 dBm a network counts as having no signal, as in WifiManager.
    private static final int MIN_LEVEL = -100;
    private static final int SIGNAL_LEVELS = 4;

    private final String ssid;
    private final String bssid;
    private final String capabilities;
    private final int level;

    public WifiElement(ScanResult result) {
        this.ssid = result.SSID;
        this.bssid = result.BSSID;
        this.capabilities = result.capabilities;
        this.level = result.level;
    }

    public String getKey() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    /**
     * Signal strength in dBm.
     */
    public int getLevel() {
        return level;
    }

    public boolean hasSignal() {
        return level > MIN_LEVEL;
    }

    /**
     * Signal bars from 0 to 3.
     */
    public int getSignalLevel() {
        return WifiManager.calculateSignalLevel(level, SIGNAL_LEVELS);
    }

    public boolean isSecured() {
        return capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                || capabilities.contains("SAE");
    }
}
