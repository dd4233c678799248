/*
 * Supplies WifiScanner for dependency injection through the module's provideWifiScanner. The
 * scanner is built from a location helper, a location repository and a Wi-Fi repository, each read
 * from a stored provider. create is the static entry point, and the static provide method also
 * serves callers that already hold the three values. A null result from the module is turned into
 * a NullPointerException, so a scanner is always returned or an exception thrown.
 */
package syvavan.module;

import app.helper.LocationHelper;
import app.scanner.WifiScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;

public final class WifiScannerFactory implements Factory<WifiScanner> {
    private final AppModule module;
    private final Provider<LocationHelper> locationHelperProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;
    private final Provider<WifiRepository> wifiRepositoryProvider;

    public WifiScannerFactory(AppModule module, Provider<LocationHelper> locationHelperProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<WifiRepository> wifiRepositoryProvider) {
        this.module = module;
        this.locationHelperProvider = locationHelperProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.wifiRepositoryProvider = wifiRepositoryProvider;
    }

    public static WifiScannerFactory create(AppModule module,
            Provider<LocationHelper> locationHelperProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<WifiRepository> wifiRepositoryProvider) {
        return new WifiScannerFactory(module, locationHelperProvider, locationRepositoryProvider,
                wifiRepositoryProvider);
    }

    public static WifiScanner provideWifiScanner(AppModule instance, LocationHelper locationHelper,
            LocationRepository locationRepository, WifiRepository wifiRepository) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideWifiScanner(locationHelper, locationRepository, wifiRepository));
    }

    @Override
    public WifiScanner get() {
        // The three providers are asked in argument order on every get(), so whatever each one
        // returns at that moment goes to the module.
        return provideWifiScanner(module, locationHelperProvider.get(), locationRepositoryProvider.get(),
                wifiRepositoryProvider.get());
    }
}
