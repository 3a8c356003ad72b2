package com.midatia.gamebooster.app;

public interface AppFragmentComponent {
  /**
   * Fills AppFragment's presenter and eventBus. It must run before either is used.
   */
  void injectMembers(AppFragment fragment);
}
