/*
 * Builds a LocationRepository from a Context and a LocationHelper. get resolves both from their
 * providers, context first, and passes them with the module to the static
 * provideLocationRepository. That method calls AppModule.provideLocationRepository and rejects a
 * null result.
 */
package syvavan.module;

import android.content.Context;

import app.helper.LocationHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import syvavan.model.location.LocationRepository;

public final class LocationRepositoryFactory implements Factory<LocationRepository> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<LocationHelper> locationHelperProvider;

    public LocationRepositoryFactory(AppModule module, Provider<Context> contextProvider,
            Provider<LocationHelper> locationHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.locationHelperProvider = locationHelperProvider;
    }

    public static LocationRepositoryFactory create(AppModule module, Provider<Context> contextProvider,
            Provider<LocationHelper> locationHelperProvider) {
        return new LocationRepositoryFactory(module, contextProvider, locationHelperProvider);
    }

    public static LocationRepository provideLocationRepository(AppModule instance, Context context,
            LocationHelper locationHelper) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideLocationRepository(context, locationHelper));
    }

    @Override
    public LocationRepository get() {
        // The LocationHelper binding needs a Context as well, so one get call can ask the Context
        // binding twice.
        return provideLocationRepository(module, contextProvider.get(), locationHelperProvider.get());
    }
}
