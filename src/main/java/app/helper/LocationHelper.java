/*
 * Picks the device's most recent cached location by asking the LocationManager for each enabled
 * provider's last fix and keeping the one with the latest timestamp.
 */
package app.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    private final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * The newest last known location over the enabled providers, or null when none has one.
     */
    public Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Only a strictly later getTime replaces the kept fix, so when two providers both
            // report 1000 ms, the one listed first is kept.
            if (location != null && (newest == null || location.getTime() > newest.getTime()))
                newest = location;
        }
        return newest;
    }
}
