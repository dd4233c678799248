package syvavan.utils;

import dagger.internal.Factory;
import hotspot.HotspotChecker;
import l5.c_2;
import syvavan.model.wifi.WifiRepository;

/**
 * The providers are queried on every get(), so each call builds a new WifiIconProvider.
 */
public final class WifiIconProviderFactory implements Factory<WifiIconProvider> {
    private final c_2<WifiRepository> repositoryProvider;
    private final c_2<HotspotChecker> checkerProvider;

    public WifiIconProviderFactory(
            c_2<WifiRepository> repositoryProvider,
            c_2<HotspotChecker> checkerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.checkerProvider = checkerProvider;
    }

    public static WifiIconProviderFactory create(c_2<WifiRepository> repositoryProvider, c_2<HotspotChecker> checkerProvider) {
        return new WifiIconProviderFactory(repositoryProvider, checkerProvider);
    }

    /**
     * Passes both arguments straight to the constructor with no null check, unlike the module
     * factories.
     */
    public static WifiIconProvider newInstance(WifiRepository repository, HotspotChecker checker) {
        return new WifiIconProvider(repository, checker);
    }

    @Override
    public WifiIconProvider get() {
        return newInstance(repositoryProvider.get(), checkerProvider.get());
    }
}
