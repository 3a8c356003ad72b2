/*
 * Writes the injected presenter and event bus into AppFragment's fields; the presenter arrives as
 * Object and is cast to AppPresenter.
 */
package com.midatia.gamebooster.app;

import com.midatia.gamebooster.util.EventBus;

public final class AppFragment_MembersInjector {
  public static void injectPresenter(AppFragment instance, Object presenter) {
    instance.presenter = (AppPresenter) presenter;
  }

  public static void injectEventBus(AppFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
