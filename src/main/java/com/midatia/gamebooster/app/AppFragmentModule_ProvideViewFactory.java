/*
 * Supplies the module's AppView on each get by calling provideView through provideInstance and
 * proxyProvideView, turning a null result into a NullPointerException with the shown message.
 * create and the constructor only wrap the module, so no view is fetched until get runs.
 */
package com.midatia.gamebooster.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppFragmentModule_ProvideViewFactory implements Factory<AppView> {
  private final AppFragmentModule module;

  public AppFragmentModule_ProvideViewFactory(AppFragmentModule module) {
    this.module = module;
  }

  @Override
  public AppView get() {
    return provideInstance(module);
  }

  public static AppFragmentModule_ProvideViewFactory create(AppFragmentModule module) {
    return new AppFragmentModule_ProvideViewFactory(module);
  }

  public static AppView provideInstance(AppFragmentModule module) {
    return proxyProvideView(module);
  }

  /** Proxies {@link AppFragmentModule#provideView()}. */
  public static AppView proxyProvideView(AppFragmentModule instance) {
    AppView view = instance.provideView();
    Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
