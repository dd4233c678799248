/*
 * Builds a DataSetHandler for the component from three dependencies. The instance method get first
 * resolves the hotspot store, favourites adapter and scan result adapter from their providers. It
 * then hands them with the module to the static provideDataSetHandler, which calls
 * AppModule.provideDataSetHandler and rejects a null result. Nothing is cached here, so each get
 * call asks the module for a new handler.
 */
package syvavan.module;

import app.store.DataSetHandler;
import app.store.HotspotStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.adapter.FavouritesAdapter;
import syvavan.adapter.ScanResultAdapter;

public final class DataSetHandlerFactory implements Factory<DataSetHandler> {
    private final AppModule module;
    private final Provider<HotspotStore> hotspotStoreProvider;
    private final Provider<FavouritesAdapter> favouritesAdapterProvider;
    private final Provider<ScanResultAdapter> scanResultAdapterProvider;

    public DataSetHandlerFactory(AppModule module, Provider<HotspotStore> hotspotStoreProvider,
            Provider<FavouritesAdapter> favouritesAdapterProvider,
            Provider<ScanResultAdapter> scanResultAdapterProvider) {
        this.module = module;
        this.hotspotStoreProvider = hotspotStoreProvider;
        this.favouritesAdapterProvider = favouritesAdapterProvider;
        this.scanResultAdapterProvider = scanResultAdapterProvider;
    }

    public static DataSetHandlerFactory create(AppModule module,
            Provider<HotspotStore> hotspotStoreProvider,
            Provider<FavouritesAdapter> favouritesAdapterProvider,
            Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new DataSetHandlerFactory(module, hotspotStoreProvider, favouritesAdapterProvider,
                scanResultAdapterProvider);
    }

    public static DataSetHandler provideDataSetHandler(AppModule instance, HotspotStore hotspotStore,
            FavouritesAdapter favouritesAdapter, ScanResultAdapter scanResultAdapter) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideDataSetHandler(hotspotStore, favouritesAdapter, scanResultAdapter));
    }

    @Override
    public DataSetHandler get() {
        // Java evaluates arguments left to right, so the providers are asked in order: hotspot
        // store, favourites adapter, scan result adapter; each may build its own dependencies
        // first.
        return provideDataSetHandler(module, hotspotStoreProvider.get(), favouritesAdapterProvider.get(),
                scanResultAdapterProvider.get());
    }
}
