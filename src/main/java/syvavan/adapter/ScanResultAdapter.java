package syvavan.adapter;

import app.data.AnalyticsHelper;
import syvavan.model.wifi.WifiRepository;
import syvavan.utils.UtilsHelper;

/**
 * Scan results of the map graph. It only holds its dependencies: no code calls a member on it.
 */
public class ScanResultAdapter {
    private final WifiRepository wifiRepository;
    private final AnalyticsHelper analyticsHelper;
    private final UtilsHelper utilsHelper;

    public ScanResultAdapter(WifiRepository wifiRepository, AnalyticsHelper analyticsHelper,
            UtilsHelper utilsHelper) {
        this.wifiRepository = wifiRepository;
        this.analyticsHelper = analyticsHelper;
        this.utilsHelper = utilsHelper;
    }
}
