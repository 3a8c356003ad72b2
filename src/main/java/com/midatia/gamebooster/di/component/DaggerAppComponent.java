/*
 * Builds the application object graph from an AppModule and serves it through AppComponent. The
 * Builder must get a non-null module before build() can succeed. Each module factory is wrapped in
 * a caching provider, so every binding is created on first use and then shared by all later calls.
 * inject() pushes the shared SharedPreferences and Editor into an App through
 * AppPreferencesInjector.
 */
package com.midatia.gamebooster.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.midatia.gamebooster.App;
import com.midatia.gamebooster.AppPreferencesInjector;
import com.midatia.gamebooster.di.module.AppModule;
import com.midatia.gamebooster.di.module.ProvideAppFactory;
import com.midatia.gamebooster.di.module.ProvideContextFactory;
import com.midatia.gamebooster.di.module.ProvideEditorFactory;
import com.midatia.gamebooster.di.module.ProvideEventBusFactory;
import com.midatia.gamebooster.di.module.ProvideSharedPreferencesFactory;
import com.midatia.gamebooster.util.EventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<App> appProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences.Editor> editorProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: sharedPreferencesProvider reads appProvider, and editorProvider reads
   * sharedPreferencesProvider. Each dependency is therefore assigned before the provider that
   * captures it.
   */
  private void initialize(final Builder builder) {

    this.appProvider = DoubleCheck.provider(ProvideAppFactory.create(builder.appModule));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(ProvideSharedPreferencesFactory.create(builder.appModule, appProvider));

    this.eventBusProvider = DoubleCheck.provider(ProvideEventBusFactory.create(builder.appModule));

    this.provideContextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));

    this.editorProvider =
        DoubleCheck.provider(ProvideEditorFactory.create(builder.appModule, sharedPreferencesProvider));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  /**
   * Both values come from cached providers, so every App passed to inject() receives the same
   * preferences object and the same Editor.
   */
  private App injectApp(App instance) {
    AppPreferencesInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    AppPreferencesInjector.injectEditor(instance, editorProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
