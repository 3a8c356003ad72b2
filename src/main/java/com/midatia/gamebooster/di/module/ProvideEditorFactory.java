/*
 * Produces a SharedPreferences.Editor from the module, taking the SharedPreferences from a
 * provider at each get(). Calls flow from get() to resolveEditor, which reads the preferences
 * provider. They then pass to provideEditor, which calls AppModule.provideEditor and throws if the
 * result is null.
 */
package com.midatia.gamebooster.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideEditorFactory implements Factory<SharedPreferences.Editor> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProvideEditorFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The preferences argument is passed straight to the module unchecked; only a null editor is
   * rejected here.
   */
  public static SharedPreferences.Editor provideEditor(AppModule module, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        module.provideEditor(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideEditorFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new ProvideEditorFactory(module, preferencesProvider);
  }

  public static SharedPreferences.Editor resolveEditor(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return provideEditor(module, preferencesProvider.get());
  }

  @Override
  public SharedPreferences.Editor get() {
    return resolveEditor(module, preferencesProvider);
  }
}
