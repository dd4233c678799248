package app.data;

import app.scanner.WifiScanner;

/**
 * Map data of the graph, built on the scanner. It only holds its dependencies: no code calls a member on it.
 */
public class MapRepository {
    private final WifiScanner wifiScanner;

    public MapRepository(WifiScanner wifiScanner) {
        this.wifiScanner = wifiScanner;
    }
}
