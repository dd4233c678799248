/*
 * Builds a MapRepository for the component from a single WifiScanner: get resolves the scanner and
 * hands it with the module to the static provideMapRepository, which calls
 * AppModule.provideMapRepository and throws if that returns null.
 */
package syvavan.module;

import app.data.MapRepository;
import app.scanner.WifiScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapRepositoryFactory implements Factory<MapRepository> {
    private final AppModule module;
    private final Provider<WifiScanner> wifiScannerProvider;

    public MapRepositoryFactory(AppModule module, Provider<WifiScanner> wifiScannerProvider) {
        this.module = module;
        this.wifiScannerProvider = wifiScannerProvider;
    }

    public static MapRepositoryFactory create(AppModule module, Provider<WifiScanner> wifiScannerProvider) {
        return new MapRepositoryFactory(module, wifiScannerProvider);
    }

    public static MapRepository provideMapRepository(AppModule instance, WifiScanner wifiScanner) {
        return Preconditions.checkNotNullFromProvides(instance.provideMapRepository(wifiScanner));
    }

    @Override
    public MapRepository get() {
        // No result is stored, so each get call makes the module build a new repository.
        return provideMapRepository(module, wifiScannerProvider.get());
    }
}
