/*
 * Builds an AnalyticsHelper for the component: get resolves a WifiScanner from its provider and
 * passes it with the module to the static provideAnalyticsHelper, which calls
 * AppModule.provideAnalyticsHelper.
 */
package syvavan.module;

import app.data.AnalyticsHelper;
import app.scanner.WifiScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsHelperFactory implements Factory<AnalyticsHelper> {
    private final AppModule module;
    private final Provider<WifiScanner> wifiScannerProvider;

    public AnalyticsHelperFactory(AppModule module, Provider<WifiScanner> wifiScannerProvider) {
        this.module = module;
        this.wifiScannerProvider = wifiScannerProvider;
    }

    public static AnalyticsHelperFactory create(AppModule module, Provider<WifiScanner> wifiScannerProvider) {
        return new AnalyticsHelperFactory(module, wifiScannerProvider);
    }

    public static AnalyticsHelper provideAnalyticsHelper(AppModule instance, WifiScanner wifiScanner) {
        // checkNotNullFromProvides throws if the module method returns null, so a null never
        // enters the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsHelper(wifiScanner));
    }

    @Override
    public AnalyticsHelper get() {
        return provideAnalyticsHelper(module, wifiScannerProvider.get());
    }
}
