/*
 * Picks drawable resource ids for a Wi-Fi entry: a signal icon chosen by security and signal
 * level, and a status icon based on the hotspot checker's verdict.
 */
package syvavan.utils;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import hotspot.HotspotChecker;
import syvavan.model.wifi.WifiElement;
import syvavan.model.wifi.WifiRepository;

public class WifiIconProvider {
    private final WifiRepository wifiRepository;
    private final HotspotChecker hotspotChecker;

    @javax.inject.Inject
    public WifiIconProvider(WifiRepository wifiRepository, HotspotChecker hotspotChecker) {
        this.wifiRepository = wifiRepository;
        this.hotspotChecker = hotspotChecker;
    }

    public int getSignalIcon(WifiElement wifi) {
        // Both the repository availability check for the BSSID and hasSignal must pass, or the
        // fallback below is used. The level indexes the enum's values(), so it must lie within its
        // constants; for example, level 2 on an unsecured network gives LEVEL_2 and signal_wifi3.
        if (wifiRepository.isAvailable(wifi.getBssid()) && wifi.hasSignal()) {
            return wifi.isSecured() ?
                    WifiSecureImageEnum.values()[wifi.getSignalLevel()].getResource() :
                    WifiImageEnum.values()[wifi.getSignalLevel()].getResource();
        }
        // Falls back to the lowest signal icon
        return R.drawable.signal_wifi1;
    }

    public int getCloseIcon() {
        return R.drawable.signal_close;
    }

    public int getStatusIcon(WifiElement wifi) {
        return hotspotChecker.isClosed(wifi) ? R.drawable.signal_close : R.drawable.signal_wifi4;
    }
}
