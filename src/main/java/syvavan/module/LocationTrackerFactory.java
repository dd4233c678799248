package syvavan.module;

import analysis.WifiChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationTrackerFactory implements Factory<WifiChecker> {
    private final AppModule module;

    public LocationTrackerFactory(AppModule module) {
        this.module = module;
    }

    public static LocationTrackerFactory create(AppModule module) {
        return new LocationTrackerFactory(module);
    }

    public static WifiChecker provideLocationTracker(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationTracker());
    }

    @Override
    public WifiChecker get() {
        return provideLocationTracker(module);
    }
}
