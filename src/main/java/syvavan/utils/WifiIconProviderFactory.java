/*
 * Lets the injector build WifiIconProvider: get() resolves a WifiRepository and a HotspotChecker
 * from their providers and passes them to the constructor through newInstance.
 */
package syvavan.utils;

import dagger.internal.Factory;
import hotspot.HotspotChecker;
import javax.inject.Provider;
import syvavan.model.wifi.WifiRepository;

public final class WifiIconProviderFactory implements Factory<WifiIconProvider> {
    private final Provider<WifiRepository> repositoryProvider;
    private final Provider<HotspotChecker> checkerProvider;

    public WifiIconProviderFactory(
            Provider<WifiRepository> repositoryProvider,
            Provider<HotspotChecker> checkerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.checkerProvider = checkerProvider;
    }

    public static WifiIconProviderFactory create(Provider<WifiRepository> repositoryProvider, Provider<HotspotChecker> checkerProvider) {
        return new WifiIconProviderFactory(repositoryProvider, checkerProvider);
    }

    /**
     * Static, so code can construct the provider from already resolved dependencies without a
     * factory instance.
     */
    public static WifiIconProvider newInstance(WifiRepository repository, HotspotChecker checker) {
        return new WifiIconProvider(repository, checker);
    }

    @Override
    public WifiIconProvider get() {
        // Every call builds a new WifiIconProvider from freshly requested dependencies.
        return newInstance(repositoryProvider.get(), checkerProvider.get());
    }
}
