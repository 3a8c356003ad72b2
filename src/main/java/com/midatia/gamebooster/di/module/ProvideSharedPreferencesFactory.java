/*
 * Yields the default SharedPreferences for the App, taking the App from a provider at each get().
 * Calls flow from get() to resolveSharedPreferences, which reads the App provider. They then pass
 * to provideSharedPreferences, which asks AppModule for the preferences and throws if it gets
 * null.
 */
package com.midatia.gamebooster.di.module;

import android.content.SharedPreferences;

import com.midatia.gamebooster.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ProvideSharedPreferencesFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static SharedPreferences provideSharedPreferences(AppModule module, App app) {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideSharedPreferencesFactory create(
      AppModule module, Provider<App> appProvider) {
    return new ProvideSharedPreferencesFactory(module, appProvider);
  }

  /**
   * The App is read only when preferences are requested, so creating the factory never touches the
   * App provider.
   */
  public static SharedPreferences resolveSharedPreferences(
      AppModule module, Provider<App> appProvider) {
    return provideSharedPreferences(module, appProvider.get());
  }

  @Override
  public SharedPreferences get() {
    return resolveSharedPreferences(module, appProvider);
  }
}
