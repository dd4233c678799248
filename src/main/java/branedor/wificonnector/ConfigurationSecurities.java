package branedor.wificonnector;

import android.net.wifi.ScanResult;

/**
 * Reads the security of a scanned network from its capabilities, such as "[WPA2-PSK-CCMP][ESS]".
 */
public class ConfigurationSecurities {

    /**
     * "WEP", "WPA3", "WPA2" or "WPA" for a secured network, the strongest one it offers; "OPEN"
     * for an open one. Newer devices write WPA2 as RSN and WPA3 as SAE.
     */
    public String getScanResultSecurity(ScanResult result) {
        String capabilities = result.capabilities;
        if (capabilities.contains("WEP")) {
            return "WEP";
        } else if (capabilities.contains("SAE")) {
            return "WPA3";
        } else if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
            return "WPA2";
        } else if (capabilities.contains("WPA")) {
            return "WPA";
        }
        return "OPEN";
    }
}
