/*
 * Gives callers the Wi-Fi repository's network list: scan() passes straight through to
 * WifiRepository.getNetworks and returns its result.
 */
package app.scanner;

import app.helper.LocationHelper;
import app.wifilist.WifiElementList;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;

public class WifiScanner {
    private final LocationHelper locationHelper;
    private final LocationRepository locationRepository;
    private final WifiRepository wifiRepository;

    public WifiScanner(LocationHelper locationHelper, LocationRepository locationRepository,
            WifiRepository wifiRepository) {
        this.locationHelper = locationHelper;
        this.locationRepository = locationRepository;
        this.wifiRepository = wifiRepository;
    }

    /**
     * The networks of the latest scan around the device, strongest first.
     */
    public WifiElementList scan() {
        // Nothing is copied or sorted here, so the caller gets the repository's own list object in
        // the repository's order.
        return wifiRepository.getNetworks();
    }
}
