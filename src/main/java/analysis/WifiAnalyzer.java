package analysis;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import app.wifilist.WifiElementList;
import syvavan.model.wifi.WifiElement;

public class WifiAnalyzer {
    private final WifiManager wifiManager;

    public WifiAnalyzer(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Turns the manager's latest scan results into a list ordered strongest first, one element per
     * BSSID.
     */
    public WifiElementList analyze() {
        WifiElementList list = new WifiElementList();
        List<ScanResult> results = wifiManager.getScanResults();
        // The manager may answer null before its first scan, as ChartFragment also expects.
        if (results != null) {
            for (ScanResult result : results) {
                list.addOrReplace(new WifiElement(result), true);
            }
        }
        return list;
    }
}
