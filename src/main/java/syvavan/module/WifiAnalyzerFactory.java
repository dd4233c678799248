/*
 * Supplies WifiAnalyzer for dependency injection from the module alone, with no other providers.
 * get() calls the module's provideWifiAnalyzer through the static method, which throws a
 * NullPointerException if the module returns null.
 */
package syvavan.module;

import analysis.WifiAnalyzer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiAnalyzerFactory implements Factory<WifiAnalyzer> {
    private final AppModule module;

    public WifiAnalyzerFactory(AppModule module) {
        this.module = module;
    }

    public static WifiAnalyzerFactory create(AppModule module) {
        return new WifiAnalyzerFactory(module);
    }

    public static WifiAnalyzer provideWifiAnalyzer(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideWifiAnalyzer());
    }

    @Override
    public WifiAnalyzer get() {
        return provideWifiAnalyzer(module);
    }
}
