package app.data;

import app.scanner.WifiScanner;

/**
 * Analytics side of the map graph, built on the scanner. It only holds its dependencies: no code
 * calls a member on it.
 */
public class AnalyticsHelper {
    private final WifiScanner wifiScanner;

    public AnalyticsHelper(WifiScanner wifiScanner) {
        this.wifiScanner = wifiScanner;
    }
}
