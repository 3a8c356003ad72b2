package com.midatia.gamebooster.app;

import com.midatia.gamebooster.model.AppInfo;

import java.util.List;

/**
 * Callbacks that AppPresenter uses to hand the app list and clicked apps to the screen.
 */
interface AppView {

  void showApps(List<AppInfo> apps);

  void onAppClicked(AppInfo appInfo);
}
