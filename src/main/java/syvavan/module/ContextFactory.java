/*
 * Supplies the Context binding by calling AppModule.provideContext, which returns the application,
 * and rejecting a null result; get keeps no instance of its own.
 */
package syvavan.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
