package syvavan.utils;

import app.scanner.WifiScanner;
import syvavan.model.wifi.WifiRepository;

/**
 * Shared helper of the map graph, built on the repository and the scanner. It only holds its
 * dependencies: no code calls a member on it.
 */
public class UtilsHelper {
    private final WifiRepository wifiRepository;
    private final WifiScanner wifiScanner;

    public UtilsHelper(WifiRepository wifiRepository, WifiScanner wifiScanner) {
        this.wifiRepository = wifiRepository;
        this.wifiScanner = wifiScanner;
    }
}
