/*
 * Wraps AppModule.provideApp() as a Factory so the component can get the App on demand. get() goes
 * through resolveApp to provideApp, which throws with a message if the module returns null.
 */
package com.midatia.gamebooster.di.module;

import com.midatia.gamebooster.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppFactory implements Factory<App> {
  private final AppModule module;

  public ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return resolveApp(module);
  }

  public static ProvideAppFactory create(AppModule module) {
    return new ProvideAppFactory(module);
  }

  public static App resolveApp(AppModule module) {
    return provideApp(module);
  }

  public static App provideApp(AppModule module) {
    return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
