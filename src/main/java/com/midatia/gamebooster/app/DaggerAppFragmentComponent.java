/*
 * Wires AppFragment. The Builder needs both the AppFragmentModule and the core AppComponent, and
 * build throws IllegalStateException if either was not set. injectMembers builds a new
 * AppPresenter from the module's view and the core component's context and event bus. It then
 * writes that presenter and the event bus into the fragment.
 */
package com.midatia.gamebooster.app;

import android.content.Context;

import com.midatia.gamebooster.di.component.AppComponent;
import com.midatia.gamebooster.util.EventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppFragmentComponent implements AppFragmentComponent {
  private Provider<AppView> viewProvider;

  private AppComponent appComponent;

  private DaggerAppFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first AppView it gets, so later gets on this component return that
    // same object.
    this.viewProvider =
        DoubleCheck.provider(AppFragmentModule_ProvideViewFactory.create(builder.appModule));

    this.appComponent = builder.coreComponent;
  }

  @Override
  public void injectMembers(AppFragment fragment) {
    injectAppFragment(fragment);
  }

  private AppFragment injectAppFragment(AppFragment instance) {
    AppFragment_MembersInjector.injectPresenter(instance, getAppPresenter());
    // The fragment and the presenter each call getEventBus separately. The adapter's posts reach
    // the presenter only when both calls yield the same bus.
    EventBus eventBus = appComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AppFragment_MembersInjector.injectEventBus(instance, eventBus);
    return instance;
  }

  /**
   * Nothing is cached here, so each call makes a fresh presenter.
   */
  private AppPresenter getAppPresenter() {
    AppView view = viewProvider.get();
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = appComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new AppPresenter(view, context, eventBus);
  }

  public static final class Builder {
    private AppFragmentModule appModule;

    private AppComponent coreComponent;

    private Builder() {}

    public AppFragmentComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (coreComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppFragmentComponent(this);
    }

    public Builder setAppModule(AppFragmentModule appModule) {
      // A null argument fails here with NullPointerException, before build can report it as unset.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder setCoreComponent(AppComponent coreComponent) {
      Preconditions.checkNotNull(coreComponent);
      this.coreComponent = coreComponent;
      return this;
    }
  }
}
