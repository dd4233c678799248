/*
 * Supplies ScanResultAdapter for dependency injection by handing off to the module's
 * provideScanResultAdapter. The constructor, or create, stores the module and three providers.
 * Each get() then pulls a repository, an analytics helper and a utils helper from those providers,
 * in that order, and passes them with the module to the static provide method. That static method
 * can also be called directly with ready values.
 */
package syvavan.module;

import app.data.AnalyticsHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.adapter.ScanResultAdapter;
import syvavan.model.wifi.WifiRepository;
import syvavan.utils.UtilsHelper;

public final class ScanResultAdapterFactory implements Factory<ScanResultAdapter> {
    private final AppModule module;
    private final Provider<WifiRepository> wifiRepositoryProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<UtilsHelper> utilsHelperProvider;

    public ScanResultAdapterFactory(AppModule module, Provider<WifiRepository> wifiRepositoryProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider, Provider<UtilsHelper> utilsHelperProvider) {
        this.module = module;
        this.wifiRepositoryProvider = wifiRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.utilsHelperProvider = utilsHelperProvider;
    }

    public static ScanResultAdapterFactory create(AppModule module,
            Provider<WifiRepository> wifiRepositoryProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider, Provider<UtilsHelper> utilsHelperProvider) {
        return new ScanResultAdapterFactory(module, wifiRepositoryProvider, analyticsHelperProvider,
                utilsHelperProvider);
    }

    public static ScanResultAdapter provideScanResultAdapter(AppModule instance,
            WifiRepository wifiRepository, AnalyticsHelper analyticsHelper, UtilsHelper utilsHelper) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so neither this method nor get() ever returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideScanResultAdapter(wifiRepository, analyticsHelper, utilsHelper));
    }

    @Override
    public ScanResultAdapter get() {
        return provideScanResultAdapter(module, wifiRepositoryProvider.get(), analyticsHelperProvider.get(),
                utilsHelperProvider.get());
    }
}
