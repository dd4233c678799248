package hotspot;

import syvavan.model.wifi.WifiElement;

public class HotspotChecker {
    /**
     * A network is closed when it asks for a password.
     */
    public boolean isClosed(WifiElement wifi) {
        return wifi.isSecured();
    }
}
