/*
 * Builds a LocationHelper from the Context binding: get takes the context from its provider and
 * hands it with the module to the static provideLocationHelper, which calls
 * AppModule.provideLocationHelper and throws on a null result.
 */
package syvavan.module;

import android.content.Context;

import app.helper.LocationHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationHelperFactory implements Factory<LocationHelper> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public LocationHelperFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static LocationHelperFactory create(AppModule module, Provider<Context> contextProvider) {
        return new LocationHelperFactory(module, contextProvider);
    }

    public static LocationHelper provideLocationHelper(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper(context));
    }

    @Override
    public LocationHelper get() {
        // Each call asks the context provider again; the module method returns the application
        // every time.
        return provideLocationHelper(module, contextProvider.get());
    }
}
