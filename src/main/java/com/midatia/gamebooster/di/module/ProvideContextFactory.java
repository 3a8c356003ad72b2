/*
 * Exposes the module's application Context as a Factory. Each get() calls
 * AppModule.provideContext() again through resolveContext, so caching is left to the caller.
 * provideContext throws with a message when the module returns null.
 */
package com.midatia.gamebooster.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return resolveContext(module);
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context resolveContext(AppModule module) {
    return provideContext(module);
  }

  public static Context provideContext(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
