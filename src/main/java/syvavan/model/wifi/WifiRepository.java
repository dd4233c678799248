package syvavan.model.wifi;

import app.wifilist.WifiElementList;
import state.WifiState;

public class WifiRepository {
    private final WifiState wifiState;

    public WifiRepository(WifiState wifiState) {
        this.wifiState = wifiState;
    }

    /**
     * Reads the latest scan again and returns its networks, strongest first.
     */
    public WifiElementList getNetworks() {
        return wifiState.update();
    }

    /**
     * True when the network with this BSSID was in the last scan read.
     */
    public boolean isAvailable(String bssid) {
        for (WifiElement element : wifiState.getNetworks()) {
            if (element.getBssid().equals(bssid))
                return true;
        }

        return false;
    }
}
