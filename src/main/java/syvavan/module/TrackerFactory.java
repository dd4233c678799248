package syvavan.module;

import analysis.WifiAnalyzer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory implements Factory<WifiAnalyzer> {
    private final AppModule module;

    public TrackerFactory(AppModule module) {
        this.module = module;
    }

    public static TrackerFactory create(AppModule module) {
        return new TrackerFactory(module);
    }

    public static WifiAnalyzer provideTracker(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTracker());
    }

    @Override
    public WifiAnalyzer get() {
        return provideTracker(module);
    }
}
