/*
 * Supplies WifiChecker for dependency injection from the module alone, with no other providers.
 * get() calls the module's provideWifiChecker through the static method, which throws a
 * NullPointerException if the module returns null.
 */
package syvavan.module;

import analysis.WifiChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiCheckerFactory implements Factory<WifiChecker> {
    private final AppModule module;

    public WifiCheckerFactory(AppModule module) {
        this.module = module;
    }

    public static WifiCheckerFactory create(AppModule module) {
        return new WifiCheckerFactory(module);
    }

    public static WifiChecker provideWifiChecker(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideWifiChecker());
    }

    @Override
    public WifiChecker get() {
        return provideWifiChecker(module);
    }
}
