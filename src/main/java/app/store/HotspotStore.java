package app.store;

import android.net.wifi.WifiManager;

import app.scanner.WifiScanner;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;

/**
 * Hotspot store of the map graph. It only holds its dependencies: no code calls a member on it.
 */
public class HotspotStore {
    private final WifiRepository wifiRepository;
    private final WifiScanner wifiScanner;
    private final LocationRepository locationRepository;
    private final WifiManager wifiManager;

    public HotspotStore(WifiRepository wifiRepository, WifiScanner wifiScanner,
            LocationRepository locationRepository, WifiManager wifiManager) {
        this.wifiRepository = wifiRepository;
        this.wifiScanner = wifiScanner;
        this.locationRepository = locationRepository;
        this.wifiManager = wifiManager;
    }
}
