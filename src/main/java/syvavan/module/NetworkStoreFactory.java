/*
 * Builds the NetworkStore that MapActivity receives by injection, from a WifiRepository and a
 * ScanResultAdapter. get resolves both from their providers and passes them with the module to the
 * static provideNetworkStore, which calls AppModule.provideNetworkStore and rejects a null result.
 */
package syvavan.module;

import app.store.NetworkStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.adapter.ScanResultAdapter;
import syvavan.model.wifi.WifiRepository;

public final class NetworkStoreFactory implements Factory<NetworkStore> {
    private final AppModule module;
    private final Provider<WifiRepository> wifiRepositoryProvider;
    private final Provider<ScanResultAdapter> scanResultAdapterProvider;

    public NetworkStoreFactory(AppModule module, Provider<WifiRepository> wifiRepositoryProvider,
            Provider<ScanResultAdapter> scanResultAdapterProvider) {
        this.module = module;
        this.wifiRepositoryProvider = wifiRepositoryProvider;
        this.scanResultAdapterProvider = scanResultAdapterProvider;
    }

    public static NetworkStoreFactory create(AppModule module,
            Provider<WifiRepository> wifiRepositoryProvider,
            Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new NetworkStoreFactory(module, wifiRepositoryProvider, scanResultAdapterProvider);
    }

    public static NetworkStore provideNetworkStore(AppModule instance, WifiRepository wifiRepository,
            ScanResultAdapter scanResultAdapter) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideNetworkStore(wifiRepository, scanResultAdapter));
    }

    @Override
    public NetworkStore get() {
        // The WifiRepository provider is asked first; the ScanResultAdapter binding then needs a
        // WifiRepository of its own, so that binding is asked twice per call.
        return provideNetworkStore(module, wifiRepositoryProvider.get(), scanResultAdapterProvider.get());
    }
}
