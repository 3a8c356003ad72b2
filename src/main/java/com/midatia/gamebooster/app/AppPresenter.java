/*
 * Builds the list of user apps for the view, and turns SettingsHolder events from the event bus
 * into onAppClicked calls on the view. subscribe stores a Subscription that unsubscribe later
 * ends, so the pair brackets the time during which click events are handled. boostApp runs the
 * memory booster before launching the chosen package.
 */
package com.midatia.gamebooster.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.model.AppInfo;
import com.midatia.gamebooster.settings.model.SettingsHolder;
import com.midatia.gamebooster.util.EventBus;
import com.midatia.gamebooster.util.MemoryBooster;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.internal.schedulers.ExecutorScheduler;

class AppPresenter {

  private AppView view;
  private Context context;
  private MemoryBooster memoryBooster;
  private EventBus eventBus;
  private Subscription subscription;

  AppPresenter(AppView view, Context context, EventBus eventBus) {
    memoryBooster = new MemoryBooster(context.getApplicationContext());
    this.view = view;
    this.context = context;
    this.eventBus = eventBus;
  }

  private void notifyView(AppInfo appInfo) {
    view.onAppClicked(appInfo);
  }

  void loadInstalledApps() {
    PackageManager pm = context.getPackageManager();
    // Flag 0 requests no extra metadata; only labels, package names and icons are read.
    List<ApplicationInfo> applications = pm.getInstalledApplications(0);
    List<AppInfo> appInfos = new ArrayList<>();

    for(ApplicationInfo info : applications) {
      // A clear FLAG_SYSTEM bit keeps only apps not built into the system image, so system apps
      // never show in the grid.
      if((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        AppInfo appInfo = new AppInfo();
        appInfo.setLabel(pm.getApplicationLabel(info).toString());
        appInfo.setPackageName(info.packageName);
        appInfo.setIcon(info.loadIcon(pm));
        appInfos.add(appInfo);
      }
    }

    view.showApps(appInfos);
  }

  /**
   * Memory is boosted even when the launch that follows fails.
   */
  void boostApp(AppInfo appInfo) {
    memoryBooster.boost();
    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
    // getLaunchIntentForPackage returns null for a package with no launcher activity, which gets
    // an error toast instead of a launch.
    if(launchIntent == null) {
      Toast.makeText(context, R.string.app_boost_error, Toast.LENGTH_SHORT).show();
    } else {
      launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      context.startActivity(launchIntent);
      Toast.makeText(context, R.string.app_boosted, Toast.LENGTH_SHORT).show();
    }
  }

  void subscribe() {
    subscription = eventBus.getObservable()
            .subscribeOn(new ExecutorScheduler(AsyncTask.THREAD_POOL_EXECUTOR))
            .subscribe(new Action1<Object>() {
              @Override public void call(Object event) {
                // Other event types on the shared bus are ignored.
                if(event instanceof SettingsHolder) {
                  notifyView(((SettingsHolder) event).getConfig());
                }
              }
            });
  }

  void unsubscribe() {
    // Guards teardown when subscribe never ran.
    if(subscription != null) {
      subscription.unsubscribe();
    }
  }
}
