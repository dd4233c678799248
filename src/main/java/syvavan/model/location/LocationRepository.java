package syvavan.model.location;

import android.content.Context;
import android.location.Location;

import app.helper.LocationHelper;

public class LocationRepository {
    private final Context context;
    private final LocationHelper locationHelper;

    public LocationRepository(Context context, LocationHelper locationHelper) {
        this.context = context;
        this.locationHelper = locationHelper;
    }

    /**
     * The device's last known location, or null when no provider knows it.
     */
    public Location getLastLocation() {
        return locationHelper.getLastKnownLocation();
    }
}
