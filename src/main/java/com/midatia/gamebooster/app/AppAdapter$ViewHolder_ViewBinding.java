/*
 * Connects an AppAdapter row's image, label and clickable container to the holder's fields by view
 * id, throwing an exception when a view is missing or of another type. unbind clears those fields
 * and drops the holder, so the row views are no longer referenced through it.
 */
package com.midatia.gamebooster.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midatia.gamebooster.R;

public class AppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAdapter.ViewHolder target;

  public AppAdapter$ViewHolder_ViewBinding(AppAdapter.ViewHolder target, View source) {
    this.target = target;
    target.appImage = Utils.findRequiredViewAsType(source, R.id.appImage, "field 'appImage'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.appItem = Utils.findRequiredViewAsType(source, R.id.appItem, "field 'appItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppAdapter.ViewHolder target = this.target;
    this.target = null;
    target.appImage = null;
    target.appName = null;
    target.appItem = null;
  }
}
