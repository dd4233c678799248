/*
 * Builds WifiRepository from AppModule for injection, pulling a WifiState from its provider on
 * every get() and passing it to the module. A null result from the module is rejected.
 */
package syvavan.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import state.WifiState;
import syvavan.model.wifi.WifiRepository;

public final class WifiRepositoryFactory implements Factory<WifiRepository> {
  private final AppModule module;
  private final Provider<WifiState> wifiStateProvider;

  public WifiRepositoryFactory(AppModule module, Provider<WifiState> wifiStateProvider) {
    this.module = module;
    this.wifiStateProvider = wifiStateProvider;
  }

  public static WifiRepositoryFactory create(AppModule module,
      Provider<WifiState> wifiStateProvider) {
    return new WifiRepositoryFactory(module, wifiStateProvider);
  }

  public static WifiRepository provideWifiRepository(AppModule instance, WifiState wifiState) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiRepository(wifiState));
  }

  @Override
  public WifiRepository get() {
    // The WifiState is fetched on each call, so whether repositories share one state depends on
    // what that provider returns.
    return provideWifiRepository(module, wifiStateProvider.get());
  }
}
