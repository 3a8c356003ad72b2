/*
 * Holds the AppView given at construction and returns it from provideView.
 */
package com.midatia.gamebooster.app;

public class AppFragmentModule {

  private AppView view;

  public AppFragmentModule(AppView view) {
    this.view = view;
  }

  AppView provideView() {
    return view;
  }
}
