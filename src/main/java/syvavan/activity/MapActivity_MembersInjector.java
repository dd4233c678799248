/*
 * Writes each injected dependency straight into MapActivity's package-private field, one static
 * method per field, so an activity the component did not construct can still be filled. The class
 * is never instantiated.
 */
package syvavan.activity;

import app.scanner.WifiScanner;
import app.store.NetworkStore;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;

/**
 * Sets MapActivity's injected members; the component calls one method per member.
 */
public final class MapActivity_MembersInjector {
    /**
     * Private, so only the static methods are used.
     */
    private MapActivity_MembersInjector() {
    }

    public static void injectWifiRepository(MapActivity instance, WifiRepository wifiRepository) {
        instance.wifiRepository = wifiRepository;
    }

    public static void injectLocationRepository(MapActivity instance, LocationRepository locationRepository) {
        instance.locationRepository = locationRepository;
    }

    public static void injectWifiScanner(MapActivity instance, WifiScanner wifiScanner) {
        instance.wifiScanner = wifiScanner;
    }

    public static void injectNetworkStore(MapActivity instance, NetworkStore networkStore) {
        instance.networkStore = networkStore;
    }
}
