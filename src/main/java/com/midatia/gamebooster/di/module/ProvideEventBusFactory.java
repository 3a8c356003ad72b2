/*
 * Turns AppModule.provideEventBus() into a Factory. get() goes through resolveEventBus to
 * provideEventBus, which rejects a null result. The module builds a new EventBus on each call, so
 * a single shared bus exists only when the caller caches this factory.
 */
package com.midatia.gamebooster.di.module;

import com.midatia.gamebooster.util.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return resolveEventBus(module);
  }

  public static ProvideEventBusFactory create(AppModule module) {
    return new ProvideEventBusFactory(module);
  }

  public static EventBus resolveEventBus(AppModule module) {
    return provideEventBus(module);
  }

  public static EventBus provideEventBus(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
