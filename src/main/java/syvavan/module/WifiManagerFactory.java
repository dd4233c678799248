/*
 * Supplies WifiManager for dependency injection by handing each get() call on to the module's
 * provideWifiManager.
 */
package syvavan.module;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory<WifiManager> {
    private final AppModule module;

    public WifiManagerFactory(AppModule module) {
        this.module = module;
    }

    public static WifiManagerFactory create(AppModule module) {
        return new WifiManagerFactory(module);
    }

    public static WifiManager provideWifiManager(AppModule instance) {
        // Throws NullPointerException if the module returns null, so injected code never receives
        // a null manager.
        return Preconditions.checkNotNullFromProvides(instance.provideWifiManager());
    }

    @Override
    public WifiManager get() {
        return provideWifiManager(module);
    }
}
