package syvavan.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import state.WifiState;
import syvavan.model.wifi.WifiRepository;

/**
 * Builds a WifiRepository from the module and a WifiState provider. Nothing is cached here, so
 * every get() asks the module again.
 */
public final class WifiRepositoryFactory implements Factory<WifiRepository> {
  private final AppModule module;
  private final Provider<WifiState> repositoryProvider;

  public WifiRepositoryFactory(AppModule module, Provider<WifiState> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static WifiRepositoryFactory create(AppModule module,
      Provider<WifiState> repositoryProvider) {
    return new WifiRepositoryFactory(module, repositoryProvider);
  }

  public static WifiRepository provideWifiRepository(AppModule instance, WifiState repository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiRepository(repository));
  }

  @Override
  public WifiRepository get() {
    return provideWifiRepository(module, repositoryProvider.get());
  }
}
