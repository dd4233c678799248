/*
 * Creates WifiState for injection: each get() asks the analyzer and checker providers for
 * instances, then hands both to AppModule.provideWifiState. The static create and provideWifiState
 * methods let callers build the factory or the value without holding a factory instance.
 */
package syvavan.module;

import analysis.WifiAnalyzer;
import analysis.WifiChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import state.WifiState;

public final class WifiStateFactory implements Factory<WifiState> {
    private final AppModule module;
    private final Provider<WifiAnalyzer> analyzerProvider;
    private final Provider<WifiChecker> checkerProvider;

    public WifiStateFactory(AppModule module, Provider<WifiAnalyzer> analyzerProvider, Provider<WifiChecker> checkerProvider) {
        this.module = module;
        this.analyzerProvider = analyzerProvider;
        this.checkerProvider = checkerProvider;
    }

    public static WifiStateFactory create(AppModule module,
            Provider<WifiAnalyzer> analyzerProvider, Provider<WifiChecker> checkerProvider) {
        return new WifiStateFactory(module, analyzerProvider, checkerProvider);
    }

    public static WifiState provideWifiState(AppModule instance, WifiAnalyzer analyzer, WifiChecker checker) {
        // A null from the module becomes a NullPointerException here instead of an injected null.
        return Preconditions.checkNotNullFromProvides(instance.provideWifiState(analyzer, checker));
    }

    @Override
    public WifiState get() {
        // Java evaluates arguments left to right, so the analyzer is resolved before the checker.
        return provideWifiState(module, analyzerProvider.get(), checkerProvider.get());
    }
}
