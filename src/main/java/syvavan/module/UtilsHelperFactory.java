/*
 * Supplies UtilsHelper for dependency injection. get() takes a repository and a scanner from the
 * stored providers and passes them to the module's provideUtilsHelper through the static provide
 * method. That method can also be used directly, and it throws instead of returning null.
 */
package syvavan.module;

import app.scanner.WifiScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.model.wifi.WifiRepository;
import syvavan.utils.UtilsHelper;

public final class UtilsHelperFactory implements Factory<UtilsHelper> {
    private final AppModule module;
    private final Provider<WifiRepository> wifiRepositoryProvider;
    private final Provider<WifiScanner> wifiScannerProvider;

    public UtilsHelperFactory(AppModule module, Provider<WifiRepository> wifiRepositoryProvider,
            Provider<WifiScanner> wifiScannerProvider) {
        this.module = module;
        this.wifiRepositoryProvider = wifiRepositoryProvider;
        this.wifiScannerProvider = wifiScannerProvider;
    }

    public static UtilsHelperFactory create(AppModule module,
            Provider<WifiRepository> wifiRepositoryProvider, Provider<WifiScanner> wifiScannerProvider) {
        return new UtilsHelperFactory(module, wifiRepositoryProvider, wifiScannerProvider);
    }

    public static UtilsHelper provideUtilsHelper(AppModule instance, WifiRepository wifiRepository,
            WifiScanner wifiScanner) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideUtilsHelper(wifiRepository, wifiScanner));
    }

    @Override
    public UtilsHelper get() {
        // Java evaluates arguments left to right, so the repository provider is asked before the
        // scanner provider on every call.
        return provideUtilsHelper(module, wifiRepositoryProvider.get(), wifiScannerProvider.get());
    }
}
