package state;

import analysis.WifiAnalyzer;
import analysis.WifiChecker;
import app.wifilist.WifiElementList;

/**
 * Keeps the networks of the last scan read. With Wi-Fi off there are none.
 */
public class WifiState {
    private final WifiAnalyzer analyzer;
    private final WifiChecker checker;
    private WifiElementList networks = new WifiElementList();

    public WifiState(WifiAnalyzer analyzer, WifiChecker checker) {
        this.analyzer = analyzer;
        this.checker = checker;
    }

    public WifiElementList update() {
        networks = checker.isWifiEnabled() ? analyzer.analyze() : new WifiElementList();
        return networks;
    }

    public WifiElementList getNetworks() {
        return networks;
    }
}
