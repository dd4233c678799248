/*
 * Builds a FavouritesAdapter for the component. get resolves a WifiScanner, a MapRepository and a
 * UtilsHelper from their providers and passes them with the module to the static
 * provideFavouritesAdapter, which calls AppModule.provideFavouritesAdapter. The factory holds no
 * instance, so each get call produces a new adapter.
 */
package syvavan.module;

import app.data.MapRepository;
import app.scanner.WifiScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.adapter.FavouritesAdapter;
import syvavan.utils.UtilsHelper;

public final class FavouritesAdapterFactory implements Factory<FavouritesAdapter> {
    private final AppModule module;
    private final Provider<WifiScanner> wifiScannerProvider;
    private final Provider<MapRepository> mapRepositoryProvider;
    private final Provider<UtilsHelper> utilsHelperProvider;

    public FavouritesAdapterFactory(AppModule module, Provider<WifiScanner> wifiScannerProvider,
            Provider<MapRepository> mapRepositoryProvider, Provider<UtilsHelper> utilsHelperProvider) {
        this.module = module;
        this.wifiScannerProvider = wifiScannerProvider;
        this.mapRepositoryProvider = mapRepositoryProvider;
        this.utilsHelperProvider = utilsHelperProvider;
    }

    public static FavouritesAdapterFactory create(AppModule module,
            Provider<WifiScanner> wifiScannerProvider, Provider<MapRepository> mapRepositoryProvider,
            Provider<UtilsHelper> utilsHelperProvider) {
        return new FavouritesAdapterFactory(module, wifiScannerProvider, mapRepositoryProvider,
                utilsHelperProvider);
    }

    public static FavouritesAdapter provideFavouritesAdapter(AppModule instance, WifiScanner wifiScanner,
            MapRepository mapRepository, UtilsHelper utilsHelper) {
        // A null from the module method makes checkNotNullFromProvides throw instead of handing
        // null to whoever asked.
        return Preconditions.checkNotNullFromProvides(
                instance.provideFavouritesAdapter(wifiScanner, mapRepository, utilsHelper));
    }

    @Override
    public FavouritesAdapter get() {
        // The providers are asked left to right; the map repository and utils helper each need a
        // WifiScanner too, so that binding can be asked more than once per call.
        return provideFavouritesAdapter(module, wifiScannerProvider.get(), mapRepositoryProvider.get(),
                utilsHelperProvider.get());
    }
}
