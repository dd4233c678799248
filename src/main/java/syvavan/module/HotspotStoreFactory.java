/*
 * Builds a HotspotStore from four inputs: a WifiRepository, a WifiScanner, a LocationRepository
 * and a WifiManager. The static provideHotspotStore forwards them to AppModule.provideHotspotStore
 * and rejects a null result. get fills the four arguments from the providers held since
 * construction. No instance is kept, so every get call reaches the module again.
 */
package syvavan.module;

import android.net.wifi.WifiManager;

import app.scanner.WifiScanner;
import app.store.HotspotStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;

public final class HotspotStoreFactory implements Factory<HotspotStore> {
    private final AppModule module;
    private final Provider<WifiRepository> wifiRepositoryProvider;
    private final Provider<WifiScanner> wifiScannerProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;
    /**
     * Here the WifiManager comes through the graph, unlike the analyzer and checker in AppModule,
     * which call provideWifiManager directly.
     */
    private final Provider<WifiManager> wifiManagerProvider;

    public HotspotStoreFactory(AppModule module, Provider<WifiRepository> wifiRepositoryProvider,
            Provider<WifiScanner> wifiScannerProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<WifiManager> wifiManagerProvider) {
        this.module = module;
        this.wifiRepositoryProvider = wifiRepositoryProvider;
        this.wifiScannerProvider = wifiScannerProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.wifiManagerProvider = wifiManagerProvider;
    }

    public static HotspotStoreFactory create(AppModule module,
            Provider<WifiRepository> wifiRepositoryProvider, Provider<WifiScanner> wifiScannerProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<WifiManager> wifiManagerProvider) {
        return new HotspotStoreFactory(module, wifiRepositoryProvider, wifiScannerProvider,
                locationRepositoryProvider, wifiManagerProvider);
    }

    public static HotspotStore provideHotspotStore(AppModule instance, WifiRepository wifiRepository,
            WifiScanner wifiScanner, LocationRepository locationRepository, WifiManager wifiManager) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideHotspotStore(wifiRepository, wifiScanner, locationRepository, wifiManager));
    }

    @Override
    public HotspotStore get() {
        // The providers are resolved left to right; the WifiScanner binding itself needs the
        // location and Wi-Fi repositories, so those bindings may be asked more than once in one
        // call.
        return provideHotspotStore(module, wifiRepositoryProvider.get(), wifiScannerProvider.get(),
                locationRepositoryProvider.get(), wifiManagerProvider.get());
    }
}
