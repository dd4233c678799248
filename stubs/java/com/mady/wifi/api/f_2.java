// Stand-in for the hotspot manager (com.mady.wifi.api, a device function): it keeps the hotspot
// state and the network name and key it is given, and logs each change.
package com.mady.wifi.api;

import android.content.Context;
import android.util.Log;

public class f_2 {

    private final Context context;
    private boolean enabled;
    private String ssid;
    private String key;

    public f_2(Context context) {
        this.context = context;
    }

    /** Turns the hotspot on or off with the given network name and key. */
    public void u(boolean enabled, String ssid, String key) {
        this.enabled = enabled;
        this.ssid = ssid;
        this.key = key;
        Log.i("WifiHotspotManager", "Hotspot " + (enabled ? "enabled" : "disabled") + " as " + ssid);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public String getKey() {
        return key;
    }
}
