package app.store;

import syvavan.adapter.ScanResultAdapter;
import syvavan.model.wifi.WifiRepository;

/**
 * Network store of the map graph that MapActivity receives. It only holds its dependencies: no
 * code calls a member on it.
 */
public class NetworkStore {
    private final WifiRepository wifiRepository;
    private final ScanResultAdapter scanResultAdapter;

    public NetworkStore(WifiRepository wifiRepository, ScanResultAdapter scanResultAdapter) {
        this.wifiRepository = wifiRepository;
        this.scanResultAdapter = scanResultAdapter;
    }
}
